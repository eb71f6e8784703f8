/*
 * Looks up localized payment printer texts in the PaymentPrinterMessages resource bundle and
 * caches one bundle per language. It formats a text with MessageFormat only when arguments are
 * given. A missing bundle or key yields the key between exclamation marks instead of an exception.
 */
package de.garvovio.format.printer;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class PaymentPrinterMessages {

    /**
     * Created on the first successful bundle load. It is keyed by language code only, so de_DE and
     * de_AT share whichever bundle loaded first.
     */
    private static Map<String, ResourceBundle> bundles;

    public static String getString(String key, Object... parameters) {
        return getString(Locale.getDefault(), key, parameters);
    }

    public static String getString(Locale locale, String key, Object... parameters) {
        ResourceBundle bundle = getBundle(locale);
        if (bundle != null) {
            try {
                // Only calls with arguments go through MessageFormat, so quoting rules apply to
                // them alone.
                if (parameters == null || parameters.length == 0) {
                    return bundle.getString(key);
                } else {
                    return new MessageFormat(bundle.getString(key), locale).format(parameters);
                }
            } catch (MissingResourceException ex) {
                // ignore
            }
        }
        // Reached when the bundle cannot be loaded or the key is absent: 'PaymentPrinter.bic'
        // becomes '!PaymentPrinter.bic!'.
        return "!" + key + "!";
    }

    private static ResourceBundle getBundle(Locale locale) {
        ResourceBundle rb = null;
        if (bundles != null) {
            rb = bundles.get(locale.getLanguage());
            if (rb != null) {
                return rb;
            }
        }
        if (rb == null) {
            try {
                rb = ResourceBundle.getBundle("de.garvovio.format.printer.PaymentPrinterMessages", locale);
            } catch (MissingResourceException e) {
                // A failed load is not cached, so each later call for that language tries again.
                return null;
            }
        }
        if (rb != null) {
            if (bundles == null) {
                bundles = new HashMap<String, ResourceBundle>();
            }
            bundles.put(locale.getLanguage(), rb);
        }
        return rb;
    }

    private PaymentPrinterMessages() {
    }
}
