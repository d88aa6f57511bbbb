/*
 * Bundles several unrelated behaviours into one class whose final int type picks the branch taken
 * by its switching instance methods. The static agenda builders drop completed tasks, sort them
 * and pack today, overdue and dateless tasks into a summary of at most six visible rows, a
 * two-title preview and a hidden count. A pair of static methods turns a preferences protobuf
 * stream into a frozen SettingsReader and writes one back. Other instance methods implement
 * equality, SSL socket adapter lookup, window metrics, row and column arrangement and a decay spec
 * that always yields zero. The composable renderers follow the composer protocol: paired start and
 * end groups, remembered values keyed on changed inputs, and restart blocks that re-invoke them
 * with the same arguments.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocket;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.unit.LayoutDirection;

import com.obnotra.app.domain.model.Task;

public final class PolicyType implements SocketAdapterFactory, EqualityPolicy, WindowMetricsCalculator,
        DecaySpec, AlignmentSpec, HorizontalArrangement, VerticalArrangement {
    public static final IndexedSingleton INDEXED_1 = new IndexedSingleton(1);
    public static final IndexedSingleton INDEXED_0 = new IndexedSingleton(0);
    /**
     * Shared instances whose type value selects behaviour: 7 makes equivalent compare by identity
     * and toString report the referential name, while 13 falls through to value equality and
     * reports the structural name.
     */
    public static final PolicyType TYPE_2 = new PolicyType(2);
    public static final PolicyType TYPE_3 = new PolicyType(3);
    public static final PolicyType TYPE_4 = new PolicyType(4);
    public static final PolicyType TYPE_6 = new PolicyType(6);
    public static final PolicyType REFERENTIAL_EQUALITY = new PolicyType(7);
    public static final PolicyType TYPE_8 = new PolicyType(8);
    public static final PolicyType TYPE_9 = new PolicyType(9);
    public static final PolicyType TYPE_10 = new PolicyType(10);
    public static final TaggedSingleton TAGGED_13 = new TaggedSingleton(13);
    public static final TaggedSingleton TAGGED_14 = new TaggedSingleton(14);
    public static final TaggedSingleton TAGGED_15 = new TaggedSingleton(15);
    public static final TaggedSingleton TAGGED_16 = new TaggedSingleton(16);
    public static final PolicyType CENTER = new PolicyType(12);
    public static final PolicyType STRUCTURAL_EQUALITY = new PolicyType(13);
    public static final PolicyType TYPE_14 = new PolicyType(14);
    public static final PolicyType TYPE_15 = new PolicyType(15);
    public static final TaggedSingleton TAGGED_20 = new TaggedSingleton(20);
    public static final TaggedSingleton TAGGED_21 = new TaggedSingleton(21);
    public static final PolicyType TYPE_17 = new PolicyType(17);
    public static final PolicyType TYPE_18 = new PolicyType(18);
    public static final TaggedSingleton TAGGED_28 = new TaggedSingleton(28);
    public static final PolicyType TYPE_20 = new PolicyType(20);
    public static final DefaultDecorator DEFAULT_DECORATOR = new DefaultDecorator();
    /**
     * Read by every switching method (toString, equivalent, getSpacing and both arrange methods);
     * values with no case of their own take the default branch.
     */
    public final int type;

    public PolicyType(int type) {
        this.type = type;
    }

    /* Appends unchecked task rows until the row list holds {@code limit} entries. */
    public static void addTaskRows(BuildableList rows, List tasks, TaskCategory category, int limit) {
        for (Task task : (List<Task>) tasks) {
            // The limit is an absolute size for the whole row list, not a count of tasks to add,
            // so callers pass the current size plus the budget for this group; tasks past the
            // limit are dropped without error.
            if (rows.getSize() >= limit) {
                break;
            }
            // Task rows are never headers, and the fixed prefix is added here only; the preview
            // rows built elsewhere use the bare title.
            rows.add(new AgendaRow("\u2610 " + task.title, category, false));
        }
    }

    /**
     * Builds the agenda summary from three task lists: completed tasks are dropped, each list is
     * sorted, counts are taken, and unless mode is COUNT_ONLY the visible rows are packed into a
     * budget of six, with a header plus at least one task for each non-empty section that still
     * fits. The two titles tagged as the preview and the number of tasks left off the rows
     * complete the result.
     */
    public static AgendaSummary buildAgenda(List todayTasks, List overdueTasks, List datelessTasks, String overdueTitle,
            String datelessTitle, SummaryMode mode) {
        // getClass on a null list throws NullPointerException here, before any work is done.
        todayTasks.getClass();
        overdueTasks.getClass();
        datelessTasks.getClass();
        TaskComparator datedOrder = TaskComparators.DATED;
        ArrayList pendingToday = new ArrayList<>();
        Iterator iterator = todayTasks.iterator();
        while (iterator.hasNext()) {
            Object task = iterator.next();
            // Only tasks whose completed flag is false take part in counts, rows and preview; the
            // same filter is repeated for the overdue and dateless lists.
            if (!((Task) task).completed) {
                pendingToday.add(task);
            }
        }
        List today = CollectionUtil.sortedWith(pendingToday, TaskComparators.DATED);
        ArrayList pendingOverdue = new ArrayList<>();
        Iterator overdueIterator = overdueTasks.iterator();
        while (overdueIterator.hasNext()) {
            Object task = overdueIterator.next();
            if (!((Task) task).completed) {
                pendingOverdue.add(task);
            }
        }
        List overdue = CollectionUtil.sortedWith(pendingOverdue, TaskComparators.DATED);
        ArrayList pendingDateless = new ArrayList<>();
        Iterator datelessIterator = datelessTasks.iterator();
        while (datelessIterator.hasNext()) {
            Object task = datelessIterator.next();
            if (!((Task) task).completed) {
                pendingDateless.add(task);
            }
        }
        // Dateless tasks use the UNDATED comparator, while the today and overdue lists share the
        // DATED one.
        List dateless = CollectionUtil.sortedWith(pendingDateless, TaskComparators.UNDATED);
        int size = today.size();
        int dueCount = overdue.size() + size;
        int total = dateless.size() + dueCount;
        // In count-only mode the three counts and their total are still computed, but no rows are
        // built and both row lists are the shared empty list with a hidden count of zero.
        if (mode == SummaryMode.COUNT_ONLY) {
            List empty;
            return new AgendaSummary(total, today.size(), overdue.size(), dateless.size(), empty = EmptyLists.EMPTY,
                    empty, 0);
        }
        TaskCategory overdueCategory;
        TaskCategory datelessCategory;
        // Fixed section order: overdue before dateless. Sections whose filtered list is empty are
        // removed below, so they neither reserve rows nor get a header.
        Iterable sections = ListUtils.listOf(new AgendaSection[]{
                new AgendaSection(overdueTitle, overdueCategory = TaskCategory.OVERDUE, overdue),
                new AgendaSection(datelessTitle, datelessCategory = TaskCategory.DATE_LESS, dateless)});
        ArrayList nonEmptySections = new ArrayList<>();
        for (Object section : sections) {
            if (!((AgendaSection) section).tasks.isEmpty()) {
                nonEmptySections.add(section);
            }
        }
        // At most six rows; every non-empty section reserves two of them.
        int todayLimit = 6 - nonEmptySections.size() * 2;
        // Worked values: with both sections present 6 - 4 = 2 today rows, with one present 4, with
        // none 6; the floor of 1 only matters if the reservation ever exceeds six rows.
        int todayRows = todayLimit < 1 ? 1 : todayLimit;
        BuildableList rows = ListUtils.newBuildableList();
        TaskCategory todayCategory = TaskCategory.TODAY;
        addTaskRows(rows, today, todayCategory, todayRows);
        int sectionCount = nonEmptySections.size();
        int index = 0;
        int position = 0;
        while (position < sectionCount) {
            Object item = nonEmptySections.get(position);
            position++;
            int nextIndex = index + 1;
            // The running index only goes negative on int overflow, in which case the helper
            // throws before any section is processed.
            if (index < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            AgendaSection section = (AgendaSection) item;
            // Budget left for this section after keeping two rows for each later section. Example:
            // one today row and both sections present gives 6 - 1 - 2 = 3 for overdue; if overdue
            // then fills to four rows, dateless gets 6 - 4 - 0 = 2.
            int remaining = 6 - rows.getSize() - (nonEmptySections.size() - index - 1) * 2;
            // A section that cannot fit its header plus one task is skipped whole rather than
            // showing a header with no tasks.
            if (remaining >= 2) {
                TaskCategory category;
                rows.add(new AgendaRow(section.title, category = section.category, true));
                // The header is already added, so rows.getSize() counts it; size + remaining - 1
                // lets this section end at exactly its budget. With remaining 3 and two rows so
                // far, the limit is 4 and two tasks fit.
                addTaskRows(rows, section.tasks, category, rows.getSize() + remaining - 1);
            }
            index = nextIndex;
        }
        BuildableList builtRows = ListUtils.buildList(rows);
        int todayCount = today.size();
        int overdueCount = overdue.size();
        int datelessCount = dateless.size();
        // Groups are listed today, overdue, dateless so the preview below draws titles in that
        // priority, each tagged with its own category.
        ValuePair[] groups = {new ValuePair(today, todayCategory), new ValuePair(overdue, overdueCategory),
                new ValuePair(dateless, datelessCategory)};
        ArrayList titled = new ArrayList<>();
        for (int groupIndex = 0; groupIndex < 3; groupIndex++) {
            ValuePair group = groups[groupIndex];
            Iterable tasks = (List) group.first;
            TaskCategory category = (TaskCategory) group.second;
            ArrayList pairs = new ArrayList<>(CollectionSizes.sizeOrDefault(tasks, 10));
            for (Task task : (Iterable<Task>) tasks) {
                String title = task.title;
                pairs.add(new ValuePair(title, category));
            }
            MutableCollections.addAll(titled, pairs);
        }
        // The preview is the first two titles across all three groups, independent of which tasks
        // made it into the six rows.
        Iterable preview = CollectionUtil.take(2, titled);
        ArrayList previewRows = new ArrayList<>(CollectionSizes.sizeOrDefault(preview, 10));
        for (ValuePair pair : (Iterable<ValuePair>) preview) {
            String title = (String) pair.first;
            TaskCategory category = (TaskCategory) pair.second;
            previewRows.add(new AgendaRow(title, category, false));
        }
        int shownTasks;
        // Counts only task rows; header rows do not reduce the hidden count, and the counter
        // overflow guard mirrors the index guard above.
        if (builtRows == null || !builtRows.isEmpty()) {
            ListIterator rowIterator = builtRows.listIterator(0);
            shownTasks = 0;
            while (true) {
                BuildableListIterator cursor = (BuildableListIterator) rowIterator;
                if (!cursor.hasNext()) {
                    break;
                }
                if (!((AgendaRow) cursor.next()).header && ++shownTasks < 0) {
                    ListUtils.throwCountOverflow();
                    throw null;
                }
            }
        } else {
            shownTasks = 0;
        }
        // Example: 10 pending tasks with five task rows shown gives a hidden count of 5; the clamp
        // keeps the result at zero if rows ever outnumber the total.
        int hidden = total - shownTasks;
        int hiddenCount = hidden < 0 ? 0 : hidden;
        return new AgendaSummary(total, todayCount, overdueCount, datelessCount, previewRows, builtRows, hiddenCount);
    }

    /**
     * Variant of buildAgenda for the dateless list only: same completion filter, UNDATED sort and
     * count-only shortcut, but no headers and no section budgeting, just up to six task rows.
     */
    public static AgendaSummary buildDatelessAgenda(List tasks, SummaryMode mode) {
        tasks.getClass();
        TaskComparator datedOrder = TaskComparators.DATED;
        ArrayList pending = new ArrayList<>();
        Iterator iterator = tasks.iterator();
        while (iterator.hasNext()) {
            Object task = iterator.next();
            if (!((Task) task).completed) {
                pending.add(task);
            }
        }
        List sorted = CollectionUtil.sortedWith(pending, TaskComparators.UNDATED);
        // Count-only mode reports the pending count both as total and as dateless count, with
        // today and overdue fixed at zero.
        if (mode == SummaryMode.COUNT_ONLY) {
            List empty;
            return new AgendaSummary(sorted.size(), 0, 0, sorted.size(), empty = EmptyLists.EMPTY, empty, 0);
        }
        // Plain cap: nine pending tasks give six rows and a hidden count of 3.
        Iterable shown = CollectionUtil.take(6, sorted);
        ArrayList rows = new ArrayList<>(CollectionSizes.sizeOrDefault(shown, 10));
        Iterator shownIterator = shown.iterator();
        TaskCategory category;
        while (true) {
            boolean hasNext = shownIterator.hasNext();
            // The category is assigned before the loop-exit test, so it is DATE_LESS even when no
            // task is shown, and the preview rows below reuse it.
            category = TaskCategory.DATE_LESS;
            if (!hasNext) {
                break;
            }
            Task task = (Task) shownIterator.next();
            rows.add(new AgendaRow("\u2610 " + task.title, category, false));
        }
        int total = sorted.size();
        int datelessCount = sorted.size();
        Iterable preview = CollectionUtil.take(2, sorted);
        ArrayList previewRows = new ArrayList<>(CollectionSizes.sizeOrDefault(preview, 10));
        for (Task task : (Iterable<Task>) preview) {
            previewRows.add(new AgendaRow(task.title, category, false));
        }
        // Clamped at zero like the hidden count in buildAgenda, although rows never outnumber the
        // sorted list here.
        int hidden = sorted.size() - rows.size();
        int hiddenCount = hidden < 0 ? 0 : hidden;
        return new AgendaSummary(total, 0, 0, datelessCount, previewRows, rows, hiddenCount);
    }

    /**
     * Returns the outlined field colour set cached on the scheme, creating it from the scheme's
     * tokens on first use and refreshing its text selection colours when the composition's current
     * ones differ. Each path opens and closes a replace group with its own key so the composer
     * sees the same group structure whichever branch runs.
     */
    public static ColorSet defaultColors(AppColors scheme, Composer composer) {
        ColorSet cached = scheme.cachedFieldColors;
        if (cached == null) {
            composer.startReplaceGroup(390452338);
            composer.endReplaceGroup(false);
            cached = null;
        } else {
            // Reading the selection colours through composer.consume ties this call to that
            // composition value, so a change there is seen the next time this runs.
            composer.startReplaceGroup(390452339);
            SelectionColors selectionColors = (SelectionColors) composer.consume(TextSelection.LOCAL_COLORS);
            // Only the selection colours are compared; every other field of the cached set is kept
            // as it was and the copy is written back to the scheme so later calls reuse it.
            if (!EqualityUtil.areEqual(cached.textSelectionColors, selectionColors)) {
                cached = cached.copy(cached.focusedTextColor, cached.unfocusedTextColor, cached.disabledTextColor,
                        cached.errorTextColor, cached.focusedContainerColor, cached.unfocusedContainerColor,
                        cached.disabledContainerColor, cached.errorContainerColor, cached.cursorColor,
                        cached.errorCursorColor, selectionColors, cached.focusedIndicatorColor,
                        cached.unfocusedIndicatorColor, cached.disabledIndicatorColor, cached.errorIndicatorColor,
                        cached.focusedLeadingIconColor, cached.unfocusedLeadingIconColor,
                        cached.disabledLeadingIconColor, cached.errorLeadingIconColor, cached.focusedTrailingIconColor,
                        cached.unfocusedTrailingIconColor, cached.disabledTrailingIconColor,
                        cached.errorTrailingIconColor, cached.focusedLabelColor, cached.unfocusedLabelColor,
                        cached.disabledLabelColor, cached.errorLabelColor, cached.focusedPlaceholderColor,
                        cached.unfocusedPlaceholderColor, cached.disabledPlaceholderColor,
                        cached.errorPlaceholderColor, cached.focusedSupportingTextColor,
                        cached.unfocusedSupportingTextColor, cached.disabledSupportingTextColor,
                        cached.errorSupportingTextColor, cached.focusedPrefixColor, cached.unfocusedPrefixColor,
                        cached.disabledPrefixColor, cached.errorPrefixColor, cached.focusedSuffixColor,
                        cached.unfocusedSuffixColor, cached.disabledSuffixColor, cached.errorSuffixColor);
                scheme.cachedFieldColors = cached;
            }
            composer.endReplaceGroup(false);
        }
        if (cached == null) {
            composer.startReplaceGroup(-1788321191);
            ColorToken disabledInput;
            long transparent;
            ColorToken placeholder;
            ColorToken prefix;
            ColorToken suffix;
            // The new set is stored on the scheme before it is returned, so the next call takes
            // the cached branch.
            ColorSet created = scheme.cachedFieldColors = new ColorSet(
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.FOCUSED_INPUT),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.UNFOCUSED_INPUT),
                    ColorValue.withAlpha(SchemeColors.fromToken(scheme, disabledInput = OutlinedFieldTokens.DISABLED_INPUT), 0.38F),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.ERROR_INPUT),
                    transparent = ColorValue.TRANSPARENT, transparent, transparent, transparent,
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.CARET),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.ERROR_CARET),
                    (SelectionColors) composer.consume(TextSelection.LOCAL_COLORS),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.FOCUSED_OUTLINE),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.UNFOCUSED_OUTLINE),
                    ColorValue.withAlpha(SchemeColors.fromToken(scheme, OutlinedFieldTokens.DISABLED_OUTLINE), 0.12F),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.ERROR_OUTLINE),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.FOCUSED_LEADING_ICON),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.LEADING_ICON),
                    ColorValue.withAlpha(SchemeColors.fromToken(scheme, OutlinedFieldTokens.DISABLED_LEADING_ICON), 0.38F),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.ERROR_LEADING_ICON),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.FOCUSED_TRAILING_ICON),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.TRAILING_ICON),
                    ColorValue.withAlpha(SchemeColors.fromToken(scheme, OutlinedFieldTokens.DISABLED_TRAILING_ICON), 0.38F),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.ERROR_TRAILING_ICON),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.FOCUSED_LABEL),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.LABEL),
                    ColorValue.withAlpha(SchemeColors.fromToken(scheme, OutlinedFieldTokens.DISABLED_LABEL), 0.38F),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.ERROR_LABEL),
                    SchemeColors.fromToken(scheme, placeholder = OutlinedFieldTokens.INPUT_PLACEHOLDER),
                    SchemeColors.fromToken(scheme, placeholder),
                    ColorValue.withAlpha(SchemeColors.fromToken(scheme, disabledInput), 0.38F),
                    SchemeColors.fromToken(scheme, placeholder),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.FOCUSED_SUPPORTING_TEXT),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.SUPPORTING_TEXT),
                    ColorValue.withAlpha(SchemeColors.fromToken(scheme, OutlinedFieldTokens.DISABLED_SUPPORTING_TEXT), 0.38F),
                    SchemeColors.fromToken(scheme, OutlinedFieldTokens.ERROR_SUPPORTING_TEXT),
                    SchemeColors.fromToken(scheme, prefix = OutlinedFieldTokens.INPUT_PREFIX),
                    SchemeColors.fromToken(scheme, prefix),
                    ColorValue.withAlpha(SchemeColors.fromToken(scheme, prefix), 0.38F),
                    SchemeColors.fromToken(scheme, prefix),
                    SchemeColors.fromToken(scheme, suffix = OutlinedFieldTokens.INPUT_SUFFIX),
                    SchemeColors.fromToken(scheme, suffix),
                    ColorValue.withAlpha(SchemeColors.fromToken(scheme, suffix), 0.38F),
                    SchemeColors.fromToken(scheme, suffix));
            composer.endReplaceGroup(false);
            return created;
        }
        // Reached only when a cached set existed; the empty group keeps this path's group
        // structure distinct from the creating branch.
        composer.startReplaceGroup(-1788515437);
        composer.endReplaceGroup(false);
        return cached;
    }

    /**
     * Parses a preferences map from the stream, converts each entry to a typed value keyed by name
     * in a mutable SettingsReader, then returns a frozen SettingsReader over a LinkedHashMap copy
     * of those entries. Parse failures and entries with no usable value raise
     * PreferencesCorruptionException.
     */
    public static SettingsReader readPreferences(FileInputStream stream) {
        try {
            PreferenceMapProto proto;
            try {
                if (false) {
                    throw (ProtoParseException) null;
                }
                proto = PreferenceMapProto.parseFrom(stream);
            } catch (ProtoParseException e) {
                // Only protobuf parse errors are wrapped with the corruption message; other
                // exceptions from reading the stream pass through unwrapped.
                throw new PreferencesCorruptionException("Unable to parse preferences proto.", e);
            }
            PreferencePair[] pairs = new PreferencePair[0];
            // The false flag builds a mutable reader that accepts set calls; checkNotFrozen below
            // asserts that state before the entries are added.
            SettingsReader preferences = new SettingsReader(false);
            PreferencePair[] pairsCopy = Arrays.copyOf(pairs, 0);
            preferences.checkNotFrozen();
            if (pairsCopy.length > 0) {
                PreferencePair first = pairsCopy[0];
                throw null;
            }
            // Entries are visited in the map's own iteration order, which becomes the insertion
            // order of the copied LinkedHashMap at the end.
            Map map = proto.getPreferencesMap();
            map.getClass();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String key = (String) entry.getKey();
                PreferenceValue value = (PreferenceValue) entry.getValue();
                key.getClass();
                value.getClass();
                int valueCase = value.getValueCaseNumber();
                // A case number that names no value case maps to -1 and is reported as corruption.
                // Other cases, 0 (no value set) among them, go through the mapping table, and
                // anything the switch does not list is treated as unreachable.
                switch (EnumOrdinals.ordinalOf(valueCase) < 0 ? -1 : ValueCaseMappings.CASES[EnumOrdinals.ordinalOf(valueCase)]) {
                    case -1:
                        throw new PreferencesCorruptionException("Value case is null.", null);
                    case 1:
                        preferences.set(new PreferenceKey(key), value.getBoolean());
                        continue;
                    case 2:
                        preferences.set(new PreferenceKey(key), value.getFloat());
                        continue;
                    case 3:
                        preferences.set(new PreferenceKey(key), value.getDouble());
                        continue;
                    case 4:
                        preferences.set(new PreferenceKey(key), value.getInteger());
                        continue;
                    case 5:
                        preferences.set(new PreferenceKey(key), value.getLong());
                        continue;
                    case 6:
                        preferences.set(new PreferenceKey(key), value.getString());
                        continue;
                    case 7:
                        {
                            PreferenceKey preferenceKey = new PreferenceKey(key);
                            ProtoStringList strings = value.getStringSet().getStringsList();
                            strings.getClass();
                            preferences.set(preferenceKey, CollectionUtil.toSet(strings));
                            continue;
                        }
                    case 8:
                        {
                            PreferenceKey preferenceKey = new PreferenceKey(key);
                            ProtoBytes bytes = value.getBytes();
                            int size = bytes.size();
                            byte[] data;
                            // An empty byte value maps to a shared empty array instead of
                            // allocating a new one each time.
                            if (size == 0) {
                                data = ProtoInternal.EMPTY_BYTE_ARRAY;
                            } else {
                                data = new byte[size];
                                bytes.copyTo(data, 0);
                            }
                            preferences.set(preferenceKey, data);
                            continue;
                        }
                    case 9:
                        // A stored entry whose value was never set counts as corruption, the same
                        // as an unknown case.
                        throw new PreferencesCorruptionException("Value not set.", null);
                    default:
                        CoroutineGuard.unreachable();
                        return null;
                }
            }
            Map entries = preferences.asMap();
            // Copying into a LinkedHashMap and passing true builds the returned reader over its
            // own map, separate from the mutable one filled above.
            LinkedHashMap copy = new LinkedHashMap<>(entries);
            return new SettingsReader(copy, true);
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, checked exceptions included, without wrapping, since
            // sneakyThrow hides the checked type from the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Serialises a SettingsReader's entries into a preferences map message and writes it through a
     * buffered proto stream. Each value's runtime type selects the matching protobuf value setter;
     * an unsupported type stops the write before anything reaches the output.
     */
    public static void writePreferences(Object preferences, SinkStream output) {
        Map map = ((SettingsReader) preferences).asMap();
        MessageBuilder mapBuilder = PreferenceMapProto.newBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            PreferenceKey key = (PreferenceKey) entry.getKey();
            Object value = entry.getValue();
            String name = key.name;
            PreferenceValue protoValue;
            // The instanceof chain mirrors the cases readPreferences accepts: boolean, float,
            // double, int, long, string, string set and byte array, so each stored type
            // round-trips to the same case.
            if (value instanceof Boolean) {
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                boolean booleanValue = (Boolean) value;
                // copyOnWrite is called before every direct write to builder.instance so the
                // builder does not alter an instance it has already handed out.
                valueBuilder.copyOnWrite();
                PreferenceValue.setBoolean((PreferenceValue) valueBuilder.instance, booleanValue);
                protoValue = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof Float) {
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                float floatValue = ((Number) value).floatValue();
                valueBuilder.copyOnWrite();
                PreferenceValue.setFloat((PreferenceValue) valueBuilder.instance, floatValue);
                protoValue = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof Double) {
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                double doubleValue = ((Number) value).doubleValue();
                valueBuilder.copyOnWrite();
                PreferenceValue.setDouble((PreferenceValue) valueBuilder.instance, doubleValue);
                protoValue = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof Integer) {
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                int intValue = ((Number) value).intValue();
                valueBuilder.copyOnWrite();
                PreferenceValue.setInteger((PreferenceValue) valueBuilder.instance, intValue);
                protoValue = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof Long) {
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                long longValue = ((Number) value).longValue();
                valueBuilder.copyOnWrite();
                PreferenceValue.setLong((PreferenceValue) valueBuilder.instance, longValue);
                protoValue = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof String) {
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                String stringValue = (String) value;
                valueBuilder.copyOnWrite();
                PreferenceValue.setString((PreferenceValue) valueBuilder.instance, stringValue);
                protoValue = (PreferenceValue) valueBuilder.build();
            } else if (value instanceof Set) {
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                MessageBuilder setBuilder = StringSetProto.newBuilder();
                Iterable strings = (Iterable) (Set) value;
                setBuilder.copyOnWrite();
                StringSetProto.addAllStrings((StringSetProto) setBuilder.instance, strings);
                valueBuilder.copyOnWrite();
                PreferenceValue.setStringSet((PreferenceValue) valueBuilder.instance, (StringSetProto) setBuilder.build());
                protoValue = (PreferenceValue) valueBuilder.build();
            } else {
                // Any other value type reports an illegal state and returns before the message is
                // built or written, so nothing is written to output.
                if (!(value instanceof byte[])) {
                    Errors.illegalState("PreferencesSerializer does not support type: ".concat(value.getClass().getName()));
                    return;
                }
                MessageBuilder valueBuilder = PreferenceValue.newBuilder();
                byte[] bytes = (byte[]) value;
                ProtoBytes protoBytes = ProtoBytes.copyFrom(bytes, 0, bytes.length);
                valueBuilder.copyOnWrite();
                PreferenceValue.setBytes((PreferenceValue) valueBuilder.instance, protoBytes);
                protoValue = (PreferenceValue) valueBuilder.build();
            }
            mapBuilder.getClass();
            mapBuilder.copyOnWrite();
            // Entries go into the message map keyed by the key's name, so two keys with the same
            // name leave only the last value.
            PreferenceMapProto.mutablePreferencesOf((PreferenceMapProto) mapBuilder.instance).put(name, protoValue);
        }
        ProtoMessage message = (PreferenceMapProto) mapBuilder.build();
        int serializedSize = message.getSerializedSize(null);
        Logger logger = ProtoOutputStream.logger;
        // Buffer size is the message size capped at 4096 bytes: a 100-byte message gets a 100-byte
        // buffer, a 10000-byte one gets 4096.
        int bufferSize = serializedSize > 4096 ? 4096 : serializedSize;
        ProtoOutputStream stream = new ProtoOutputStream(output, bufferSize);
        message.writeTo(stream);
        // Bytes still in the buffer must be flushed explicitly, otherwise a message smaller than
        // one buffer would never reach the output.
        if (stream.position > 0) {
            stream.flushBuffer();
        }
    }

    /**
     * Returns zero for every type; case 28 and the default share the same result.
     */
    @Override
    public float getSpacing() {
        switch (this.type) {
            case 28:
            default:
                return 0.0f;
        }
    }

    /**
     * Matches by the socket's runtime class name prefix, case-sensitively, since the ignore-case
     * flag is false.
     */
    @Override
    public boolean matchesSocket(SSLSocket sslSocket) {
        return StringsKt.startsWith(sslSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    /**
     * Computes window bounds and density for a context: the wrapper chain is unwrapped to find an
     * Activity or InputMethodService; an Activity gets its current window bounds from an
     * SDK-specific helper, while an InputMethodService or Application gets the default display's
     * full real size. Any other context is rejected with an illegal argument error.
     */
    @Override
    public WindowMetrics computeWindowMetrics(ContextWrapper contextWrapper, DensityCompat densityCompat) {
        densityCompat.getClass();
        Context context = contextWrapper;
        while (true) {
            // Reaching a context that is not a wrapper resets to the passed-in context, which is
            // how an Application (itself a wrapper around a non-wrapper base) is still recognised
            // below.
            if (!(context instanceof ContextWrapper)) {
                context = contextWrapper;
                break;
            }
            if (context instanceof Activity || context instanceof InputMethodService) {
                break;
            }
            ContextWrapper current = (ContextWrapper) context;
            // A wrapper with a null base ends the walk on that wrapper, which is then checked as
            // is.
            if (current.getBaseContext() == null) {
                break;
            }
            context = current.getBaseContext();
            context.getClass();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            BoundsHelper.INSTANCE.getClass();
            int sdk = Build.VERSION.SDK_INT;
            // Newer SDK levels are checked first, so on level 30 or above the API 30 helper is
            // always used; below 28 the base helper applies.
            Rect rect = (sdk >= 30 ? BoundsHelperApi30.INSTANCE
                    : sdk >= 29 ? LegacyBoundsHelper.API_29
                    : sdk >= 28 ? LegacyBoundsHelper.API_28
                    : LegacyBoundsHelper.BASE).currentWindowBounds(activity);
            Bounds bounds = new Bounds(rect);
            float density = densityCompat.getDensity(activity);
            return new WindowMetrics(bounds, density);
        }
        if (!(context instanceof InputMethodService) && !(context instanceof Application)) {
            Errors.illegalArgument("Must provide a UiContext or Application Context");
            return null;
        }
        // Uses the passed-in context, not the unwrapped one, to get the window service; the
        // rectangle always starts at 0,0 and spans the real display size, including areas such as
        // system bars.
        Object systemService = contextWrapper.getSystemService("window");
        systemService.getClass();
        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
        defaultDisplay.getClass();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        int x = point.x;
        int y = point.y;
        Rect rect = new Rect(0, 0, x, y);
        float density = densityCompat.getDensity(contextWrapper);
        return new WindowMetrics(rect, density);
    }

    /**
     * Type 7 compares by identity, so two equal but distinct objects count as different; every
     * other type uses value equality through areEqual.
     */
    @Override
    public boolean equivalent(Object obj, Object obj2) {
        switch (this.type) {
            case 7:
                return obj == obj2;
            default:
                return EqualityUtil.areEqual(obj, obj2);
        }
    }

    /**
     * Walks from the socket's class up through its superclasses to the first one whose simple name
     * matches, and builds the adapter over that class rather than the socket's own class.
     */
    @Override
    public SocketAdapter create(SSLSocket socket) throws NoSuchMethodException {
        Class<?> clazz = socket.getClass();
        Class<?> superClass = clazz;
        // Matching by simple name means a class with that name in any package is accepted;
        // reaching Object's null superclass without a match throws AssertionError.
        while (!superClass.getSimpleName().equals("OpenSSLSocketImpl")) {
            superClass = superClass.getSuperclass();
            if (superClass == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + clazz);
            }
        }
        return new ClassSocketAdapter(superClass);
    }

    /**
     * Type 28 centres the items and every other type spreads them with space between;
     * right-to-left layout passes true so the placement is mirrored.
     */
    @Override
    public void arrangeHorizontally(Density density, int arraySize, int[] sizeArray, LayoutDirection layoutDirection,
            int[] outputArray) {
        switch (this.type) {
            case 28:
                if (layoutDirection == LayoutDirection.Ltr) {
                    Color.placeCenter(arraySize, sizeArray, outputArray, false);
                }
                else {
                    Color.placeCenter(arraySize, sizeArray, outputArray, true);
                }
                return;
            default:
                if (layoutDirection == LayoutDirection.Ltr) {
                    Color.placeSpaceBetween(arraySize, sizeArray, outputArray, false);
                }
                else {
                    Color.placeSpaceBetween(arraySize, sizeArray, outputArray, true);
                }
        }
    }

    /**
     * With these methods the decay spec is inert: zero duration, zero threshold, zero target,
     * value and velocity whatever the input.
     */
    @Override
    public long getDurationNanos(float velocity) {
        return 0L;
    }

    @Override
    public float getAbsVelocityThreshold() {
        return 0.0f;
    }

    @Override
    public float getTargetValue(float value, float velocity) {
        return 0.0f;
    }

    @Override
    public float getVelocityFromNanos(long playTimeNanos, float velocity) {
        return 0.0f;
    }

    /**
     * Vertical placement has no layout direction, so the reverse flag is always false; type 28
     * centres, others use space between.
     */
    @Override
    public void arrangeVertically(int totalSize, Density rowSpacingDp, int[] spaceParams, int[] outputArray) {
        switch (this.type) {
            case 28:
                Color.placeCenter(totalSize, spaceParams, outputArray, false);
                return;
            default:
                Color.placeSpaceBetween(totalSize, spaceParams, outputArray, false);
        }
    }

    /**
     * Draws a bordered container whose border colour, border width and fill colour follow the
     * enabled (isPremium), error (isLocked) and focus states. When isPremium is true, colour and
     * width changes animate with the motion specs; otherwise colour and width are set directly
     * without animation. The fill colour is animated in both cases.
     */
    public void renderAnimatedCard(boolean isPremium, boolean isLocked, InteractionSource screenState, Modifier modifier,
            ColorSet colorSet, Shape shape, float innerBorderWidthDp, float borderBorderWidthDp, Composer $composer,
            int $changed, int $default) {
        $composer.startRestartGroup(1035477640);
        // Each parameter gets its own bit slot: the higher of the two values records that the
        // composer saw a change, the lower that it did not, merged with the caller's $changed
        // flags.
        int $dirty = ($composer.changedBoolean(isPremium) ? 4 : 2) | $changed
                | ($composer.changedBoolean(isLocked) ? 32 : 16) | ($composer.changed(screenState) ? 256 : 128);
        int modifierDefault = $default & 8;
        Modifier modifier2;
        // Bit 8 of $default means the caller omitted the modifier; its slot is then marked as
        // static so it is not compared.
        if (modifierDefault != 0) {
            $dirty |= 0xc00;
            modifier2 = modifier;
        } else if (($changed & 0xc00) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.changed(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        int $dirty2 = $dirty | ($composer.changed(colorSet) ? 16384 : 8192) | ($composer.changed(shape) ? 131072 : 65536);
        if ((0x180000 & $changed) == 0) {
            int bits;
            if (($default & 0x40) == 0 && $composer.changedFloat(innerBorderWidthDp)) {
                bits = 1048576;
            } else {
                bits = 524288;
            }
            $dirty2 |= bits;
        }
        if ((0xc00000 & $changed) == 0) {
            int bits;
            if (($default & 0x80) == 0 && $composer.changedFloat(borderBorderWidthDp)) {
                bits = 8388608;
            } else {
                bits = 4194304;
            }
            $dirty2 |= bits;
        }
        // The masked comparison is false only when every tracked slot holds the unchanged marker,
        // letting shouldExecute skip the body and keep the previous output.
        if ($composer.shouldExecute($dirty2 & 1, (0x2492493 & $dirty2) != 38347922)) {
            $composer.startDefaults();
            // On a recomposition whose defaults are still valid, the default block is skipped and
            // the previous argument values stand; otherwise defaults apply: the companion
            // modifier, 2 dp focused width and 1 dp unfocused width.
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                if (($default & 0x40) != 0) {
                    $dirty2 &= ~0x380000;
                }
                if (($default & 0x80) != 0) {
                    $dirty2 &= 0xfe3fffff;
                }
            } else {
                if (modifierDefault != 0) {
                    modifier2 = ModifierCompanion.INSTANCE;
                }
                if (($default & 0x40) != 0) {
                    $dirty2 &= ~0x380000;
                    innerBorderWidthDp = 2.0F;
                }
                if (($default & 0x80) != 0) {
                    $dirty2 &= 0xfe3fffff;
                    borderBorderWidthDp = 1.0F;
                }
            }
            $composer.endDefaults();
            // Focus is collected as state from the interaction source, so a focus change
            // recomposes this call and re-selects colour and width.
            boolean focused = (Boolean) FlowHelper.collectIsFocusedAsState(screenState, $composer, $dirty2 >> 6 & 0xe).getValue();
            long indicatorColor;
            // Priority: not enabled wins over error, error wins over focus; an enabled, non-error,
            // unfocused field uses the unfocused colour.
            if (!isPremium) {
                indicatorColor = colorSet.disabledIndicatorColor;
            } else if (isLocked) {
                indicatorColor = colorSet.errorIndicatorColor;
            } else if (focused) {
                indicatorColor = colorSet.focusedIndicatorColor;
            } else {
                indicatorColor = colorSet.unfocusedIndicatorColor;
            }
            MotionKey effects = MotionKey.FastEffects;
            MotionSpec effectsSpec = FieldDecorations.motionSpec(effects, $composer);
            StateHolder indicatorState;
            // The two branches use different group keys because they call different composables;
            // switching isPremium replaces the group instead of reusing incompatible slots.
            if (isPremium) {
                $composer.startReplaceGroup(-1674507999);
                indicatorState = ColorAnimations.animateColor(indicatorColor, effectsSpec, $composer);
                $composer.endReplaceGroup(false);
            } else {
                $composer.startReplaceGroup(-1674427244);
                indicatorState = StateUtils.rememberUpdated(new ColorValue(indicatorColor), $composer);
                $composer.endReplaceGroup(false);
            }
            MotionSpec spatialSpec = FieldDecorations.motionSpec(MotionKey.FastSpatial, $composer);
            StateHolder widthState;
            if (isPremium) {
                $composer.startReplaceGroup(-1674245832);
                // Animates toward the focused width when focused and the unfocused width
                // otherwise; without isPremium the unfocused width is always used.
                widthState = DpAnimations.animateDp(focused ? innerBorderWidthDp : borderBorderWidthDp, spatialSpec, $composer);
                $composer.endReplaceGroup(false);
            } else {
                $composer.startReplaceGroup(-1674063769);
                widthState = StateUtils.rememberUpdated(new DpValue(borderBorderWidthDp), $composer);
                $composer.endReplaceGroup(false);
            }
            float borderWidth = ((DpValue) widthState.getValue()).value;
            // The stroke is rebuilt from the current animated colour and width on each composition
            // and held as updated state.
            StateHolder strokeState = StateUtils.rememberUpdated(
                    FlowHelper.borderStroke(((ColorValue) indicatorState.getValue()).value, borderWidth), $composer);
            // Fill uses the same priority as the border colour but is always animated, with its
            // own fast-effects spec.
            StateHolder containerState = ColorAnimations.animateColor(
                    !isPremium ? colorSet.disabledContainerColor
                            : isLocked ? colorSet.errorContainerColor
                            : focused ? colorSet.focusedContainerColor : colorSet.unfocusedContainerColor,
                    FieldDecorations.motionSpec(effects, $composer), $composer);
            BorderStroke stroke = (BorderStroke) strokeState.getValue();
            float strokeWidth = stroke.width;
            Brush strokeBrush = stroke.brush;
            Modifier bordered = modifier2.then(new BorderElement(strokeWidth, strokeBrush, shape));
            // The container colour is handed to the draw block as a property reference to the
            // state's getValue, not as a value read here.
            PropertyReference containerColor = new PropertyReference(0, 3, StateHolder.class, containerState, "value",
                    "getValue()Ljava/lang/Object;");
            PropertyColorProducer colorProducer = new PropertyColorProducer(containerColor);
            LayoutBox.render(DrawModifiers.drawWithCache(bordered, new TaggedShapeBlock(17, shape, colorProducer)), $composer, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = $composer.endRestartGroup();
        // The restart block stores the resolved modifier and widths so a later recomposition of
        // this scope reuses them instead of the raw arguments.
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new ContainerRestartBlock(this, isPremium, isLocked, screenState, modifier2,
                    colorSet, shape, innerBorderWidthDp, borderBorderWidthDp, $changed, $default);
        }
    }

    /**
     * Renders a field decoration: the label is transformed through premiumStyle and remembered, an
     * optional trailing slot is wrapped, and everything is forwarded to decorationBox with the
     * change flags repacked into that call's parameter order. Content padding defaults to 16 on
     * every side when not supplied by a valid previous composition.
     */
    public void renderTopBar(String label, ComposableSlot onBack, boolean isPremium, boolean isOled,
            VisualTransformation premiumStyle, InteractionSource screenState, boolean isDark,
            ComposableSlot trailingContent, ComposableSlot undoAction, ComposableSlot licenseUpdateState,
            ComposableSlot onLearnMore, ComposableSlot onContactSupport, ColorSet colorSet,
            ContentScope contentPaddingDp, SlotContent contentPadding, Composer $composer, int $changed) {
        $composer.startRestartGroup(-1732281618);
        int $dirty;
        // A parameter's slot is only computed when the caller left it unset in $changed; otherwise
        // the caller's bits are kept.
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(label) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.changedInstance(onBack) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer.changedBoolean(isPremium) ? 256 : 128;
        }
        int changedBits = 2048;
        if (($changed & 0xc00) == 0) {
            $dirty |= $composer.changedBoolean(isOled) ? 2048 : 1024;
        }
        int unchangedBits = 8192;
        if (($changed & 0x6000) == 0) {
            $dirty |= $composer.changed(premiumStyle) ? 16384 : 8192;
        }
        if ((0x30000 & $changed) == 0) {
            $dirty |= $composer.changed(screenState) ? 131072 : 65536;
        }
        if (($changed & 0x180000) == 0) {
            $dirty |= $composer.changedBoolean(isDark) ? 1048576 : 524288;
        }
        if (($changed & 0xc00000) == 0) {
            $dirty |= $composer.changedInstance(trailingContent) ? 8388608 : 4194304;
        }
        if (($changed & 0x6000000) == 0) {
            $dirty |= $composer.changedInstance(undoAction) ? 67108864 : 33554432;
        }
        if (($changed & 0x30000000) == 0) {
            $dirty |= $composer.changedInstance(licenseUpdateState) ? 536870912 : 268435456;
        }
        int $dirty1 = 0xd80000 | ($composer.changedInstance(onLearnMore) ? 4 : 2)
                | ($composer.changedInstance(null) ? 32 : 16) | ($composer.changedInstance(null) ? 256 : 128)
                | (!$composer.changedInstance(onContactSupport) ? 1024 : changedBits)
                | ($composer.changed(colorSet) ? 16384 : unchangedBits) | 0x10000;
        ContentScope padding;
        // Skipping requires both flag words to show only unchanged markers in their compared
        // slots.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x12492493) != 306783378 || ($dirty1 & 0x492493) != 4793490)) {
            $composer.startDefaults();
            int $dirty2;
            // On a recomposition whose defaults are still valid the padding passed in is kept;
            // otherwise fixed 16-unit padding is used. Both paths clear the same slot in the
            // second flag word.
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                $dirty2 = $dirty1 & ~0x70000;
                padding = contentPaddingDp;
            } else {
                padding = new FixedPadding(16.0F, 16.0F, 16.0F, 16.0F);
                $dirty2 = $dirty1 & ~0x70000;
            }
            $composer.endDefaults();
            // The remembered transformed text is recomputed only when the label or premiumStyle
            // slot shows a change, or when nothing has been remembered yet.
            int invalid = (($dirty & 0xe) == 4 ? 1 : 0) | (($dirty & 0xe000) == 16384 ? 1 : 0);
            Object remembered = $composer.rememberedValue();
            if (invalid != 0 || remembered == ComposerCompanion.EMPTY) {
                remembered = premiumStyle.filter(new AnnotatedText(label));
                $composer.updateRememberedValue(remembered);
            }
            String text = ((TransformedText) remembered).annotated.text;
            FieldDecoration decoration = new FieldDecoration();
            SlotContent trailingSlot;
            // A null trailingContent yields no slot at all; the two branches use different group
            // keys so toggling between them swaps groups cleanly.
            if (trailingContent == null) {
                $composer.startReplaceGroup(1927058812);
                $composer.endReplaceGroup(false);
                trailingSlot = null;
            } else {
                $composer.startReplaceGroup(1927058813);
                trailingSlot = ComposableLambdas.remember(-1459717586, new SlotAdapter(1, trailingContent), $composer);
                $composer.endReplaceGroup(false);
            }
            int shifted = $dirty >> 9;
            int defaultsShifted = $dirty2 << 21;
            // The bit shifts move each parameter's change slot to the position decorationBox
            // expects for that argument; reordering arguments here requires adjusting these masks
            // in step.
            FieldDecorations.decorationBox(text, onBack, decoration, trailingSlot, undoAction, licenseUpdateState,
                    onLearnMore, onContactSupport, isOled, isPremium, isDark, screenState, padding, colorSet,
                    contentPadding, $composer,
                    $dirty << 3 & 0x380 | 6 | shifted & 0x70000 | shifted & 0x380000 | defaultsShifted & 0x1c00000
                    | defaultsShifted & 0xe000000 | defaultsShifted & 0x70000000,
                    shifted & 0x1c00 | ($dirty & 0x380 | ($dirty2 >> 9 & 0xe | $dirty >> 6 & 0x70)) | $dirty >> 3 & 0xe000
                    | $dirty2 << 6 & 0x380000 | 0xc00000);
        } else {
            $composer.skipToGroupEnd();
            // The skip path still records the given padding so the restart block replays the same
            // argument.
            padding = contentPaddingDp;
        }
        RecomposeScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateBlock = new TopBarRestartBlock(this, label, onBack, isPremium, isOled, premiumStyle,
                    screenState, isDark, trailingContent, undoAction, licenseUpdateState, onLearnMore, onContactSupport,
                    colorSet, padding, contentPadding, $changed);
        }
    }

    /**
     * Fills the available space and draws the drawable behind that area, remembering the draw
     * block so it is rebuilt only when a different drawable instance arrives.
     */
    public void renderDrawable(Drawable drawable, Composer $composer, int $changed) {
        $composer.startRestartGroup(257732500);
        int $dirty = ($composer.changedInstance(drawable) ? 4 : 2) | $changed;
        // The body is skipped only when the drawable slot shows no change and the caller did not
        // force execution through bit 0.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
            Modifier modifier = SizeModifiers.fill(ModifierCompanion.INSTANCE, FillDefaults.BOTH);
            boolean invalid = $composer.changedInstance(drawable);
            Object remembered = $composer.rememberedValue();
            if (invalid || remembered == ComposerCompanion.EMPTY) {
                remembered = new TaggedDrawableBlock(17, drawable);
                $composer.updateRememberedValue(remembered);
            }
            LayoutBox.render(DrawModifiers.drawBehind(modifier, (DrawBlock) remembered), $composer, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block replays this call with the same drawable and caller flags when the
            // scope is invalidated.
            endRestartGroup.updateBlock = new TaggedRestartBlock($changed, 25, this, drawable);
        }
    }

    /**
     * Loads the icon's drawable with the current context, remembered per icon and context, and
     * draws it through renderDrawable; nothing is drawn if loading returns null.
     */
    public void renderIcon(Icon icon, Composer $composer, int $changed) {
        $composer.startRestartGroup(2116504409);
        int $dirty = ($composer.changedInstance(icon) ? 4 : 2) | $changed;
        RecomposeScope endRestartGroup;
        IconRestartBlock block;
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
            Context context = (Context) $composer.consume(AndroidLocals.LOCAL_CONTEXT);
            // Both the icon and the context are keys, so a new context such as after a
            // configuration change reloads the drawable.
            boolean invalid = $composer.changed(icon) | $composer.changed(context);
            Object remembered = $composer.rememberedValue();
            if (invalid || remembered == ComposerCompanion.EMPTY) {
                remembered = icon.loadDrawable(context);
                $composer.updateRememberedValue(remembered);
            }
            Drawable drawable = (Drawable) remembered;
            // The null path must close the restart group itself because it returns before the
            // shared end below; its restart block carries marker 0 while the normal path uses 1.
            if (drawable == null) {
                endRestartGroup = $composer.endRestartGroup();
                if (endRestartGroup != null) {
                    block = new IconRestartBlock(this, icon, $changed, 0);
                    endRestartGroup.updateBlock = block;
                    return;
                }
                return;
            }
            // Delegates drawing with fixed caller flags instead of this call's own dirty bits.
            renderDrawable(drawable, $composer, 48);
        } else {
            $composer.skipToGroupEnd();
        }
        endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        block = new IconRestartBlock(this, icon, $changed, 1);
        endRestartGroup.updateBlock = block;
    }

    /**
     * Always zero, matching the other decay methods, so the decay never moves the value.
     */
    @Override
    public float getValueFromNanos(float value, float velocity, long playTimeNanos) {
        return 0.0f;
    }

    /**
     * Types 7, 12, 13, 28 and 29 have fixed names; any other type falls back to Object's default
     * class-and-hash text.
     */
    @Override
    public String toString() {
        switch (this.type) {
            case 7:
                return "ReferentialEqualityPolicy";
            case 12:
                return "Center";
            case 13:
                return "StructuralEqualityPolicy";
            case 28:
                return "Arrangement#Center";
            case 29:
                return "Arrangement#SpaceBetween";
            default:
                return super.toString();
        }
    }

    /**
     * Type erasure makes the cast unchecked, so the throwable is rethrown as is; the
     * RuntimeException return type only lets callers write throw sneakyThrow(e) where the compiler
     * expects an exception.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
