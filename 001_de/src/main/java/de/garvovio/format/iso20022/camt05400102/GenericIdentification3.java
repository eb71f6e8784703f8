/*
 * Holds an identification made of an Id text and an optional issuer text, and converts it between
 * XML and objects. createChild stores each new child in its field as it returns it, and printValue
 * writes the two fields back in the same order.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericIdentification3 extends BaseElement {

    private static final long serialVersionUID = 1L;
    /**
     * There is no setter, so only the one-argument constructor or parsing fills this field.
     */
    private Max35Text id;
    private Max35Text issr;

    public Max35Text getId() {
        return this.id;
    }

    public Max35Text getIssr() {
        return this.issr;
    }

    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    public GenericIdentification3(Max35Text id) {
        this.id = id;
    }

    public GenericIdentification3() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            // Unlike the three-child identification types, each child here passes a single index:
            // 0 for Id and 1 for Issr.
            if ("Id".equals(localName) && parser.allowChild(0)) {
                // Assigning and returning in one expression means the parser fills the same object
                // that getId returns.
                return this.id = new Max35Text();
            }
            if ("Issr".equals(localName) && parser.allowChild(1)) {
                return this.issr = new Max35Text();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The index 0 given here is the one Id passes to allowChild.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Id is written before Issr, the same order that createChild accepts them in.
        writer.writeNamespacedElement(null, "Id", this.id);
        writer.writeNamespacedElement(null, "Issr", this.issr);
    }

}
