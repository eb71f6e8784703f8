/*
 * Parses bank code roles from XML text, reporting an unknown name as a SAX parsing error.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public enum BankCodeRole
{
    Originator, Recipient, Correspondent, Other;
    
    public static BankCodeRole parse(String value) throws SAXException
    {
        try
        {
            // The match is exact and case-sensitive, so "Originator" parses but "originator"
            // throws.
            return BankCodeRole.valueOf(value);
        }
        catch (IllegalArgumentException e)
        {
            throw new SAXException("Illegal value for BankCodeRole: " + value);
        }
    }
}
