#!/usr/bin/env bash
# Unpacks the AARs that Maven copied. Packages the app's manifest and res with the unpacked AARs' res through Debian's aapt, and
# writes R for com.obnotra.appp and for every library package (their code reads its own R).
# Usage: aapt-package.sh <project dir> <build dir>
set -euo pipefail
base=$1 target=$2
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
out=$target/generated-sources/r
libres=$target/aar-res
stamp=$target/resources.stamp
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" -newer "$stamp" | head -1)" ]; then
  exit 0
fi
# each AAR: its folder under aar/, its classes where both compilers and the tests see them
mkdir -p "$target/aar" "$target/classes" "$target/test-classes"
for f in "$target"/aar-files/*.aar; do
  d=$target/aar/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  unzip -q -o "$f" -d "$d"
  unzip -q -o "$d/classes.jar" -d "$target/classes"
done
for f in "$target"/aar-test/*.aar; do
  unzip -q -o -p "$f" classes.jar > "$target/test-lib.jar"
  unzip -q -o "$target/test-lib.jar" -d "$target/test-classes"
done
rm -rf "$out" "$libres"
mkdir -p "$out" "$libres"
args=() packages=()
for dir in "$target"/aar/*/; do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$dir/res" ] || continue
  # aapt 1 (Android 10) knows no <id> tag, no folders for API 30 and above, and no android:lStar
  mkdir -p "$libres/$name"
  for sub in "$dir"/res/*/; do
    q=$(basename "$sub")
    if [[ $q =~ -v([0-9]+) ]] && [ "${BASH_REMATCH[1]}" -ge 30 ]; then continue; fi
    cp -r "$sub" "$libres/$name/$q"
  done
  find "$libres/$name" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} +
  args+=(-S "$libres/$name")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.obnotra.appp' | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${args[@]}" \
  --extra-packages "$extra" -J "$out" -F "$target/resources.ap_"
touch "$stamp"
