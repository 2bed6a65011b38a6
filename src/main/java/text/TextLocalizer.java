package text;

import java.text.DecimalFormatSymbols;

import config.WatchConfig;

import util.TrigUtil;

/**
 * Writes the numbers of the clock face in the digits of the clock language.
 */
public final class TextLocalizer {

    private TextLocalizer() {
    }

    /**
     * Replaces the ASCII digits 0 to 9 of text with the digits of the clock language chosen in
     * the settings (config.language). Languages written with ASCII digits leave the text as it
     * is.
     */
    public static String localize(WatchConfig config, String text) {
        char zero = DecimalFormatSymbols.getInstance(TrigUtil.localeFor(config.language)).getZeroDigit();
        // With an ASCII zero the digits already match, so the text is returned without copying.
        if (zero == '0') {
            return text;
        }
        StringBuilder localized = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Relies on the locale's ten digits being contiguous code points. If zero is U+0660,
            // '7' becomes U+0667; other characters pass through.
            localized.append(ch >= '0' && ch <= '9' ? (char) (zero + (ch - '0')) : ch);
        }
        return localized.toString();
    }
}
