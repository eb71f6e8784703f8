package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Text code that accepts only the values listed in ALLOWED_VALUES, checked after the base text
 * handling when the element ends.
 */
public class DocumentType3CodeSEPA extends TextValue {
	private static final long serialVersionUID = 1L;

    public DocumentType3CodeSEPA(String value) {
        super(value);
    }

    public DocumentType3CodeSEPA() {
    }

    /**
     * The set holds one entry, so "SCOR" is the only value accepted.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(1);
    static {
        ALLOWED_VALUES.add("SCOR");
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        // The lookup is case-sensitive, so "SCOR" passes while "scor" or an empty value throws,
        // with the parser's locator giving the position.
        if (!ALLOWED_VALUES.contains(value)) {
            throw new SAXParseException("Value '"+value+"' not allowed", parser.getLocator());
        }
    }

}
