/*
 * Enumerates DTAZV payment types by two-digit key, each flagged as a cheque type or a general
 * type, and supplies localized descriptions. getForKey maps a key string to a constant, and
 * getDescription reads the text from a resource bundle cached per language.
 */
package de.garvovio.format.dta;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * DTA-Zahlungstyp
 */
public enum DtazvPaymentType
{
    /**
     * Keys 00, 10 and 15 are general non-cheque types, and keys 20 to 33 are cheque types.
     */
    TYPE_00("00", false, true),
    TYPE_10("10", false, true),
    TYPE_15("15", false, true),
    TYPE_20("20", true, false),
    TYPE_21("21", true, false),
    TYPE_22("22", true, false),
    TYPE_23("23", true, false),
    TYPE_30("30", true, false),
    TYPE_31("31", true, false),
    TYPE_32("32", true, false),
    TYPE_33("33", true, false);


    /**
     * Searches the constants linearly by exact string match and returns null for unknown keys,
     * including single-digit forms such as "0".
     */
    public static DtazvPaymentType getForKey(String key)
    {
        for (DtazvPaymentType cur : DtazvPaymentType.values())
            if (cur.key.equals(key))
                return cur;
        return null;
    }

    private final String key;
    private final boolean chequeType;
    private final boolean general;
    /**
     * The bundle cache is keyed by language code only, so locales that differ only in country
     * reuse the first bundle loaded for that language.
     */
    private static final Map<String, ResourceBundle> bundles = new HashMap<String, ResourceBundle>();
    
    DtazvPaymentType(String key, boolean cheque, boolean gen)
    {
        this.key = key;
        this.chequeType = cheque;
        this.general = gen;
    }

    public String getKey()
    {
        return this.key;
    }
    
    public boolean isChequeType()
    {
        return this.chequeType;
    }
    
    public boolean isGeneral()
    {
        return this.general;
    }
    
    /**
     * Uses the JVM default locale.
     */
    public String getDescription()
    {
        return this.getDescription(Locale.getDefault());
    }
    
    public String getDescription(Locale locale)
    {
        ResourceBundle bundle = bundles.get(locale.getLanguage());
        if (bundle == null)
        {
            bundle = ResourceBundle.getBundle("de.garvovio.format.dta.DtazvPaymentType", locale);
            bundles.put(locale.getLanguage(), bundle);
        }

        try
        {
            return bundle.getString("DtazvPaymentType." + key);
        }
        catch (MissingResourceException mre)
        {
            // A missing entry returns the key wrapped in exclamation marks instead of throwing, so
            // gaps in the bundle show up in the output.
            return "!DtazvPaymentType." + key + "!";
        }
    }
}
