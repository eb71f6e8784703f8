/*
 * Holds a tax period and an amount for one tax record detail. It can be built with the amount
 * given up front or empty for parsing. createChild fills Prd at position 0 and Amt at position 1.
 * endElement then passes position 1 to the parser's mandatory check, and printValue writes Prd
 * before Amt.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxRecordDetails1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private TaxPeriod1 prd;

    /**
     * Set only by the one-argument constructor or by parsing, since there is no setAmt.
     */
    private ActiveOrHistoricCurrencyAndAmount amt;


    /**
     * Returns the Prd.
     */
    public TaxPeriod1 getPrd() {
    	return prd;
    }

    public void setPrd(TaxPeriod1 Prd) {
    	this.prd = Prd;
    }

    /**
     * Returns the Amt.
     */
    public ActiveOrHistoricCurrencyAndAmount getAmt() {
    	return amt;
    }

    /**
     * Lets code supply the amount at construction; Prd can still be added later through setPrd.
     */
    public TaxRecordDetails1(ActiveOrHistoricCurrencyAndAmount amt) {
        this.amt = amt;
    }
    /**
     * Empty form that createChild fills while parsing.
     */
    public TaxRecordDetails1(){}


    @Override
    protected BaseElement createChild(ElementParser parser, String nameSpace,
    	     String localName, String qName) throws SAXException {
        // Children outside the parent namespace, or with other names, give the null return.
        if (parser.isParentUri(nameSpace)) {
            if ("Prd".equals(localName) && parser.allowChild(0)) {
                return this.prd = new TaxPeriod1();
            } else if ("Amt".equals(localName) && parser.allowChild(-1, 1)) {
                return this.amt = new ActiveOrHistoricCurrencyAndAmount();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The position passed here, 1, is the one Amt gets in createChild; Prd at position 0 is
        // not named in this call.
        parser.checkLastMandatory(1);
    }


    @Override
    protected void printValue(XmlWriter out) {
        out.writeNamespacedElement(null, "Prd", prd);
        out.writeNamespacedElement(null, "Amt", amt);
    }

}
