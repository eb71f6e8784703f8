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

public class TaxInformation7 extends BaseElement {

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
     * Ultimate debtor party of the tax payment.
     */
    private TaxParty2 ultmtDbtr;

    /**
     * Ultimate debtor party of the tax payment.
     */
    public TaxParty2 getUltmtDbtr() {
        return ultmtDbtr;
    }

    /**
     * Ultimate debtor party of the tax payment.
     */
    public void setUltmtDbtr(TaxParty2 value) {
        ultmtDbtr = value;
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
    public TaxInformation7() {
        // Starts as an empty list so the field is never null; no setter exists to replace it.
        rcrds = new ArrayList<TaxRecord2>(0);
    }

    /**
     * Maps each child element to a field. Positions run Cdtr 0, Dbtr 1, UltmtDbtr 2, AdmstnZone 3,
     * RefNb 4, Mtd 5, TtlTaxblBaseAmt 6, TtlTaxAmt 7, Dt 8, SeqNb 9, Rcrd 10. This is the same
     * order printValue writes them in. Any other name, or another namespace, gives null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qname) throws SAXException {
        if (parser.isParentUri(uri)) {
            // Cdtr is a TaxParty1, while Dbtr and UltmtDbtr are TaxParty2, the type that also
            // carries Authstn.
            if ("Cdtr".equals(localName) && parser.allowChild(0))
                return cdtr = new TaxParty1();
            if ("Dbtr".equals(localName) && parser.allowChild(-1, 1))
                return dbtr = new TaxParty2();
            if ("UltmtDbtr".equals(localName) && parser.allowChild(-1, 2))
                return ultmtDbtr = new TaxParty2();
            if ("AdmstnZone".equals(localName) && parser.allowChild(-1, 3))
                return admstnZone = new Max35Text();
            if ("RefNb".equals(localName) && parser.allowChild(-1, 4))
                return refNb = new Max140Text();
            if ("Mtd".equals(localName) && parser.allowChild(-1, 5))
                return mtd = new Max35Text();
            if ("TtlTaxblBaseAmt".equals(localName) && parser.allowChild(-1, 6))
                return ttlTaxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
            // TtlTaxAmt and TtlTaxblBaseAmt are stored as given. Nothing here checks them against
            // the amounts in the records.
            if ("TtlTaxAmt".equals(localName) && parser.allowChild(-1, 7))
                return ttlTaxAmt = new ActiveOrHistoricCurrencyAndAmount();
            if ("Dt".equals(localName) && parser.allowChild(-1, 8))
                return dt = new ISODate();
            // Number here is the class from this package. java.lang.Number is abstract and cannot
            // be created with new, so this line only compiles against the package's own Number.
            if ("SeqNb".equals(localName) && parser.allowChild(-1, 9))
                return seqNb = new Number();
            // Rcrd may occur more than once, so each occurrence becomes a new TaxRecord2 appended
            // to the list instead of overwriting a field.
            if ("Rcrd".equals(localName) && parser.allowOrIsChild(-1, 10)) {
                TaxRecord2 element = new TaxRecord2();
                rcrds.add(element);
                return element;
            }
        }
        return null;      
    }

    /**
     * Writes in the same order as the positions in createChild. Adding or moving an element needs
     * the same change in both places.
     */
    @Override
    protected void printValue(XmlWriter mw) {
        mw.writeElement(null, "Cdtr", cdtr);
        mw.writeElement(null, "Dbtr", dbtr);
        mw.writeElement(null, "UltmtDbtr", ultmtDbtr);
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
