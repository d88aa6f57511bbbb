/*
 * Turns positions in a list of word tokens into dated or timed spans. parseDate tries a dotted
 * date, then a slashed date, then a day number before a month name, then an ordinal before a month
 * name, and hands day, month and an optional year to resolveDate. Token reads go through tokenAt,
 * which gives null when there is no token. parseCardinal, parseOrdinal and collectDayPeriodWords
 * return a value together with a token count or an end index, so callers know where to continue.
 * Every result is a ParsedSpan whose character range spanResult takes from the first and last
 * chosen tokens.
 */
package unnamed;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Month;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Recognizes Russian date and time expressions in a list of word tokens. */
public abstract class RuDateParser {
    // "HH:MM"
    public static final Regex TIME_PATTERN = new Regex("(\\d{1,2}):(\\d{2})");
    // "DD.MM" with an optional ".YY" or ".YYYY"
    public static final Regex DOTTED_DATE_PATTERN = new Regex("(\\d{1,2})\\.(\\d{1,2})(?:\\.(\\d{2,4}))?");
    // "DD/MM" with an optional "/YY" or "/YYYY"
    public static final Regex SLASHED_DATE_PATTERN = new Regex("(\\d{1,2})/(\\d{1,2})(?:/(\\d{2,4}))?");
    // A day number with an optional ordinal suffix
    public static final Regex DAY_NUMBER_PATTERN = new Regex("(\\d{1,2})(?:-?\u0433\u043e)?");
    // Unit words (thousands, rubles, times, percent, pieces, grams, ...) that mark a number as a quantity
    public static final Set QUANTITY_WORDS = CollectionUtils.setOf(new String[]{"\u0442\u044b\u0441\u044f\u0447",
            "\u0442\u044b\u0441\u044f\u0447\u0438", "\u0442\u044b\u0441\u044f\u0447\u0430",
            "\u0440\u0443\u0431\u043b\u0435\u0439", "\u0440\u0443\u0431\u043b\u044f", "\u0440\u0443\u0431\u043b\u044c",
            "\u0440\u0430\u0437", "\u0440\u0430\u0437\u0430", "\u043f\u0440\u043e\u0446\u0435\u043d\u0442\u043e\u0432",
            "\u043f\u0440\u043e\u0446\u0435\u043d\u0442\u0430", "\u0448\u0442\u0443\u043a",
            "\u0448\u0442\u0443\u043a\u0438", "\u0433\u0440\u0430\u043c\u043c",
            "\u0433\u0440\u0430\u043c\u043c\u043e\u0432", "\u043a\u0438\u043b\u043e\u0433\u0440\u0430\u043c\u043c",
            "\u043a\u0438\u043b\u043e\u0433\u0440\u0430\u043c\u043c\u0430", "\u043c\u0435\u0442\u0440\u043e\u0432",
            "\u043a\u0438\u043b\u043e\u043c\u0435\u0442\u0440\u043e\u0432", "\u043b\u0438\u0442\u0440\u043e\u0432",
            "\u0441\u0442\u0440\u0430\u043d\u0438\u0446", "\u0441\u0442\u0440\u0430\u043d\u0438\u0446\u044b",
            "\u043a\u0430\u043f\u0435\u043b\u044c", "\u0431\u0430\u043b\u043b\u043e\u0432",
            "\u043e\u0447\u043a\u043e\u0432"});
    // Prepositions: "в", "во", "на", "к", "ко", "до"
    public static final Set TIME_PREPOSITIONS = CollectionUtils.setOf(new String[]{"\u0432", "\u0432\u043e", "\u043d\u0430", "\u043a", "\u043a\u043e",
            "\u0434\u043e"});
    // Prepositions: "в", "во", "к", "ко", "около"
    public static final Set APPROXIMATE_PREPOSITIONS = CollectionUtils.setOf(new String[]{"\u0432", "\u0432\u043e", "\u043a", "\u043a\u043e",
            "\u043e\u043a\u043e\u043b\u043e"});
    // Forms of "day"
    public static final Set DAY_WORDS = CollectionUtils.setOf(new String[]{"\u0434\u0435\u043d\u044c", "\u0434\u043d\u044f",
            "\u0434\u043d\u0435\u0439", "\u0434\u043d\u044e", "\u0441\u0443\u0442\u043a\u0438",
            "\u0441\u0443\u0442\u043e\u043a"});
    // Forms of "week"
    public static final Set WEEK_WORDS = CollectionUtils.setOf(new String[]{"\u043d\u0435\u0434\u0435\u043b\u044e",
            "\u043d\u0435\u0434\u0435\u043b\u0438", "\u043d\u0435\u0434\u0435\u043b\u044c",
            "\u043d\u0435\u0434\u0435\u043b\u044f"});
    // Forms of "month"
    public static final Set MONTH_WORDS = CollectionUtils.setOf(new String[]{"\u043c\u0435\u0441\u044f\u0446",
            "\u043c\u0435\u0441\u044f\u0446\u0430", "\u043c\u0435\u0441\u044f\u0446\u0435\u0432",
            "\u043c\u0435\u0441\u044f\u0446\u0443"});
    // Forms of "next"
    public static final Set NEXT_WORDS = CollectionUtils.setOf(new String[]{"\u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0439",
            "\u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0443\u044e",
            "\u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u0435",
            "\u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u0439",
            "\u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u043c",
            "\u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0445"});
    // Forms of "this"
    public static final Set THIS_WORDS = CollectionUtils.setOf(new String[]{"\u044d\u0442\u043e\u0442", "\u044d\u0442\u0443",
            "\u044d\u0442\u043e", "\u044d\u0442\u043e\u0439", "\u044d\u0442\u043e\u043c", "\u044d\u0442\u0438\u0445"});
    // "week" after a preposition ("on the week")
    public static final Set WEEK_PREPOSITIONAL_WORDS = CollectionUtils.setOf(new String[]{"\u043d\u0435\u0434\u0435\u043b\u0435",
            "\u043d\u0435\u0434\u0435\u043b\u044e", "\u043d\u0435\u0434\u0435\u043b\u0438"});
    // "month" after a preposition ("in the month")
    public static final Set MONTH_PREPOSITIONAL_WORDS = CollectionUtils.setOf(new String[]{"\u043c\u0435\u0441\u044f\u0446\u0435",
            "\u043c\u0435\u0441\u044f\u0446\u0430", "\u043c\u0435\u0441\u044f\u0446"});
    // Forms of "end"
    public static final Set END_WORDS = CollectionUtils.setOf(new String[]{"\u043a\u043e\u043d\u0446\u0435", "\u043a\u043e\u043d\u0435\u0446",
            "\u043a\u043e\u043d\u0446\u0430"});
    // Forms of "year" that may follow a year number
    public static final Set YEAR_WORDS = CollectionUtils.setOf(new String[]{"\u0433\u043e\u0434\u0430", "\u0433\u043e\u0434\u0443", "\u0433"});

    /**
     * Returns null for a month outside 1..12 or a day outside the month's length, so day 31 with
     * month 4 gives null. Otherwise the span runs from token start to token end.
     */
    public static ParsedSpan resolveDate(int day, int monthNumber, Integer year, ArrayList tokens, int start, int end, LocalDate today) {
        if (1 <= monthNumber && monthNumber < 13) {
            Month month = Month.of(monthNumber);
            LocalDate date;
            // The labelled block lets the yearless loop leave with date still set; falling out of
            // the loop instead resets date to null.
            search: {
                if (year == null) {
                    // Without a year, take the first valid date that is not before today.
                    for (int offset = 0; offset < 9; offset++) {
                        // Tries the current year and the eight after it. Day 29 with month 2 is
                        // skipped in years where that month has 28 days, and a date earlier than
                        // today moves on to the next year.
                        int candidateYear = today.getYear() + offset;
                        // The length check guards LocalDate.of, which throws DateTimeException for
                        // a day past the month's end.
                        if (day >= 1 && day <= YearMonth.of(candidateYear, month).lengthOfMonth()) {
                            date = LocalDate.of(candidateYear, month, day);
                        } else {
                            date = null;
                        }
                        if (date != null && !date.isBefore(today)) {
                            break search;
                        }
                    }
                    // Reached only when none of the nine years gave a valid date on or after
                    // today.
                    date = null;
                } else {
                    // An explicit year is used as given, even when the date lies before today.
                    int yearValue = year;
                    if (day >= 1 && day <= YearMonth.of(yearValue, month).lengthOfMonth()) {
                        date = LocalDate.of(yearValue, month, day);
                    } else {
                        date = null;
                    }
                }
            }
            if (date != null) {
                return spanResult(tokens, start, end, date);
            }
        }
        return null;
    }

    /**
     * startIndex is the first token of the resulting span and index is the token being read. The
     * result is null when no form matches or the numbers do not make a valid date.
     */
    public static ParsedSpan parseDate(ArrayList tokens, int index, int startIndex, LocalDate today) {
        String token = tokenAt(index, tokens);
        Integer year = null;
        if (token != null) {
            // Once a dotted token matches, the slashed, day-number and ordinal forms are not
            // tried, even if that date fails to resolve.
            MatchResult dottedMatch = DOTTED_DATE_PATTERN.match(token);
            if (dottedMatch != null) {
                // Group 3 holds the optional year and is read as empty when the token has none, so
                // hasYear is false for a token like 7.30.
                boolean hasYear = ((CharSequence) dottedMatch.getGroups().get(3)).length() > 0;
                String next = tokenAt(index + 1, tokens);
                // Without a year, a dotted number followed by a PM word is a time, not a date.
                if (hasYear || !isIn(next, RussianDateTimeLexicon.afternoonWords)) {
                    int day = Integer.parseInt(dottedMatch.getGroups().get(1));
                    int monthNumber = Integer.parseInt(dottedMatch.getGroups().get(2));
                    Number parsedYear = StringParsing.toIntOrNull(dottedMatch.getGroups().get(3));
                    if (parsedYear != null) {
                        int yearValue = parsedYear.intValue();
                        // Years below 100 become 2000 plus the value, so 24 gives 2024; larger
                        // values are kept as they are.
                        year = yearValue < 100 ? yearValue + 2000 : yearValue;
                    }
                    // A dotted date is a single token, so the span ends at index.
                    return resolveDate(day, monthNumber, year, tokens, startIndex, index, today);
                }
            } else {
                // Slashed dates follow the dotted rules but skip the afternoon-word check, so a
                // slashed token is read as a date whatever follows it.
                MatchResult slashedMatch = SLASHED_DATE_PATTERN.match(token);
                if (slashedMatch != null) {
                    int day = Integer.parseInt(slashedMatch.getGroups().get(1));
                    int monthNumber = Integer.parseInt(slashedMatch.getGroups().get(2));
                    Number parsedYear = StringParsing.toIntOrNull(slashedMatch.getGroups().get(3));
                    if (parsedYear != null) {
                        int yearValue = parsedYear.intValue();
                        year = yearValue < 100 ? yearValue + 2000 : yearValue;
                    }
                    return resolveDate(day, monthNumber, year, tokens, startIndex, index, today);
                }
                // A bare day number, with or without the ordinal suffix, counts only when a month
                // name follows it.
                MatchResult dayMatch = DAY_NUMBER_PATTERN.match(token);
                if (dayMatch != null) {
                    int monthIndex = index + 1;
                    String monthToken = tokenAt(monthIndex, tokens);
                    Month month;
                    if (monthToken != null) {
                        // A word that is not a month name gives null here, and the method then
                        // returns null.
                        month = (Month) RussianDateTimeLexicon.monthNames.get(monthToken);
                    } else {
                        month = null;
                    }
                    if (month != null) {
                        // The day is read from group 1, so any suffix is left out of the number.
                        Integer dayNumber = StringParsing.toIntOrNull(dayMatch.getGroups().get(1));
                        if (dayNumber != null) {
                            int day = dayNumber;
                            // endIndex starts at the year token and moves back to the month token
                            // below when no year follows.
                            int endIndex = index + 2;
                            String yearToken = tokenAt(endIndex, tokens);
                            Integer explicitYear;
                            if (yearToken != null) {
                                explicitYear = StringParsing.toIntOrNull(yearToken);
                                if (explicitYear != null) {
                                    // Only four-digit numbers count as a year here.
                                    int yearValue = explicitYear.intValue();
                                    if (1000 > yearValue || yearValue >= 10000) {
                                        explicitYear = null;
                                    }
                                } else {
                                    explicitYear = null;
                                }
                                Set yearWords = RuDateParser.YEAR_WORDS;
                                if (explicitYear != null) {
                                    int yearWordIndex = index + 3;
                                    // With a four-digit year, a year word after it joins the span:
                                    // day, month, year number and year word give index + 3, and
                                    // without the word endIndex stays at index + 2.
                                    endIndex = isIn(tokenAt(yearWordIndex, tokens), yearWords) ? yearWordIndex : endIndex;
                                } else if (isIn(yearToken, yearWords)) {
                                    explicitYear = null;
                                } else {
                                    // Any other token after the month, such as a two-digit number,
                                    // is left out of the span.
                                    endIndex = monthIndex;
                                    explicitYear = null;
                                }
                            } else {
                                endIndex = monthIndex;
                                explicitYear = null;
                            }
                            // month.getValue() is always in 1..12, so resolveDate's month check
                            // passes here.
                            return resolveDate(day, month.getValue(), explicitYear, tokens, startIndex, endIndex, today);
                        }
                    }
                } else {
                    // Reached only when the token is not a day number; a written ordinal of one or
                    // two words must be followed by a month name.
                    LexiconEntry ordinal = parseOrdinal(index, tokens);
                    if (ordinal != null) {
                        int day = ((Number) ordinal.first).intValue();
                        // ordinal.second is the number of tokens the ordinal used, so a two-word
                        // ordinal puts the month at index + 2.
                        int monthIndex = ((Number) ordinal.second).intValue() + index;
                        String monthToken = tokenAt(monthIndex, tokens);
                        Month month;
                        if (monthToken != null) {
                            month = (Month) RussianDateTimeLexicon.monthNames.get(monthToken);
                        } else {
                            month = null;
                        }
                        if (month != null) {
                            // Ordinal dates never take a year, so resolveDate picks the first
                            // valid date on or after today.
                            return resolveDate(day, month.getValue(), null, tokens, startIndex, monthIndex, today);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Callers probe indices past the current token and treat a null result as no match.
     */
    public static String tokenAt(int index, List tokens) {
        Token token = (Token) CollectionUtil.getOrNull(index, tokens);
        if (token != null) {
            return token.word;
        }
        return null;
    }

    /**
     * Tolerates null, so a missing token counts as not in the set.
     */
    public static boolean isIn(String word, Set words) {
        return word != null && words.contains(word);
    }

    /**
     * end is inclusive: the range runs from the first character of token start to the last
     * character of token end, so callers pass the index of the last consumed token. Both indices
     * are read with tokens.get, so they must lie within the list.
     */
    public static ParsedSpan spanResult(ArrayList tokens, int start, int end, Object value) {
        return new ParsedSpan(value, new IntRange(((Token) tokens.get(start)).range.first, ((Token) tokens.get(end)).range.last, 1));
    }

    /** Collects the AM/PM words starting at {@code index}; returns the words and the index after them. */
    public static LexiconEntry collectDayPeriodWords(int index, ArrayList tokens) {
        // LinkedHashSet keeps the order in which words are first seen and drops repeats.
        Collection words = new LinkedHashSet<>();
        while (true) {
            String token = tokenAt(index, tokens);
            // Stops at the first token that is neither a morning nor an afternoon word, or at a
            // missing token. With no match the set is empty and the returned index equals the
            // starting one.
            if (!isIn(token, RussianDateTimeLexicon.afternoonWords) && !isIn(token, RussianDateTimeLexicon.morningWords)) {
                Integer endIndex = index;
                return new LexiconEntry(words, endIndex);
            }
            // tokens.get stays in range here because a non-null word was just read at this index.
            words.add(((Token) tokens.get(index)).word);
            index++;
        }
    }

    /** Parses a cardinal number written in digits or words; returns the value and the number of tokens used. */
    public static LexiconEntry parseCardinal(int index, ArrayList tokens) {
        // Digits are tried before number words, and a numeric token always counts as one token
        // whatever its size.
        Integer oneToken = 1;
        String token = tokenAt(index, tokens);
        Integer unitsValue = null;
        if (token != null) {
            Number number = StringParsing.toIntOrNull(token);
            if (number != null) {
                Integer value = number.intValue();
                return new LexiconEntry(value, oneToken);
            }
            Map cardinals = RussianDateTimeLexicon.numberWords;
            Integer wordValue = (Integer) cardinals.get(token);
            if (wordValue != null) {
                // Holds the value of the first word; any number word reaches this line, not only
                // tens.
                int tens = wordValue;
                String next = tokenAt(index + 1, tokens);
                if (next != null) {
                    unitsValue = (Integer) cardinals.get(next);
                }
                // Tens followed by a unit word, e.g. "twenty one".
                if (tens >= 20 && unitsValue != null && new IntRange(1, 9, 1).contains(unitsValue)) {
                    // So 20 followed by 1 gives 21 over two tokens, while 20 followed by 12, or 5
                    // followed by 3, falls back to the first word alone.
                    Integer combined = unitsValue.intValue() + tens;
                    Integer twoTokens = 2;
                    return new LexiconEntry(combined, twoTokens);
                }
                return new LexiconEntry(wordValue, oneToken);
            }
        }
        return null;
    }

    /** Parses an ordinal number word; returns the value and the number of tokens used. */
    public static LexiconEntry parseOrdinal(int index, ArrayList tokens) {
        String token = tokenAt(index, tokens);
        if (token != null) {
            Map ordinals = RussianDateTimeLexicon.ordinalWords;
            // A single ordinal word wins over the two-word form below.
            Number number = (Integer) ordinals.get(token);
            if (number != null) {
                Integer value = number.intValue();
                Integer oneToken = 1;
                return new LexiconEntry(value, oneToken);
            }
            // A tens word comes from tensWords, not ordinalWords, and counts only when an ordinal
            // 1..9 follows it; on its own it gives null.
            Integer tens = (Integer) RussianDateTimeLexicon.tensWords.get(token);
            if (tens != null) {
                int tensValue = tens;
                String next = tokenAt(index + 1, tokens);
                Integer unitsValue;
                if (next != null) {
                    unitsValue = (Integer) ordinals.get(next);
                } else {
                    unitsValue = null;
                }
                if (unitsValue != null && new IntRange(1, 9, 1).contains(unitsValue)) {
                    // So a tens value of 20 followed by an ordinal of 5 gives 25 over two tokens.
                    Integer combined = unitsValue.intValue() + tensValue;
                    Integer twoTokens = 2;
                    return new LexiconEntry(combined, twoTokens);
                }
            }
        }
        return null;
    }

    /** Converts an hour to 24-hour form using the given AM/PM words; bare hours 1..7 are taken as PM. */
    public static int adjustHour(int hour, Set words) {
        // Morning words are checked across the whole set first, so when both kinds are present the
        // hour is treated as morning.
        for (Object item : words) {
            String word = (String) item;
            if (RussianDateTimeLexicon.morningWords.contains(word)) {
                // With a morning word, 12 becomes 0 and every other hour passes through unchanged.
                if (hour == 12) {
                    return 0;
                }
                return hour;
            }
        }
        for (Object item : words) {
            String word = (String) item;
            if (RussianDateTimeLexicon.afternoonWords.contains(word)) {
                // With an afternoon word, 3 becomes 15, while 12 and higher values stay as they
                // are.
                if (1 <= hour && hour < 12) {
                    return hour + 12;
                }
                return hour;
            }
        }
        // With no period words, 7 becomes 19 while 8 and 0 stay as they are.
        if (1 <= hour && hour < 8) {
            hour += 12;
        }
        return hour;
    }

    /** Adds minutes to a time; the result carries the number of whole days passed. */
    public static ShiftedTime plusMinutes(LocalTime time, int minutes) {
        // Works in minutes since midnight: 23:30 plus 45 gives 1455, which becomes 00:15 with 1455
        // / 1440 = 1 day carried.
        int hourMinutes = time.getHour() * 60;
        int totalMinutes = time.getMinute() + hourMinutes + minutes;
        return new ShiftedTime(LocalTime.of(totalMinutes / 60 % 24, totalMinutes % 60), totalMinutes / 1440);
    }

    public static ParsedSpan nextDayOfWeek(ArrayList tokens, int start, int end, LocalDate today, DayOfWeek dayOfWeek, boolean skipToday) {
        // Adding 7 before % 7 keeps the gap in 0..6; with today a Friday (5) and a Monday (1)
        // wanted, (1 - 5 + 7) % 7 = 3 days ahead.
        int daysAhead = (dayOfWeek.getValue() - today.getDayOfWeek().getValue() + 7) % 7;
        // A gap of 0 means the requested day is today; skipToday moves it a week later, and
        // otherwise today itself is returned.
        return spanResult(tokens, start, end, today.plusDays(!skipToday || daysAhead != 0 ? daysAhead : 7));
    }

    /** Parses "N minutes before H" after the token at {@code index}, giving (H - 1):(60 - N). */
    public static ParsedSpan parseMinutesBefore(ArrayList tokens, int index, int startIndex) {
        // The token at index is not examined here; the count of minutes starts on the next token.
        int minutesIndex = index + 1;
        LexiconEntry minutes = parseCardinal(minutesIndex, tokens);
        if (minutes != null) {
            int minuteCount = ((Number) minutes.first).intValue();
            int minuteTokens = ((Number) minutes.second).intValue();
            // Counts outside 1..59 give null, which keeps 60 - minuteCount within 1..59.
            if (1 <= minuteCount && minuteCount < 60) {
                int hourIndex = minutesIndex + minuteTokens;
                // An optional minute word between the count and the hour is skipped.
                if (isIn(tokenAt(hourIndex, tokens), RussianDateTimeLexicon.minuteWords)) {
                    hourIndex++;
                }
                LexiconEntry hour = parseCardinal(hourIndex, tokens);
                if (hour != null) {
                    int hourValue = ((Number) hour.first).intValue();
                    // Period words are read right after the hour's tokens and are passed on to
                    // adjustHour.
                    LexiconEntry periods = collectDayPeriodWords(((Number) hour.second).intValue() + hourIndex, tokens);
                    Set periodWords = (Set) periods.first;
                    int endIndex = ((Number) periods.second).intValue();
                    // Adding 23 then % 24 steps back one hour with wrap. For 10 minutes before 3
                    // with no period words, adjustHour gives 15, then 14, so 14:50; for 5 minutes
                    // before 12 with a morning word it gives 0, then 23, so 23:55.
                    int previousHour = (adjustHour(hourValue, periodWords) + 23) % 24;
                    // endIndex is the first token after the period words, so endIndex - 1 is the
                    // last consumed token, and the day offset is passed as 0.
                    return spanResult(tokens, startIndex, endIndex - 1,
                            new ShiftedTime(LocalTime.of(previousHour, 60 - minuteCount), 0));
                }
            }
        }
        return null;
    }
}
