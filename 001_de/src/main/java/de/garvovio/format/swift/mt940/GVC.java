/*
 * Returns the locale's text for a code from the resource bundle named after this class, or null
 * when the lookup fails.
 */
package de.garvovio.format.swift.mt940;

import java.util.Locale;
import java.util.ResourceBundle;

public class GVC
{
    
    public static String getText(String code, Locale locale)
    {
        try
        {
            ResourceBundle rb = ResourceBundle.getBundle(GVC.class.getName(), locale);
            return rb.getString(code);
        }
        catch (Exception e)
        {
            return null;
        }
    }

}
