/*
 * Text value limited to a fixed set of nine frequency codes, checked when a parsed element ends.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Frequency6Code extends TextValue {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    public Frequency6Code(String value) {
        super(value);
    }
    
    public Frequency6Code() {
    }
    
    /**
     * Filled once in the static initializer below; a lookup is an exact, case-sensitive string
     * comparison.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(9);
    
    static {
        ALLOWED_VALUES.add("ADHO");
        ALLOWED_VALUES.add("DAIL");
        ALLOWED_VALUES.add("FRTN");
        ALLOWED_VALUES.add("INDA");
        ALLOWED_VALUES.add("MIAN");
        ALLOWED_VALUES.add("MNTH");
        ALLOWED_VALUES.add("QURT");
        ALLOWED_VALUES.add("WEEK");
        ALLOWED_VALUES.add("YEAR");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // Runs after super.endElement has finished. MNTH passes, while mnth or any code not in the
        // set throws a SAXParseException that carries the parser's locator. A value passed to the
        // String constructor is stored without consulting the set.
        if(!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
        }
    }
    

}
