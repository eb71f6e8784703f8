/*
 * Wraps a free-text message, with an optional upper-case language code, as a result that always
 * reports OK2 and success. The static format methods prepare such text: they turn line breaks into
 * CRLF, drop one trailing break, and wrap lines at a fixed width, which format(Locale,
 * StringBuilder) sets to 72. appendText frames the message between two rows of '=' that are as
 * long as the message's longest line.
 */
package de.garvovio.format.ptk2;

import java.util.Locale;
import java.util.ResourceBundle;

/** Eine Zusatzinformation als Ergebnis, immer erfolgreich.
 * */
public class AdditionalInfoResult implements ResultInfo {

    private static final long serialVersionUID = 1L;

    private final String lang;
    private final String message;

    public AdditionalInfoResult(String message) {
        this.lang = null;
        this.message = message;
    }

    public AdditionalInfoResult(Locale lang, String message) {
        // Upper-cases the language with the locale's own rules, so a German locale gives "DE".
        this.lang = lang == null ? null : lang.getLanguage().toUpperCase(lang);
        this.message = message;
    }

    public String getLang() {
        return lang;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return Result.OK2;
    }

    public Result[] getResults() {
        return new Result[]{Result.OK2};
    }

    public boolean isSuccess() {
        return true;
    }

    /**
     * Changes the caller's builder in place before its content is copied into the result.
     */
    public static AdditionalInfoResult format(Locale locale, StringBuilder sb) {
        format(sb, 72);
        return new AdditionalInfoResult(locale, sb.toString());
    }

    public static void format(StringBuilder sb, int lineLength) {
        // line breaks to 0x0D 0x0A
        for (int i = 0; i < sb.length(); ++i) {
            // A bare LF gets a CR inserted in front of it. i then steps past the inserted CR so
            // the same LF is not handled twice; for example, "a\nb" becomes "a\r\nb".
            if (sb.charAt(i) == '\n') {
                if (i == 0 || sb.charAt(i - 1) != '\r') {
                    sb.insert(i, '\r');
                    i++;
                }
            }
        }
        // After the loop above, a trailing LF is always part of a CRLF pair, so both characters
        // are removed. Only the last break goes; earlier ones stay.
        if (sb.length() > 1 && sb.charAt(sb.length() - 1) == '\n') {
            sb.delete(sb.length() - 2, sb.length());
        }

        // word wrap to line length (break only between two words)
        int lineStartPos = 0;
        int spacePos = -1;
        for (int i = 0; i < sb.length(); ++i) {
            // A CR is always followed by LF here, so both are skipped and counting starts again
            // for the new line.
            if (sb.charAt(i) == '\r') {
                lineStartPos = 0;
                spacePos = -1;
                i++; // skip \n
            }
            else {
                if (sb.charAt(i) == ' ') {
                    spacePos = i;
                }
                // The wrap happens when the character at i would be number lineLength+1 on the
                // line. Example with lineLength 5 and "abc defgh": at 'e', the space at 3 becomes
                // CRLF, giving "abc\r\ndefgh". lineStartPos is set to 2 to count 'd' and 'e',
                // because 'e' is skipped by the double increment.
                if (lineStartPos == lineLength) {
                    if (spacePos >= 0) { // break at the last space in the
                        // current line
                        sb.setCharAt(spacePos, '\n');
                        sb.insert(spacePos, '\r');
                        lineStartPos = i - spacePos;
                    }
                    else { // no space available, hard break
                        // This is a hard break with no space to use. The original character moves
                        // two places on and is counted on the next pass as the first one on the
                        // new line.
                        sb.insert(i, "\r\n");
                        lineStartPos = 0;
                    }
                    spacePos = -1;
                    i++; // skip \n
                }
                else {
                    ++lineStartPos;
                }
            }
        }
    }

    /**
     * The frame width comes from findLength. A null message is written as "null" between frames 72
     * characters wide.
     */
    public void appendText(StringBuilder sb, ResourceBundle bundle) {
        int length = findLength();
        for (int i = 0; i < length; ++i) {
            sb.append('=');
        }
        sb.append("\r\n");

        sb.append(message);
        sb.append("\r\n");
        for (int i = 0; i < length; ++i) {
            sb.append('=');
        }
    }

    /**
     * Returns 72 for a null or empty message, and otherwise the length of the longest
     * CRLF-separated line; for example, "ab\r\ncdef" gives 4. A bare LF does not split lines here.
     */
    private int findLength() {
        final int ptk2MaxLine = 72;
        
        if (message == null || message.length() == 0) {
            return ptk2MaxLine;
        }
        String[] lines = message.split("\r\n");
        int length = 0;
        for (int i = 0; i < lines.length; ++i) {
            length = Math.max(length, lines[i].length());
        }
        return length;
    }
}
