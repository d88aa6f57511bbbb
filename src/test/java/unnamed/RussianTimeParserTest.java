/*
 * Checks RussianTimeParser.parse against one fixed NOW, 08:00 in the Moscow zone, on how a Russian
 * phrase splits into TimeMentions. Each mention carries a date or a dayOffset, a time, the title
 * left after the date and time words are taken out, and the matched date and time text. parse
 * always asks for Russian; only additionally requires exactly one mention and returns it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;

import org.junit.Test;

public class RussianTimeParserTest {
    // Tuesday, 15 December 2026, 08:00
    private static final ZonedDateTime NOW = ZonedDateTime.of(2026, 12, 15, 8, 0, 0, 0, ZoneId.of("Europe/Moscow"));

    private static List<TimeMention> parse(String text) {
        return RussianTimeParser.parse(text, NOW, Language.RUSSIAN);
    }

    private static TimeMention only(String text) {
        List<TimeMention> mentions = parse(text);
        assertEquals(1, mentions.size());
        return mentions.get(0);
    }

    @Test
    public void phraseBecomesTasksWithDatesTimesAndTitles() {
        List<TimeMention> mentions = parse("завтра в 10 купить хлеб и позвонить маме в пятницу");
        assertEquals(2, mentions.size());
        // "завтра" is NOW plus one day, and "в пятницу" is the first Friday after this Tuesday,
        // three days on.
        assertEquals(LocalDate.of(2026, 12, 16), mentions.get(0).date);
        assertEquals(LocalTime.of(10, 0), mentions.get(0).time);
        assertEquals("купить хлеб", mentions.get(0).text);
        assertEquals("завтра", mentions.get(0).dateText);
        assertEquals("в 10", mentions.get(0).timeText);
        assertEquals(LocalDate.of(2026, 12, 18), mentions.get(1).date);
        assertNull(mentions.get(1).time);
        assertEquals("позвонить маме", mentions.get(1).text);
    }

    @Test
    public void minutesBeforeAnHour() {
        TimeMention mention = only("без пятнадцати девять утра встреча");
        assertEquals(LocalTime.of(8, 45), mention.time);
        assertEquals("встреча", mention.text);
        // The time text includes the period word "утра", which keeps nine in the morning: 8:45.
        assertEquals("без пятнадцати девять утра", mention.timeText);
        // with no period word a bare hour 1..7 is afternoon: 10 minutes before 3 is 14:50
        assertEquals(LocalTime.of(14, 50), only("в без десяти три созвон").time);
    }

    @Test
    public void dateForms() {
        // "через 2 недели" is fourteen days on, the 15th to the 29th. "через месяц" is the same
        // day of the next month, here in the next year.
        assertEquals(LocalDate.of(2026, 12, 29), only("через 2 недели сдать отчёт").date);
        assertEquals(LocalDate.of(2027, 1, 15), only("через месяц продлить полис").date);
        // "next Tuesday" on a Tuesday is a week ahead, "on Tuesday" is today
        assertEquals(LocalDate.of(2026, 12, 22), only("в следующий вторник стрижка").date);
        assertEquals(LocalDate.of(2026, 12, 15), only("во вторник стрижка").date);
        // "в конце месяца" is the last day of NOW's month.
        assertEquals(LocalDate.of(2026, 12, 31), only("в конце месяца оплатить счета").date);
        // a day already past this year moves to the next; an explicit year is kept
        assertEquals(LocalDate.of(2027, 5, 5), only("5 мая день рождения").date);
        // A two-digit year is read as 2000 plus that number, and it stays even though the date is
        // past.
        assertEquals(LocalDate.of(2024, 5, 5), only("5.05.24 день рождения").date);
        assertEquals(LocalDate.of(2027, 1, 3), only("третьего января позвонить").date);
        // with no year, 29 February is the next leap day
        assertEquals(LocalDate.of(2028, 2, 29), only("29.02 праздник").date);
    }

    @Test
    public void timeForms() {
        // "в половине третьего" is half past two. With no period word the afternoon rule makes it
        // 14:30.
        assertEquals(LocalTime.of(14, 30), only("в половине третьего совещание").time);
        assertEquals(LocalTime.of(18, 30), only("в 18:30 ужин").time);
        // The hour and minutes are separate numbers, and "вечера" moves nine to 21.
        assertEquals(LocalTime.of(21, 15), only("в 9 15 вечера кино").time);
        assertEquals(LocalTime.of(13, 0), only("в обед позвонить").time);
        assertEquals(LocalTime.of(19, 0), only("вечером погулять").time);
        // NOW 08:00 plus one and a half hours is 09:30.
        assertEquals(LocalTime.of(9, 30), only("через полтора часа выйти").time);
        // a dotted number followed by a PM word is a time, not a date
        TimeMention dotted = only("ужин 7.30 вечера");
        assertNull(dotted.date);
        assertEquals(LocalTime.of(7, 30), dotted.time);
        // a number followed by a quantity word is not a time
        assertNull(only("в 5 раз больше отжиманий").time);
    }

    @Test
    public void timePastMidnightCarriesADay() {
        ZonedDateTime late = NOW.withHour(23).withMinute(30);
        TimeMention mention = RussianTimeParser.parse("через 45 минут выключить свет", late, Language.RUSSIAN).get(0);
        // 23:30 plus 45 minutes is 00:15. The day change is kept as dayOffset 1 rather than as a
        // date.
        assertEquals(LocalTime.of(0, 15), mention.time);
        assertEquals(1, mention.dayOffset);
        assertNull(mention.date);
    }

    @Test
    public void splittingRules() {
        // "и" joins nouns, a sequence word always splits, and a sentence without a date keeps the
        // previous one
        assertEquals("купить хлеб и молоко", only("купить хлеб и молоко").text);
        // "затем" splits, and the second sentence, which has no date of its own, takes "завтра"
        // from the first.
        List<TimeMention> mentions = parse("завтра купить хлеб, затем забрать посылку");
        assertEquals(2, mentions.size());
        assertEquals("купить хлеб", mentions.get(0).text);
        assertEquals("забрать посылку", mentions.get(1).text);
        assertEquals(LocalDate.of(2026, 12, 16), mentions.get(1).date);
        // a comma splits before a day word and a verb
        mentions = parse("через неделю сдать отчёт, завтра позвонить врачу");
        assertEquals(LocalDate.of(2026, 12, 22), mentions.get(0).date);
        assertEquals(LocalDate.of(2026, 12, 16), mentions.get(1).date);
        // a sentence that is only a date gives nothing
        assertEquals(1, parse("завтра. купить хлеб").size());
        // Blank input gives an empty list, not an error.
        assertEquals(0, parse("   ").size());
    }
}
