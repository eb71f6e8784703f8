/*
 * Element pairing a type text Tp with a quantity Qty, both held as text values. They come from the
 * two-argument constructor or from parsing, which maps Tp to position 0 and Qty to position 1.
 * printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryQuantity1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text tp;
    private Max35Text qty;

    public Max35Text getTp() {
        return tp;
    }
    public Max35Text getQty() {
        return qty;
    }

    public ProprietaryQuantity1(Max35Text tp, Max35Text qty) {
        this.tp = tp;
        this.qty = qty;
    }

    public ProprietaryQuantity1() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentNamespace, String localName, String attributes) throws SAXException {
        if(parser.isParentUri(parentNamespace)) {
            if("Tp".equals(localName) && parser.allowChild(0)) {
                tp = new Max35Text();
                return tp;
            }
            if("Qty".equals(localName) && parser.allowChild(1)) {
                qty = new Max35Text();
                return qty;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 1, Qty's position, to checkLastMandatory, so the later of the two children is the
        // last mandatory one.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter out) {
        out.writeNamespacedElement(null, "Tp", tp);
        out.writeNamespacedElement(null, "Qty", qty);
    }

}
