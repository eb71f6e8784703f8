/*
 * Reads and writes fixed-width fields of DTAUS records inside a caller-supplied byte array, where
 * each field is an offset and length into that array. Numbers are left-padded with '0' and text is
 * right-padded with spaces. Text is encoded and decoded through the DTAUS charset. Two system
 * properties can switch off the bank code and account checks, and validDTAUS cleans free text so
 * it fits the allowed character set.
 */
package de.garvovio.format.dta;

import de.garvovio.nio.charset.DTAUS;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DTAUtil
{
    /**
     * System property names; Boolean.getBoolean treats the check as off only when the property
     * equals "true", ignoring case.
     */
    public static String BLZ_CHECK_OFF= "de.garvovio.format.dta.DTAUtil.blzCheckOff";
    public static String KTO_CHECK_OFF= "de.garvovio.format.dta.DTAUtil.ktoCheckOff";

    private final static Logger      LOGGER= Logger.getLogger(DTAUtil.class.getName());
    private final static Charset     DTAUS_CHARSET= new DTAUS();

    /**
     * Zero-pads on the left to exactly len bytes, e.g. 42 with len 5 gives "00042"; negative or
     * too-long values throw before anything is written.
     */
    public static void setNumericalField(byte[] target, int offset, int len, long l_value)
    {
        if (l_value < 0)
            throw new IllegalArgumentException("Value must not be negative");
        byte[] value= Long.toString(l_value).getBytes();
        if (value.length > len)
            throw new IllegalArgumentException("value to large. Allowed " + len + " have " + value.length);
        for (int i= value.length; i < len; i++)
        {
            target[offset++]= (byte)'0';
        }
        System.arraycopy(value, 0, target, offset, value.length);
    }

    /**
     * Parses the whole field, so blanks or other non-digits make Long.parseLong throw
     * NumberFormatException.
     */
    public static long getNumericalField(byte[] source, int offset, int len)
    {
        return Long.parseLong(new String(source, offset, len));
    }

    /**
     * Accepts 10000000 to 89999999, or 0 for an empty field, unless the check is switched off.
     */
    public static void setBankcode(byte[] target, int offset, int bankcode)
    {
        if (!Boolean.getBoolean(BLZ_CHECK_OFF) && (bankcode < 10000000 || bankcode >= 90000000) && bankcode != 0)
            throw new IllegalArgumentException("Illegal bankcode " + bankcode);
        setNumericalField(target, offset, 8, bankcode);
    }

    /**
     * Requires a positive account number unless the check is switched off; values over ten digits
     * still fail in setNumericalField.
     */
    public static void setAccount(byte[] target, int offset, long account)
    {
        if (!Boolean.getBoolean(KTO_CHECK_OFF) && account <= 0)
            throw new IllegalArgumentException("Illegal account " + account);
        setNumericalField(target, offset, 10, account);
    }

    /**
     * A fresh encoder per call, because CharsetEncoder instances keep state.
     */
    public static void setString(byte[] target, int offset, int len, String value)
    {
        CharsetEncoder encoder= DTAUS_CHARSET.newEncoder();
        // The wrapped buffer's limit is offset+len, so encoding cannot run past the field.
        ByteBuffer buffer= ByteBuffer.wrap(target, offset, len);
        CoderResult result= encoder.encode(CharBuffer.wrap(value), buffer, true);
        // On overflow or unmappable input, bytes already encoded stay in target.
        if (result.isOverflow())
            throw new IllegalArgumentException("String longer than " + len + " characters: " + value);
        if (result.isUnmappable())
        {
            throw new IllegalArgumentException("\"" + value + "\" contains unmappable characters");
        }

        // Fills the rest of the field with spaces, e.g. "AB" in a 5-byte field becomes "AB   ".
        while (buffer.hasRemaining())
        {
            buffer.put((byte)' ');
        }
    }

    public static String getString(byte[] source, int offset, int len)
    {
        CharsetDecoder decoder= DTAUS_CHARSET.newDecoder();
        ByteBuffer buffer= ByteBuffer.wrap(source, offset, len);
        try
        {
            CharBuffer cb= decoder.decode(buffer);
            // Trims trailing spaces by pulling the limit back, e.g. "AB  " becomes "AB"; an
            // all-blank field becomes "".
            int i= cb.position(), j= cb.limit();
            while (--j >= i)
            {
                if (cb.get(j) != ' ')
                    break;
                cb.limit(j);
            }
            return cb.toString();
        }
        catch (CharacterCodingException e)
        {
            // Decode failures are logged and mapped to an empty string instead of propagating.
            LOGGER.log(Level.WARNING, "cannot decode the string", e);
            return "";
        }
    }

    public static void setDDMMYY(byte[] target, int offset, Date date)
    {
        String dateAsString= new SimpleDateFormat("ddMMyy").format(date);
        setString(target, offset, 6, dateAsString);
    }

    /**
     * A null date gives eight blanks.
     */
    public static void setDDMMYYYY(byte[] target, int offset, Date date)
    {
        if (date == null)
            setString(target, offset, 8, "        ");
        else
        {
            String dateAsString= new SimpleDateFormat("ddMMyyyy").format(date);
            setString(target, offset, 8, dateAsString);
        }
    }

    /**
     * Upper-cases the text, replaces every disallowed character with a space, then truncates, e.g.
     * "ab@c" with maxLen 3 gives "AB ".
     */
    public static String validDTAUS(String s, int maxLen)
    {
        if (s == null)
            s= "";
        s= s.toUpperCase();
        for (int i= 0; i < s.length(); i++)
        {
            // String.replace swaps every occurrence of that character at once and keeps the
            // length, so the index stays valid.
            if (Arrays.binarySearch(DTAUS, s.charAt(i)) < 0)
                s= s.replace(s.charAt(i), ' ');
        }
        if (s.length() > maxLen)
            s= s.substring(0, maxLen);
        return s;
    }

    /**
     * Field initializers run in textual order, so this array is filled before the static block
     * below sorts it.
     */
    private static char DTAUS[]=
    {
        // allowed characters; sorted in the static block below for binarySearch
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
          'A',
          'B',
          'C',
          'D',
          'E',
          'F',
          'G',
          'H',
          'I',
          'J',
          'K',
          'L',
          'M',
          'N',
          'O',
          'P',
          'Q',
          'R',
          'S',
          'T',
          'U',
          'V',
          'W',
          'X',
          'Y',
          'Z',
          ' ',
          '.',
          ',',
          '&',
          '-',
          '/',
          '+',
          '*',
          '$',
          '%',
          '\u00C4', // Ä
          '\u00D6', // Ö
          '\u00DC', // Ü
          '\u00DF' // ß
    };

    /**
     * binarySearch in validDTAUS needs this sort; in an unsorted array, lookups can miss allowed
     * characters.
     */
    static
    {
        Arrays.sort(DTAUS);
    }

}
