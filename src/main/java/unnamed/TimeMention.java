/*
 * Immutable result of reading one phrase. Every field is set once in the constructor, and any of
 * date, time, dateText or timeText may be null.
 */
package unnamed;

import java.time.LocalDate;
import java.time.LocalTime;

/**
 * One task read from a phrase: its title ({@code text}) with the date and time words cut out, the
 * date and time found (or null) with the words they were read from, and the days that a time
 * without a date lies ahead.
 */
public final class TimeMention {
    public final LocalDate date;
    public final LocalTime time;
    public final String text;
    public final String dateText;
    public final String timeText;
    public final int dayOffset;

    public TimeMention(LocalDate date, LocalTime time, String text, String dateText, String timeText, int dayOffset) {
        this.date = date;
        this.time = time;
        this.text = text;
        this.dateText = dateText;
        this.timeText = timeText;
        this.dayOffset = dayOffset;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; Java string concatenation prints a null field as
        // "null".
        return "TimeMention(date=" + date + ", time=" + time + ", text=" + text + ", dateText=" + dateText
                + ", timeText=" + timeText + ", dayOffset=" + dayOffset + ")";
    }
}
