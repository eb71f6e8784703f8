/*
 * Code value for a creditor reference document type that rejects any parsed text other than the
 * single allowed code.
 */
package de.garvovio.format.sepa.pain00100203;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Document type code of a creditor reference.
 * 
 */
public class DocumentType3CodeSEPA extends TextValue {

    private static final long serialVersionUID = 1L;

    public DocumentType3CodeSEPA(String value) {
        super(value);
    }

    public DocumentType3CodeSEPA() {
        // Empty.
    }

    /**
     * Fixed set of accepted codes, filled once in the static block; contains compares exactly, so
     * lowercase scor is rejected.
     */
    private final static HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
    static {
        ALLOWED_VALUES.add("SCOR"); // Structured Creditor Reference
    }

    @Override
    protected void endElement(ElementParser aParser) throws SAXException {
        super.endElement(aParser);
        // Runs after the base end handling; a failure is reported as SAXParseException at the
        // parser's current location.
        if (! ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", aParser.getLocator());
        }
    }
    
}
