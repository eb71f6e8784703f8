/*
 * Holds a tax record period as a text code and rejects, when parsing ends, any value outside a
 * fixed set of eighteen codes. This class checks the code only while parsing, not when a value is
 * given to the constructor.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Code of a tax record period. Values outside the allowed codes are rejected while parsing.
 *
 */
public class TaxRecordPeriod1Code
        extends TextValue
{

    private static final long serialVersionUID = 1L;


    public TaxRecordPeriod1Code(String value)
    {
        super(value);
    }


    public TaxRecordPeriod1Code()
    {
    }


    /**
     * The capacity of 18 matches the number of codes added below.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(18);


    static
    {
        ALLOWED_VALUES.add("HLF1");
        ALLOWED_VALUES.add("HLF2");
        ALLOWED_VALUES.add("MM01");
        ALLOWED_VALUES.add("MM02");
        ALLOWED_VALUES.add("MM03");
        ALLOWED_VALUES.add("MM04");
        ALLOWED_VALUES.add("MM05");
        ALLOWED_VALUES.add("MM06");
        ALLOWED_VALUES.add("MM07");
        ALLOWED_VALUES.add("MM08");
        ALLOWED_VALUES.add("MM09");
        ALLOWED_VALUES.add("MM10");
        ALLOWED_VALUES.add("MM11");
        ALLOWED_VALUES.add("MM12");
        ALLOWED_VALUES.add("QTR1");
        ALLOWED_VALUES.add("QTR2");
        ALLOWED_VALUES.add("QTR3");
        ALLOWED_VALUES.add("QTR4");
    }


    @Override
    protected void endElement(ElementParser parser)
            throws SAXException
    {
        // Runs the parent's end-of-element handling before the check.
        super.endElement(parser);
        // A null value is never in the set, so it is rejected too.
        if (!ALLOWED_VALUES.contains(value))
        {
            // The parser's locator gives the error a position in the input.
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
        }
    }

}
