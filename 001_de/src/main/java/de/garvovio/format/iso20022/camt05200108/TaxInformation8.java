/*
 * Carries the same tax details as TaxInformation7 but has no ultimate debtor: creditor, debtor,
 * zone, reference, method, taxable base and tax totals, date, sequence number, and a list of tax
 * records. createChild turns each child name in the parent namespace into a new object, stores it
 * or appends it to rcrds, and returns it for the parser to fill. printValue writes the children in
 * the same order. Because UltmtDbtr is absent, every position after Dbtr is one lower than in
 * TaxInformation7, so they run from 0 to 9.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxInformation8 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private TaxParty1 cdtr;
    private TaxParty2 dbtr;
    private Max35Text admstnZone;
    private Max140Text refNb;
    private Max35Text mtd;
    private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;
    private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;
    private ISODate dt;
    /**
     * This is the package's own Number element, created with new Number() below; it cannot be the
     * abstract java.lang.Number.
     */
    private Number seqNb;

    public TaxParty1 getCdtr() {
        return cdtr;
    }

    public void setCdtr(TaxParty1 value) {
        cdtr = value;
    }



    public TaxParty2 getDbtr() {
        return dbtr;
    }

    public void setDbtr(TaxParty2 value) {
        dbtr = value;
    }



    public Max35Text getAdmstnZone() {
        return admstnZone;
    }

    public void setAdmstnZone(Max35Text value) {
        admstnZone = value;
    }



    public Max140Text getRefNb() {
        return refNb;
    }

    public void setRefNb(Max140Text value) {
        refNb = value;
    }



    public Max35Text getMtd() {
        return mtd;
    }

    public void setMtd(Max35Text value) {
        mtd = value;
    }



    public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt() {
        return ttlTaxblBaseAmt;
    }

    public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount value) {
        ttlTaxblBaseAmt = value;
    }



    public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt() {
        return ttlTaxAmt;
    }

    public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount value) {
        ttlTaxAmt = value;
    }



    public ISODate getDt() {
        return dt;
    }

    public void setDt(ISODate value) {
        dt = value;
    }



    public Number getSeqNb() {
        return seqNb;
    }

    public void setSeqNb(Number value) {
        seqNb = value;
    }



    /**
     * Starts empty rather than null, and getRcrds returns this same list, so records that callers
     * add to it are written by printValue.
     */
    private List<TaxRecord2> rcrds = new ArrayList<TaxRecord2>(0);

    public List<TaxRecord2> getRcrds() {
        return rcrds;
    }

    @Override
    protected BaseElement createChild(ElementParser p, String uri, String n, String q) throws SAXException {
        if (p.isParentUri(uri)) {
            // Worked example: AdmstnZone is the third child written, so it is checked at position
            // 2 here, while TaxInformation7 uses 3 for the same name.
            if ("Cdtr".equals(n) && p.allowChild(0))
                return cdtr = new TaxParty1();
            else if ("Dbtr".equals(n) && p.allowChild(-1, 1))
                return dbtr = new TaxParty2();
            else if ("AdmstnZone".equals(n) && p.allowChild(-1, 2))
                return admstnZone = new Max35Text();
            else if ("RefNb".equals(n) && p.allowChild(-1, 3))
                return refNb = new Max140Text();
            else if ("Mtd".equals(n) && p.allowChild(-1, 4))
                return mtd = new Max35Text();
            else if ("TtlTaxblBaseAmt".equals(n) && p.allowChild(-1, 5))
                return ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
            else if ("TtlTaxAmt".equals(n) && p.allowChild(-1, 6))
                return ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
            else if ("Dt".equals(n) && p.allowChild(-1, 7))
                return dt = new ISODate();
            else if ("SeqNb".equals(n) && p.allowChild(-1, 8))
                return seqNb = new Number();
            else if ("Rcrd".equals(n) && p.allowOrIsChild(-1, 9)) {
                // Each Rcrd adds a new record to the end of the list, so repeated elements keep
                // their document order.
                TaxRecord2 e = new TaxRecord2();
                rcrds.add(e);
                return e;
            }
        }
        // Any name not listed above, or a child from another namespace, gives null and sets
        // nothing.
        return null;
    }

    @Override
    protected void printValue(XmlWriter p) {
        p.writeNamespacedElement(null, "Cdtr", cdtr);
        p.writeNamespacedElement(null, "Dbtr", dbtr);
        p.writeNamespacedElement(null, "AdmstnZone", admstnZone);
        p.writeNamespacedElement(null, "RefNb", refNb);
        p.writeNamespacedElement(null, "Mtd", mtd);
        p.writeNamespacedElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
        p.writeNamespacedElement(null, "TtlTaxAmt", ttlTaxAmt);
        p.writeNamespacedElement(null, "Dt", dt);
        p.writeNamespacedElement(null, "SeqNb", seqNb);
        // Records are written last, one Rcrd element each, which matches position 9 in
        // createChild.
        p.writeElements(null, "Rcrd", rcrds);
    }
}
