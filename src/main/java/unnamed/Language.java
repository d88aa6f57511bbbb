/*
 * Lists the phrase languages; Russian is the only constant.
 */
package unnamed;

/** The language of a phrase given to RussianTimeParser. */
public enum Language {
    RUSSIAN
}
