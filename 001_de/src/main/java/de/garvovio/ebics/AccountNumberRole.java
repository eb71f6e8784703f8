/*
 * Converts account number role text from parsed XML to one of four constants by exact,
 * case-sensitive name match, and turns unknown text into a SAXException.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public enum AccountNumberRole
{
    Originator, Recipient, Charges, Other;
    
    public static AccountNumberRole parse(String value) throws SAXException
    {
        try
        {
            return AccountNumberRole.valueOf(value);
        }
        catch (IllegalArgumentException e)
        {
            throw new SAXException("Illegal value for AccountNumberRole: " + value);
        }
    }
    
}
