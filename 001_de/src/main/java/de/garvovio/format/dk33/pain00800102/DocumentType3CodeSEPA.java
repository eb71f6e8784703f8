/*
 * Parses a code element and, when the element ends, rejects any text other than the one permitted
 * code SCOR by throwing a SAXParseException at the parser's location.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * <pre>
 * Definition
 * Document type, in a coded form.
 *
 * SEPA Extensions
 *
 * Only code SCOR is supported.
 *
 *
 *
 * XSD Type
 * DocumentType3CodeSEPA
 * </pre>
 */
public class DocumentType3CodeSEPA extends TextValue {
    private static final long serialVersionUID = 1L;

    public DocumentType3CodeSEPA(String value) {
        super(value);
    }

    public DocumentType3CodeSEPA() {
        super();
    }

    /**
     * Allowed codes are kept in a set for lookup, sized for its single entry.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
    static {
        ALLOWED_VALUES.add("SCOR");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // This runs first, so value holds the parsed text before it is checked. For example 'SCOR'
        // passes, but 'scor' fails because the match is case-sensitive.
        super.endElement(parser);
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
        }
    }
}
