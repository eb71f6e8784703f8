/*
 * Text element that, when parsing of it ends, rejects any content outside a fixed set of allowed
 * values and reports a SAXParseException carrying the parser's locator.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * MessageComElement_ISO_20022_PAIN0080102XSD_IdentificationSchemeNameSEPA
 *
 */
public class IdentificationSchemeNameSEPA extends TextValue {

    /**
     * Serial Id
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructor
     */
    public IdentificationSchemeNameSEPA(String value) {
        super(value);
    }

    /** 
     * Default constructor.
     */
    public IdentificationSchemeNameSEPA() {
        super();
    }

    /**
     * value check
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
    
    static {
        // The set holds only "SEPA" and is filled once when the class is initialised. The lookup
        // is an exact, case-sensitive String match, so "sepa" or " SEPA" is rejected.
        ALLOWED_VALUES.add("SEPA");
    }

    /**
     * @see TextValue#endElement(ElementParser)
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The base end handling runs before the check, which then reads the inherited value field.
        super.endElement(parser);
        if(!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
        }
    }
}
