/*
 * Text value for a charge-bearer code, checked when its element ends; SLEV is the only accepted
 * value.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ChargeBearerType1Code extends TextValue {
    private static final long serialVersionUID = 1L;

    public ChargeBearerType1Code(String value) {
        super(value);
    }

    /**
     * For Parser internal use
     */
    public ChargeBearerType1Code() {
    }

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);

    static {
        ALLOWED_VALUES.add("SLEV");
    }

    @Override
    protected void endElement(ElementParser par) throws SAXException {
        super.endElement(par);
        // Unlike a plain SAXException, this SAXParseException carries the parser's locator, so the
        // error can point to where the bad value sat in the input. "slev" and a null value are
        // rejected as well.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", par.getLocator());
        }
    }

}
