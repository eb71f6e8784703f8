package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Tax amount in the tax details.
 */

public class TaxAmount2 extends BaseElement {

    private static final long serialVersionUID = 1;

    /**
     * Rate used to calculate the tax.
     */
    private PercentageRate rate;

    /**
     * Rate used to calculate the tax.
     */
    public PercentageRate getRate() {
        return rate;
    }

    /**
     * Rate used to calculate the tax.
     */
    public void setRate(PercentageRate value) {
        rate = value;
    }

    /**
     * Amount that has been used as the basis to calculate the tax, expressed as monetary value.
     */
    private ActiveOrHistoricCurrencyAndAmount taxblBaseAmt;

    /**
     * Amount that has been used as the basis to calculate the tax, expressed as monetary value.
     */
    public ActiveOrHistoricCurrencyAndAmount getTaxblBaseAmt() {
        return taxblBaseAmt;
    }

    /**
     * Amount that has been used as the basis to calculate the tax, expressed as monetary value.
     */
    public void setTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount value) {
        taxblBaseAmt = value;
    }

    /**
     * Total amount of the tax, expressed as a monetary value.
     */
    private ActiveOrHistoricCurrencyAndAmount ttlAmt;

    /**
     * Total amount of the tax, expressed as a monetary value.
     */
    public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
        return ttlAmt;
    }

    /**
     * Total amount of the tax, expressed as a monetary value.
     */
    public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount value) {
        ttlAmt = value;
    }

    /**
     * Each occurence defines the tax amount provided in a given currency.
     */
    private List<TaxRecordDetails2> dtlss;

    /**
     * Returns the list of Dtls.
     */
    public List<TaxRecordDetails2> getDtlss() {
        // Returns the list itself, not a copy. There is no setter, so callers add or remove Dtls
        // entries through this list.
        return dtlss;
    }

    /**
     * Initializes this instance.
     */
    public TaxAmount2() {
        // Starts as an empty list so the field is never null; no setter exists to replace it.
        dtlss = new ArrayList<TaxRecordDetails2>(0);
    }

    /**
     * Maps each child element to a field. The second number passed to the parser is the element's
     * position in the sequence: Rate 0, TaxblBaseAmt 1, TtlAmt 2, Dtls 3. Any other name, or
     * another namespace, gives null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Rate".equals(localName) && parser.allowChild(0))
                return rate = new PercentageRate();
            if ("TaxblBaseAmt".equals(localName) && parser.allowChild(-1, 1))
                return taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
            if ("TtlAmt".equals(localName) && parser.allowChild(-1, 2))
                return ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
            // Dtls may occur more than once, so each occurrence becomes a new TaxRecordDetails2
            // appended to the list instead of overwriting a field.
            if ("Dtls".equals(localName) && parser.allowOrIsChild(-1, 3)) {
                TaxRecordDetails2 element = new TaxRecordDetails2();
                dtlss.add(element);
                return element;
            }
        }
        return null;      
    }

    /**
     * Writes in the same order as the positions used in createChild; keep the two in step when
     * adding or moving an element.
     */
    @Override
    protected void printValue(XmlWriter mw) {
        mw.writeElement(null, "Rate", rate);
        mw.writeElement(null, "TaxblBaseAmt", taxblBaseAmt);
        mw.writeElement(null, "TtlAmt", ttlAmt);
        mw.writeElements(null, "Dtls", dtlss);
    }

}
