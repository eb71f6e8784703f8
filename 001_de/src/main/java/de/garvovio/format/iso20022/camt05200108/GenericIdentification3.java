/*
 * Holds an Id and an Issr text, both Max35Text. createChild reads them with indexes 0 and 1, and
 * printValue writes them back in that order. Id has no setter and comes from the one-argument
 * constructor or parsing, while Issr can be set later.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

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

    public GenericIdentification3(Max35Text id) {
        this.id = id;
    }

    public GenericIdentification3() {
        // Nothing to do
    }

    @Override
    protected BaseElement createChild(ElementParser iparser, String nsUri, String name, String qName) throws SAXException {
        if (iparser.isParentUri(nsUri)) {
            if ("Id".equals(name) && iparser.allowChild(0)) {
                id = new Max35Text();
                return id;
            }
            // Issr sits at index 1 here and uses the one-argument allowChild form, unlike the
            // three-field classes where it takes 0, 2.
            if ("Issr".equals(name) && iparser.allowChild(1)) {
                issr = new Max35Text();
                return issr;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser iparser) throws SAXException {
        // Index 0 is Id's, the only field the constructor requires.
        iparser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter owriter) {
        owriter.writeNamespacedElement(null, "Id", id);
        owriter.writeNamespacedElement(null, "Issr", issr);
    }
}
