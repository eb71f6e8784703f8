/*
 * Converts role text from parsed XML to one of four constants by exact, case-sensitive name match,
 * and turns any unknown text into a SAXException.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public enum AccountHolderRole
{
    Originator, Recipient, Presenter, Other;
    
    public static AccountHolderRole parse(String value) throws SAXException
    {
        try
        {
            return AccountHolderRole.valueOf(value);
        }
        catch (IllegalArgumentException e)
        {
            throw new SAXException("Illegal value for AccountHolderRole: " + value);
        }
    }
}
