/*
 * Text value whose factory builds a localized message for a return code.
 */
package de.garvovio.ebics;

import java.util.Locale;
import java.util.ResourceBundle;

public class LocalizedText extends TextValue
{
    private static final long serialVersionUID = 1L;

    public LocalizedText()
    {
    }

    private LocalizedText(String value)
    {
        super(value);
    }

    /**
     * Looks up the message by the return code's value in the bundle named after this class and
     * puts the code in front, as in [code] message; a missing key throws MissingResourceException.
     */
    public static LocalizedText create(Locale locale, ReturnCode returnCode)
    {
        ResourceBundle messages = ResourceBundle.getBundle(LocalizedText.class.getName(), locale);
        return new LocalizedText("[" + returnCode.getCode() + "] " + messages.getString(returnCode.getValue()));
    }
    
}
