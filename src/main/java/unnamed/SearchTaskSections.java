/*
 * Searches a task list for a query and groups the hits into sections for display. invoke copies
 * the four inputs into a fresh instance and runs invokeSuspend directly. That returns a
 * SearchResult with the input text, the sections and whether the input text equals the query.
 * Deleted tasks are skipped, and the matches are split into completed and open. Open tasks are put
 * into today, tomorrow, global and dated sections, and completed tasks are put last.
 */
package unnamed;

import com.obnotra.app.domain.model.Task;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

public final class SearchTaskSections extends SuspendTask implements QuintFunction {
    public List tasks;
    public String inputText;
    public String query;
    public LocalDate today;

    public SearchTaskSections(int i, Completion completion) {
        super(i, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        List list = (List) obj;
        String str = (String) obj2;
        String str2 = (String) obj3;
        LocalDate localDate = (LocalDate) obj4;
        Completion completion = (Completion) obj5;
        // A new instance is built on each call, so its fields hold only that call's inputs.
        SearchTaskSections searchTaskSections = new SearchTaskSections(5, completion);
        searchTaskSections.tasks = list;
        searchTaskSections.inputText = str;
        searchTaskSections.query = str2;
        searchTaskSections.today = localDate;
        return searchTaskSections.invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list;
        List list2 = this.tasks;
        String str = this.inputText;
        String str2 = this.query;
        LocalDate localDate = this.today;
        ResultUtils.throwOnFailure(obj);
        list2.getClass();
        str2.getClass();
        localDate.getClass();
        // A blank query returns an empty section list without scanning tasks; the input text still
        // goes into the result.
        if (StringChecks.isBlank(str2)) {
            list = EmptyLists.EMPTY;
        } else {
            LocalDate plusDays = localDate.plusDays(1L);
            ArrayList arrayList = new ArrayList();
            for (Object obj2 : list2) {
                // Only tasks not deleted are searched. The title is tried first, then the
                // description if it is non-null.
                if (((Task) obj2).deletedAt == null) {
                    // The query is trimmed before matching, so a query of " milk " is compared as
                    // "milk".
                    String trim = StringChecks.trim(str2).toString();
                    if (trim.length() != 0) {
                        Task eventTask = (Task) obj2;
                        if (StringChecks.matchesIgnoreCase(eventTask.title, trim, true)) {
                            arrayList.add(obj2);
                        } else {
                            String str3 = eventTask.note;
                            if (str3 == null) {
                                continue;
                            } else {
                                if (StringChecks.matchesIgnoreCase(str3, trim, true)) {
                                    arrayList.add(obj2);
                                }
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                // Completed matches go only to the completed section; the remaining sections are
                // built from open tasks only.
                if (((Task) next).completed) {
                    arrayList2.add(next);
                } else {
                    arrayList3.add(next);
                }
            }
            SectionMap sectionMap = ListFactory.newSectionMap();
            List list3 = Sections.filterByDate(arrayList3, localDate);
            Sections.put(sectionMap, SectionKey.TODAY, list3);
            plusDays.getClass();
            List list4 = Sections.filterByDate(arrayList3, plusDays);
            Sections.put(sectionMap, SectionKey.TOMORROW, list4);
            ArrayList arrayList4 = new ArrayList();
            for (Object obj3 : arrayList3) {
                if (((Task) obj3).isGlobal) {
                    arrayList4.add(obj3);
                }
            }
            List sortedWith = CollectionUtil.sortedWith(arrayList4, TaskComparators.GLOBAL_ORDER);
            Sections.put(sectionMap, SectionKey.GLOBAL, sortedWith);
            ArrayList arrayList5 = new ArrayList();
            for (Object obj4 : arrayList3) {
                Task eventTask2 = (Task) obj4;
                // The dated section takes open tasks that are not global and not dated today or
                // tomorrow, for example a task dated two days from today.
                if (!eventTask2.isGlobal && !eventTask2.date.equals(localDate) && !eventTask2.date.equals(plusDays)) {
                    arrayList5.add(obj4);
                }
            }
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            // Tasks are grouped by date in a LinkedHashMap, one list per date.
            for (Object obj5 : arrayList5) {
                LocalDate localDate2 = ((Task) obj5).date;
                Object obj6 = linkedHashMap.get(localDate2);
                if (obj6 == null) {
                    obj6 = new ArrayList();
                    linkedHashMap.put(localDate2, obj6);
                }
                ((List) obj6).add(obj5);
            }
            // The TreeMap orders the date groups chronologically.
            Collection values = new TreeMap(linkedHashMap).values();
            values.getClass();
            Iterable iterable = (Iterable) values;
            ArrayList arrayList6 = new ArrayList();
            for (List group : (Iterable<List>) iterable) {
                TaskComparator datedOrder = TaskComparators.DATED_ORDER;
                group.getClass();
                // Each date group is sorted on its own with DATED_ORDER before being appended, so
                // DATED_ORDER orders tasks only within one day.
                ListUtil.addAllTo(arrayList6, CollectionUtil.sortedWith(group, TaskComparators.DATED_ORDER));
            }
            Sections.put(sectionMap, SectionKey.DATED, arrayList6);
            // Completed tasks are sorted with Sections.ORDER, not with the dated order.
            Sections.put(sectionMap, SectionKey.COMPLETED, CollectionUtil.sortedWith(arrayList2, Sections.ORDER));
            list = ListFactory.toList(sectionMap);
        }
        // The last argument compares the input text with the query that was searched.
        return new SearchResult(str, list, EqualityUtil.areEqual(str, str2));
    }
}
