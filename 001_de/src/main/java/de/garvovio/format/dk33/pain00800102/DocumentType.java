/*
 * Holds the content of the pain.008 root, which is one mandatory CstmrDrctDbtInitn child. While
 * parsing, createChild builds that child when the tag is met in the parent's namespace, and
 * endElement then checks that it was seen. printValue writes it back under the same tag.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * <pre>
 * Definition
 * Content of the root element, holding the customer direct debit initiation.
 *
 * XSD Type
 * Document
 * </pre>
 */
public class DocumentType extends BaseElement {
    private static final long serialVersionUID = 1L;
    private CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn;

    /**
     * <pre>
     * Definition
     * Customer direct debit initiation message.
     *
     *
     * Occurrence: [1..1]
     *
     * Type: CustomerDirectDebitInitiationV02
     * </pre>
     *
     */
    public CustomerDirectDebitInitiationV02 getCstmrDrctDbtInitn() {
        return cstmrDrctDbtInitn;
    }

    public DocumentType(CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn) {
        this.cstmrDrctDbtInitn = cstmrDrctDbtInitn;
    }

    public DocumentType() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
            throws SAXException {
        // A tag with another namespace or another name falls through to null, so nothing is
        // created or stored.
        if (parser.isParentUri(uri)) {
            // The assignment and the return happen in one expression, so the field and the parser
            // hold the same new object and content filled in later shows through the getter.
            if ("CstmrDrctDbtInitn".equals(localName) && parser.allowChild(0)) { return (cstmrDrctDbtInitn = new CustomerDirectDebitInitiationV02()); }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 0 is the index passed to allowChild for CstmrDrctDbtInitn, the only child, which is
        // mandatory ([1..1]).
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "CstmrDrctDbtInitn", cstmrDrctDbtInitn);
    }
}
