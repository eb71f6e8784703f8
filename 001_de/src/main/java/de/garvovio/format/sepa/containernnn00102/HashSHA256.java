/*
 * Text element for a SHA-256 hash value that must be exactly 64 characters long once parsed; the
 * characters themselves are not checked.
 */
package de.garvovio.format.sepa.containernnn00102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * SEPA Hash Value (SHA 256)
 */
public class HashSHA256 extends TextValue
{
    private static final long serialVersionUID = 1L;
    /**
     * Konstruktor
     * @param value Wert
     */
    public HashSHA256(String value)
    {
        super(value);
    }

    /**
     * Konstruktor ohne Initialisierung
     */
    public HashSHA256()
    {
        super();
    }

    @Override protected void endElement(ElementParser parser) throws SAXException
    {
        super.endElement(parser);
        // Both checks run after super.endElement: a 63-character value fails the first and a
        // 65-character value fails the second.
        if (this.value.length() < 64) throw new SAXParseException("Min length of 64 undershoot.", parser.getLocator());
        if (this.value.length() > 64) throw new SAXParseException("Max length of 64 exeeded.", parser.getLocator());
    }
}
