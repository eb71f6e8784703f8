package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * <pre>
 * Definition
 * Reference type code (DOM: CdOrPrtry).
 *
 * SEPA Extensions
 *
 * Only code SCOR (Structured Creditor Reference) is supported.
 *
 *
 * XSD Type
 * CreditorReferenceTypeCodeSEPA
 * </pre>
 */
public class CreditorReferenceTypeCodeSEPA extends BaseElement {
    private static final long serialVersionUID = 1L;
    private DocumentType3CodeSEPA cd;

    /**
     * <pre>
     * Definition
     * Reference type, in a coded form.
     *
     * SEPA Extensions
     *
     * Only code SCOR (Structured Creditor Reference) is supported.
     *
     * Occurrence: [1..1]
     *
     * Type: DocumentType3CodeSEPA
     * </pre>
     *
     */
    public DocumentType3CodeSEPA getCd() {
        return cd;
    }

    /**
     * Sets the only child, Cd. There is no setter for it, so outside parsing the code can only be
     * given here.
     */
    public CreditorReferenceTypeCodeSEPA(DocumentType3CodeSEPA cd) {
        this.cd = cd;
    }

    public CreditorReferenceTypeCodeSEPA() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException {
        // Only children in the parent's namespace are matched, and anything else gets null. Cd is
        // position 0 and the sole entry.
        if (parser.isParentUri(uri)) {
            if ("Cd".equals(localName) && parser.allowChild(0)) { return (cd = new DocumentType3CodeSEPA()); }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 0 is Cd, so the close is checked against this one mandatory child.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Cd", cd);
    }
}
