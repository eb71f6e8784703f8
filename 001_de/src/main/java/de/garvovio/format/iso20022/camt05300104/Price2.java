package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 *         Unit price of the product or service.
 */
public class Price2 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Unit price type in a code or in a proprietary form.
     */
    private YieldedOrValueType1Choice tp;

    /**
     * Unit price type in a code or in a proprietary form.
     * 
     * @return Unit price type in a code or in a proprietary form.
     */
    public YieldedOrValueType1Choice getTp() {
        return tp;
    }
    /**
     * Value of the price.
     */
    private PriceRateOrAmountChoice val;

    /**
     * Value of the price.
     * 
     * @return Value of the price.
     */
    public PriceRateOrAmountChoice getVal() {
        return val;
    }

    /**
     * 
     * @param tp Unit price type in a code or in a proprietary form.
     * @param val Value of the price.
     */
    public Price2(YieldedOrValueType1Choice tp, PriceRateOrAmountChoice val) {
        // Tp and Val have no setters. Outside parsing, this constructor is the only way to set
        // them.
        this.tp = tp;
        this.val = val;
    }

    public Price2() {
    }

    @Override
    protected BaseElement createChild(ElementParser ep, String ns, String loc, String raw) throws SAXException {
        if (ep.isParentUri(ns)) {
            // Tp is position 0 and Val is position 1, the same order printValue writes them.
            if ("Tp".equals(loc) && ep.allowChild(0)) {
                return (tp = new YieldedOrValueType1Choice());
            }
            if ("Val".equals(loc) && ep.allowChild(1)) {
                return (val = new PriceRateOrAmountChoice());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser ep) throws SAXException {
        // Position 1 is Val, the last of the two mandatory children.
        ep.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter xw) {
        xw.writeNamespacedElement(null, "Tp", tp);
        xw.writeNamespacedElement(null, "Val", val);
    }
}
