/*
 * Splits Russian free text into separate task sentences and, for each, finds the first date phrase
 * and the first time phrase relative to a reference date-time, then cuts those phrases out to
 * leave the task text. parse tokenizes the trimmed input and splits it at connector words, at
 * sentence punctuation and at commas that come before a verb. Each sentence is then tokenized
 * twice, once for the date scan and once for the time scan, and both scans defer to helpers in
 * RuDateParser and to tables in RussianDateTimeLexicon. The matched ranges are removed, spacing
 * and edge punctuation are tidied, and a TimeMention is built. Across sentences the loop shares
 * one piece of state, the last kept mention's date, which fills in sentences that name no date.
 */
package unnamed;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Holds only static members: word sets, patterns, the parse entry point and two splitting helpers.
 * Because it is abstract it cannot be instantiated directly.
 */
public abstract class RussianTimeParser {

    /**
     * Connectors that end the current sentence whenever they follow its first token. The connector
     * itself belongs to neither side.
     */
    public static final Set sequenceWords = CollectionUtils.setOf(new String[]{"потом", "затем", "также", "далее"});
    /**
     * Addition words split a sentence only when the next token is a verb (isVerbAt) or a day word.
     * Like the sequence words, they are dropped from both sentences.
     */
    public static final Set additionWords = CollectionUtils.setOf(new String[]{"и", "ещё", "еще"});
    /**
     * Forms that isVerbAt accepts outright. This covers words that its suffix rule cannot catch,
     * such as "идти" and "печь", which do not end in "ть", and "мыть", which ends in "ть" but has
     * only four letters.
     */
    public static final Set actionVerbs = CollectionUtils.setOf(new String[]{"позвони", "позвоните", "купи", "купите", "оплати", "оплатите", "запишись", "запишитесь", "сходи", "сходите", "проверь", "проверьте", "забери", "заберите", "отправь", "отправьте", "напиши", "напишите", "сделай", "сделайте", "закажи", "закажите", "узнай", "узнайте", "встреться", "напомни", "напомните", "посмотри", "посмотрите", "почисти", "погладь", "выучи", "прочитай", "прочитайте", "забронируй", "подготовь", "подготовьте", "выключи", "включи", "зайди", "зайдите", "приготовь", "постирай", "возьми", "положи", "отнеси", "принеси", "сдай", "заплати", "убери", "помой", "разбери", "проведи", "оформи", "зарегистрируй", "загрузи", "скачай", "закачай", "передай", "подари", "идти", "лечь", "печь", "мыть", "пить", "шить", "брить", "крыть"});
    /**
     * Words that isVerbAt never accepts through the "ть" suffix rule, so that a noun such as
     * "кровать" or "четверть" after a comma or "и" does not start a new task.
     */
    public static final Set excludedWords = CollectionUtils.setOf(new String[]{"почти", "кстати", "пути", "сети", "дети", "мать", "путь", "сеть", "тетрадь", "кровать", "нефть", "часть", "весть", "треть", "четверть", "новость", "радость", "очередь", "площадь", "мебель", "жизнь", "грязь"});
    /**
     * Day words after "и"/"ещё" start a new sentence, and so does a day word that follows a comma
     * and precedes a verb. "через" is included, so "и через два дня позвони" splits before
     * "через".
     */
    public static final Set dayWords = CollectionUtils.setOf(new String[]{"сегодня", "завтра", "послезавтра", "через"});

    /**
     * Captures the punctuation mark so that "$1" keeps it and drops only the spaces before it.
     */
    public static final Regex spaceBeforePunctuation = new Regex("\\s+([,.;:!?])");
    public static final Regex whitespace = new Regex("\\s+");
    /**
     * Characters stripped from both ends of the task text: the ASCII punctuation, a space, a
     * hyphen, en and em dashes, guillemets and parentheses.
     */
    public static final char[] punctuation = new char[]{',', '.', ';', ':', '!', '?', ' ', '-', '\u2013', '\u2014', '\u00ab', '\u00bb', '(', ')'};

    /**
     * Returns one TimeMention per sentence that still has non-blank text after its date and time
     * phrases are cut out. The result can therefore be shorter than the number of sentences, and
     * it is empty for blank input.
     */
    public static List<TimeMention> parse(String input, ZonedDateTime referenceDateTime, Language language) {
        String trimmed = StringUtils.trim(input).toString();
        if (trimmed.length() == 0) {
            return Collections.emptyList();
        }
        // Any other language skips all parsing and yields a single mention that holds the trimmed
        // text, with null date, time and phrase fields and a zero day offset.
        if (language != Language.RUSSIAN) {
            TimeMention placeholder = new TimeMention(null, null, trimmed, null, null, 0);
            return Collections.singletonList(placeholder);
        }

        // Stays empty if the tokenizer finds no tokens, in which case the loop below adds nothing
        // and an empty list is returned.
        List<String> sentences = new ArrayList<>();
        ArrayList<Token> tokens = Tokenizer.tokenize(trimmed);
        if (!tokens.isEmpty()) {
            // Split the text into separate tasks at connectors and sentence punctuation
            List<String> intermediate = new ArrayList<>();
            // Token index of the current sentence's first token. A split is considered only when
            // idx is past it, so a connector that opens a sentence, or that directly follows
            // another connector, stays in the text.
            int sentenceStart = 0;
            int idx = 0;
            while (idx < tokens.size()) {
                if (idx > sentenceStart) {
                    String word = tokens.get(idx).word;
                    // Null at the last token, which makes the day-word checks fail there.
                    String nextWord = CollectionUtil.getOrNull(idx + 1, tokens) != null ? CollectionUtil.getOrNull(idx + 1, tokens).word : null;
                    // "после этого" is a two-token connector, and both tokens are skipped together
                    // further down.
                    boolean splitEn = word.equals("после") && Objects.equals(nextWord, "этого");
                    // When the token is a connector, the else branch closes the sentence before
                    // it. Otherwise the token is tested as a punctuation split point.
                    if (!splitEn && !sequenceWords.contains(word) && !(additionWords.contains(word) && (isVerbAt(idx + 1, tokens) || (nextWord != null && dayWords.contains(nextWord))))) {
                        // Splits after a token whose raw text starts with . ; ! or ?. It also
                        // splits after a comma followed by a verb, or after a comma followed by a
                        // day word and then a verb. The punctuation token stays in the closing
                        // sentence, for example "купи хлеб, позвони маме" gives "купи хлеб," and
                        // "позвони маме", and the trailing comma is trimmed later.
                        if ((tokens.get(idx).raw.length() > 0 && StringUtils.containsChar(".;!?", StringUtils.firstChar(tokens.get(idx).raw))) || (tokens.get(idx).raw.length() > 0 && StringUtils.firstChar(tokens.get(idx).raw) == ',' && (isVerbAt(idx + 1, tokens) || (nextWord != null && dayWords.contains(nextWord) && isVerbAt(idx + 2, tokens))))) {
                            intermediate.add(spanText(trimmed, tokens, sentenceStart, idx));
                            sentenceStart = idx + 1;
                        }
                    } else {
                        // Ends the sentence at the token before the connector. idx is greater than
                        // sentenceStart here, so the end index is never below the start index.
                        intermediate.add(spanText(trimmed, tokens, sentenceStart, idx - 1));
                        // Moves past the connector: two tokens for "после этого", otherwise one.
                        // The continue skips the shared increment so the new first token is not
                        // advanced over. If "после этого" ends the text, sentenceStart passes the
                        // token count and no tail is added.
                        sentenceStart = splitEn ? (idx += 2) : ++idx;
                        continue;
                    }
                }
                idx++;
            }
            // Adds the text after the last split point. Without this the final sentence would be
            // lost.
            if (sentenceStart < tokens.size()) {
                intermediate.add(spanText(trimmed, tokens, sentenceStart, tokens.size() - 1));
            }
            // Removes pieces that are blank after splitting, so they never reach the date and time
            // scans.
            List<String> cleaned = new ArrayList<>();
            for (String sentence : intermediate) {
                if (!StringUtils.isBlank(sentence)) {
                    cleaned.add(sentence);
                }
            }
            sentences = cleaned;
        }

        // Date of the last mention that was added, carried into later sentences that have no date
        // of their own.
        LocalDate currentDate = null;
        List<TimeMention> mentions = new ArrayList<>();
        for (String sentence : sentences) {
            Regex singleTime = RuDateParser.TIME_PATTERN;
            ParsedSpan dateMatch = null;
            // Re-tokenizes the sentence so that token ranges index into the sentence rather than
            // the whole input. The cutting and substring code relies on this.
            ArrayList<Token> dateTokens = Tokenizer.tokenize(sentence);
            // Relative dates in every sentence count from the reference date, not from a date
            // found in an earlier sentence.
            LocalDate baseDate = referenceDateTime.toLocalDate();
            // Find the first date expression in the sentence
            for (int i = 0; i < dateTokens.size(); i++) {
                // Only tokens with a non-empty word are tried. The scan stops at the first token
                // that yields a date, and a token that yields nothing leaves dateMatch null so the
                // scan moves on.
                if (dateTokens.get(i).word.length() != 0) {
                    Regex intervalTime = RuDateParser.TIME_PATTERN;
                    String tok = dateTokens.get(i).word;
                    switch (tok) {
                        // A bare day word spans just its own token. If the reference date is a
                        // Friday, "послезавтра" gives the Sunday after it.
                        case "сегодня" -> dateMatch = RuDateParser.spanResult(dateTokens, i, i, baseDate);
                        case "завтра" -> dateMatch = RuDateParser.spanResult(dateTokens, i, i, baseDate.plusDays(1));
                        case "послезавтра" -> dateMatch = RuDateParser.spanResult(dateTokens, i, i, baseDate.plusDays(2));
                        // Handles "через" with a unit of days, weeks or months. If nothing fits,
                        // res stays null and the scan goes on to the next token. Hour and minute
                        // units are left to the time scan.
                        case "через" -> {
                            ParsedSpan res = null;
                            Set<String> monthName = RuDateParser.MONTH_WORDS;
                            Set<String> weekWords = RuDateParser.WEEK_WORDS;
                            String nxt = RuDateParser.tokenAt(i + 1, dateTokens);
                            if (nxt != null) {
                                // "полторы недели" is taken as ten days, and "полтора месяца" as
                                // one month plus fifteen days. With any other following word the
                                // result is null, with no fallback to a numeric reading.
                                if (nxt.equals("полторы") || nxt.equals("полтора")) {
                                    if (RuDateParser.isIn(RuDateParser.tokenAt(i + 2, dateTokens), weekWords)) {
                                        res = RuDateParser.spanResult(dateTokens, i, i + 2, baseDate.plusDays(10));
                                    } else if (RuDateParser.isIn(RuDateParser.tokenAt(i + 2, dateTokens), monthName)) {
                                        res = RuDateParser.spanResult(dateTokens, i, i + 2, baseDate.plusMonths(1).plusDays(15));
                                    }
                                } else if (RuDateParser.isIn(nxt, weekWords)) {
                                    // A unit word with no number means one unit, so "через неделю"
                                    // is the reference date plus seven days.
                                    res = RuDateParser.spanResult(dateTokens, i, i + 1, baseDate.plusWeeks(1));
                                } else if (RuDateParser.isIn(nxt, monthName)) {
                                    res = RuDateParser.spanResult(dateTokens, i, i + 1, baseDate.plusMonths(1));
                                } else if (RuDateParser.isIn(nxt, RuDateParser.DAY_WORDS)) {
                                    res = RuDateParser.spanResult(dateTokens, i, i + 1, baseDate.plusDays(1));
                                } else {
                                    // parseCardinal yields the number and the count of tokens it
                                    // used. For "через 3 дня" it yields 3 and 1, so the unit word
                                    // is read at i+2, and if that word is in DAY_WORDS the date is
                                    // three days after the reference date.
                                    ValuePair numResult = RuDateParser.parseCardinal(i + 1, dateTokens);
                                    if (numResult != null) {
                                        int quantity = ((Number) numResult.first).intValue();
                                        int unitIdx = i + 1 + ((Number) numResult.second).intValue();
                                        String unitWord = RuDateParser.tokenAt(unitIdx, dateTokens);
                                        if (unitWord != null) {
                                            if (RuDateParser.isIn(unitWord, RuDateParser.DAY_WORDS)) {
                                                res = RuDateParser.spanResult(dateTokens, i, unitIdx, baseDate.plusDays(quantity));
                                            } else if (RuDateParser.isIn(unitWord, RuDateParser.WEEK_WORDS)) {
                                                res = RuDateParser.spanResult(dateTokens, i, unitIdx, baseDate.plusWeeks(quantity));
                                            } else if (RuDateParser.isIn(unitWord, RuDateParser.MONTH_WORDS)) {
                                                res = RuDateParser.spanResult(dateTokens, i, unitIdx, baseDate.plusMonths(quantity));
                                            }
                                        }
                                    }
                                }
                            }
                            dateMatch = res;
                        }
                        // Any other token is tried first as a time preposition that opens a
                        // phrase. If no phrase is found, the token is tried on its own as a
                        // weekday name or a date.
                        default -> {
                            ParsedSpan res = null;
                            // The phrases tried after a preposition, in order, are: an end word
                            // with an optional this/next word and a month word; a this-word or
                            // next-word with a week word, month word or weekday; a bare weekday; a
                            // day word; and finally a date parsed from the next token.
                            if (RuDateParser.isIn(dateTokens.get(i).word, RuDateParser.TIME_PREPOSITIONS)) {
                                Set<String> sundayName = RuDateParser.WEEK_PREPOSITIONAL_WORDS;
                                Set<String> firstName = RuDateParser.THIS_WORDS;
                                Set<String> lastName = RuDateParser.MONTH_PREPOSITIONAL_WORDS;
                                Set<String> secondName = RuDateParser.NEXT_WORDS;
                                String nxt = RuDateParser.tokenAt(i + 1, dateTokens);
                                if (nxt != null) {
                                    String nxt2 = RuDateParser.tokenAt(i + 2, dateTokens);
                                    if (RuDateParser.isIn(nxt, RuDateParser.END_WORDS)) {
                                        // Despite its name, weekdayIdx is where the month word
                                        // must be. For preposition, end word, next-word and month
                                        // word it is i+3. Without the middle word it is i+2.
                                        int weekdayIdx = RuDateParser.isIn(nxt2, firstName) || RuDateParser.isIn(nxt2, secondName) ? i + 3 : i + 2;
                                        if (RuDateParser.isIn(RuDateParser.tokenAt(weekdayIdx, dateTokens), lastName)) {
                                            boolean nextMonth = RuDateParser.isIn(nxt2, secondName);
                                            // YearMonth supplies the real last day of the month,
                                            // so month lengths and leap years need no handling
                                            // here.
                                            LocalDate target = YearMonth.from(baseDate).plusMonths(nextMonth ? 1 : 0).atEndOfMonth();
                                            res = RuDateParser.spanResult(dateTokens, i, weekdayIdx, target);
                                        }
                                    }
                                    if (res == null && RuDateParser.isIn(nxt, firstName)) {
                                        if (RuDateParser.isIn(nxt2, sundayName)) {
                                            // Days until the coming Sunday, with the reference day
                                            // counted as zero. For a Wednesday (value 3) this is
                                            // (7 - 3 + 7) % 7 = 4, and for a Sunday it is 0,
                                            // meaning the same day.
                                            LocalDate sunday = baseDate.plusDays((DayOfWeek.SUNDAY.getValue() - baseDate.getDayOfWeek().getValue() + 7) % 7);
                                            res = RuDateParser.spanResult(dateTokens, i, i + 2, sunday);
                                        } else if (RuDateParser.isIn(nxt2, lastName)) {
                                            res = RuDateParser.spanResult(dateTokens, i, i + 2, YearMonth.from(baseDate).atEndOfMonth());
                                        } else {
                                            DayOfWeek dow = (DayOfWeek) RussianDateTimeLexicon.weekdayNames.get(nxt2);
                                            if (dow != null) {
                                                res = RuDateParser.nextDayOfWeek(dateTokens, i, i + 2, baseDate, dow, false);
                                            }
                                        }
                                    }
                                    if (res == null && RuDateParser.isIn(nxt, secondName)) {
                                        if (RuDateParser.isIn(nxt2, sundayName)) {
                                            LocalDate sunday = baseDate.plusDays((DayOfWeek.SUNDAY.getValue() - baseDate.getDayOfWeek().getValue() + 7) % 7);
                                            // The Monday after the coming Sunday. For a Sunday
                                            // reference date this is the very next day.
                                            res = RuDateParser.spanResult(dateTokens, i, i + 2, sunday.plusDays(1));
                                        } else if (RuDateParser.isIn(nxt2, lastName)) {
                                            // The first day of the following month, not the end of
                                            // that month.
                                            res = RuDateParser.spanResult(dateTokens, i, i + 2, YearMonth.from(baseDate).plusMonths(1).atDay(1));
                                        } else {
                                            DayOfWeek dow = (DayOfWeek) RussianDateTimeLexicon.weekdayNames.get(nxt2);
                                            if (dow != null) {
                                                res = RuDateParser.nextDayOfWeek(dateTokens, i, i + 2, baseDate, dow, true);
                                            }
                                        }
                                    }
                                    // Reached only if none of the multi-word forms matched, for
                                    // example a preposition followed directly by a weekday name.
                                    if (res == null) {
                                        DayOfWeek dow = (DayOfWeek) RussianDateTimeLexicon.weekdayNames.get(nxt);
                                        if (dow != null) {
                                            res = RuDateParser.nextDayOfWeek(dateTokens, i, i + 1, baseDate, dow, false);
                                        } else {
                                            switch (nxt) {
                                                case "сегодня" -> res = RuDateParser.spanResult(dateTokens, i, i + 1, baseDate);
                                                case "завтра" -> res = RuDateParser.spanResult(dateTokens, i, i + 1, baseDate.plusDays(1));
                                                case "послезавтра" -> res = RuDateParser.spanResult(dateTokens, i, i + 1, baseDate.plusDays(2));
                                                default -> {
                                                    // parseDate is skipped when an approximate
                                                    // preposition is followed by a token that matches
                                                    // the dotted pattern. That pair is left for the time
                                                    // scan, which reads it as hours and minutes.
                                                    if (!RuDateParser.isIn(dateTokens.get(i).word, RuDateParser.APPROXIMATE_PREPOSITIONS) || !RuDateParser.DOTTED_DATE_PATTERN.matches(nxt)) {
                                                        res = RuDateParser.parseDate(dateTokens, i + 1, i, baseDate);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The token does not start a preposition phrase, so it is tested as a
                            // weekday name and otherwise passed to parseDate as a one-token start.
                            if (res == null) {
                                DayOfWeek dow = (DayOfWeek) RussianDateTimeLexicon.weekdayNames.get(dateTokens.get(i).word);
                                res = dow != null
                                        ? RuDateParser.nextDayOfWeek(dateTokens, i, i, baseDate, dow, false)
                                        : RuDateParser.parseDate(dateTokens, i, i, baseDate);
                            }
                            dateMatch = res;
                        }
                    }
                    // Ends the date scan at the first match, so any later date words stay in the
                    // task text.
                    if (dateMatch != null) {
                        break;
                    }
                }
            }

            // The time scan is independent of the date scan, and its range may overlap the date
            // range. The cutting loop allows for this.
            ParsedSpan timeMatch = null;
            Regex intervalTime = RuDateParser.TIME_PATTERN;
            ArrayList<Token> timeTokens = Tokenizer.tokenize(sentence);
            // Relative times such as "через час" count from the reference time of day.
            LocalTime baseTime = referenceDateTime.toLocalTime();
            // Find the first time expression in the sentence
            for (int i = 0; i < timeTokens.size(); i++) {
                // Forms are tried in order: an hh:mm-style token, a dotted token followed by a
                // time suffix word, then word-based forms. The scan stops at the first success.
                if (timeTokens.get(i).word.length() != 0) {
                    intervalTime = RuDateParser.TIME_PATTERN;
                    String tok = timeTokens.get(i).word;
                    Regex timeRegex = RuDateParser.TIME_PATTERN;
                    // Group 1 is read as the hour and group 2 as the minute. Values past 23 or 59
                    // give no match, and the scan continues with the next token.
                    MatchResult match = timeRegex.find(tok);
                    if (match != null) {
                        int hour = Integer.parseInt(match.getGroups().get(1));
                        int minute = Integer.parseInt(match.getGroups().get(2));
                        if (hour <= 23 && minute <= 59) {
                            timeMatch = RuDateParser.spanResult(timeTokens, i, i, new ShiftedTime(LocalTime.of(hour, minute), 0));
                        }
                    } else {
                        Regex dottedTimePattern = RuDateParser.DOTTED_DATE_PATTERN;
                        match = dottedTimePattern.find(tok);
                        if (match != null) {
                            // A dotted value counts as a time only when followed by a time word
                            if (RuDateParser.isIn(RuDateParser.tokenAt(i + 1, timeTokens), RussianDateTimeLexicon.timeSuffixWords)) {
                                int hour = Integer.parseInt(match.getGroups().get(1));
                                int minute = Integer.parseInt(match.getGroups().get(2));
                                if (hour <= 23 && minute <= 59) {
                                    timeMatch = RuDateParser.spanResult(timeTokens, i, i, new ShiftedTime(LocalTime.of(hour, minute), 0));
                                }
                            }
                        } else {
                            ParsedSpan res = null;
                            switch (tok) {
                                // "полчаса" adds 30 minutes. "полтора"/"полторы" followed by an
                                // hour word adds 90. Otherwise an optional number, defaulting to
                                // 1, is followed by an hour or minute word.
                                case "через" -> {
                                    String nxt = RuDateParser.tokenAt(i + 1, timeTokens);
                                    if (nxt != null) {
                                        if (nxt.equals("полчаса")) {
                                            res = RuDateParser.spanResult(timeTokens, i, i + 1, RuDateParser.plusMinutes(baseTime, 30));
                                        } else if (!nxt.equals("полтора") && !nxt.equals("полторы")) {
                                            ValuePair numResult = RuDateParser.parseCardinal(i + 1, timeTokens);
                                            // If no number follows "через", the unit is expected
                                            // right after it. So "через час" gives quantity 1 and
                                            // unitIdx i+1, which is 60 minutes.
                                            int quantity = 1;
                                            int unitIdx = i + 1;
                                            if (numResult != null) {
                                                quantity = ((Number) numResult.first).intValue();
                                                unitIdx += ((Number) numResult.second).intValue();
                                            }
                                            String unitWord = RuDateParser.tokenAt(unitIdx, timeTokens);
                                            if (unitWord != null) {
                                                if (RuDateParser.isIn(unitWord, RussianDateTimeLexicon.hourWords)) {
                                                    // Hours are turned into minutes before adding:
                                                    // "через 2 часа" adds 120 minutes. The value is
                                                    // later read as a ShiftedTime, whose dayOffset is
                                                    // used only when the sentence has no date.
                                                    quantity *= 60;
                                                    res = RuDateParser.spanResult(timeTokens, i, unitIdx, RuDateParser.plusMinutes(baseTime, quantity));
                                                } else if (RuDateParser.isIn(unitWord, RussianDateTimeLexicon.minuteWords)) {
                                                    res = RuDateParser.spanResult(timeTokens, i, unitIdx, RuDateParser.plusMinutes(baseTime, quantity));
                                                }
                                            }
                                        } else {
                                            // Only an hour word is accepted after
                                            // "полтора"/"полторы". Any other word gives no time.
                                            String unitWord = RuDateParser.tokenAt(i + 2, timeTokens);
                                            if (RuDateParser.isIn(unitWord, RussianDateTimeLexicon.hourWords)) {
                                                res = RuDateParser.spanResult(timeTokens, i, i + 2, RuDateParser.plusMinutes(baseTime, 90));
                                            }
                                        }
                                    }
                                }
                                // A "без" phrase at the token itself is read as a number of
                                // minutes before an hour.
                                case "без" -> res = RuDateParser.parseMinutesBefore(timeTokens, i, i);
                                default -> {
                                    // A single day-period word maps straight to its default time
                                    // from dayPeriodTimes.
                                    LocalTime defaultTime = (LocalTime) RussianDateTimeLexicon.dayPeriodTimes.get(tok);
                                    if (defaultTime != null) {
                                        res = RuDateParser.spanResult(timeTokens, i, i, new ShiftedTime(defaultTime, 0));
                                    } else if (RuDateParser.isIn(tok, RuDateParser.APPROXIMATE_PREPOSITIONS)) {
                                        String nxt = RuDateParser.tokenAt(i + 1, timeTokens);
                                        if (nxt != null) {
                                            if (nxt.equals("обед")) {
                                                res = RuDateParser.spanResult(timeTokens, i, i + 1, new ShiftedTime(RussianDateTimeLexicon.midday, 0));
                                            } else if (nxt.equals("половине")) {
                                                // "half past" refers to the hour before the named one
                                                ValuePair hourResult = RuDateParser.parseOrdinal(i + 2, timeTokens);
                                                // The second value of each pair is the number of
                                                // tokens used. collectDayPeriodWords returns the
                                                // words it collected and the index just past them,
                                                // which is why endToken - 1 is the last token of the
                                                // span.
                                                if (hourResult != null) {
                                                    int hourVal = ((Number) hourResult.first).intValue();
                                                    ValuePair unitResult = RuDateParser.collectDayPeriodWords(i + 2 + ((Number) hourResult.second).intValue(), timeTokens);
                                                    Set<String> partWords = (Set) unitResult.first;
                                                    int endToken = ((Number) unitResult.second).intValue();
                                                    hourVal = RuDateParser.adjustHour(hourVal, partWords);
                                                    // The hour moves back by one, wrapping 0 to 23. An
                                                    // adjusted ordinal of 3 gives 2, so the time is
                                                    // 02:30, and an adjusted 0 gives 23:30.
                                                    hourVal = (hourVal + 23) % 24;
                                                    res = RuDateParser.spanResult(timeTokens, i, endToken - 1, new ShiftedTime(LocalTime.of(hourVal, 30), 0));
                                                }
                                            } else if (nxt.equals("без")) {
                                                // Parsing starts at "без", one token after the
                                                // preposition, while the span still begins at the
                                                // preposition.
                                                res = RuDateParser.parseMinutesBefore(timeTokens, i + 1, i);
                                            } else {
                                                match = timeRegex.find(nxt);
                                                if (match != null) {
                                                    int hour = Integer.parseInt(match.getGroups().get(1));
                                                    int minute = Integer.parseInt(match.getGroups().get(2));
                                                    if (hour <= 23 && minute <= 59) {
                                                        res = RuDateParser.spanResult(timeTokens, i, i + 1, new ShiftedTime(LocalTime.of(hour, minute), 0));
                                                    }
                                                } else {
                                                    dottedTimePattern = RuDateParser.DOTTED_DATE_PATTERN;
                                                    match = dottedTimePattern.find(nxt);
                                                    if (match != null) {
                                                        int hour = Integer.parseInt(match.getGroups().get(1));
                                                        int minute = Integer.parseInt(match.getGroups().get(2));
                                                        if (hour <= 23 && minute <= 59) {
                                                            res = RuDateParser.spanResult(timeTokens, i, i + 1, new ShiftedTime(LocalTime.of(hour, minute), 0));
                                                        }
                                                    } else {
                                                        // Reads a spoken hour, an optional hour word,
                                                        // optional minutes and then day-period words. For a
                                                        // preposition followed by "5", an hour word and
                                                        // "30", hourVal is 5, the minute is 30 and the span
                                                        // ends after the minutes token.
                                                        ValuePair numResult = RuDateParser.parseCardinal(i + 1, timeTokens);
                                                        if (numResult != null) {
                                                            int hourVal = ((Number) numResult.first).intValue();
                                                            int endToken = i + 1 + ((Number) numResult.second).intValue();
                                                            if (RuDateParser.isIn(RuDateParser.tokenAt(endToken, timeTokens), RussianDateTimeLexicon.hourWords)) {
                                                                endToken++;
                                                            }
                                                            int minuteValue = 0;
                                                            ValuePair minuteResult = RuDateParser.parseCardinal(endToken, timeTokens);
                                                            if (minuteResult != null) {
                                                                minuteValue = ((Number) minuteResult.first).intValue();
                                                                int minTokens = ((Number) minuteResult.second).intValue();
                                                                // Minute values outside 0..59 are neither used nor
                                                                // consumed. With "5 75", the 75 is left out of the
                                                                // span and the minute stays 0.
                                                                if (minuteValue >= 0 && minuteValue < 60) {
                                                                    endToken += minTokens;
                                                                } else {
                                                                    minuteValue = 0;
                                                                }
                                                            }
                                                            ValuePair unitResult = RuDateParser.collectDayPeriodWords(endToken, timeTokens);
                                                            Set<String> partWords = (Set) unitResult.first;
                                                            endToken = ((Number) unitResult.second).intValue();
                                                            String afterWord = RuDateParser.tokenAt(endToken, timeTokens);
                                                            // If the word after the phrase is in QUANTITY_WORDS,
                                                            // the number is not taken as a time.
                                                            if (!RuDateParser.isIn(afterWord, RuDateParser.QUANTITY_WORDS)) {
                                                                hourVal = RuDateParser.adjustHour(hourVal, partWords);
                                                                // An hour outside 0..23 after adjustHour gives no
                                                                // match, which avoids the exception LocalTime.of
                                                                // would throw.
                                                                if (hourVal >= 0 && hourVal < 24) {
                                                                    res = RuDateParser.spanResult(timeTokens, i, endToken - 1, new ShiftedTime(LocalTime.of(hourVal, minuteValue), 0));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (res == null) {
                                            res = null;
                                        }
                                    }
                                }
                            }
                            // A null result lets the scan try the next token.
                            timeMatch = res;
                        }
                    }
                    if (timeMatch != null) {
                        break;
                    }
                }
            }

            // Cut the matched date and time phrases out of the sentence
            List<IntRange> matchesList = ArrayCollections.listOfNotNull(new IntRange[]{dateMatch != null ? dateMatch.range : null, timeMatch != null ? timeMatch.range : null});
            StringBuilder textBuilder = new StringBuilder();
            // Ranges are cut in the order this comparator gives. A null date or time range was
            // already dropped by listOfNotNull.
            List<IntRange> sortedMatches = CollectionUtil.sortedWith(matchesList, new SelectableComparator(14));
            // cursor is the first sentence character not yet copied or cut. With a date range 0..5
            // and a time range 7..13 in a 20-character sentence, nothing is copied before 0 and
            // cursor becomes 6. Then character 6 is copied and cursor becomes 14. The tail 14..19
            // is copied last.
            int cursor = 0;
            for (IntRange match : sortedMatches) {
                // A range that ends before the cursor lies wholly inside a part already cut and is
                // skipped. An overlapping range is cut only from the cursor onward.
                if (match.last >= cursor) {
                    if (match.first > cursor) {
                        textBuilder.append(sentence, cursor, match.first);
                    }
                    cursor = match.last + 1;
                }
            }
            if (cursor < sentence.length()) {
                textBuilder.append(sentence, cursor, sentence.length());
            }
            String result = textBuilder.toString();
            // Removes spaces that cutting left in front of punctuation, so "купи хлеб ," becomes
            // "купи хлеб,".
            String spaceFixed = spaceBeforePunctuation.pattern.matcher(result).replaceAll("$1");
            // Collapses the double spaces left where a phrase was removed from mid-sentence.
            String condensed = whitespace.pattern.matcher(spaceFixed).replaceAll(" ");
            char[] punctuationCopy = punctuation;
            // The loop below only reads this copy of the array.
            char[] punctuationArray = Arrays.copyOf(punctuationCopy, punctuationCopy.length);
            // Trim punctuation and spaces from both ends
            int start = 0;
            int end = condensed.length() - 1;
            boolean trimEnd = false;
            // First start moves forward over punctuation until a kept character is found, then end
            // moves back over punctuation. "- купи хлеб." becomes "купи хлеб". An all-punctuation
            // string leaves start one past end, which gives an empty result.
            while (start <= end) {
                char ch = condensed.charAt(!trimEnd ? start : end);
                boolean isPunct = false;
                for (char p : punctuationArray) {
                    if (ch == p) {
                        isPunct = true;
                        break;
                    }
                }
                if (!trimEnd) {
                    if (!isPunct) {
                        trimEnd = true;
                    } else {
                        start++;
                    }
                } else {
                    if (!isPunct) {
                        break;
                    }
                    end--;
                }
            }
            // Both bounds are inclusive while trimming, so end + 1 is the exclusive substring end.
            String cleanedText = condensed.subSequence(start, end + 1).toString();
            // A sentence without a date of its own keeps the previous one
            LocalDate mentionDate = dateMatch != null && dateMatch.value != null ? (LocalDate) dateMatch.value : currentDate;
            // No mention is made when the sentence was only a date and time phrase. Such a
            // sentence therefore does not update currentDate either.
            TimeMention mention = StringUtils.isBlank(cleanedText)
                    ? null
                    : new TimeMention(
                            mentionDate,
                            timeMatch != null && timeMatch.value != null ? ((ShiftedTime) timeMatch.value).time : null,
                            cleanedText,
                            dateMatch != null
                                    ? StringUtils.trim(sentence.substring(dateMatch.range.first, dateMatch.range.last + 1)).toString()
                                    : null,
                            timeMatch != null
                                    ? StringUtils.trim(sentence.substring(timeMatch.range.first, timeMatch.range.last + 1)).toString()
                                    : null,
                            mentionDate == null && timeMatch != null && timeMatch.value != null ? ((ShiftedTime) timeMatch.value).dayOffset : 0
            );
            // currentDate becomes this mention's date, which is either its own date or the one it
            // inherited. A carried date therefore lasts until a later sentence names a new one.
            if (mention != null) {
                currentDate = mention.date;
                mentions.add(mention);
            }
        }
        return mentions;
    }

    /**
     * Returns the input text from the first character of startToken through the last character of
     * endToken, since token ranges are inclusive.
     */
    public static String spanText(String text, ArrayList<Token> tokens, int startToken, int endToken) {
        int start = tokens.get(startToken).range.first;
        int end = tokens.get(endToken).range.last + 1;
        // If the start would fall after the end, it is clamped to the end, so the result is empty
        // instead of substring throwing.
        start = start > end ? end : start;
        return text.substring(start, end);
    }

    /**
     * A position past the end of the list gives null from getOrNull, and null or an empty word is
     * never a verb.
     */
    public static boolean isVerbAt(int idx, ArrayList<Token> tokens) {
        String word = CollectionUtil.getOrNull(idx, tokens) != null ? CollectionUtil.getOrNull(idx, tokens).word : null;
        if (word == null || word.length() == 0) {
            return false;
        }
        // A listed verb always counts. Any other word counts only if it has at least five letters,
        // ends in "ть", and is neither an excluded word nor a numberWords key. "купить" counts,
        // while "кровать" is rejected by the exclusion list.
        return actionVerbs.contains(word) || (!excludedWords.contains(word) && !RussianDateTimeLexicon.numberWords.containsKey(word) && word.length() >= 5 && word.endsWith("ть"));
    }
}
