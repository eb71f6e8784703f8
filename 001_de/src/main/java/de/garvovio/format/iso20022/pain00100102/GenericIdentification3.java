/*
 * Carries an identifier text with an optional issuer text. createChild fills the two children by
 * name and position, and endElement checks position 0 when the element closes. printValue writes
 * Id then Issr in the same order.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification3 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text id;
    private Max35Text issr;

    public Max35Text getId() {
        return id;
    }

    public Max35Text getIssr() {
        return issr;
    }

    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    /**
     * Only Id is taken here; Issr is set afterwards through setIssr or during parsing.
     */
    public GenericIdentification3(Max35Text id) {
        this.id = id;
    }

    public GenericIdentification3() {

    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String rawName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            if ("Id".equals(localName) && parser.allowChild(0)) {
                id = new Max35Text();
                return id;
            }
            // Issr uses position 1, right after Id at position 0.
            if ("Issr".equals(localName) && parser.allowChild(1)) {
                issr = new Max35Text();
                return issr;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 0, Id, is what checkLastMandatory receives. Id is also the child the
        // constructor requires, while Issr has its own setter.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlPrinter) {
        // Id and Issr are written in the parse order, position 0 then position 1.
        xmlPrinter.writeNamespacedElement(null, "Id", id);
        xmlPrinter.writeNamespacedElement(null, "Issr", issr);
    }

}
