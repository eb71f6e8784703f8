/*
 * Supplies localized country names and collator-sorted code and name lists, with one cached loader
 * per language. Names come from the JDK's ISO country list, then from a resource bundle, then from
 * user overrides in payments/countries.properties under the workspace. Each getInstance call first
 * checks that file's modification time. When the file is newer, it reloads the overrides and
 * rebuilds every cached loader. The sorted arrays are built lazily and are cleared on each
 * rebuild.
 */
package de.garvovio.banking.api;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.Collator;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

public final class CountriesLoader {

    /**
     * Keyed by language only, so de_DE and de_AT share one loader built with whichever locale came
     * first.
     */
    private static final Map<String, CountriesLoader> COUNTRIES_LOADERS = new HashMap<String, CountriesLoader>();

    /**
     * Overrides shared by all loaders and applied last, so they replace JDK and bundle names.
     */
    private static final Map<String, String> USER_COUNTRIES = new HashMap<String, String>();

    /**
     * Starts at 0, so an existing file is always loaded on the first call. If the file is deleted
     * later, the last overrides stay in effect.
     */
    private static long countriesPropertiesLastModified;

    public static CountriesLoader getInstance(Locale locale) {
        // The check runs before the lookup, so a loader created below already sees the current
        // overrides.
        checkForCountriesProperties(Util.WORKSPACEDIR);
        CountriesLoader loader = COUNTRIES_LOADERS.get(locale.getLanguage());
        if (loader == null) {
            loader = new CountriesLoader(locale);
            COUNTRIES_LOADERS.put(locale.getLanguage(), loader);
        }
        return loader;
    }

    private static void checkForCountriesProperties(File workspace) {
        File propsFile = new File(new File(workspace, "payments"), "countries.properties");
        if (propsFile.exists()) {
            if (countriesPropertiesLastModified < propsFile.lastModified()) {
                InputStream inputStream = null;
                Properties props = new Properties();
                try {
                    inputStream = Files.newInputStream(propsFile.toPath());
                    props.load(inputStream);
                } catch (IOException e) {
                    // A read failure surfaces as an unchecked exception from getInstance. The
                    // timestamp is then not updated, so the next call retries.
                    throw new RuntimeException(e);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
                USER_COUNTRIES.clear();
                for (Object key : props.keySet()) {
                    if (key instanceof String) {
                        USER_COUNTRIES.put((String) key, props.getProperty((String) key));
                    }
                }
                // Existing loaders are rebuilt so that they pick up the new overrides and drop
                // their cached sorted arrays.
                for (String language : COUNTRIES_LOADERS.keySet()) {
                    COUNTRIES_LOADERS.get(language).reloadCountries();
                }
                countriesPropertiesLastModified = propsFile.lastModified();
            }
        }
    }

    private final Map<String, String> countries;

    private final Locale locale;

    private String[] sortedCountryCodes;

    private String[] sortedCountryNames;

    private CountriesLoader(Locale locale) {
        this.countries = new HashMap<String, String>();
        this.locale = locale;
        reloadCountries();
    }

    public String[] getCountryNames() {
        if (sortedCountryNames == null) {
            // The names are filled in sorted-code order, so index i in both arrays refers to the
            // same country.
            sortedCountryNames = new String[countries.size()];
            int i = 0;
            for (String countryCode : getCountryCodes()) {
                sortedCountryNames[i++] = countries.get(countryCode);
            }
        }
        return sortedCountryNames;
    }

    public String[] getCountryCodes() {
        if (sortedCountryCodes == null) {
            sortedCountryCodes = new String[countries.size()];
            int i = 0;
            for (String countryCode : countries.keySet()) {
                sortedCountryCodes[i++] = countryCode;
            }
            final Collator coll = Collator.getInstance(locale);
            coll.setStrength(Collator.TERTIARY);
            // Codes are ordered by their displayed names under the loader's locale. TERTIARY
            // strength distinguishes accents and case.
            Arrays.sort(sortedCountryCodes, (countryCode1, countryCode2) -> {
                return coll.compare(countries.get(countryCode1), countries.get(countryCode2));
            });
        }
        return sortedCountryCodes;
    }

    public String getCountryName(String code) {
        return countries.get(code);
    }

    /**
     * Returns -1 for an unknown or null code; the index matches both sorted arrays.
     */
    public int getIndexForCountry(String code) {
        for (int i = 0; i < getCountryCodes().length; i++) {
            if (getCountryCodes()[i].equals(code))
                return i;
        }
        return -1;
    }

    private void reloadCountries() {
        countries.clear();
        sortedCountryCodes = null;
        sortedCountryNames = null;

        for (String countryCode : Locale.getISOCountries()) {
            // The code is used as the country part of a locale, and its country name is rendered
            // in the loader's language.
            countries.put(countryCode, new Locale(countryCode, countryCode).getDisplayCountry(locale));
        }

        ResourceBundle bundle = ResourceBundle.getBundle(
            "de.garvovio.banking.api.CountriesLoader", 
            locale);

        Enumeration<String> keys = bundle.getKeys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            // Only the text after the last dot counts as the code, so a key x.DE sets DE. Keys
            // without a dot, or ending in one, are skipped.
            int idx = key.lastIndexOf('.');
            if (idx < 0 || idx >= (key.length() - 1))
                continue;
            countries.put(key.substring(idx + 1), bundle.getString(key));
        }

        countries.putAll(USER_COUNTRIES);
    }

}
