/*
 * Holds an adjustment amount Amt with an optional credit or debit indicator CdtDbtInd, a short
 * reason code Rsn and free text AddtlInf, parsed from XML and written in that order. Only Amt is a
 * constructor argument, and the other three have setters. endElement passes index 0, the Amt slot,
 * as the last mandatory child.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentAdjustment1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	// instance part
	private ActiveOrHistoricCurrencyAndAmount amt;
	private CreditDebitCode cdtDbtInd;
	private Max4Text rsn;
	private Max140Text addtlInf;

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

	public DocumentAdjustment1(final ActiveOrHistoricCurrencyAndAmount amt) {
		super();
		this.amt = amt;
	}

	public DocumentAdjustment1() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser,
			final String namespaceURI, final String localName,
			final String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Amt".equals(localName) && parser.allowChild(0)) {
				return amt = new ActiveOrHistoricCurrencyAndAmount();
			}

			if ("CdtDbtInd".equals(localName) && parser.allowChild(1)) {
				return cdtDbtInd = new CreditDebitCode();
			}

			// Rsn and AddtlInf each pass 0 along with their own position, 2 and 3, while CdtDbtInd
			// passes only 1.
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
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter p) {
		p.writeNamespacedElement(null, "Amt", amt);
		p.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		p.writeNamespacedElement(null, "Rsn", rsn);
		p.writeNamespacedElement(null, "AddtlInf", addtlInf);
	}
}
