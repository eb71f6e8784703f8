/*
 * Holds one interest record made of an amount and a credit/debit indicator, which only the
 * two-argument constructor or parsing can set, plus type, rate, period, reason and tax, which also
 * have setters. While parsing, createChild maps each child element name to a new field object and
 * returns it for the parser to fill. endElement then calls checkLastMandatory with index 1.
 * printValue writes all seven fields back in the same fixed order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class InterestRecord1
	extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Together with cdtDbtInd, the only field without a setter. It is filled by the two-argument
	 * constructor or by an Amt child.
	 */
	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	private CreditDebitCode cdtDbtInd;
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	private InterestType1Choice tp;
	public InterestType1Choice getTp() {
		return tp;
	}
	public void setTp(InterestType1Choice tp) {
		this.tp = tp;
	}

	private Rate3 rate;
	public Rate3 getRate() {
		return rate;
	}
	public void setRate(Rate3 rate) {
		this.rate = rate;
	}

	private DateTimePeriodDetails frToDt;
	public DateTimePeriodDetails getFrToDt() {
		return frToDt;
	}
	public void setFrToDt(DateTimePeriodDetails frToDt) {
		this.frToDt = frToDt;
	}

	private Max35Text rsn;
	public Max35Text getRsn() {
		return rsn;
	}
	public void setRsn(Max35Text rsn) {
		this.rsn = rsn;
	}

	private TaxCharges2 tax;
	public TaxCharges2 getTax() {
		return tax;
	}
	public void setTax(TaxCharges2 tax) {
		this.tax = tax;
	}

	public InterestRecord1(ActiveOrHistoricCurrencyAndAmount amt,
			CreditDebitCode cdtDbtInd) {
		super();
		this.amt = amt;
		this.cdtDbtInd = cdtDbtInd;
	}
	
	public InterestRecord1() {}

	@Override
	protected de.garvovio.ebics.BaseElement createChild(
			de.garvovio.ebics.ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if ( parser.isParentUri(uri) ) {
			// The slot indices run 0 to 6 in element order. Amt and CdtDbtInd use single indices,
			// while Rate, FrToDt, Rsn and Tax also pass 1 as a first argument to allowChild. A
			// repeated name creates a fresh object and overwrites the field whenever allowChild
			// accepts it.
			if ("Amt".equals( localName ) && parser.allowChild(0) )
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			if ("CdtDbtInd".equals( localName ) && parser.allowChild(1) )
				return cdtDbtInd = new CreditDebitCode();
			if ("Tp".equals( localName ) && parser.allowChild(2) )
				return tp = new InterestType1Choice();
			if ("Rate".equals( localName ) && parser.allowChild(1,3) )
				return rate = new Rate3();
			if ("FrToDt".equals( localName ) && parser.allowChild(1,4) )
				return frToDt = new DateTimePeriodDetails();
			if ("Rsn".equals( localName ) && parser.allowChild(1,5) )
				return rsn = new Max35Text();
			if ("Tax".equals( localName ) && parser.allowChild(1,6) )
				return tax = new TaxCharges2();
		}
		return null;
	}
	
	@Override
	protected void endElement(de.garvovio.ebics.ElementParser parser)
			throws SAXException {
		// Index 1 is the slot of CdtDbtInd, the last of the two fields the two-argument
		// constructor requires.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter destination) {
		// The order here matches the slot order in createChild, and reordering these calls changes
		// the element order of the output. Each call passes a null namespace.
		destination.writeNamespacedElement(null, "Amt", amt);
		destination.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		destination.writeNamespacedElement(null, "Tp", tp);
		destination.writeNamespacedElement(null, "Rate", rate);
		destination.writeNamespacedElement(null, "FrToDt", frToDt);
		destination.writeNamespacedElement(null, "Rsn", rsn);
		destination.writeNamespacedElement(null, "Tax", tax);
	}
	
	
}
