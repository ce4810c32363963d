/*
 * Classifies text by script so a speech language can be picked: detectLanguage yields a code from
 * 1 to 4, and languageCodeOf turns that code into a language tag.
 */
package app.settings;

/**
 * The script a text is written in, as an enum compiled to ints: 1 other (Latin and the rest),
 * 2 Korean, 3 Japanese, 4 Chinese.
 */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    /** The first Hangul, kana or Han character decides; kana before Han, as Japanese mixes both. */
    public static int detectLanguage(String text) {
        boolean han = false;
        // Scans left to right and stops at the first Hangul or kana. For "漢字かな" the Han flag is
        // set first, then か returns 3; "漢字" falls through to 4; "abc" and "" give 1.
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeScript script = Character.UnicodeScript.of(text.charAt(i));
            if (script == Character.UnicodeScript.HANGUL) {
                return 2;
            }
            if (script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA) {
                return 3;
            }
            han |= script == Character.UnicodeScript.HAN;
        }
        return han ? 4 : 1;
    }

    /** The speech language code of a detected script. */
    public static String languageCodeOf(int language) {
        switch (language) {
            case 2: return "ko";
            case 3: return "ja";
            case 4: return "zh";
            // Any unknown code, 1 included, falls back to English.
            default: return "en";
        }
    }
}
