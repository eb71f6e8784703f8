package de.garvovio.banking.transfer.gui;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helper class which provides access to the translation texts of this plugin.
 * That messages are located in the file <code>messages.properties</code>.
 */
public class Messages
{
    /**
     * Loaded once, for the default locale, when the class is initialised. A missing bundle makes
     * class initialisation fail.
     */
    private static final ResourceBundle RESOURCE_BUNDLE =
        ResourceBundle.getBundle("de.garvovio.banking.transfer.gui.messages");


    private Messages()
    {
        /* empty */
    }

    /**
     * Return the translation text for the given key. The key is looked up in
     * the file <code>messages.properties</code>.
     * @param key key of the resources
     * @param arguments value for the place holder
     * @return found message by key, or the key enclosed in "!" if it cannot be found.
     */
    public static String getString(final String key, final Object... arguments)
    {
        try
        {
            final String s = RESOURCE_BUNDLE.getString(key);

            // Only texts with arguments go through MessageFormat, so a text without arguments
            // keeps its quotes and braces exactly as written.
            if (arguments != null && arguments.length > 0)
                return MessageFormat.format(s, arguments);
            else
                return s;
        }
        catch (MissingResourceException e)
        {
            // A missing key yields, for example, "!foo!" for key foo instead of an exception,
            // which makes absent translations visible in the UI.
            return '!' + key + '!';
        }
    }
    
    /**
     * Return the translation text for the given key and locale.
     * @param locale request Locale
     * @param key key of the resources
     * @param arguments value for the place holder
     * @return found message by key, or the key enclosed in "!" if it cannot be found.
     */
    public static String getString(final Locale locale, final String key, final Object... arguments)
    {
        try
        {
            ResourceBundle resourceBundle = null;
            // Loaded on every call for the requested locale. MessageFormat gets the same locale,
            // so numbers and dates are formatted for it.
            resourceBundle = ResourceBundle.getBundle("de.garvovio.banking.transfer.gui.messages", locale);
            final String s = resourceBundle.getString(key);
            if (arguments != null && arguments.length > 0)
                return new MessageFormat(s, locale).format(arguments);
            else
                return s;
        }
        catch (MissingResourceException e)
        {
            return '!' + key + '!';
        }
    }
}
