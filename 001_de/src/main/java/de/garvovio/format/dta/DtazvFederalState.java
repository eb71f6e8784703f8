/*
 * Maps each state to a numeric string key and back. Names are localized through a resource bundle
 * that is cached per language. The states can also be listed sorted by localized name, with EMPTY
 * always kept first.
 */
package de.garvovio.format.dta;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * All German federal states.
 */
public enum DtazvFederalState {
    /**
     * Key "0" is left out of sorting and placed at index 0 by sortedValues.
     */
    EMPTY("0"),
    BE("1"),

    BY("11"),
    HE("12"),
    BW("13"),
    HB("14"),

    NI("21"),
    NW("22"),
    SH("23"),
    HH("24"),

    RP("31"),
    SL("32"),

    MV("41"),
    BB("42"),
    ST("43"),
    SN("44"),
    TH("45"),;

    private final String key;

    /**
     * Linear scan over the values. An unknown or null key returns null.
     */
    public static DtazvFederalState getByKey(String key) {
        for (DtazvFederalState federalState : DtazvFederalState.values()) {
            if (federalState.getKey().equals(key)) return federalState;
        }
        return null;
    }

    public static DtazvFederalState[] sortedValues(Locale locale) {
        List<DtazvFederalState> sorted = new ArrayList<DtazvFederalState>();
        for (int i=0; i<values().length; i++) {
            if (values()[i] != EMPTY)
                sorted.add(values()[i]);
        }
        final Collator collator = Collator.getInstance(locale);
        // SECONDARY strength makes accent differences significant but ignores case when comparing
        // names.
        collator.setStrength(Collator.SECONDARY);
        Collections.sort(sorted, new Comparator<DtazvFederalState>() {
            public int compare(DtazvFederalState o1, DtazvFederalState o2) {
                return collator.compare(o1.getName(locale), o2.getName(locale));
            }
        });

        // Sized for all values, so EMPTY plus the sorted remaining entries fill it exactly.
        DtazvFederalState[] list = new DtazvFederalState[DtazvFederalState.values().length];
        int c=0;
        list[c++] = DtazvFederalState.EMPTY;
        for (DtazvFederalState federalState : sorted) {
            list[c++] = federalState;
        }
        return list;
    }

    private DtazvFederalState(String key) {
        this.key = key;
    }

        /**
         * Returns this entry's key.
         * @return the key of this entry.
         */
        public String getKey() {
            return key;
        }

        private static final Map<String, ResourceBundle> BUNDLES = new HashMap<String, ResourceBundle>();

        /**
         * Returns a localized description.
         */
        public String getName() {
            return getName(Locale.getDefault());
        }

        /**
         * Returns a localized description.
         */
        public String getName(Locale locale) {
            // The cache is keyed by language only. The bundle first loaded for a language, say for
            // de_DE, is then reused for de_AT as well.
            ResourceBundle bundle = BUNDLES.get(locale.getLanguage());
            if (bundle == null) {
                bundle = ResourceBundle.getBundle("de.garvovio.format.dta.DtazvFederalState", locale);
                BUNDLES.put(locale.getLanguage(), bundle);
            }
            try {
                return bundle.getString("DtazvFederalState." + key);
            } catch (MissingResourceException e) {
                // A missing entry yields a visible marker such as "!DtazvFederalState.11!" instead
                // of an exception.
                return "!DtazvFederalState." + key + "!";
            }
        }
    }
