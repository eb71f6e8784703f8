/*
 * Maps an interest record between XML and fields. Amt and CdtDbtInd come through the constructor
 * and have no setters, while Tp, Rate, FrToDt, Rsn and Tax have setters. createChild creates an
 * empty typed element for each known child tag, keeps it in the matching field and returns it for
 * the parser to continue with. endElement checks the mandatory part, and printValue writes the
 * seven fields in the same order as their allowChild indices 0 to 6.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class InterestRecord2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private ActiveOrHistoricCurrencyAndAmount amt;
	private CreditDebitCode cdtDbtInd;
	private InterestType1Choice tp;
	private Rate4 rate;
	private DateTimePeriod1 frToDt;
	private Max35Text rsn;
	private TaxCharges2 tax;
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return this.amt;
	}
	public CreditDebitCode getCdtDbtInd() {
		return this.cdtDbtInd;
	}
	public InterestType1Choice getTp() {
		return this.tp;
	}
	public void setTp(InterestType1Choice tp) {
		this.tp = tp;
	}
	public Rate4 getRate() {
		return this.rate;
	}
	public void setRate(Rate4 rate) {
		this.rate = rate;
	}
	public DateTimePeriod1 getFrToDt() {
		return this.frToDt;
	}
	public void setFrToDt(DateTimePeriod1 frToDt) {
		this.frToDt = frToDt;
	}
	public Max35Text getRsn() {
		return this.rsn;
	}
	public void setRsn(Max35Text rsn) {
		this.rsn = rsn;
	}
	public TaxCharges2 getTax() {
		return this.tax;
	}
	public void setTax(TaxCharges2 tax) {
		this.tax = tax;
	}
	/**
	 * Sets the two fields covered by checkLastMandatory(1): Amt at index 0 and CdtDbtInd at index
	 * 1.
	 */
	public InterestRecord2(ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cdtDbtInd) {
		this.amt = amt;
		this.cdtDbtInd = cdtDbtInd;
	}
	public InterestRecord2() {
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Amt".equals(localName) && parser.allowChild(0)) {
				return this.amt = new ActiveOrHistoricCurrencyAndAmount();
			}
			if ("CdtDbtInd".equals(localName) && parser.allowChild(1)) {
				return this.cdtDbtInd = new CreditDebitCode();
			}
			// Tp passes only its own index 2. Rate through Tax pass 1, the index of CdtDbtInd,
			// plus their own index from 3 to 6.
			if ("Tp".equals(localName) && parser.allowChild(2)) {
				return this.tp = new InterestType1Choice();
			}
			if ("Rate".equals(localName) && parser.allowChild(1,3)) {
				return this.rate = new Rate4();
			}
			if ("FrToDt".equals(localName) && parser.allowChild(1,4)) {
				return this.frToDt = new DateTimePeriod1();
			}
			if ("Rsn".equals(localName) && parser.allowChild(1,5)) {
				return this.rsn = new Max35Text();
			}
			if ("Tax".equals(localName) && parser.allowChild(1,6)) {
				return this.tax = new TaxCharges2();
			}
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is CdtDbtInd, the last of the two constructor-set fields.
		parser.checkLastMandatory(1);
	}
	@Override
	protected void printValue(XmlWriter writer) {
		// Fields left null, such as an unset Tax, are handed to writeNamespacedElement as they
		// are, in the fixed order below.
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Rate", rate);
		writer.writeNamespacedElement(null, "FrToDt", frToDt);
		writer.writeNamespacedElement(null, "Rsn", rsn);
		writer.writeNamespacedElement(null, "Tax", tax);	
	}
}
