package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Code allocated as an International Securities Identification Number as defined
 * in ISO 6166.
 */

public class ISINIdentifier extends TextValue
{
    private static final long serialVersionUID = 1L;

    /**
     * Code allocated as an International Securities Identification Number as
     * defined in ISO 6166.
     */
    public ISINIdentifier(String value)
    {
        super(value);
    }

    public ISINIdentifier()
    {
        super();
    }

    /**
     * Exactly 12 characters, each an uppercase letter or digit, e.g. AB1234567890; lowercase or 11
     * characters fail.
     */
    private static final Pattern PATTERN = Pattern.compile("[A-Z0-9]{12,12}");

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // The base class runs first so the text is complete before the pattern is checked.
        super.endElement(parser);

        ((TextValue.TextParser) parser).checkPattern(PATTERN);
    }
}
