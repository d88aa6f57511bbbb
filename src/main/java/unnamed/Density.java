/*
 * Converts between pixels, dp and sp using a display density and font scale supplied by
 * implementers. Sp values are packed longs carrying a unit type and a value. Below a font scale of
 * 1.03, conversions between sp and dp scale linearly by the font scale. At or above it they use
 * FontScaleTable, falling back to linear scaling when no table entry is found. Sizes are two
 * floats packed into one long, with x in the high 32 bits and y in the low 32.
 */
package unnamed;

public interface Density {
    float getDensity();

    float getFontScale();

    default float spToDp(long j) {
        if (!TextUnitTypes.equal(TextUnits.type(j), 4294967296L)) {
            Errors.illegalState("Only Sp can convert to Px");
        }
        float[] scales = FontScaleTable.scales;
        // From a font scale of 1.03 on, the conversion goes through the font scale table.
        if (getFontScale() >= 1.03f) {
            FontScale find = FontScaleTable.find(getFontScale());
            if (find == null) {
                // Without a table entry the conversion is linear: at font scale 1.1, 10 sp becomes
                // 11 dp.
                return TextUnits.value(j) * getFontScale();
            }
            return find.scaledSpToDp(TextUnits.value(j));
        }
        return TextUnits.value(j) * getFontScale();
    }

    default float spToPx(long j) {
        if (!TextUnitTypes.equal(TextUnits.type(j), 4294967296L)) {
            Errors.illegalState("Only Sp can convert to Px");
        }
        // Sp goes to dp through the font scale and then to px through the density: at density 2
        // and font scale 1, 8 sp gives 16 px.
        return toPx(spToDp(j));
    }

    default float pxToDp(float f) {
        return f / getDensity();
    }

    default long pxToSp(float f) {
        // This reverses spToPx: px is divided by the density to get dp, and dp goes to sp through
        // the font scale.
        return dpToSp(pxToDp(f));
    }

    default long dpToSp(float f) {
        float[] scales = FontScaleTable.scales;
        if (getFontScale() >= 1.03f) {
            FontScale find = FontScaleTable.find(getFontScale());
            // The result is packed with the same sp type tag that spToDp checks for.
            return AnimationRunner.packTextUnit(4294967296L, find == null ? f / getFontScale() : find.scaledDpToSp(f));
        }
        return AnimationRunner.packTextUnit(4294967296L, f / getFontScale());
    }

    default float toPx(float f) {
        return getDensity() * f;
    }

    default int roundToPx(float f) {
        float px = toPx(f);
        // Both positive and negative infinity give Integer.MAX_VALUE; finite values round half up,
        // so 1.5 px becomes 2.
        if (Float.isInfinite(px)) {
            return Integer.MAX_VALUE;
        }
        return Math.round(px);
    }

    default long toPxSize(long j) {
        // 9205357640488583168L marks an unspecified size and is passed through unchanged.
        if (j != 9205357640488583168L) {
            float width = toPx(PackedOffset.x(j));
            float height = toPx(PackedOffset.y(j));
            // The height bits are masked so that sign extension cannot overwrite the width stored
            // in the high 32 bits.
            return ((long) Float.floatToRawIntBits(width)) << 32 | (Float.floatToRawIntBits(height) & 4294967295L);
        }
        return 9205357640488583168L;
    }

    default float intToDp(int i) {
        // At density 2, 300 px gives 150 dp.
        return i / getDensity();
    }

    default long toDpSize(long j) {
        if (j != 9205357640488583168L) {
            // X is taken from the high 32 bits and y from the low 32; each is divided by the
            // density and the pair is repacked.
            return Packer.pack(pxToDp(Float.intBitsToFloat((int) (j >> 32))), pxToDp(Float.intBitsToFloat((int) (j & 4294967295L))));
        }
        return 9205357640488583168L;
    }
}
