package app.base.util;

/**
 * Counts words the way the author forms show them: runs of letters or digits, and every CJK
 * character on its own.
 */
public class WordCountUtils {

    public static int countWords(String text) {
        if (text == null) {
            return 0;
        }
        int words = 0;
        boolean inWord = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each Han character counts alone and ends any run: "ab中cd" gives 3.
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                words++;
                inWord = false;
            } else if (Character.isLetterOrDigit(c) || (inWord && (c == '\'' || c == '-'))) {
                if (!inWord) {
                    words++;
                }
                inWord = true;
            } else {
                inWord = false;
            }
        }
        return words;
    }
}
