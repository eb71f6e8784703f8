/*
 * Wraps the single CstmrDrctDbtInitn child of the root element. While parsing, createChild creates
 * the CustomerDirectDebitInitiationV02, stores it and returns it to the parser. endElement checks
 * the mandatory position, and printValue writes the child back. Document extends this class to add
 * the element name and namespace.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement{

    private static final long serialVersionUID = 1;

    /**
     * Type CustomerDirectDebitInitiationV02
     * <br>
     * Descrição tag: CstmrDrctDbtInitn
     */
    private CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn;

    /**
     * Type CustomerDirectDebitInitiationV02
     * <br>
     * Descrição: CstmrDrctDbtInitn
     */
    public CustomerDirectDebitInitiationV02 getCstmrDrctDbtInitn() {
        return cstmrDrctDbtInitn;
    }

    /**
     * Constrói um objeto DocumentType
     * com as tags obrigatórias cstmrDrctDbtInitn.
     */
    public DocumentType(CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn) {
        this.cstmrDrctDbtInitn = cstmrDrctDbtInitn;
    }

    public DocumentType(){}

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String local, String raw) throws SAXException {
        // A child in another namespace, or with any other local name, makes createChild return
        // null and leaves the field unset.
        if(parser.isParentUri(uri)) {

            if("CstmrDrctDbtInitn".equals(local))
            {
                if(parser.allowChild(0))
                {
                    cstmrDrctDbtInitn = new CustomerDirectDebitInitiationV02();

                    return cstmrDrctDbtInitn;
                }
            }

        }

        return null;
    }


    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 0 because CstmrDrctDbtInitn is the first and only mandatory child.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Writes the single child under the name CstmrDrctDbtInitn.
        writer.writeNamespacedElement(null, "CstmrDrctDbtInitn", cstmrDrctDbtInitn);
    }


}
