/*
 * Describes a tax amount: an optional rate, taxable base amount and total, plus any number of
 * detail records. createChild builds whichever child name arrives and returns it for the parser to
 * fill, appending Dtls entries to a list. printValue writes rate, base, total and details in that
 * same order. No child is checked as mandatory when the element ends.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxAmount1 extends BaseElement {
    private static final long serialVersionUID = 1l;


    private PercentageRate rate;
    private ActiveOrHistoricCurrencyAndAmount taxblBaseAmt;
    private ActiveOrHistoricCurrencyAndAmount ttlAmt;

    public PercentageRate getRate() {
        return rate;
    }

    public void setRate(PercentageRate rate) {
        this.rate = rate;
    }

    public ActiveOrHistoricCurrencyAndAmount getTaxblBaseAmt() {
        return taxblBaseAmt;
    }

    public void setTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount taxblBaseAmt) {
        this.taxblBaseAmt = taxblBaseAmt;
    }

    public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
        return ttlAmt;
    }

    public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount ttlAmt) {
        this.ttlAmt = ttlAmt;
    }

    /**
     * Dtls records are kept in document order. getDtlss returns this list itself, so adding to it
     * changes what printValue writes.
     */
    private List<TaxRecordDetails1> dtlss = new ArrayList<TaxRecordDetails1>(0);


    public List<TaxRecordDetails1> getDtlss() {
        return dtlss;
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            // Rate is the only branch that passes a single 0 to allowChild. The later branches
            // pass -1 with positions 1 to 3, following the declaration order.
            if ("Rate".equals(localName) && parser.allowChild(0)) {
                rate = new PercentageRate();
                return rate;
            }
            if ("TaxblBaseAmt".equals(localName) && parser.allowChild(-1,1)) {
                taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
                return taxblBaseAmt;
            }
            if ("TtlAmt".equals(localName) && parser.allowChild(-1,2)) {
                ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
                return ttlAmt;
            }
            // Each Dtls element creates a fresh record rather than replacing a field, so two Dtls
            // elements yield a two-entry list.
            if ("Dtls".equals(localName) && parser.allowOrIsChild(-1,3)) {
                TaxRecordDetails1 m = new TaxRecordDetails1();
                dtlss.add(m);
                return m;
            }
        }
        return null;
    }



    @Override
    protected void printValue(XmlWriter out) {

        out.writeNamespacedElement(null, "Rate", rate);
        out.writeNamespacedElement(null, "TaxblBaseAmt", taxblBaseAmt);
        out.writeNamespacedElement(null, "TtlAmt", ttlAmt);
        out.writeElements(null, "Dtls", dtlss);

    }

}
