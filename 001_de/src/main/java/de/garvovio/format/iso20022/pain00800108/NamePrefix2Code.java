/*
 * Code element whose value must be one of five fixed four-letter codes held in a static set.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class NamePrefix2Code extends TextValue {

    private static final long serialVersionUID = 1L;

    public NamePrefix2Code(final String value) { super(value); }



	public NamePrefix2Code() {}

    /**
     * The set is filled once in the static block below; its initial capacity of 5 matches the five
     * entries.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);
    static {
        ALLOWED_VALUES.add("DOCT");
        ALLOWED_VALUES.add("MADM");
        ALLOWED_VALUES.add("MIKS");
        ALLOWED_VALUES.add("MISS");
        ALLOWED_VALUES.add("MIST");
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {

        super.endElement(parser);

        // HashSet.contains compares exactly, so a lower-case variant such as doct is rejected. The
        // error message quotes the value that was refused.
        if (!ALLOWED_VALUES.contains(this.value)) {

            throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
        }
    }
}
