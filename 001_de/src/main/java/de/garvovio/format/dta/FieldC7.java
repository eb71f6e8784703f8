/*
 * Models the five-digit text key field: a set of named constants plus instances built on demand,
 * each keeping its original bytes and the key split into a two-digit text key and an extension.
 * getInstance maps a string to a listed constant or to a new instance. Static helpers check key
 * shape, read descriptions from the TextKeys resource bundle and build "54" keys. Static fields
 * initialize in textual order, so the bundle and all constants exist before FIELDS collects them.
 */
package de.garvovio.format.dta;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * C7 Textschlüssel. Die ersten beiden Stellen bilden den Textschlüssel, die
 * übrigen Stellen die Textschlüssel-Erweiterung.
 */
public class FieldC7
{
    /**
     * If the TextKeys bundle cannot be found, getBundle throws MissingResourceException and the
     * whole class fails to initialize.
     */
    private static ResourceBundle bundle = ResourceBundle
            .getBundle("de.garvovio.format.dta.TextKeys");

    public static final FieldC7 ABBUCHUNGSVERFAHREN = new FieldC7("04000");

    public static final FieldC7 ABBUCHUNGSVERFAHREN_GEBIETSFREMD = new FieldC7(
            "04888");

    public static final FieldC7 EINZUGSERMAECHTIGUNG = new FieldC7("05000");

    public static final FieldC7 EINZUGSERMAECHTIGUNG_GEBITESFREMD = new FieldC7(
            "05888");

    /**
     * ELECTRONIC_CASH, MAESTRO, KREDITKARTE and POZ are not listed in FIELDS, so
     * getInstance("05005") returns a new instance with the same key, not this constant.
     */
    public static final FieldC7 ELECTRONIC_CASH = new FieldC7("05005");

    public static final FieldC7 MAESTRO = new FieldC7("05006");

    public static final FieldC7 KREDITKARTE = new FieldC7("05008");

    public static final FieldC7 POZ = new FieldC7("05015");

    public static final FieldC7 UEBERWEISUNG = new FieldC7("51000");

    public static final FieldC7 UEBERWEISUNG_GEBIETSFREMD = new FieldC7(
            "51888");

    public static final FieldC7 LOHN = new FieldC7("53000");

    public static final FieldC7 LOHN_GEBIETSFREMD = new FieldC7("53888");

    public static final FieldC7 OEFFENTLICHE_KASSE = new FieldC7("56000");

    public static final FieldC7 PRUEFZIFFERGESICHERTE_UEBERWEISUNG = new FieldC7(
            "67000");

    public static final FieldC7 NEUTRALE_UEBERWEISUNG = new FieldC7("68000");

    public static final FieldC7 SPENDENUEBERWEISUNG = new FieldC7("69000");

    public static final FieldC7 POS_MAESTRO = new FieldC7("05010");

    public static final FieldC7 POS_ELECTRONIC_CASH = new FieldC7("05011");

    public static final FieldC7 POS_ELV = new FieldC7("05019");

    public static final FieldC7 POS_EAPS = new FieldC7("05021");

    public static final FieldC7 KORREKTUR_POS_ELECTRONIC_CASH = new FieldC7(
            "51505");

    public static final FieldC7 KORREKTUR_POS_MAESTRO = new FieldC7("51506");

    public static final FieldC7 KORREKTUR_POS_MAESTRO_EMV = new FieldC7("51510");

    public static final FieldC7 KORREKTUR_POS_ELECTRONIC_CASH_EMV = new FieldC7(
            "51511");

    public static final FieldC7 KORREKTUR_POS_EAPS = new FieldC7("51521");

    /**
     * Important note: Do not change initialization order. FIELDS must be
     * initialized after all other static fields. If FIELDS is initialized
     * earlier, getInstance will not work correctly.
     */
    public static final FieldC7[] FIELDS = { OEFFENTLICHE_KASSE, LOHN_GEBIETSFREMD,
            LOHN, UEBERWEISUNG_GEBIETSFREMD, UEBERWEISUNG,
            EINZUGSERMAECHTIGUNG_GEBITESFREMD, EINZUGSERMAECHTIGUNG,
            ABBUCHUNGSVERFAHREN_GEBIETSFREMD, ABBUCHUNGSVERFAHREN,
            PRUEFZIFFERGESICHERTE_UEBERWEISUNG, NEUTRALE_UEBERWEISUNG,
            SPENDENUEBERWEISUNG, POS_MAESTRO, POS_ELECTRONIC_CASH, POS_ELV,
            POS_EAPS, KORREKTUR_POS_ELECTRONIC_CASH, KORREKTUR_POS_MAESTRO,
            KORREKTUR_POS_MAESTRO_EMV, KORREKTUR_POS_ELECTRONIC_CASH_EMV,
            KORREKTUR_POS_EAPS, };

    /**
     * Key characters encoded with the platform default charset; toString decodes them and isCredit
     * reads the first byte.
     */
    final byte[] internalValue;

    private final int textKey;

    private final int textKeyExtension;

    /**
     * Plain key strings rather than instances; isTextKeyValid checks only length, leading digit
     * and digits, not membership in these lists.
     */
    public static final String[] DEBIT_TEXT_KEYS = new String[] { "05000",
            "05888", "05019", };

    public static final String[] CREDIT_TEXT_KEYS = new String[] { "51000",
            "51888", "53000", "53888", "56000", "67000", "67888", "68000",
            "68888", "69000", "69888", };

    public static final String[] BBK_DEBIT_TEXT_KEYS = new String[] { "01000",
            "01888", "02000", "02888", "03000", "04000", "04888", "05000",
            "05888", "05001", "05002", "05003", "05004", "05005", "05006",
            "05007", "05008", "05009", "05010", "05011", "05015", "05019",
            "05021", "05071", "05073", "05200", "05201", "05202", "05210",
            "05222", "05230", "05240", "05242", "09056", "11000", "11888",
            "12000", "13000", "14001", "14002", "14003", "14004", "14005",
            "14006", "14007", "14008", "14009", "14010", "14011", "14012",
            "14013", "14014", "14015", "14016", "14084", "14085", "14088",
            "14089", "15000", };

    public static final String[] BBK_CREDIT_TEXT_KEYS = new String[] {
            "51000", "51888", "51200", "51210", "51211", "51212", "51220",
            "51221", "51230", "51240", "51241", "51401", "51402", "51403",
            "51404", "51405", "51406", "51407", "51408", "51409", "51410",
            "51411", "51412", "51413", "51414", "51415", "51416", "51484",
            "51485", "51488", "51489", "51501", "51502", "51503", "51504",
            "51505", "51506", "51507", "51509", "51510", "51511", "51521",
            "51571", "51573", "51990", "52000", "52888", "53000", "53888",
            "54777", "56000", "63000", "65000", "67000", "67888", "68000",
            "68888", "69000", "69888", };

    /**
     * Splits after two characters and parses both parts as decimal ints: "05888" gives text key 5
     * and extension 888, "51000" gives 51 and 0. A two-character text leaves an empty extension
     * and parseInt throws NumberFormatException; a shorter one makes substring throw; null throws
     * NullPointerException.
     */
    FieldC7(String text)
    {
        textKey = Integer.parseInt(text.substring(0, 2));
        textKeyExtension = Integer.parseInt(text.substring(2));
        internalValue = text.getBytes();
    }

    /**
     * Linear search by string equality, so a key listed in FIELDS returns the shared constant and
     * == comparisons with it hold; any other text gives a fresh instance on every call.
     */
    public static FieldC7 getInstance(String text)
    {
        for (int i = 0; i < FIELDS.length; i++)
        {
            if (FIELDS[i].toString().equals(text))
            {
                return FIELDS[i];
            }
        }
        return new FieldC7(text);
    }

    /**
     * Get text key.
     * 
     * @return text key
     */
    public int getTextKey()
    {
        return textKey;
    }

    /**
     * Get text key extension.
     * 
     * @return text key extension
     */
    public int getTextKeyExtension()
    {
        return textKeyExtension;
    }

    boolean isCredit()
    {
        // Credit depends only on the first character: "51000" and "67000" are credit, "05000" is
        // not.
        return internalValue[0] == '5' || internalValue[0] == '6';
    }

    /**
     * Builds a "54" text key from the hundreds of the first number (two
     * digits) and the last digit of the second number.
     * 
     * @return the new field
     */
    public static FieldC7 getVL(int vlNr, int veNr)
    {
        // Integer division keeps the hundreds and above: vlNr 712 gives "7", padded to "07"; with
        // veNr 37 the result is "54077". A vlNr of 10000 or more yields three or more digits and a
        // key longer than five characters.
        String s = Integer.toString(vlNr / 100);
        if (s.length() < 2)
        {
            s = "0" + s;
        }
        return new FieldC7("54" + s + (veNr % 10));
    }

    @Override
	public String toString()
    {
        return new String(internalValue);
    }

    /**
     * Get description of field.
     * 
     * @param key
     *            String to be key with text.
     * @return String value.
     */
    public static String getDescription(String key)
    {
        try
        {
            // Returns the trimmed text, or null when the bundle has no such key, so callers must
            // check for null.
            return bundle.getString(key).trim();
        } catch (MissingResourceException mre)
        {
            return null;
        }
    }

    /**
     * Check if text key is valid.
     * 
     * @param key
     * @param credit
     * @return True if the key is a valid credit or debit key, otherwise false.
     */
    public static boolean isTextKeyValid(String key, boolean credit)
    {
        // A null key throws NullPointerException here. Checks run in order: exact length five,
        // then the leading digit (5 or 6 for credit, 0 or 1 for debit), then a numeric parse;
        // "51000" passes as credit but fails as debit.
        if (key.length() != 5)
        {
            return false;
        }

        if (credit)
        {
            if (!(key.startsWith("5") || key.startsWith("6")))
            {
                return false;
            }
        }
        else if (!(key.startsWith("0") || key.startsWith("1")))
        {
            return false;
        }

        try
        {
            // With the first character already a digit, parseInt rejects any sign or non-digit in
            // the remaining four, and five digits always fit in an int.
            Integer.parseInt(key);
        } catch (NumberFormatException nfe)
        {
            return false;
        }
        return true;
    }

    /**
     * Check if text is a salary payment.
     * 
     * @param s
     *            string to be check
     * @return True if is a salary payment, otherwise false.
     */
    public static boolean isSalaryPayment(String s)
    {
        // The "53" prefix is the one LOHN and LOHN_GEBIETSFREMD share; null gives false.
        return (s != null && s.startsWith("53"));
    }
}
