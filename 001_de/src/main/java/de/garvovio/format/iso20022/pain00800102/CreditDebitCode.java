package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies whether an entry is a credit entry or a debit entry.
 */
public class CreditDebitCode extends de.garvovio.ebics.TextValue {

    private static final long serialVersionUID = 1L;

    /**
     * Specifies whether an entry is a credit entry or a debit entry.
     * @param value Specifies whether an entry is a credit entry or a debit entry.
     */
    public CreditDebitCode(String value) {
        super(value);
    }

    /**
     * Default constructor.
     */
    public CreditDebitCode() {
    }

    /**
     * The match against this set is exact and case-sensitive. A null value is rejected too,
     * because null is never added.
     */
    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(2);

    static {
        ALLOWED_VALUES.add("CRDT");
        ALLOWED_VALUES.add("DBIT");
    }

    /**
     * Any other value is rejected, and the error carries the parser's locator so it points at the
     * position in the document.
     */
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        super.endElement(parser);
        if (!ALLOWED_VALUES.contains(this.value)) {
            throw new SAXParseException("Value '" + this.value
                    + "' not allowed", parser.getLocator());
        }
    }

}
