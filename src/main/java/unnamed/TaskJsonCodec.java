/*
 * Converts task lists to and from a versioned JSON backup and fingerprints a list by hashing its
 * encoding. decode turns a payload into an ImportResult: version 0 or below gives ImportInvalid,
 * versions above 1 give ImportUnsupported, and version 1 gives ImportSuccess holding every entry
 * that passes its checks. encode writes version 1. hash reuses encode with the export time fixed
 * at the epoch.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnotra.app.domain.model.Task;

/**
 * JSON codec for task backups: an object with "version", "app", "exportedAtEpochMillis" and a
 * "tasks" array of per-task objects, plus a SHA-256 hash of the encoded task list.
 */
public final class TaskJsonCodec {
    public static final TaskJsonCodec INSTANCE = new TaskJsonCodec();

    public static ImportResult decode(String payload) {
        Object result;
        try {
            // Any Throwable from the parser is caught and wrapped in ResultFailure. The result is
            // used as a JSONObject only when ResultExceptions.a returns null; otherwise decode
            // falls through to ImportInvalid.
            result = new JSONObject(payload);
        } catch (Throwable th) {
            result = new ResultFailure(th);
        }
        if (ResultExceptions.a(result) == null) {
            JSONObject json = (JSONObject) result;
            // A missing version reads as 0. For example, version 2 gives ImportUnsupported(2), 0
            // gives ImportInvalid and 1 decodes the tasks.
            int version = json.optInt("version", 0);
            if (version > 1) {
                return new ImportUnsupported(version);
            }
            if (version > 0) {
                JSONArray array = json.optJSONArray("tasks");
                // A version-1 object with no "tasks" array still succeeds, with an empty list.
                if (array == null) {
                    return new ImportSuccess(EmptyLists.EMPTY);
                }
                BuildableList loadedTasks = ListUtils.newBuildableList();
                int length = array.length();
                for (int index = 0; index < length; index++) {
                    // Entries that are not objects, or that lack a usable title or date, are
                    // skipped, and the rest of the import still succeeds.
                    JSONObject jsonObject = array.optJSONObject(index);
                    Task eventTask = null;
                    if (jsonObject != null) {
                        long id = jsonObject.optLong("id", 0L);
                        // Negative ids become 0, so an id of -5 is stored as 0.
                        long safeId = id < 0L ? 0L : id;
                        // org.json's optString gives "" for a missing key, so a missing, empty or
                        // blank title drops the entry.
                        String title = jsonObject.optString("title");
                        if (StringUtils.isBlank(title)) {
                            title = null;
                        }
                        if (title != null) {
                            // Long.MIN_VALUE marks a missing date, and entries without one are
                            // dropped.
                            long epochDay = jsonObject.optLong("dateEpochDay", Long.MIN_VALUE);
                            if (epochDay != Long.MIN_VALUE) {
                                LocalDate date = LocalDate.ofEpochDay(epochDay);
                                Integer minuteOfDay = null;
                                if (!jsonObject.isNull("timeMinuteOfDay") && jsonObject.has("timeMinuteOfDay")) {
                                    minuteOfDay = jsonObject.optInt("timeMinuteOfDay");
                                }
                                LocalTime localTime = null;
                                if (minuteOfDay != null) {
                                    int it = minuteOfDay;
                                    // Splits minutes since midnight into hour and minute, so 570
                                    // gives 9:30. A value of 1440 gives hour 24, and then
                                    // LocalTime.of throws DateTimeException out of decode.
                                    localTime = LocalTime.of(it / 60, it % 60);
                                }
                                String note;
                                // isNull is true both for JSON null and for a missing key, so
                                // either gives a null note, and so does an empty string.
                                if (jsonObject.isNull("note")) {
                                    note = null;
                                } else {
                                    String optString = jsonObject.optString("note");
                                    if (optString.length() <= 0) {
                                        optString = null;
                                    }
                                    note = optString;
                                }
                                boolean completed = jsonObject.optBoolean("completed", false);
                                long createdMillis = jsonObject.optLong("createdAtEpochMillis", 0L);
                                Instant instant;
                                // createdAt falls back to updatedAtEpochMillis when it is absent
                                // or not positive. When both are absent, both instants are the
                                // epoch.
                                if (createdMillis > 0L) {
                                    instant = Instant.ofEpochMilli(createdMillis);
                                } else {
                                    instant = Instant.ofEpochMilli(jsonObject.optLong("updatedAtEpochMillis", 0L));
                                }
                                Instant updatedAt = Instant.ofEpochMilli(jsonObject.optLong("updatedAtEpochMillis", 0L));
                                String syncId = jsonObject.optString("syncId");
                                if (StringUtils.isBlank(syncId)) {
                                    syncId = null;
                                }
                                // A missing syncId is replaced by a random UUID passed through
                                // StringReplacer.G with "-" and "". Decoding the same payload
                                // twice therefore gives different syncIds for such entries.
                                if (syncId == null) {
                                    String uuid = UUID.randomUUID().toString();
                                    syncId = StringReplacer.G(uuid, "-", "");
                                }
                                // Optional fields stay null when they are absent or JSON null; see
                                // optionalLong.
                                Long carriedEpochDay = optionalLong(jsonObject, "carriedFromEpochDay");
                                LocalDate localDate = carriedEpochDay != null ? LocalDate.ofEpochDay(carriedEpochDay) : null;
                                boolean isGlobal = jsonObject.optBoolean("isGlobal", false);
                                Long completedMillis = optionalLong(jsonObject, "completedAtEpochMillis");
                                Instant instant2 = completedMillis != null ? Instant.ofEpochMilli(completedMillis) : null;
                                Long deletedMillis = optionalLong(jsonObject, "deletedAtEpochMillis");
                                Instant deletedAt = deletedMillis != null ? Instant.ofEpochMilli(deletedMillis) : null;
                                eventTask = new Task(safeId, title, date, localTime, note, completed, instant, updatedAt, syncId, localDate, null, isGlobal, instant2, deletedAt);
                            }
                        }
                    }
                    if (eventTask != null) {
                        loadedTasks.add(eventTask);
                    }
                }
                // The built list keeps payload order, minus the skipped entries.
                BuildableList built = ListUtils.buildList(loadedTasks);
                return new ImportSuccess(built);
            }
        }
        return ImportInvalid.INSTANCE;
    }

    /**
     * date, createdAt and updatedAt are read without null checks, so they must be non-null; the
     * other fields may be null.
     */
    public static String encode(List tasks, Instant exportedAt) throws JSONException {
        JSONObject jSONObject = new JSONObject().put("version", 1).put("app", "todi")
                .put("exportedAtEpochMillis", exportedAt.toEpochMilli());
        JSONArray jSONArray = new JSONArray();
        for (Task task : (List<Task>) tasks) {
            JSONObject put = new JSONObject().put("id", task.id).put("title", task.title)
                    .put("dateEpochDay", task.date.toEpochDay());
            LocalTime time = task.time;
            Integer minuteOfDay;
            if (time != null) {
                // Minute of day is hour × 60 + minute, so 9:30 gives 570; decode's split is the
                // inverse.
                int hourMinutes = time.getHour() * 60;
                minuteOfDay = time.getMinute() + hourMinutes;
            } else {
                minuteOfDay = null;
            }
            // org.json's put with a null value removes the key, so a null time, note, carried
            // date, completion or deletion is left out, and decode reads it as absent.
            JSONObject put2 = put.put("timeMinuteOfDay", minuteOfDay).put("note", task.note).put("completed", task.completed)
                    .put("createdAtEpochMillis", task.createdAt.toEpochMilli())
                    .put("updatedAtEpochMillis", task.updatedAt.toEpochMilli())
                    .put("syncId", task.syncId);
            LocalDate carriedFrom = task.carriedFrom;
            JSONObject put3 = put2.put("carriedFromEpochDay", carriedFrom != null ? Long.valueOf(carriedFrom.toEpochDay()) : null)
                    .put("calendarEventId", task.calendarEventId).put("isGlobal", task.isGlobal);
            Instant completedAt = task.completedAt;
            JSONObject put4 = put3.put("completedAtEpochMillis",
                    completedAt != null ? Long.valueOf(completedAt.toEpochMilli()) : null);
            Instant deletedAt = task.deletedAt;
            Long deletedMillis = null;
            if (deletedAt != null) {
                deletedMillis = deletedAt.toEpochMilli();
            }
            JSONObject it = put4.put("deletedAtEpochMillis", deletedMillis);
            jSONArray.put(it);
        }
        return jSONObject.put("tasks", jSONArray).toString();
    }

    /** Hex SHA-256 of the tasks encoded with a fixed export time. */
    public static String hash(List tasks) throws IOException, NoSuchAlgorithmException, JSONException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        // Fixing the export time at the epoch removes the only input that does not come from the
        // tasks, so equal lists hash alike. Task order still changes the digest, because the array
        // follows list order.
        Instant instant = Instant.EPOCH;
        byte[] bytes = encode(tasks, instant).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] digest = messageDigest.digest(bytes);
        // The digest bytes are turned into text by ByteArrays.h0 with an empty separator.
        return ByteArrays.h0(digest, "", new DispatchFunction(10), 30);
    }

    /**
     * Returns null for a missing key or a JSON null. Any other value goes through optLong, which
     * gives 0 for a value it cannot read as a number.
     */
    public static Long optionalLong(JSONObject json, String key) {
        if (!json.isNull(key) && json.has(key)) {
            return json.optLong(key);
        }
        return null;
    }
}
