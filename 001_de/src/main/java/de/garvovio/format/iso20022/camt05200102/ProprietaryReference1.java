/*
 * Element pairing a type text Tp with a reference text Ref. They are set through the two-argument
 * constructor or by parsing, which creates Tp at position 0 and Ref at position 1 for the parser
 * to fill. printValue writes the two in that order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryReference1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text tp;
    private Max35Text ref;

    public Max35Text getTp() {
        return tp;
    }
    public Max35Text getRef() {
        return ref;
    }

    public ProprietaryReference1(Max35Text tp, Max35Text ref) {
        this.tp = tp;
        this.ref = ref;
    }

    public ProprietaryReference1() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentNamespace, String localName, String attributes) throws SAXException {
        if(parser.isParentUri(parentNamespace)) {
            if("Tp".equals(localName) && parser.allowChild(0)) {
                tp = new Max35Text();
                return tp;
            }
            if("Ref".equals(localName) && parser.allowChild(1)) {
                ref = new Max35Text();
                return ref;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes Ref's position, 1, as the last mandatory child.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter out) {
        out.writeNamespacedElement(null, "Tp", tp);
        out.writeNamespacedElement(null, "Ref", ref);
    }

}
