package de.garvovio.format.sepa;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 Enum of SEPA AccountTypes.
 Proprietary values are listed as enum constants, too (as NOA, SIA, CND, CWD).
 */
public enum SEPAAccountType {

    /** Standard account types */
    CACC(false),
    CASH(false),
    CHAR(false),
    CISH(false),
    COMM(false),
    LOAN(false),
    MGLD(false),
    MOMA(false),
    NREX(false),
    ODFT(false),
    ONDP(false),
    SACC(false),
    SLRY(false),
    SVGS(false),
    TAXE(false),
    TRAS(false),
    /** Proprietary account types */
    NOA(true),
    SIA(true),
    CND(true),
    CWD(true);

    /**
     * Bundles are cached by language only, so a second locale with the same language but another
     * country reuses the first bundle loaded.
     */
    private static final Map<String, ResourceBundle> bundles = new HashMap<String, ResourceBundle>();
    private boolean isProprietary = false;

    SEPAAccountType(boolean isProprietary) {
        this.isProprietary = isProprietary;
    }

    /**
     @return true if the given value is no SEPAAccountType or a proprietary one
     */
    public static boolean isProprietaryValue(String value) {
        // Names are matched exactly and case-sensitively; any name that is not a constant counts
        // as proprietary.
        try {
            SEPAAccountType accountType = SEPAAccountType.valueOf(value);
            if (accountType == null) {
                return true;
            } else {
                return accountType.isProprietary;
            }
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    /**
     * Returns null both for a null value and for a name that is not a constant.
     */
    public static SEPAAccountType getSEPAAccountType(String value) {
        if (value == null) {
            return null;
        } else {
            try {
                return SEPAAccountType.valueOf(value);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
    }

    /**
     * Gets a descriptive text for a code from the resource bundle (key SEPAAccountType.code).
     * If no text is found, the code itself is returned.
     * @param locale
     */
    public static String getDescription(String code, Locale locale) {
        ResourceBundle bundle = bundles.get(locale.getLanguage());
        if (bundle == null) {
            bundle = ResourceBundle.getBundle("de.garvovio.format.sepa.SEPAAccountType", locale);
            bundles.put(locale.getLanguage(), bundle);
        }
        try {
            // The key is the simple class name plus the code, e.g. "SEPAAccountType.CACC".
            return bundle.getString(SEPAAccountType.class.getSimpleName() + "." + code);
        } catch (MissingResourceException e) {
            return code;
        }
    }
}
