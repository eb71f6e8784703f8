/*
 * Element holding a rate type Tp and an optional validity range VldtyRg. Tp is fixed by the
 * constructor or by parsing, while VldtyRg also has a setter. Parsing maps Tp to position 0 and
 * VldtyRg to position 1, creating empty children for the parser to fill, and printValue writes
 * them in that order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Rate3 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private RateType4Choice tp;
    private CurrencyAndAmountRange2 vldtyRg;

    public RateType4Choice getTp() {
        return tp;
    }
    public CurrencyAndAmountRange2 getVldtyRg() {
        return vldtyRg;
    }
    public void setVldtyRg(CurrencyAndAmountRange2 vldtyRg) {
        this.vldtyRg = vldtyRg;
    }

    public Rate3(RateType4Choice tp) {
        this.tp = tp;
    }

    public Rate3() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentNamespace, String localName, String attributes) throws SAXException {
        if(parser.isParentUri(parentNamespace)) {
            if("Tp".equals(localName) && parser.allowChild(0)) {
                tp = new RateType4Choice();
                return tp;
            }
            if("VldtyRg".equals(localName) && parser.allowChild(1)) {
                vldtyRg = new CurrencyAndAmountRange2();
                return vldtyRg;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 0 is Tp's position, so Tp is the last mandatory child and VldtyRg after it stays
        // optional.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter out) {
        out.writeNamespacedElement(null, "Tp", tp);
        out.writeNamespacedElement(null, "VldtyRg", vldtyRg);
    }

}
