package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Set of elements used to specify the tax details.
 */

public class TaxInformation8 extends BaseElement {

    private static final long serialVersionUID = 1;

    /**
     * Creditor party of the tax payment.
     */
    private TaxParty1 cdtr;

    /**
     * Creditor party of the tax payment.
     */
    public TaxParty1 getCdtr() {
        return cdtr;
    }

    /**
     * Creditor party of the tax payment.
     */
    public void setCdtr(TaxParty1 value) {
        cdtr = value;
    }

    /**
     * Debtor party of the tax payment.
     */
    private TaxParty2 dbtr;

    /**
     * Debtor party of the tax payment.
     */
    public TaxParty2 getDbtr() {
        return dbtr;
    }

    /**
     * Debtor party of the tax payment.
     */
    public void setDbtr(TaxParty2 value) {
        dbtr = value;
    }

    /**
     * Data specific to the regulations of the country in which the Tax Authority is located.
     */
    private Max35Text admstnZone;

    /**
     * Data specific to the regulations of the country in which the Tax Authority is located.
     */
    public Max35Text getAdmstnZone() {
        return admstnZone;
    }

    /**
     * Data specific to the regulations of the country in which the Tax Authority is located.
     */
    public void setAdmstnZone(Max35Text value) {
        admstnZone = value;
    }

    /**
     * Reference provided by the tax authorities and used to link the payment to the tax report.
     */
    private Max140Text refNb;

    /**
     * Reference provided by the tax authorities and used to link the payment to the tax report.
     */
    public Max140Text getRefNb() {
        return refNb;
    }

    /**
     * Reference provided by the tax authorities and used to link the payment to the tax report.
     */
    public void setRefNb(Max140Text value) {
        refNb = value;
    }

    /**
     * Method used to indicate this payment corresponds to a settlement method defined by the tax authorities.
     */
    private Max35Text mtd;

    /**
     * Method used to indicate this payment corresponds to a settlement method defined by the tax authorities.
     */
    public Max35Text getMtd() {
        return mtd;
    }

    /**
     * Method used to indicate this payment corresponds to a settlement method defined by the tax authorities.
     */
    public void setMtd(Max35Text value) {
        mtd = value;
    }

    /**
     * Total amount that is used to calculate the total tax amount.
     */
    private ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;

    /**
     * Total amount that is used to calculate the total tax amount.
     */
    public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt() {
        return ttlTaxblBaseAmt;
    }

    /**
     * Total amount that is used to calculate the total tax amount.
     */
    public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount value) {
        ttlTaxblBaseAmt = value;
    }

    /**
     * Total tax amount for all tax records, expressed as a monetary value.
     */
    private ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;

    /**
     * Total tax amount for all tax records, expressed as a monetary value.
     */
    public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt() {
        return ttlTaxAmt;
    }

    /**
     * Total tax amount for all tax records, expressed as a monetary value.
     */
    public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount value) {
        ttlTaxAmt = value;
    }

    /**
     * Tax settlement date expressed using the ISODate format.
     */
    private ISODate dt;

    /**
     * Tax settlement date expressed using the ISODate format.
     */
    public ISODate getDt() {
        return dt;
    }

    /**
     * Tax settlement date expressed using the ISODate format.
     */
    public void setDt(ISODate value) {
        dt = value;
    }

    /**
     * Sequence number provided by the tax authorities.
     */
    private Number seqNb;

    /**
     * Sequence number provided by the tax authorities.
     */
    public Number getSeqNb() {
        return seqNb;
    }

    /**
     * Sequence number provided by the tax authorities.
     */
    public void setSeqNb(Number value) {
        seqNb = value;
    }

    /**
     * Provides further details of the tax record.
     */
    private List<TaxRecord2> rcrds;

    /**
     * Returns the list of Rcrds.
     */
    public List<TaxRecord2> getRcrds() {
        // Returns the list itself, not a copy. There is no setter, so callers add or remove Rcrd
        // entries through this list.
        return rcrds;
    }

    /**
     * Initializes this instance.
     */
    public TaxInformation8() {
        // Starts as an empty list so the field is never null; no setter exists to replace it.
        rcrds = new ArrayList<TaxRecord2>(0);
    }

    /**
     * Maps each child element to a field. Positions run Cdtr 0, Dbtr 1, AdmstnZone 2, RefNb 3, Mtd
     * 4, TtlTaxblBaseAmt 5, TtlTaxAmt 6, Dt 7, SeqNb 8, Rcrd 9. Any other name or namespace gives
     * null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Cdtr".equals(localName) && parser.allowChild(0))
                return cdtr = new TaxParty1();
            if ("Dbtr".equals(localName) && parser.allowChild(-1, 1))
                return dbtr = new TaxParty2();
            // This type has no UltmtDbtr. From AdmstnZone on, each position is therefore one lower
            // than in TaxInformation7, for example Rcrd is 9 here and 10 there.
            if ("AdmstnZone".equals(localName) && parser.allowChild(-1, 2))
                return admstnZone = new Max35Text();
            if ("RefNb".equals(localName) && parser.allowChild(-1, 3))
                return refNb = new Max140Text();
            if ("Mtd".equals(localName) && parser.allowChild(-1, 4))
                return mtd = new Max35Text();
            if ("TtlTaxblBaseAmt".equals(localName) && parser.allowChild(-1, 5))
                return ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
            if ("TtlTaxAmt".equals(localName) && parser.allowChild(-1, 6))
                return ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
            if ("Dt".equals(localName) && parser.allowChild(-1, 7))
                return dt = new ISODate();
            // Number here is the class from this package. java.lang.Number is abstract and cannot
            // be created with new.
            if ("SeqNb".equals(localName) && parser.allowChild(-1, 8))
                return seqNb = new Number();
            // Rcrd may repeat, so each occurrence is appended to the list as a new TaxRecord2.
            if ("Rcrd".equals(localName) && parser.allowOrIsChild(-1, 9)) {
                TaxRecord2 element = new TaxRecord2();
                rcrds.add(element);
                return element;
            }
        }
        return null;      
    }

    /**
     * Writes in the same order as the positions in createChild. Keep both in step when changing
     * the element list.
     */
    @Override
    protected void printValue(XmlWriter mw) {
        mw.writeElement(null, "Cdtr", cdtr);
        mw.writeElement(null, "Dbtr", dbtr);
        mw.writeElement(null, "AdmstnZone", admstnZone);
        mw.writeElement(null, "RefNb", refNb);
        mw.writeElement(null, "Mtd", mtd);
        mw.writeElement(null, "TtlTaxblBaseAmt", ttlTaxblBaseAmt);
        mw.writeElement(null, "TtlTaxAmt", ttlTaxAmt);
        mw.writeElement(null, "Dt", dt);
        mw.writeElement(null, "SeqNb", seqNb);
        mw.writeElements(null, "Rcrd", rcrds);
    }

}
