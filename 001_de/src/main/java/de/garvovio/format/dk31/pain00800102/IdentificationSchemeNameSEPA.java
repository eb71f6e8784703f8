/*
 * Text value that, once its element is parsed, is accepted only if it equals an entry of
 * ALLOWED_VALUES; any other value fails with a SAXParseException that quotes it.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class IdentificationSchemeNameSEPA extends TextValue {
    private static final long serialVersionUID = 1L;

    public IdentificationSchemeNameSEPA(String value) {
        super(value);
    }

    public IdentificationSchemeNameSEPA() {
    }
    
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
    static {
        ALLOWED_VALUES.add("SEPA");
    }
    

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        
        // The check is HashSet.contains, which is an exact, case-sensitive string match against
        // the single stored entry.
        if(!ALLOWED_VALUES.contains(this.value)) {
            throw new SAXParseException("Value '" + this.value + "' not allowed", parser.getLocator());
        }
    }
}
