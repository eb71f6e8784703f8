/*
 * Holds one interest amount with its credit or debit direction and optional type, rate, period,
 * reason and tax details, mapped to and from XML child elements. Parsing fills the fields one
 * child at a time through createChild, then checks the mandatory children in endElement. Writing
 * emits the fields in the same fixed order. Amount and direction are mandatory and have getters
 * only, so they come from the two-argument constructor or from parsing.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/** Amounts of money owed or paid to an account and the details which refer to that amount. */
public class InterestRecord2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    

    /** Amount of interest. */
    private ActiveOrHistoricCurrencyAndAmount amt; // [1..1]

    /** Indicates whether the interest is added or substracted from the balance of the account. */
    private CreditDebitCode cdtDbtInd; // [1..1]

    /** Unambiguous defintion of the type of interest. */
    private InterestType1Choice tp; // [0..1]

    /** Interest rate details. */
    private Rate4 rate; // [0..1]

    /** Period to which the interest refers. */
    private DateTimePeriod1 frToDt; // [0..1]

    /** Reason for the amount of interest. */
    private Max35Text rsn; // [0..1]

    /** Amount of taxes. */
    private TaxCharges2 tax; // [0..1]

    public ActiveOrHistoricCurrencyAndAmount getAmt() {
	return amt;
    }

    public CreditDebitCode getCdtDbtInd() {
	return cdtDbtInd;
    }

    public InterestType1Choice getTp() {
	return tp;
    }

    public void setTp(InterestType1Choice tp) {
	this.tp = tp;
    }

    public Rate4 getRate() {
	return rate;
    }

    public void setRate(Rate4 rate) {
	this.rate = rate;
    }

    public DateTimePeriod1 getFrToDt() {
	return frToDt;
    }

    public void setFrToDt(DateTimePeriod1 frToDt) {
	this.frToDt = frToDt;
    }

    public Max35Text getRsn() {
	return rsn;
    }

    public void setRsn(Max35Text rsn) {
	this.rsn = rsn;
    }

    public TaxCharges2 getTax() {
	return tax;
    }

    public void setTax(TaxCharges2 tax) {
	this.tax = tax;
    }

    /**
     * Outside parsing, this is the only way to set the two mandatory fields, since they have no
     * setters.
     */
    public InterestRecord2(ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd) {
	super();
	this.amt = amt;
	this.cdtDbtInd = cdtDbtInd;
    }

    public InterestRecord2() {}

    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName)
	    throws SAXException {
	// Tags from another namespace are ignored and yield null, as does any tag not listed below.
	if (parser.isParentUri(parentUri)) {

	    // The first three children pass their own position, 0 to 2, to allowChild. The later
	    // optional ones first pass 1, the position of CdtDbtInd, the last mandatory child, and
	    // then their own position.
	    if ("Amt".equals(localName) && parser.allowChild(0)) {
		amt = new ActiveOrHistoricCurrencyAndAmount();
		return amt;
	    }

	    if ("CdtDbtInd".equals(localName) && parser.allowChild(1)) {
		cdtDbtInd = new CreditDebitCode();
		return cdtDbtInd;
	    }

	    if ("Tp".equals(localName) && parser.allowChild(2)) {
		tp = new InterestType1Choice();
		return tp;
	    }

	    if ("Rate".equals(localName) && parser.allowChild(1, 3)) {
		rate = new Rate4();
		return rate;
	    }

	    if ("FrToDt".equals(localName) && parser.allowChild(1, 4)) {
		frToDt = new DateTimePeriod1();
		return frToDt;
	    }

	    if ("Rsn".equals(localName) && parser.allowChild(1, 5)) {
		rsn = new Max35Text();
		return rsn;
	    }

	    if ("Tax".equals(localName) && parser.allowChild(1, 6)) {
		tax = new TaxCharges2();
		return tax;
	    }

	}
	return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
	// 1 is the position of CdtDbtInd, the last field marked [1..1] in the field list.
	parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
	// The order here matches the indices used in createChild. Optional fields left unset are still
	// passed on, as null.
	writer.writeNamespacedElement(null, "Amt", amt);
	writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
	writer.writeNamespacedElement(null, "Tp", tp);
	writer.writeNamespacedElement(null, "Rate", rate);
	writer.writeNamespacedElement(null, "FrToDt", frToDt);
	writer.writeNamespacedElement(null, "Rsn", rsn);
	writer.writeNamespacedElement(null, "Tax", tax);
    }
}
