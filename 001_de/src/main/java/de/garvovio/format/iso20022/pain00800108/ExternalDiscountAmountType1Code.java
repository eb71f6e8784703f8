/*
 * A code value limited to one to four characters, with the limits enforced at the end of parsing
 * the element.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalDiscountAmountType1Code extends TextValue
{
    private static final long serialVersionUID = 1L;
    public ExternalDiscountAmountType1Code(String value)
        { super(value); }
    
    public ExternalDiscountAmountType1Code()
        { super(); }

    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Both bounds are inclusive: length 1 and length 4 pass, length 0 fails this test, and
        // length 5 fails the following one.
        if (value.length() < 1) throw new SAXParseException("Min length of " + 1 + " undershoot.", parser.getLocator());
        if (value.length() > 4) throw new SAXParseException("Max length of " + 4 + " exeeded.", parser.getLocator());
    }
    
}
