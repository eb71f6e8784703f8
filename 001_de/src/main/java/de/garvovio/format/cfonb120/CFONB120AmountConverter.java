/*
 * Converts amounts between BigDecimal and a 14-character text field whose final character holds
 * both the last digit and the sign. '{' and 'A' to 'I' mean positive 0 to 9, and '}' and 'J' to
 * 'R' mean negative 0 to 9. convertToBigDecimal reads such a field using a decimal count the
 * caller supplies. convertToString always writes two implied decimals and uses getLastDigit to
 * encode the final digit. Both methods return null for most bad input instead of throwing.
 */
package de.garvovio.format.cfonb120;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class CFONB120AmountConverter
{
    /**
     * Matches one sign-and-digit character; the range A-R covers both the positive A-I letters and
     * the negative J-R letters.
     */
    private static Pattern lastDigitPattern = Pattern.compile("[A-R{}]");
    /**
     * These bounds are the largest values that fit in twelve whole digits plus two decimals;
     * convertToString rejects anything outside them.
     */
    private static final BigDecimal MAX_AMOUNT = new BigDecimal("999999999999.99");
    private static final BigDecimal MIN_AMOUNT = new BigDecimal("-999999999999.99");

    /**
     * Returns null for null input, for a length other than 14, for an unknown final character, or
     * for a body that BigDecimal cannot parse. Example with two decimals: for "0000000012345E" the
     * split index is 12. Skipping leading zeros gives "1234", then comes ".", then the character
     * at index 12 ("5"), then 'E' decoded as '5', so the result is 1234.55.
     */
    public static BigDecimal convertToBigDecimal(String amount, int numberOfDecimals)
    {
        if (amount == null || amount.length() != 14)
            return null;

        String mainDigits = "0";
        boolean plus = true;
        // Index where the whole part ends. With zero or negative decimals it is clamped to 13, so
        // the whole body before the last character becomes the integer part.
        int lastDigit1Indx = 14 - numberOfDecimals;
        if (lastDigit1Indx > 13)
            lastDigit1Indx = 13;
        char lastDigit2 = 0x00;

        // Leading zeros are stripped; if the whole part is all zeros, mainDigits keeps its "0" so
        // the text stays a valid number such as "0.55".
        for (int i = 0; i < lastDigit1Indx; i++)
        {
            if (amount.charAt(i) != '0')
            {
                mainDigits = amount.substring(i, lastDigit1Indx);
                break;
            }
        }

        // the last character encodes both the last digit and the sign
        switch (amount.charAt(13))
        {
            case '{':
                lastDigit2 = '0';
                break;
            case 'A':
                lastDigit2 = '1';
                break;
            case 'B':
                lastDigit2 = '2';
                break;
            case 'C':
                lastDigit2 = '3';
                break;
            case 'D':
                lastDigit2 = '4';
                break;
            case 'E':
                lastDigit2 = '5';
                break;
            case 'F':
                lastDigit2 = '6';
                break;
            case 'G':
                lastDigit2 = '7';
                break;
            case 'H':
                lastDigit2 = '8';
                break;
            case 'I':
                lastDigit2 = '9';
                break;
            case '}':
                lastDigit2 = '0';
                plus = false;
                break;
            case 'J':
                lastDigit2 = '1';
                plus = false;
                break;
            case 'K':
                lastDigit2 = '2';
                plus = false;
                break;
            case 'L':
                lastDigit2 = '3';
                plus = false;
                break;
            case 'M':
                lastDigit2 = '4';
                plus = false;
                break;
            case 'N':
                lastDigit2 = '5';
                plus = false;
                break;
            case 'O':
                lastDigit2 = '6';
                plus = false;
                break;
            case 'P':
                lastDigit2 = '7';
                plus = false;
                break;
            case 'Q':
                lastDigit2 = '8';
                plus = false;
                break;
            case 'R':
                lastDigit2 = '9';
                plus = false;
                break;
            default:
                return null;
        }

        StringBuffer s = new StringBuffer();
        if (!plus)
            s.append('-');
        s.append(mainDigits);
        // The fraction is the body characters from the split index up to the last character,
        // followed by the decoded last digit. With no decimals the last digit just extends the
        // integer part, so "0000000001234{" gives 12340.
        if (numberOfDecimals > 0)
        {
            s.append('.');
            for (int i = lastDigit1Indx; i < 13; i++)
                s.append(amount.charAt(i));
        }
        s.append(lastDigit2);
        try
        {
            return new BigDecimal(s.toString());
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    public static String convertToString(BigDecimal amount)
    {
        if (amount == null)
            return null;

        if (amount.compareTo(MAX_AMOUNT) > 0 || amount.compareTo(MIN_AMOUNT) < 0)
            return null;

        // Zero is written as thirteen zeros followed by the positive zero marker, whatever the
        // scale of the value.
        if (amount.signum() == 0)
            return "0000000000000{";

        boolean plus = true;
        if (amount.signum() > 0)
        {
            plus = true;
        }
        else
        {
            plus = false;
            amount = amount.abs();
        }

        // The sign has already been removed, so toPlainString yields only digits and at most one
        // point. The whole part is then left-padded with zeros to twelve characters, and the range
        // check ensures it is never longer.
        String wholePart, fractionPart = "";
        String s = amount.toPlainString();
        int p = s.indexOf('.');
        if (p >= 0)
        {
            wholePart = s.substring(0, p);
            if (s.length() > p)
                fractionPart = s.substring(p + 1);
        }
        else
            wholePart = s;
        int wholePartLength = wholePart.length();
        int fractionLength = fractionPart.length();
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < (12 - wholePartLength); i++)
            result.append('0');
        result.append(wholePart);
        // Output always has two decimals: missing decimals become zeros, and digits after the
        // second are dropped without rounding. For example, 1234.5 gives "0000000012345{" and
        // -7.456 gives "0000000000074N".
        if (fractionLength == 0)
        {
            if (plus)
                result.append("0{");
            else
                result.append("0}");
        }
        else if (fractionLength == 1)
        {
            result.append(fractionPart.charAt(0));
            if (plus)
                result.append('{');
            else
                result.append('}');
        }
        else
        {
            result.append(fractionPart.charAt(0));
            result.append(getLastDigit(fractionPart.charAt(1), plus));
        }
        return result.toString();
    }

    /**
     * Any character other than '0' to '8' falls through to the default and is encoded as 9, that
     * is 'I' or 'R'.
     */
    private static char getLastDigit(char digit, boolean plus)
    {
        if (plus)
        {
            switch (digit)
            {
                case '0':
                    return '{';
                case '1':
                    return 'A';
                case '2':
                    return 'B';
                case '3':
                    return 'C';
                case '4':
                    return 'D';
                case '5':
                    return 'E';
                case '6':
                    return 'F';
                case '7':
                    return 'G';
                case '8':
                    return 'H';
                default:
                    return 'I';
            }
        }
        else
        {
            switch (digit)
            {
                case '0':
                    return '}';
                case '1':
                    return 'J';
                case '2':
                    return 'K';
                case '3':
                    return 'L';
                case '4':
                    return 'M';
                case '5':
                    return 'N';
                case '6':
                    return 'O';
                case '7':
                    return 'P';
                case '8':
                    return 'Q';
                default:
                    return 'R';
            }
        }
    }

    /**
     * True only when the string is exactly one character from A to R, '{' or '}'.
     */
    public static boolean isLastDigitValid(String lastDigit)
    {
        return lastDigitPattern.matcher(lastDigit).matches();
    }

}
