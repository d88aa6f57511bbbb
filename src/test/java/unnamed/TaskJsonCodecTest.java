package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.obnotra.app.domain.model.Task;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TaskJsonCodecTest {
    private static final Instant CREATED = Instant.ofEpochMilli(1_765_000_000_000L);

    private static Task task(long id, String title, LocalTime time) {
        return task(id, title, time, 77L);
    }

    private static Task task(long id, String title, LocalTime time, Long calendarEventId) {
        return new Task(id, title, LocalDate.of(2026, 12, 15), time, "note " + id, id % 2 == 0, CREATED,
                CREATED.plusSeconds(60), "sync" + id, LocalDate.of(2026, 12, 14), calendarEventId, id == 3,
                id % 2 == 0 ? CREATED.plusSeconds(120) : null, null);
    }

    @Test
    public void encodedTasksDecodeBack() throws Exception {
        List<Task> tasks = Arrays.asList(task(1, "купить хлеб", LocalTime.of(10, 15)), task(2, "позвонить", null), task(3, "global", null));
        String json = TaskJsonCodec.encode(tasks, Instant.ofEpochMilli(5000));
        ImportResult result = TaskJsonCodec.decode(json);
        // the calendar event id is not restored from a backup
        assertEquals(Arrays.asList(task(1, "купить хлеб", LocalTime.of(10, 15), null), task(2, "позвонить", null, null),
                task(3, "global", null, null)), ((ImportSuccess) result).tasks);
    }

    @Test
    public void decodeReportsInvalidAndUnsupportedText() {
        assertSame(ImportInvalid.INSTANCE, TaskJsonCodec.decode("not json"));
        assertSame(ImportInvalid.INSTANCE, TaskJsonCodec.decode("{\"tasks\":[]}"));
        assertEquals(2, ((ImportUnsupported) TaskJsonCodec.decode("{\"version\":2,\"tasks\":[]}")).version);
        assertTrue(((ImportSuccess) TaskJsonCodec.decode("{\"version\":1}")).tasks.isEmpty());
    }

    @Test
    public void decodeSkipsBrokenEntriesAndFillsDefaults() {
        String json = "{\"version\":1,\"tasks\":[5,{\"title\":\" \",\"dateEpochDay\":1},{\"title\":\"no date\"},"
                + "{\"id\":-4,\"title\":\"kept\",\"dateEpochDay\":20000,\"note\":\"\",\"updatedAtEpochMillis\":9}]}";
        List<Task> tasks = ((ImportSuccess) TaskJsonCodec.decode(json)).tasks;
        assertEquals(1, tasks.size());
        Task kept = tasks.get(0);
        assertEquals(0L, kept.id);
        assertNull(kept.note);
        assertNull(kept.time);
        // creation time falls back to the update time, and a missing sync id is made up
        assertEquals(Instant.ofEpochMilli(9), kept.createdAt);
        assertEquals(32, kept.syncId.length());
    }

    @Test
    public void hashDependsOnTheTasksOnly() throws Exception {
        List<Task> tasks = Collections.singletonList(task(1, "купить хлеб", LocalTime.of(10, 15)));
        String hash = TaskJsonCodec.hash(tasks);
        assertTrue(hash.matches("[0-9a-f]{64}"));
        assertEquals(hash, TaskJsonCodec.hash(Collections.singletonList(task(1, "купить хлеб", LocalTime.of(10, 15)))));
        assertNotEquals(hash, TaskJsonCodec.hash(Collections.singletonList(task(1, "купить молоко", LocalTime.of(10, 15)))));
    }
}
