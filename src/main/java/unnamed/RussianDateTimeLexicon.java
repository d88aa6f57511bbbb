/*
 * Holds fixed Russian vocabulary for reading dates and times: month and weekday names in several
 * grammatical cases, rough clock times for parts of the day, word sets that mark hours, minutes
 * and morning or afternoon, and tables of cardinal, ordinal and tens number words. Every member is
 * a public static final field filled once when the class initialises, so all readers share the
 * same collections and no call order has to be kept. All words are lowercase, and ё spellings are
 * listed beside their е spellings where they differ.
 */
package unnamed;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.Month;
import java.util.Map;
import java.util.Set;

/**
 * Abstract, with only static fields, so it is never instantiated and its members are reached
 * through the class name.
 */
public abstract class RussianDateTimeLexicon {

    /**
     * Each of the twelve months appears twice: the genitive form used after a day number ("5
     * января") and the nominative form, giving 24 entries. The raw Map type means a lookup returns
     * Object, which the reader must cast to Month.
     */
    public static final Map monthNames = MapFactory.mapOf(
            new ExistingEvent("января", Month.JANUARY),
            new ExistingEvent("январь", Month.JANUARY),
            new ExistingEvent("февраля", Month.FEBRUARY),
            new ExistingEvent("февраль", Month.FEBRUARY),
            new ExistingEvent("марта", Month.MARCH),
            new ExistingEvent("март", Month.MARCH),
            new ExistingEvent("апреля", Month.APRIL),
            new ExistingEvent("апрель", Month.APRIL),
            new ExistingEvent("мая", Month.MAY),
            new ExistingEvent("май", Month.MAY),
            new ExistingEvent("июня", Month.JUNE),
            new ExistingEvent("июнь", Month.JUNE),
            new ExistingEvent("июля", Month.JULY),
            new ExistingEvent("июль", Month.JULY),
            new ExistingEvent("августа", Month.AUGUST),
            new ExistingEvent("август", Month.AUGUST),
            new ExistingEvent("сентября", Month.SEPTEMBER),
            new ExistingEvent("сентябрь", Month.SEPTEMBER),
            new ExistingEvent("октября", Month.OCTOBER),
            new ExistingEvent("октябрь", Month.OCTOBER),
            new ExistingEvent("ноября", Month.NOVEMBER),
            new ExistingEvent("ноябрь", Month.NOVEMBER),
            new ExistingEvent("декабря", Month.DECEMBER),
            new ExistingEvent("декабрь", Month.DECEMBER));

    /**
     * Weekdays are listed in nominative, accusative ("в среду"), genitive and dative. Monday,
     * Tuesday, Thursday and Sunday have three entries because their accusative matches the
     * nominative. Wednesday, Friday and Saturday have four.
     */
    public static final Map weekdayNames = MapFactory.mapOf(
            new ExistingEvent("понедельник", DayOfWeek.MONDAY),
            new ExistingEvent("понедельника", DayOfWeek.MONDAY),
            new ExistingEvent("понедельнику", DayOfWeek.MONDAY),
            new ExistingEvent("вторник", DayOfWeek.TUESDAY),
            new ExistingEvent("вторника", DayOfWeek.TUESDAY),
            new ExistingEvent("вторнику", DayOfWeek.TUESDAY),
            new ExistingEvent("среда", DayOfWeek.WEDNESDAY),
            new ExistingEvent("среду", DayOfWeek.WEDNESDAY),
            new ExistingEvent("среды", DayOfWeek.WEDNESDAY),
            new ExistingEvent("среде", DayOfWeek.WEDNESDAY),
            new ExistingEvent("четверг", DayOfWeek.THURSDAY),
            new ExistingEvent("четверга", DayOfWeek.THURSDAY),
            new ExistingEvent("четвергу", DayOfWeek.THURSDAY),
            new ExistingEvent("пятница", DayOfWeek.FRIDAY),
            new ExistingEvent("пятницу", DayOfWeek.FRIDAY),
            new ExistingEvent("пятницы", DayOfWeek.FRIDAY),
            new ExistingEvent("пятнице", DayOfWeek.FRIDAY),
            new ExistingEvent("суббота", DayOfWeek.SATURDAY),
            new ExistingEvent("субботу", DayOfWeek.SATURDAY),
            new ExistingEvent("субботы", DayOfWeek.SATURDAY),
            new ExistingEvent("субботе", DayOfWeek.SATURDAY),
            new ExistingEvent("воскресенье", DayOfWeek.SUNDAY),
            new ExistingEvent("воскресенья", DayOfWeek.SUNDAY),
            new ExistingEvent("воскресенью", DayOfWeek.SUNDAY));

    /**
     * Gives each part-of-day adverb a fixed clock time: morning 9:00, day 14:00, evening 19:00 and
     * night 22:00. "днём" and "днем" both map to 14:00.
     */
    public static final Map dayPeriodTimes = MapFactory.mapOf(
            new ExistingEvent("утром", LocalTime.of(9, 0)),
            new ExistingEvent("днём", LocalTime.of(14, 0)),
            new ExistingEvent("днем", LocalTime.of(14, 0)),
            new ExistingEvent("вечером", LocalTime.of(19, 0)),
            new ExistingEvent("ночью", LocalTime.of(22, 0)));

    /**
     * Set to 13:00, not 12:00.
     */
    public static final LocalTime midday = LocalTime.of(13, 0);

    /**
     * Shares "вечером", "днём" and "днем" with the keys of dayPeriodTimes. Removing a word here
     * therefore does not remove it from that map.
     */
    public static final Set afternoonWords = CollectionUtils.setOf(new String[]{"дня", "вечера", "вечером", "днём", "днем"});

    /**
     * Words after a dotted number that make it a time ("7.30 вечера"): the same PM words that make
     * RuDateParser read such a number as a time and not as a date.
     */
    public static final Set timeSuffixWords = afternoonWords;

    /**
     * Night forms ("ночи", "ночью") sit here with the morning words, not with the afternoon words.
     * "утром" and "ночью" are also keys of dayPeriodTimes.
     */
    public static final Set morningWords = CollectionUtils.setOf(new String[]{"утра", "ночи", "ночью", "утром"});

    /**
     * Covers the forms used after 1 ("час"), after 2–4 ("часа") and after 5 or more ("часов"),
     * plus the bare abbreviation "ч" with no trailing dot.
     */
    public static final Set hourWords = CollectionUtils.setOf(new String[]{"час", "часа", "часов", "ч"});

    /**
     * Holds the accusative singular and the forms used after 2–4 and after 5 or more.
     */
    public static final Set minuteWords = CollectionUtils.setOf(new String[]{"минуту", "минуты", "минут"});

    /**
     * Lists 0 through 20 word by word, then only the tens 30, 40 and 50, with no entry above 50.
     * Most numbers appear in nominative and at least one oblique case, for example "пять" and
     * "пяти" both give 5. "пара" and "пару" also count as 2.
     */
    public static final Map numberWords = MapFactory.mapOf(
            new ExistingEvent("ноль", 0),
            new ExistingEvent("нуль", 0),
            new ExistingEvent("один", 1),
            new ExistingEvent("одна", 1),
            new ExistingEvent("одну", 1),
            new ExistingEvent("одно", 1),
            new ExistingEvent("одного", 1),
            new ExistingEvent("два", 2),
            new ExistingEvent("две", 2),
            new ExistingEvent("двух", 2),
            new ExistingEvent("пара", 2),
            new ExistingEvent("пару", 2),
            new ExistingEvent("три", 3),
            new ExistingEvent("трёх", 3),
            new ExistingEvent("трех", 3),
            new ExistingEvent("трём", 3),
            new ExistingEvent("трем", 3),
            new ExistingEvent("четыре", 4),
            new ExistingEvent("четырёх", 4),
            new ExistingEvent("четырех", 4),
            new ExistingEvent("пять", 5),
            new ExistingEvent("пяти", 5),
            new ExistingEvent("шесть", 6),
            new ExistingEvent("шести", 6),
            new ExistingEvent("семь", 7),
            new ExistingEvent("семи", 7),
            new ExistingEvent("восемь", 8),
            new ExistingEvent("восьми", 8),
            new ExistingEvent("девять", 9),
            new ExistingEvent("девяти", 9),
            new ExistingEvent("десять", 10),
            new ExistingEvent("десяти", 10),
            new ExistingEvent("одиннадцать", 11),
            new ExistingEvent("одиннадцати", 11),
            new ExistingEvent("двенадцать", 12),
            new ExistingEvent("двенадцати", 12),
            new ExistingEvent("тринадцать", 13),
            new ExistingEvent("тринадцати", 13),
            new ExistingEvent("четырнадцать", 14),
            new ExistingEvent("четырнадцати", 14),
            new ExistingEvent("пятнадцать", 15),
            new ExistingEvent("пятнадцати", 15),
            new ExistingEvent("шестнадцать", 16),
            new ExistingEvent("шестнадцати", 16),
            new ExistingEvent("семнадцать", 17),
            new ExistingEvent("семнадцати", 17),
            new ExistingEvent("восемнадцать", 18),
            new ExistingEvent("восемнадцати", 18),
            new ExistingEvent("девятнадцать", 19),
            new ExistingEvent("девятнадцати", 19),
            new ExistingEvent("двадцать", 20),
            new ExistingEvent("двадцати", 20),
            new ExistingEvent("тридцать", 30),
            new ExistingEvent("тридцати", 30),
            new ExistingEvent("сорок", 40),
            new ExistingEvent("сорока", 40),
            new ExistingEvent("пятьдесят", 50),
            new ExistingEvent("пятидесяти", 50));

    /**
     * Ordinals are in the genitive used for dates ("первого мая") and cover 1–20 and 30. There is
     * no single entry for 21–29 or 31.
     */
    public static final Map ordinalWords = MapFactory.mapOf(
            new ExistingEvent("первого", 1),
            new ExistingEvent("второго", 2),
            new ExistingEvent("третьего", 3),
            new ExistingEvent("четвёртого", 4),
            new ExistingEvent("четвертого", 4),
            new ExistingEvent("пятого", 5),
            new ExistingEvent("шестого", 6),
            new ExistingEvent("седьмого", 7),
            new ExistingEvent("восьмого", 8),
            new ExistingEvent("девятого", 9),
            new ExistingEvent("десятого", 10),
            new ExistingEvent("одиннадцатого", 11),
            new ExistingEvent("двенадцатого", 12),
            new ExistingEvent("тринадцатого", 13),
            new ExistingEvent("четырнадцатого", 14),
            new ExistingEvent("пятнадцатого", 15),
            new ExistingEvent("шестнадцатого", 16),
            new ExistingEvent("семнадцатого", 17),
            new ExistingEvent("восемнадцатого", 18),
            new ExistingEvent("девятнадцатого", 19),
            new ExistingEvent("двадцатого", 20),
            new ExistingEvent("тридцатого", 30));

    /**
     * Holds only 20 and 30, whose values match the same words in numberWords.
     */
    public static final Map tensWords = MapFactory.mapOf(
            new ExistingEvent("двадцать", 20),
            new ExistingEvent("тридцать", 30));
}
