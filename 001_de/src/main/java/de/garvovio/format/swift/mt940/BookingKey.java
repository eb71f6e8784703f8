/*
 * Looks up a localized description for a booking code in the resource bundle named after this
 * class, returning null whenever the lookup fails.
 */
package de.garvovio.format.swift.mt940;

import java.util.Locale;
import java.util.ResourceBundle;

public class BookingKey {

    public static String getText(String code, Locale locale) {
        try {
            ResourceBundle resourceBundle = ResourceBundle.getBundle(BookingKey.class.getName(), locale);
            return resourceBundle.getString(code);
        } catch (Exception e) {
            // missing bundle or key: no description available
        }
        return null;
    }

}
