/*
 * Applies the 1 to 35 character limits when its element ends, after super.endElement has run the
 * inherited handling.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalLocalInstrument1Code_GBIC extends ExternalLocalInstrument1Code {
    
    private static final long serialVersionUID = 1L;
    
    public ExternalLocalInstrument1Code_GBIC(String value) {
        super(value);
    }
    
    public ExternalLocalInstrument1Code_GBIC() {
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);

        // Length is String.length in UTF-16 units, so 35 characters pass and 36 throw at the
        // parser's location.
        if (value.length() < 1) {
            throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());    
        }

        if (value.length() > 35) {
            throw new SAXParseException("Max length of 35 exeeded.", parser.getLocator());    
        }
    }
    
}
