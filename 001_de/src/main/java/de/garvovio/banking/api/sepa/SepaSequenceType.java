/*
 * Lists the SEPA direct debit sequence types and gives each a localized description. Descriptions
 * come from a resource bundle named after this enum's class, cached per language.
 */
package de.garvovio.banking.api.sepa;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public enum SepaSequenceType {

    OOFF, FRST, RCUR, FNAL;

    /**
     * Keyed by language only, so the first bundle loaded for a language is reused for every
     * country variant of it.
     */
    private static final Map<String, ResourceBundle> BUNDLES = new HashMap<>();

    public static SepaSequenceType getByName(String name) {
        for (SepaSequenceType sse : values()) {
            if (sse.name().equals(name)) {
                return sse;
            }
        }
        return null;
    }


    public String getDescription() {
        return getDescription(Locale.getDefault());
    }

    public String getDescription(Locale locale) {
        ResourceBundle resBundle = BUNDLES.get(locale.getLanguage());
        if (resBundle == null) {
            resBundle = ResourceBundle.getBundle(SepaSequenceType.class.getName(), locale);
            BUNDLES.put(locale.getLanguage(), resBundle);
        }
        try {
            return resBundle.getString(SepaSequenceType.class.getSimpleName() + '.' + name().toLowerCase());
        } catch (MissingResourceException e) {
            // A missing key yields a marker instead of failing, for example
            // !SepaSequenceType.frst! for FRST.
            return '!' + SepaSequenceType.class.getSimpleName() + '.' + name().toLowerCase() + '!';
        }
    }

}
