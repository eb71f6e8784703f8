package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Provides charges information from an agent in the tax transaction amount.
 */

public class TaxCharges2 extends BaseElement {

    private static final long serialVersionUID = 1;

    /**
     * Unique identification, as a reference, for the charges information.
     */
    private Max35Text id;

    /**
     * Unique identification, as a reference, for the charges information.
     */
    public Max35Text getId() {
        return id;
    }

    /**
     * Unique identification, as a reference, for the charges information.
     */
    public void setId(Max35Text value) {
        id = value;
    }

    /**
     * Rate used for the charges calculation.
     */
    private PercentageRate rate;

    /**
     * Rate used for the charges calculation.
     */
    public PercentageRate getRate() {
        return rate;
    }

    /**
     * Rate used for the charges calculation.
     */
    public void setRate(PercentageRate value) {
        rate = value;
    }

    /**
     * Amount applied to the transaction for this charge type.
     */
    private ActiveOrHistoricCurrencyAndAmount amt;

    /**
     * Amount applied to the transaction for this charge type.
     */
    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }

    /**
     * Amount applied to the transaction for this charge type.
     */
    public void setAmt(ActiveOrHistoricCurrencyAndAmount value) {
        amt = value;
    }

    /**
     * Id is at position 0, Rate at 1 and Amt at 2, matching the write order in printValue. Other
     * names or namespaces give null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Id".equals(localName) && parser.allowChild(0))
                return id = new Max35Text();
            if ("Rate".equals(localName) && parser.allowChild(-1, 1))
                return rate = new PercentageRate();
            // Rate and Amt are stored as parsed. Nothing here derives Amt from Rate or checks one
            // against the other.
            if ("Amt".equals(localName) && parser.allowChild(-1, 2))
                return amt = new ActiveOrHistoricCurrencyAndAmount();
        }
        return null;      
    }

    @Override
    protected void printValue(XmlWriter mw) {
        // Keep this order in step with the positions in createChild.
        mw.writeElement(null, "Id", id);
        mw.writeElement(null, "Rate", rate);
        mw.writeElement(null, "Amt", amt);
    }

}
