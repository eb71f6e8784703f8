/*
 * Element holding a code Cd and an optional issuer Issr. Cd comes only from the constructor or
 * from parsing, while Issr also has a setter. Parsing maps Cd to position 0 and Issr to position
 * 1, and printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryBankTransactionCodeStructure1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text cd;
    private Max35Text issr;

    public Max35Text getCd() {
        return cd;
    }
    public Max35Text getIssr() {
        return issr;
    }
    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    public ProprietaryBankTransactionCodeStructure1(Max35Text cd) {
        this.cd = cd;
    }

    public ProprietaryBankTransactionCodeStructure1() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentNamespace, String localName, String attributes) throws SAXException {
        if(parser.isParentUri(parentNamespace)) {
            if("Cd".equals(localName) && parser.allowChild(0)) {
                cd = new Max35Text();
                return cd;
            }
            if("Issr".equals(localName) && parser.allowChild(1)) {
                issr = new Max35Text();
                return issr;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 0 is Cd's position, so Cd is the last mandatory child and Issr at position 1 is left
        // optional.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter out) {
        out.writeNamespacedElement(null, "Cd", cd);
        out.writeNamespacedElement(null, "Issr", issr);
    }

}
