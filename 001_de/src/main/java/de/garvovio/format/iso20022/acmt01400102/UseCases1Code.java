/*
 * Text value limited to one of four codes held in a static set; after the base endElement runs,
 * any other value stops parsing with a SAXParseException that names the value.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class UseCases1Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public UseCases1Code(String value) {
        super(value);
    }

    public UseCases1Code() {
    }

    private static final java.util.HashSet<String> ALLOWED_VALUES = new java.util.HashSet<String>(4);

    static {
        ALLOWED_VALUES.add("CLSG");
        ALLOWED_VALUES.add("MNTN");
        ALLOWED_VALUES.add("OPEN");
        ALLOWED_VALUES.add("VIEW");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The match is exact and case-sensitive, so open is rejected while OPEN passes; a null
        // value also fails, because HashSet.contains(null) returns false here.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
        }
    }

}
