/*
 * Holds a block of tax information: creditor and debtor parties, text fields, two amounts, a date,
 * a sequence number and a list of tax records. During parsing, createChild picks the field for
 * each child name and returns a fresh object for the parser to fill. Single children land in their
 * own fields, and each Rcrd child is appended to the record list. printValue writes the children
 * back in the same order createChild numbers them, with the records last.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxInformation3 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private TaxParty1 cdtr;

    private TaxParty2 dbtr;

    private Max35Text admstnZn;

    private Max140Text refNb;

    private Max35Text mtd;

    private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;

    private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;

    private ISODate dt;

    private Number seqNb;

    /**
     * Starts empty and is never replaced, and there is no setter, so code adds records through the
     * list returned by getRcrds, and parsing appends to it.
     */
    private List<TaxRecord1> rcrds = new ArrayList<>(0);


    /**
     * Returns the Cdtr.
     */
    public TaxParty1 getCdtr() {
    	return cdtr;
    }

    public void setCdtr(TaxParty1 Cdtr) {
    	this.cdtr = Cdtr;
    }

    /**
     * Returns the Dbtr.
     */
    public TaxParty2 getDbtr() {
    	return dbtr;
    }

    public void setDbtr(TaxParty2 Dbtr) {
    	this.dbtr = Dbtr;
    }

    /**
     * Returns the AdmstnZn.
     */
    public Max35Text getAdmstnZn() {
    	return admstnZn;
    }

    public void setAdmstnZn(Max35Text AdmstnZn) {
    	this.admstnZn = AdmstnZn;
    }

    /**
     * Returns the RefNb.
     */
    public Max140Text getRefNb() {
    	return refNb;
    }

    public void setRefNb(Max140Text RefNb) {
    	this.refNb = RefNb;
    }

    /**
     * Returns the Mtd.
     */
    public Max35Text getMtd() {
    	return mtd;
    }

    public void setMtd(Max35Text Mtd) {
    	this.mtd = Mtd;
    }

    /**
     * Returns the TtlTaxblBaseAmt.
     */
    public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt() {
    	return ttlTaxblBaseAmt;
    }

    public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount TtlTaxblBaseAmt) {
    	this.ttlTaxblBaseAmt = TtlTaxblBaseAmt;
    }

    /**
     * Returns the TtlTaxAmt.
     */
    public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt() {
    	return ttlTaxAmt;
    }

    public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount TtlTaxAmt) {
    	this.ttlTaxAmt = TtlTaxAmt;
    }

    /**
     * Returns the Dt.
     */
    public ISODate getDt() {
    	return dt;
    }

    public void setDt(ISODate Dt) {
    	this.dt = Dt;
    }

    /**
     * Returns the SeqNb.
     */
    public Number getSeqNb() {
    	return seqNb;
    }

    public void setSeqNb(Number SeqNb) {
    	this.seqNb = SeqNb;
    }

    /**
     * Returns the list of Rcrd elements.
     */
    public List<TaxRecord1> getRcrds() {
    	// Returns the field itself, not a copy, so changes the caller makes show up in the next
    	// printValue.
    	return this.rcrds;
    }

    

    @Override
    protected BaseElement createChild(ElementParser parser, String nameSpace,
    	     String localName, String qName) throws SAXException {
        // Only names in the parser's parent namespace are matched; the second number passed to
        // allowChild counts up from 0 for Cdtr to 9 for Rcrd, the same order printValue uses.
        if (parser.isParentUri(nameSpace)) {
            if ("Cdtr".equals(localName) && parser.allowChild(0)) {
                // Each single-valued branch stores the new object in its field and returns it, so
                // a repeated allowed element replaces the earlier one.
                return this.cdtr = new TaxParty1();
            } else if ("Dbtr".equals(localName) && parser.allowChild(-1, 1)) {
                return this.dbtr = new TaxParty2();
            } else if ("AdmstnZn".equals(localName) && parser.allowChild(-1, 2)) {
                return this.admstnZn = new Max35Text();
            } else if ("RefNb".equals(localName) && parser.allowChild(-1, 3)) {
                return this.refNb = new Max140Text();
            } else if ("Mtd".equals(localName) && parser.allowChild(-1, 4)) {
                return this.mtd = new Max35Text();
            } else if ("TtlTaxblBaseAmt".equals(localName) && parser.allowChild(-1, 5)) {
                return this.ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
            } else if ("TtlTaxAmt".equals(localName) && parser.allowChild(-1, 6)) {
                return this.ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
            } else if ("Dt".equals(localName) && parser.allowChild(-1, 7)) {
                return this.dt = new ISODate();
            } else if ("SeqNb".equals(localName) && parser.allowChild(-1, 8)) {
                return this.seqNb = new Number();
            } else if ("Rcrd".equals(localName) && parser.allowOrIsChild(-1, 9)) {
                TaxRecord1 rcrds = new TaxRecord1();
                this.rcrds.add(rcrds);
                return rcrds;
            }
        }
        // Reached for any unmatched name or foreign namespace.
        return null;
    }

    @Override
    protected void printValue(XmlWriter out) {
        out.writeNamespacedElement(null, "Cdtr", cdtr);
        out.writeNamespacedElement(null, "Dbtr", dbtr);
        out.writeNamespacedElement(null, "AdmstnZn", admstnZn);
        out.writeNamespacedElement(null, "RefNb", refNb);
        out.writeNamespacedElement(null, "Mtd", mtd);
        out.writeNamespacedElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
        out.writeNamespacedElement(null, "TtlTaxAmt", ttlTaxAmt);
        out.writeNamespacedElement(null, "Dt", dt);
        out.writeNamespacedElement(null, "SeqNb", seqNb);
        // All collected records are written last, after SeqNb, through writeElements instead of
        // one call per field.
        out.writeElements(null, "Rcrd", rcrds);
    }

}
