/*
 * Text code whose value must be 1 to 4 characters long. When the element closes, the base end
 * handling runs first. A value outside that range then raises a SAXParseException carrying the
 * parser's current location.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalBankTransactionFamily1Code
    extends TextValue
{
    private static final long serialVersionUID = 1L;

    public ExternalBankTransactionFamily1Code(String value) {
        super(value);
    }

    public ExternalBankTransactionFamily1Code() {
    }
    
    @Override
    protected void endElement(ElementParser parser)
        throws SAXException
    {
        super.endElement(parser);

        // Length 0 fails this check and length 5 or more fails the next one, so a three-character
        // value such as ABC passes both.
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
        }
        if (value.length() > 4) {
            throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
        }
    }

}
