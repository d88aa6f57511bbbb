package unnamed;

import java.util.ArrayList;

import kotlin.Unit;

public final class TaskStoreAction implements UnaryFunction {
    /**
     * Selects the branch in invoke: 0 and 1 draw, 2 and 3 update, and any other value queries.
     */
    public final int mode;
    public final long rangeStart;
    public final long rangeEnd;

    public TaskStoreAction(int i, long j, long j2) {
        this.mode = i;
        this.rangeStart = j;
        this.rangeEnd = j2;
    }

    @Override // unnamed.UnaryFunction
    public final Object invoke(Object obj) {
        long j = this.rangeStart;
        long j2 = this.rangeEnd;
        switch (this.mode) {
            case 0:
                DrawScope Canvas = (DrawScope) obj;
                // Calling getClass() here only forces a NullPointerException when the argument is
                // null.
                Canvas.getClass();
                // The size long packs the width as float bits in the high 32 bits and the height
                // in the low 32 bits; these two lines unpack them.
                float f = Float.intBitsToFloat((int) (Canvas.getSize() >> 32));
                float f2 = Float.intBitsToFloat((int) (Canvas.getSize() & 4294967295L));
                // Sizes are fractions of the width and height; for example, a 200×100 canvas gives
                // f3 = 18, f4 = 9, f5 = 13 and f6 = 32.
                float f3 = 0.09f * f;
                float f4 = f3 / 2.0f;
                float f5 = 0.13f * f2;
                float f6 = 0.16f * f;
                // The offset argument is packed the same way as the size, with x = 0.16·width in
                // the high half and y = 0.13·height + f4 in the low half. rangeStart is passed
                // through as the second argument.
                DrawScope.drawBase(Canvas, j, f * 0.085f, (4294967295L & Float.floatToRawIntBits(f5 + f4)) | (((long) Float.floatToRawIntBits(f6)) << 32), null, 0, 120);
                // The three drawDot calls pass rangeEnd and place their dots at 0.13, 0.4 and 0.67
                // of the height; they differ only in that position and in the last argument.
                FlowHelper.drawDot(Canvas, j2, 0.44f * f, f, f3, f4, f5, 1.0f);
                FlowHelper.drawDot(Canvas, j2, 0.44f * f, f, f3, f4, f2 * 0.4f, 0.8f);
                FlowHelper.drawDot(Canvas, j2, 0.44f * f, f, f3, f4, f2 * 0.67f, 0.86f);
                return Unit.INSTANCE;
            case 1:
                DrawScope Canvas2 = (DrawScope) obj;
                Canvas2.getClass();
                float f7 = Float.intBitsToFloat((int) (Canvas2.getSize() >> 32));
                float f8 = Float.intBitsToFloat((int) (Canvas2.getSize() & 4294967295L));
                DrawScope.drawBase(Canvas2, j, f7 / 2.0f, 0L, null, 0, 124);
                // The stroke width scales with the shorter side: a 100×80 canvas gives 80 × 0.42 ×
                // 0.22 ≈ 7.39.
                float min = Math.min(f7, f8) * 0.42f * 0.22f;
                PathShape create = ShapeFactory.create();
                // The path runs through three points given as fractions of width and height, so
                // the mark keeps its shape at any canvas size.
                create.path.moveTo(0.28f * f7, 0.52f * f8);
                create.lineTo(0.45f * f7, 0.68f * f8);
                create.lineTo(0.74f * f7, 0.36f * f8);
                StrokeStyle strokeStyle = new StrokeStyle(min, 0.0f, 1, 0, 26);
                DrawScope.drawPath(Canvas2, create, j2, strokeStyle, 52);
                return Unit.INSTANCE;
            case 2:
                SqlDriver sqlDriver = (SqlDriver) obj;
                sqlDriver.getClass();
                // Here rangeStart is the timestamp written to both deletedAtEpochMillis and
                // updatedAtEpochMillis, and rangeEnd is the task id. A task that is already
                // deleted fails the WHERE clause, so repeating the call changes nothing.
                SqlStatement prepareStatement = sqlDriver.prepareStatement("\n        UPDATE tasks\n        SET deletedAtEpochMillis = ?, updatedAtEpochMillis = ?\n        WHERE id = ? AND deletedAtEpochMillis IS NULL\n        ");
                try {
                    prepareStatement.bindLong(1, j);
                    prepareStatement.bindLong(2, j);
                    prepareStatement.bindLong(3, j2);
                    prepareStatement.step();
                    // The result is whatever ItemMapper.getChanges reports for the driver after
                    // the step, boxed as an Integer.
                    return Integer.valueOf(ItemMapper.getChanges(sqlDriver));
                } finally {
                    prepareStatement.close();
                }
            case 3:
                SqlDriver sqlDriver2 = (SqlDriver) obj;
                sqlDriver2.getClass();
                // rangeStart is both the target day and the cutoff, and rangeEnd is the update
                // timestamp. SQL evaluates the right-hand sides against the row's old values, so
                // COALESCE keeps the first day a task was carried from. For example, a task on day
                // 10 moved to day 12 gets carriedFrom 10, and a later move to day 14 leaves
                // carriedFrom at 10.
                SqlStatement prepareStatement2 = sqlDriver2.prepareStatement("\n        UPDATE tasks\n        SET dateEpochDay = ?,\n            carriedFromEpochDay = COALESCE(carriedFromEpochDay, dateEpochDay),\n            updatedAtEpochMillis = ?\n        WHERE completed = 0 AND isGlobal = 0 AND deletedAtEpochMillis IS NULL AND dateEpochDay < ?\n        ");
                try {
                    prepareStatement2.bindLong(1, j);
                    prepareStatement2.bindLong(2, j2);
                    prepareStatement2.bindLong(3, j);
                    prepareStatement2.step();
                    return Integer.valueOf(ItemMapper.getChanges(sqlDriver2));
                } finally {
                    prepareStatement2.close();
                }
            default:
                SqlDriver sqlDriver3 = (SqlDriver) obj;
                sqlDriver3.getClass();
                // BETWEEN is inclusive, so tasks on both rangeStart and rangeEnd are returned; a
                // start above the end yields an empty list.
                SqlStatement prepareStatement3 = sqlDriver3.prepareStatement("\n        SELECT * FROM tasks\n        WHERE completed = 0 AND isGlobal = 0 AND deletedAtEpochMillis IS NULL AND dateEpochDay BETWEEN ? AND ?\n        ");
                try {
                    prepareStatement3.bindLong(1, j);
                    prepareStatement3.bindLong(2, j2);
                    // Column indexes are looked up once by name, so the loop does not depend on
                    // the column order of SELECT *.
                    int columnIndex = ResultKt.getColumnIndex(prepareStatement3, "id");
                    int columnIndex2 = ResultKt.getColumnIndex(prepareStatement3, "title");
                    int columnIndex3 = ResultKt.getColumnIndex(prepareStatement3, "dateEpochDay");
                    int columnIndex4 = ResultKt.getColumnIndex(prepareStatement3, "timeMinuteOfDay");
                    int columnIndex5 = ResultKt.getColumnIndex(prepareStatement3, "note");
                    int columnIndex6 = ResultKt.getColumnIndex(prepareStatement3, "completed");
                    int columnIndex7 = ResultKt.getColumnIndex(prepareStatement3, "createdAtEpochMillis");
                    int columnIndex8 = ResultKt.getColumnIndex(prepareStatement3, "updatedAtEpochMillis");
                    int columnIndex9 = ResultKt.getColumnIndex(prepareStatement3, "syncId");
                    int columnIndex10 = ResultKt.getColumnIndex(prepareStatement3, "carriedFromEpochDay");
                    int columnIndex11 = ResultKt.getColumnIndex(prepareStatement3, "calendarEventId");
                    int columnIndex12 = ResultKt.getColumnIndex(prepareStatement3, "isGlobal");
                    int columnIndex13 = ResultKt.getColumnIndex(prepareStatement3, "completedAtEpochMillis");
                    int columnIndex14 = ResultKt.getColumnIndex(prepareStatement3, "deletedAtEpochMillis");
                    ArrayList arrayList = new ArrayList();
                    while (prepareStatement3.step()) {
                        long j3 = prepareStatement3.getLong(columnIndex);
                        String string = prepareStatement3.getString(columnIndex2);
                        long j4 = prepareStatement3.getLong(columnIndex3);
                        // Nullable columns are checked with isNull before reading, so an SQL NULL
                        // becomes a Java null rather than a zero.
                        boolean isNull = prepareStatement3.isNull(columnIndex4);
                        Long l = null;
                        Integer num = isNull ? null : (int) prepareStatement3.getLong(columnIndex4);
                        boolean isNull2 = prepareStatement3.isNull(columnIndex5);
                        String string2 = isNull2 ? null : prepareStatement3.getString(columnIndex5);
                        // completed and isGlobal are stored as integers, and any nonzero value
                        // reads as true.
                        boolean z = ((int) prepareStatement3.getLong(columnIndex6)) != 0;
                        long j5 = prepareStatement3.getLong(columnIndex7);
                        long j6 = prepareStatement3.getLong(columnIndex8);
                        String string3 = prepareStatement3.getString(columnIndex9);
                        boolean isNull3 = prepareStatement3.isNull(columnIndex10);
                        Long valueOf = isNull3 ? null : Long.valueOf(prepareStatement3.getLong(columnIndex10));
                        boolean isNull4 = prepareStatement3.isNull(columnIndex11);
                        Long valueOf2 = isNull4 ? null : Long.valueOf(prepareStatement3.getLong(columnIndex11));
                        boolean z2 = ((int) prepareStatement3.getLong(columnIndex12)) != 0;
                        boolean isNull5 = prepareStatement3.isNull(columnIndex13);
                        Long valueOf3 = isNull5 ? null : Long.valueOf(prepareStatement3.getLong(columnIndex13));
                        boolean isNull6 = prepareStatement3.isNull(columnIndex14);
                        if (!isNull6) {
                            l = Long.valueOf(prepareStatement3.getLong(columnIndex14));
                        }
                        // One ItemRecord is added per row, in the order the statement returns
                        // rows, since the query gives no ORDER BY.
                        arrayList.add(new ItemRecord(j3, string, j4, num, string2, z, j5, j6, string3, valueOf, valueOf2, z2, valueOf3, l));
                    }
                    return arrayList;
                } finally {
                    prepareStatement3.close();
                }
        }
    }
}
