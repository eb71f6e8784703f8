package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of elements used to provide the period and amount details related to the tax 
 * remittance.
 */
public class TaxRecordDetails2 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Provides details of the period related to the amount of the tax record details.
     */
    private TaxPeriod2 prd;

    /**
     * Amount of money associated with the tax record detail information.
     */
    private ActiveOrHistoricCurrencyAndAmount amt;
    
    /**
     * Provides details of the period related to the amount of the tax record details.
     */
    public TaxPeriod2 getPrd() {
        return prd;
    }
    /**
     * Provides details of the period related to the amount of the tax record details.
     */
    public void setPrd(TaxPeriod2 prd) {
        this.prd = prd;
    }
    
    /**
     * Amount of money associated with the tax record detail information.
     */
    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }
    /**
     * Outside parsing, this is the only way to set amt, since amt has no setter. Amt takes index 1
     * in createChild, the index endElement passes on.
     */
    public TaxRecordDetails2(ActiveOrHistoricCurrencyAndAmount amt) {
        this.amt = amt;
    }
    /**
     * Leaves both fields null until parsing or setPrd fills them.
     */
    public TaxRecordDetails2() {
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Prd".equals(localName) && parser.allowChild(0) ) {
                return prd = new TaxPeriod2();
            }
            if ("Amt".equals(localName) && parser.allowChild(-1, 1) ) {
                return amt = new ActiveOrHistoricCurrencyAndAmount();
            }
        }
        return null;
    }
    
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 1 is Amt. Prd at index 0 has a setter and is not named here.
        parser.checkLastMandatory(1);
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Prd", prd);
        writer.writeNamespacedElement(null, "Amt", amt);
    }
}
