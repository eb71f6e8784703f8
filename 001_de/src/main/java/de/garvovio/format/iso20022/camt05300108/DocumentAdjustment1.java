/*
 * Describes an adjustment as an amount, which the constructor takes, plus a CreditDebitCode, a
 * Max4Text reason and Max140Text additional information that the setters fill. During parsing,
 * createChild stores each known child in its field. printValue writes them back in the order Amt,
 * CdtDbtInd, Rsn, AddtlInf.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentAdjustment1 extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount amt;  // Amount;

	private CreditDebitCode cdtDbtInd;  // CreditDebitIndicator;

	private Max4Text rsn;  // Reason;

	private Max140Text addtlInf;  // AdditionalInformation;

	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}

	public Max4Text getRsn() {
		return rsn;
	}

	public void setRsn(Max4Text rsn) {
		this.rsn = rsn;
	}

	public Max140Text getAddtlInf() {
		return addtlInf;
	}

	public void setAddtlInf(Max140Text addtlInf) {
		this.addtlInf = addtlInf;
	}

	/**
	 * Constructor with mandatory elements.
	 * 
	 * @param amt Amount
	 */
	public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt) {
		this.amt = amt;
	}
	
	/**
	 * Parser constructor.
	 */
	public DocumentAdjustment1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException  {
		if (parser.isParentUri(uri)) {
			if ("Amt".equals(localName) && parser.allowChild(0)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}
			// The single-argument form is used here because the child just before it, Amt, is the
			// one the constructor takes. Rsn and AddtlInf below come after optional children and
			// so also carry 0, the position of Amt.
			if ("CdtDbtInd".equals(localName) && parser.allowChild(1)) {
				return cdtDbtInd = new CreditDebitCode();
			}
			if ("Rsn".equals(localName) && parser.allowChild(0, 2)) {
				return rsn = new Max4Text();
			}
			if ("AddtlInf".equals(localName) && parser.allowChild(0, 3)) {
				return addtlInf = new Max140Text();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is Amt, the one value the constructor takes.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Amt", amt);
		writer.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		writer.writeNamespacedElement(null, "Rsn", rsn);
		writer.writeNamespacedElement(null, "AddtlInf", addtlInf);
	}
}
