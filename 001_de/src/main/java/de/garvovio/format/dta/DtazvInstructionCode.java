/*
 * Enumerates instruction codes by string key. Each code carries a flag marking whether it is used
 * for EUE payments. Codes can be looked up by key and described through a resource bundle cached
 * per language.
 */
package de.garvovio.format.dta;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public enum DtazvInstructionCode {
    /**
     * The boolean marks EUE use. Only keys 0, 10, 11 and 12 carry true.
     */
    TYPE_00("0", true),
    TYPE_02("2", false),
    TYPE_04("4", false),
    TYPE_06("6", false),
    TYPE_07("7", false),
    TYPE_09("9", false),
    TYPE_10("10", true),
    TYPE_11("11", true),
    TYPE_12("12", true),;

    /**
     * Linear scan over the values. Keys with no constant, such as "1", return null.
     */
    public static DtazvInstructionCode getByKey(String key) {
        for (DtazvInstructionCode type : DtazvInstructionCode.values()) {
            if (type.key.equals(key)) return type;
        }
        return null;
    }

    private String key;
    private boolean usedForEue;

    private DtazvInstructionCode(String key, boolean usedForEue) {
        this.key = key;
        this.usedForEue = usedForEue;
    }

    /**
     * Returns this entry's key.
     * @return the key of this entry.
     */
    public String getKey() {
        return key;
    }

    public boolean isUsedForEue() {
        return usedForEue;
    }

    private static final Map<String, ResourceBundle> bundles = new HashMap<String, ResourceBundle>();

    /**
     * Returns a localized description.
     */
    public String getDescription() {
        return getDescription(Locale.getDefault());
    }

    /**
     * Returns a localized description.
     */
    public String getDescription(Locale locale) {
        // The first bundle loaded for a language is reused for every locale that shares that
        // language.
        ResourceBundle bundle = bundles.get(locale.getLanguage());
        if (bundle == null) {
            bundle = ResourceBundle.getBundle("de.garvovio.format.dta.DtazvInstructionCode", locale);
            bundles.put(locale.getLanguage(), bundle);
        }
        try {
            return bundle.getString("DtazvInstructionCode." + key);
        } catch (MissingResourceException e) {
            // A missing entry yields "!DtazvInstructionCode.<key>!", for example
            // "!DtazvInstructionCode.9!".
            return "!DtazvInstructionCode." + key + "!";
        }
    }
}
