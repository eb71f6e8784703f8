/*
 * A text value limited to one permitted literal. It is checked when its element closes during
 * parsing, and any other text aborts parsing with a SAXParseException.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class OthrIdentificationCode extends TextValue {

    private static final long serialVersionUID = 1L;

    /**
     * @param _value required.
     */
    public OthrIdentificationCode(String _value) {
        super(_value);
    }

    public OthrIdentificationCode() {
    }


    /**
     * Sized for its single entry. Lookups are exact and case-sensitive, so for example notprovided
     * in lower case is rejected.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);

    static {
        ALLOWED_VALUES.add("NOTPROVIDED");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Runs after super.endElement so that the check sees the value as the base class leaves
        // it. A null value also fails, because the set holds no null.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
        }
    }

}
