/*
 * Holds an instruction priority as text and, while parsing, rejects any value outside its two
 * allowed codes.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Priority2Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public Priority2Code(String value) {
        super(value);
    }

    public Priority2Code() {
        super();
    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);

    static {
        ALLOWED_VALUES.add("HIGH");
        ALLOWED_VALUES.add("NORM");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Checked after super.endElement with a case-sensitive HashSet lookup. 'HIGH' and 'NORM'
        // pass, while 'High', empty text or null throw a SAXParseException at the parser's
        // location.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed",
                    parser.getLocator());
        }
    }
}
