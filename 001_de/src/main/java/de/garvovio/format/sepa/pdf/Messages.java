/*
 * Looks up localized texts from the messages bundle for a given locale, returning "!key!" instead
 * of failing when a key is missing.
 */
package de.garvovio.format.sepa.pdf;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

    public static Messages DEFAULT = new Messages(Locale.getDefault());

    private final ResourceBundle bundle;

    public Messages(final Locale l) {
        bundle = ResourceBundle.getBundle("de.garvovio.format.sepa.pdf.messages", l);
    }

    public String getString(final String s) {
        String result;

        try {
            result = bundle.getString(s);
        } catch (final MissingResourceException e) {
            // The marked key makes missing texts visible in the rendered PDF rather than throwing.
            result = "!" + s + "!";
        }

        return result;
    }

}
