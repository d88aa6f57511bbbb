/*
 * Routes one Object argument through one of many unrelated conversions, chosen by the int given to
 * the constructor. Because that int is final, an instance always runs the same branch. The
 * branches cover a dark-mode check on Android Resources, queries and a bulk delete on the tasks
 * table through a DaoConnection, Task field getters, and text deletion commands built from a
 * PreparedSelection. Others restore saved scroller and text-field state from lists, split
 * link-styled annotated ranges, and set a semantics key. Each branch casts obj to the type it
 * expects, so a wrong argument type throws ClassCastException, and branches with no value to give
 * return Kotlin's Unit.INSTANCE.
 */
package unnamed;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.obnotra.app.domain.model.Task;

import kotlin.Unit;

public final class DispatchFunction implements UnaryCallback {
    /**
     * Chooses the switch branch in k and is never changed after construction, so instances built
     * with different values behave as different functions.
     */
    public final int $arity;

    public DispatchFunction(int i) {
        this.$arity = i;
    }

    @Override
    public final Object k(Object obj) {
        // Any arity outside 0 to 28 falls into the default branch, which expects a SemanticsReceiver.
        switch (this.$arity) {
            // Cases 0, 1 and 4 only cast the argument, so their one effect is the type check; case
            // 4 also throws NullPointerException through getClass on null.
            case 0:
                final FindingsState findingsState = (FindingsState) obj;
                return Unit.INSTANCE;
            case 1:
                final SettingsState settings = (SettingsState) obj;
                return Unit.INSTANCE;
            case 2:
                final Resources resources = (Resources) obj;
                // getClass() here and in later branches acts as a null check, throwing
                // NullPointerException before any work is done.
                resources.getClass();
                // uiMode masked with 48 (0x30, the night-mode bits) equal to 32 (night yes) means
                // dark mode; for example uiMode 33 gives 33 & 48 = 32 and true, while 17 gives 16
                // and false.
                int i = resources.getConfiguration().uiMode;
                return Boolean.valueOf((i & 48) == 32);
            case 3:
                final DaoConnection db = (DaoConnection) obj;
                db.getClass();
                DaoStatement statement = db.P("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
                // The statement is closed in the finally block, so it is released both after a
                // normal return and when reading a row throws.
                try {
                    ArrayList<String> result = new ArrayList<String>();
                    while (statement.H()) {
                        result.add(statement.k(0));
                    }
                    // The list starts empty, so a query with no rows gives an empty list rather
                    // than null, and DISTINCT keeps each id to one entry.
                    return result;
                } finally {
                    statement.close();
                }
            case 4:
                ((Float) obj).getClass();
                return Unit.INSTANCE;
            case 5:
                final DaoConnection driver = (DaoConnection) obj;
                driver.getClass();
                // Completed tasks that are not soft-deleted, newest completion first; two tasks
                // completed in the same millisecond with ids 4 and 9 come out as 9 then 4.
                DaoStatement statement2 = driver.P("\n        SELECT * FROM tasks\n        WHERE completed = 1 AND deletedAtEpochMillis IS NULL\n        ORDER BY completedAtEpochMillis DESC, id DESC\n        ");
                try {
                    // Indices are looked up by column name once before the loop, so the row
                    // mapping does not depend on the column order that SELECT * produces.
                    int columnIndex = ResultKt.getColumnIndex(statement2, "id");
                    int columnIndex2 = ResultKt.getColumnIndex(statement2, "title");
                    int columnIndex3 = ResultKt.getColumnIndex(statement2, "dateEpochDay");
                    int columnIndex4 = ResultKt.getColumnIndex(statement2, "timeMinuteOfDay");
                    int columnIndex5 = ResultKt.getColumnIndex(statement2, "note");
                    int columnIndex6 = ResultKt.getColumnIndex(statement2, "completed");
                    int columnIndex7 = ResultKt.getColumnIndex(statement2, "createdAtEpochMillis");
                    int columnIndex8 = ResultKt.getColumnIndex(statement2, "updatedAtEpochMillis");
                    int columnIndex9 = ResultKt.getColumnIndex(statement2, "syncId");
                    int columnIndex10 = ResultKt.getColumnIndex(statement2, "carriedFromEpochDay");
                    int columnIndex11 = ResultKt.getColumnIndex(statement2, "calendarEventId");
                    int columnIndex12 = ResultKt.getColumnIndex(statement2, "isGlobal");
                    int columnIndex13 = ResultKt.getColumnIndex(statement2, "completedAtEpochMillis");
                    int columnIndex14 = ResultKt.getColumnIndex(statement2, "deletedAtEpochMillis");
                    ArrayList<ItemRecord> result = new ArrayList<ItemRecord>();
                    while (statement2.H()) {
                        // Nullable columns map SQL NULL to Java null: time, note, carried-from
                        // day, calendar event, completed-at and deleted-at. Integer flags become
                        // booleans through != 0, so a stored 1 in completed gives true. Title and
                        // syncId are read directly with no null test.
                        result.add(new ItemRecord(statement2.getLong(columnIndex), statement2.k(columnIndex2), statement2.getLong(columnIndex3), statement2.isNull(columnIndex4) ? null : Integer.valueOf(((int) statement2.getLong(columnIndex4))), statement2.isNull(columnIndex5) ? null : statement2.k(columnIndex5), ((int) statement2.getLong(columnIndex6)) != 0, statement2.getLong(columnIndex7), statement2.getLong(columnIndex8), statement2.k(columnIndex9), statement2.isNull(columnIndex10) ? null : Long.valueOf(statement2.getLong(columnIndex10)), statement2.isNull(columnIndex11) ? null : Long.valueOf(statement2.getLong(columnIndex11)), ((int) statement2.getLong(columnIndex12)) != 0, statement2.isNull(columnIndex13) ? null : Long.valueOf(statement2.getLong(columnIndex13)), statement2.isNull(columnIndex14) ? null : Long.valueOf(statement2.getLong(columnIndex14))));
                    }
                    return result;
                } finally {
                    statement2.close();
                }
            case 6:
                final DaoConnection db2 = (DaoConnection) obj;
                db2.getClass();
                // With no WHERE clause this removes every row of tasks, soft-deleted or not.
                DaoStatement statement3 = db2.P("DELETE FROM tasks");
                try {
                    // The return value of H() is ignored; the statement runs once for its effect
                    // and the branch returns Unit.
                    statement3.H();
                    return Unit.INSTANCE;
                } finally {
                    statement3.close();
                }
            case 7:
                final DaoConnection db3 = (DaoConnection) obj;
                db3.getClass();
                // Unlike cases 5 and 8 this has no filter or ORDER BY, so completed and
                // soft-deleted rows are included in whatever order the database yields.
                DaoStatement statement4 = db3.P("SELECT * FROM tasks");
                try {
                    int columnIndex15 = ResultKt.getColumnIndex(statement4, "id");
                    int columnIndex16 = ResultKt.getColumnIndex(statement4, "title");
                    int columnIndex17 = ResultKt.getColumnIndex(statement4, "dateEpochDay");
                    int columnIndex18 = ResultKt.getColumnIndex(statement4, "timeMinuteOfDay");
                    int columnIndex19 = ResultKt.getColumnIndex(statement4, "note");
                    int columnIndex20 = ResultKt.getColumnIndex(statement4, "completed");
                    int columnIndex21 = ResultKt.getColumnIndex(statement4, "createdAtEpochMillis");
                    int columnIndex22 = ResultKt.getColumnIndex(statement4, "updatedAtEpochMillis");
                    int columnIndex23 = ResultKt.getColumnIndex(statement4, "syncId");
                    int columnIndex24 = ResultKt.getColumnIndex(statement4, "carriedFromEpochDay");
                    int columnIndex25 = ResultKt.getColumnIndex(statement4, "calendarEventId");
                    int columnIndex26 = ResultKt.getColumnIndex(statement4, "isGlobal");
                    int columnIndex27 = ResultKt.getColumnIndex(statement4, "completedAtEpochMillis");
                    int columnIndex28 = ResultKt.getColumnIndex(statement4, "deletedAtEpochMillis");
                    ArrayList<ItemRecord> result = new ArrayList<ItemRecord>();
                    while (statement4.H()) {
                        result.add(new ItemRecord(statement4.getLong(columnIndex15), statement4.k(columnIndex16), statement4.getLong(columnIndex17), statement4.isNull(columnIndex18) ? null : Integer.valueOf(((int) statement4.getLong(columnIndex18))), statement4.isNull(columnIndex19) ? null : statement4.k(columnIndex19), ((int) statement4.getLong(columnIndex20)) != 0, statement4.getLong(columnIndex21), statement4.getLong(columnIndex22), statement4.k(columnIndex23), statement4.isNull(columnIndex24) ? null : Long.valueOf(statement4.getLong(columnIndex24)), statement4.isNull(columnIndex25) ? null : Long.valueOf(statement4.getLong(columnIndex25)), ((int) statement4.getLong(columnIndex26)) != 0, statement4.isNull(columnIndex27) ? null : Long.valueOf(statement4.getLong(columnIndex27)), statement4.isNull(columnIndex28) ? null : Long.valueOf(statement4.getLong(columnIndex28))));
                    }
                    return result;
                } finally {
                    statement4.close();
                }
            case 8:
                final DaoConnection db4 = (DaoConnection) obj;
                db4.getClass();
                // Open, undeleted tasks flagged isGlobal, oldest created first and then by
                // ascending id, the reverse ordering direction from case 5.
                DaoStatement statement5 = db4.P("\n        SELECT * FROM tasks\n        WHERE isGlobal = 1 AND completed = 0 AND deletedAtEpochMillis IS NULL\n        ORDER BY createdAtEpochMillis ASC, id ASC\n        ");
                try {
                    int columnIndex29 = ResultKt.getColumnIndex(statement5, "id");
                    int columnIndex30 = ResultKt.getColumnIndex(statement5, "title");
                    int columnIndex31 = ResultKt.getColumnIndex(statement5, "dateEpochDay");
                    int columnIndex32 = ResultKt.getColumnIndex(statement5, "timeMinuteOfDay");
                    int columnIndex33 = ResultKt.getColumnIndex(statement5, "note");
                    int columnIndex34 = ResultKt.getColumnIndex(statement5, "completed");
                    int columnIndex35 = ResultKt.getColumnIndex(statement5, "createdAtEpochMillis");
                    int columnIndex36 = ResultKt.getColumnIndex(statement5, "updatedAtEpochMillis");
                    int columnIndex37 = ResultKt.getColumnIndex(statement5, "syncId");
                    int columnIndex38 = ResultKt.getColumnIndex(statement5, "carriedFromEpochDay");
                    int columnIndex39 = ResultKt.getColumnIndex(statement5, "calendarEventId");
                    int columnIndex40 = ResultKt.getColumnIndex(statement5, "isGlobal");
                    int columnIndex41 = ResultKt.getColumnIndex(statement5, "completedAtEpochMillis");
                    int columnIndex42 = ResultKt.getColumnIndex(statement5, "deletedAtEpochMillis");
                    ArrayList<ItemRecord> result = new ArrayList<ItemRecord>();
                    while (statement5.H()) {
                        result.add(new ItemRecord(statement5.getLong(columnIndex29), statement5.k(columnIndex30), statement5.getLong(columnIndex31), statement5.isNull(columnIndex32) ? null : Integer.valueOf(((int) statement5.getLong(columnIndex32))), statement5.isNull(columnIndex33) ? null : statement5.k(columnIndex33), ((int) statement5.getLong(columnIndex34)) != 0, statement5.getLong(columnIndex35), statement5.getLong(columnIndex36), statement5.k(columnIndex37), statement5.isNull(columnIndex38) ? null : Long.valueOf(statement5.getLong(columnIndex38)), statement5.isNull(columnIndex39) ? null : Long.valueOf(statement5.getLong(columnIndex39)), ((int) statement5.getLong(columnIndex40)) != 0, statement5.isNull(columnIndex41) ? null : Long.valueOf(statement5.getLong(columnIndex41)), statement5.isNull(columnIndex42) ? null : Long.valueOf(statement5.getLong(columnIndex42))));
                    }
                    return result;
                } finally {
                    statement5.close();
                }
            case 9:
                final pm1 pm = (pm1) obj;
                pm.getClass();
                return pm.a;
            case 10:
                ((Byte) obj).getClass();
                // %02x on a Byte prints two lowercase hex digits, and Java's Formatter treats a
                // negative byte as unsigned, so 10 gives "0a" and -1 gives "ff".
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Byte) obj).byteValue())}, 1));
            case 11:
                // Cases 11 to 17 read single Task fields after a null check; 14 and 16 both return
                // the title and 15 and 17 both return the id, so either number of each pair gives
                // the same result.
                final Task e = (Task) obj;
                e.getClass();
                return e.date;
            case 12:
                final Task e2 = (Task) obj;
                e2.getClass();
                return Boolean.valueOf(e2.time == null);
            // True when the task has no time set, giving an untimed-versus-timed flag rather than
            // the time itself.
            case 13:
                final Task s2 = (Task) obj;
                s2.getClass();
                return s2.time;
            case 14:
                final Task e3 = (Task) obj;
                e3.getClass();
                return e3.title;
            case 15:
                final Task s3 = (Task) obj;
                s3.getClass();
                return s3.id;
            case 16:
                final Task e4 = (Task) obj;
                e4.getClass();
                return e4.title;
            case 17:
                final Task s4 = (Task) obj;
                s4.getClass();
                return s4.id;
            case 18:
                final PreparedSelection ds5 = (PreparedSelection) obj;
                String text = ds5.g.f;
                // Only the low 32 bits of the packed long f are used as the offset; for f = (5L <<
                // 32) | 3 the offset is 3.
                int b2 = (int) (ds5.f & 4294967295L);
                int a;
                // An offset of 0 or less leaves nothing before it to delete, so a stays -1 and the
                // branch returns null.
                if (b2 <= 0) {
                    a = -1;
                } else {
                    // Start of the character before b2, using CharAndStateHelpers.w() when it is available.
                    CharBoundaryFinder w = CharAndStateHelpers.w();
                    if (w != null) {
                        a = w.b(text, b2 - 1);
                        // If w gives no boundary, the code steps back one code point, so a
                        // surrogate pair counts as one character. For "a😀" with b2 = 3, a = 1 and
                        // the result is DeleteSurroundingText(2, 0).
                        if (a < 0) {
                            a = (b2 > 0) ? Character.offsetByCodePoints(text, b2, -1) : -1;
                        }
                    } else if (b2 > 0) {
                        a = Character.offsetByCodePoints(text, b2, -1);
                    } else {
                        a = -1;
                    }
                }
                if (a != -1) {
                    // The first field of DeleteSurroundingText is the distance back from the offset.
                    return new DeleteSurroundingText((int) (ds5.f & 4294967295L) - a, 0);
                }
                return null;
            case 19:
                final PreparedSelection s5 = (PreparedSelection) obj;
                final String text2 = s5.g.f;
                final long f = s5.f;
                int n2 = PackedTextRange.c;
                // With offset 2 and u returning 4, the result below is DeleteSurroundingText(0,
                // 2).
                int u = CharAndStateHelpers.u((int) (f & 4294967295L), text2);
                DeleteSurroundingText value = null;
                // When CharAndStateHelpers.u returns -1, no position was found and the result is null. Otherwise
                // the second field of DeleteSurroundingText is the distance forward from the offset.
                if (u != -1) {
                    value = new DeleteSurroundingText(0, u - (int) (s5.f & 4294967295L));
                }
                return value;
            case 20:
                final PreparedSelection ds6 = (PreparedSelection) obj;
                // Cases 20 to 23 share one pattern: 20 and 22 delete backward by offset minus the
                // returned position, 21 and 23 forward by position minus offset, and a null
                // position gives null. For example, offset 7 and position 3 in case 20 give
                // DeleteSurroundingText(4, 0).
                Number d5 = ds6.e();
                return (d5 != null) ? new DeleteSurroundingText((int) (ds6.f & 4294967295L) - d5.intValue(), 0) : null;
            case 21:
                final PreparedSelection ds7 = (PreparedSelection) obj;
                Number d22 = ds7.d();
                return (d22 != null) ? new DeleteSurroundingText(0, d22.intValue() - (int) (ds7.f & 4294967295L)) : null;
            case 22:
                final PreparedSelection ds8 = (PreparedSelection) obj;
                Number d32 = ds8.c();
                return (d32 != null) ? new DeleteSurroundingText((int) (ds8.f & 4294967295L) - d32.intValue(), 0) : null;
            case 23:
                final PreparedSelection ds9 = (PreparedSelection) obj;
                Number b3 = ds9.b();
                return (b3 != null) ? new DeleteSurroundingText(0, b3.intValue() - (int) (ds9.f & 4294967295L)) : null;
            case 24:
                // The saved list holds the float value at index 0 and the orientation flag at
                // index 1; both entries go through getClass, so a null in either throws.
                final List l2 = (List) obj;
                Object p2 = TextScrollerPosition.g;
                final Object a2 = l2.get(1);
                a2.getClass();
                DragAxis l3;
                // true restores a vertical axis and false a horizontal one; [12.5f, true] becomes
                // a vertical TextScrollerPosition holding 12.5.
                if (((Boolean) a2).booleanValue()) {
                    l3 = DragAxis.Vertical;
                } else {
                    l3 = DragAxis.Horizontal;
                }
                final Object array2 = l2.get(0);
                array2.getClass();
                return new TextScrollerPosition(l3, (Float) array2);
            case 25:
                // Index 0 holds the saved text, restored through the callback in TextSavers.a, and
                // index 1 the saved range, restored through TextSavers.p; the callbacks run only
                // for entries that are neither null nor false.
                final List all = (List) obj;
                all.getClass();
                final ValueSaver a3 = TextSavers.a;
                final Object value2 = all.get(0);
                AnnotatedText ne4;
                // A null value, or one for which EqualityUtil.areEqual(value, false) holds, is treated as absent.
                // The getClass call below then throws, so both entries are required.
                if (EqualityUtil.areEqual(value2, false) || value2 == null) {
                    ne4 = null;
                } else {
                    ne4 = ((AnnotatedText) ((UnaryCallback) a3.c).k(value2));
                }
                ne4.getClass();
                final ValueSaver a4 = TextSavers.p;
                final Object value3 = all.get(1);
                int n3 = PackedTextRange.c;
                PackedTextRange wt;
                if (EqualityUtil.areEqual(value3, false) || value3 == null) {
                    wt = null;
                } else {
                    wt = ((PackedTextRange) ((UnaryCallback) a4.c).k(value3));
                }
                wt.getClass();
                // Only field a of the restored PackedTextRange is kept, and the third constructor
                // argument is always null here.
                return new TextFieldContent(ne4, wt.a, null);
            case 26:
                // The argument is cast and the value read into value5 is not used further, so the
                // branch only type-checks and returns Unit.
                final mt2 argument = (mt2) obj;
                xy value5 = TextKit.a;
                return Unit.INSTANCE;
            case 27:
                // A range is returned in a list, and a second range is added only when it carries
                // a StyledLink whose styles have at least one of fields a to d set.
                AnnotatedRange context2 = (AnnotatedRange) obj;
                Object value4 = context2.a;
                if (value4 instanceof StyledLink) {
                    LinkStyles style = ((StyledLink) value4).a();
                    if (style != null) {
                        SpanStyleValue paragraphStyle;
                        if (style.a != null || style.b != null || style.c != null || style.d != null) {
                            Object obj2 = context2.a;
                            obj2.getClass();
                            LinkStyles a5 = ((StyledLink) obj2).a();
                            if (a5 == null || (paragraphStyle = a5.a) == null) {
                                // Reached when style a is null but b, c or d is set; the added
                                // range then gets this default SpanStyleValue instead of a link
                                // style.
                                paragraphStyle = new SpanStyleValue(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535);
                            }
                            // The extra range spans the same b to c bounds as the original, so the
                            // original entry is kept and the style is laid over it as a separate
                            // entry.
                            return ListUtils.listOf(new AnnotatedRange[] { context2, new AnnotatedRange(context2.b, context2.c, paragraphStyle) });
                        }
                    }
                }
                // Non-link items, links with no styles, or styles with all four fields null give a
                // one-element list holding the unchanged range.
                return ListUtils.listOf(new AnnotatedRange[] { context2 });
            case 28:
                ((SemanticsReceiver) obj).a(SemanticsKey.A, Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                // The default branch only casts the argument and reads a constant, then returns
                // Unit.
                SemanticsReceiver semantics = (SemanticsReceiver) obj;
                float value6 = TimePickerKit.a;
                return Unit.INSTANCE;
        }
    }
}
