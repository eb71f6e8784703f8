package de.garvovio.format.sepa.containernnn00102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Name of the Hash Algorithm
 */
public class HashAlgorithm extends TextValue
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor of HashAlgorithm
     * @param value Name of the hash algorithm
     */
    public HashAlgorithm(String value)
    {
        super(value);
    }

    /**
     * Constructor of HashAlgorithm without initialization
     */
    public HashAlgorithm()
    {
        super();
    }

    /**
     * SHA256 is the only accepted value. HashSet.contains compares exactly, so "sha256" is
     * rejected.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
    static
    {
        ALLOWED_VALUES.add("SHA256");
    }

    @Override protected void endElement(ElementParser parser) throws SAXException
    {
        super.endElement(parser);
        // Checked after super.endElement, matching the order used by the other value types here.
        if (!ALLOWED_VALUES.contains(this.value)) throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
    }
}
