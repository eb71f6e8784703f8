package de.garvovio.banking.dta;

import de.garvovio.validation.RegularExpressions;

import java.util.regex.Pattern;

public class DTAUtil {

    /**
     * Pattern for text allowed in DTAZV fields; the description field on the capital message page
     * checks both single keystrokes and its whole text against it.
     */
    protected static Pattern DTAZV_GUI_CHARACTER_PATTERN = RegularExpressions.DTAZV_GUI.getPattern();
    /**
     * Account strings are at most 34 characters from this set, and an empty string also matches.
     */
    protected static Pattern DTAZV_ACCOUNT_STRING_PATTERN = Pattern.compile("[A-Za-z0-9ÄäÖöÜüß \\.,\\-/\\+]{0,34}");


    /**
     * DTAUS handles the sharp S differently
     * - it is not converted to uppercase
     * - all other characters must be uppercase
     * @param value the text to convert
     * @param length the maximum length
     * @return the converted text, cut to the maximum length
     */
    public static String getDtausString(String value, int length) {
        // check inputs
        if (value == null) {
            return null;
        }

        String resultStr = toDtausUpperCase(value);

        // cut to correct length
        if (resultStr.length() > length) {
            return resultStr.substring(0, length);
        } else {
            return resultStr;
        }
    }


    public static String toDtausUpperCase(String value) {
        // check inputs
        if (value == null) {
            return null;
        }

        // The sharp S is swapped out before uppercasing because toUpperCase turns it into "SS" and
        // changes the length. For example, "straße" becomes "STRAßE" (6 characters, not 7), so the
        // cut in getDtausString keeps its meaning.
        return value.replace('ß', '#').toUpperCase().replace('#', 'ß');
    }


    public static String validDTAUS(String string, int limit) {
        return de.garvovio.format.dta.DTAUtil.validDTAUS(string, limit);
    }


    /**
     * Value must not be null. Umlauts are expanded before the cut, so each one counts as two
     * characters. For example, "Müller" with length 6 becomes "MUELLER" and then "MUELLE".
     */
    public static String getDtazvString(String value, int length) {
        // no lowercase, no umlaut
        String resultStr = value.toUpperCase().replaceAll("Ä", "AE").replaceAll("Ö", "OE").replaceAll("Ü", "UE")
                .replace("(", "").replace(")", "");

        // cut to correct length
        if (resultStr.length() > length) {
            return resultStr.substring(0, length);
        } else {
            return resultStr;
        }
    }


    public static String removeInvalidDTAZVCharacters(String value) {
        if (value != null && value.length() > 0) {
            // Each listed character is replaced by a space, so the length is unchanged.
            return value.replace('$', ' ').replace('%', ' ').replace('&', ' ').replace('*', ' ');
        }
        return value;
    }
}
