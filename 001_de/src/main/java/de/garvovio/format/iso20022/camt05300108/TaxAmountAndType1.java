package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Amount of tax together with its type.
 */

public class TaxAmountAndType1 extends BaseElement {

    private static final long serialVersionUID = 1;

    /**
     * Type of amount provided in the tax details.
     */
    private TaxAmountType1Choice tp;

    /**
     * Type of amount provided in the tax details.
     */
    public TaxAmountType1Choice getTp() {
        return tp;
    }

    /**
     * Type of amount provided in the tax details.
     */
    public void setTp(TaxAmountType1Choice value) {
        tp = value;
    }

    /**
     * Amount of money of the total amount.
     */
    private ActiveOrHistoricCurrencyAndAmount amt;

    /**
     * Amount of money of the total amount.
     */
    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }

    /**
     * Initializes this instance.
     */
    public TaxAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
        // Besides parsing, this constructor is the only way to set Amt, as the class has no
        // setAmt.
        this.amt = amt;
    }

    /**
     * Initializes this instance.
     */
    public TaxAmountAndType1() {
    }

    /**
     * Tp is at position 0 and Amt at position 1, the order printValue writes them in. Other names
     * or namespaces give null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Tp".equals(localName) && parser.allowChild(0))
                return tp = new TaxAmountType1Choice();
            if ("Amt".equals(localName) && parser.allowChild(-1, 1))
                return amt = new ActiveOrHistoricCurrencyAndAmount();
        }
        return null;      
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 1 is Amt, the value the one-argument constructor supplies; Tp at position 0 is
        // not passed here.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter mw) {
        mw.writeElement(null, "Tp", tp);
        mw.writeElement(null, "Amt", amt);
    }

}
