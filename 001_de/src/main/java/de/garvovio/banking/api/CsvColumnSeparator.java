/*
 * Lists the CSV column separator characters, each paired with a message key. getDescription
 * returns the localized label. Bundles are loaded lazily and cached per language.
 */
package de.garvovio.banking.api;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public enum CsvColumnSeparator {

    TABULATOR('\t', "GeneralMessages.csvcolumnseparator.tab"), //$NON-NLS-1$
    SEMICOLON(';', "GeneralMessages.csvcolumnseparator.semicolon"), //$NON-NLS-1$
    COMMA(',', "GeneralMessages.csvcolumnseparator.comma"), //$NON-NLS-1$
    SPACE(' ', "GeneralMessages.csvcolumnseparator.space"), //$NON-NLS-1$
    PIPE('|', "GeneralMessages.csvcolumnseparator.pipe"); //$NON-NLS-1$

    /**
     * Created on first use and shared by all constants. The key is the language only, so a
     * locale's country part does not change the label.
     */
    private static Map<String, ResourceBundle> bundles;

    private final char separator;

    private final String key;

    private CsvColumnSeparator(char separator, String key) {
        this.separator = separator;
        this.key = key;
    }

    public char getSeparator() {
        return this.separator;
    }

    public String getDescription(Locale locale) {
        if (bundles == null) {
            bundles = new HashMap<String, ResourceBundle>();
        }
        try {
            if (!bundles.containsKey(locale.getLanguage())) {
                bundles.put(
                        locale.getLanguage(),
                        ResourceBundle.getBundle("de.garvovio.banking.api.BankingApiMessages", locale)); //$NON-NLS-1$
            }
            // Each separator's label comes from its own message key.
            return bundles.get(locale.getLanguage()).getString(key);
        } catch (MissingResourceException e) {
            return "!" + this.key + "!"; //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
