/*
 * Holds an adjustment amount with an optional credit/debit indicator, reason and additional text.
 * Only Amt is required, and the fields are parsed from the Amt, CdtDbtInd, Rsn and AddtlInf
 * children and written back in that order.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentAdjustment1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ActiveOrHistoricCurrencyAndAmount amt; // 1..1
	private CreditDebitCode cdtDbtInd; // 0..1
	private Max4Text rsn; // 0..1
	private Max140Text addtlInf; // 0..1

	// Getter
	public ActiveOrHistoricCurrencyAndAmount getAmt() {
		return amt;
	}

	// Getter
	public CreditDebitCode getCdtDbtInd() {
		return cdtDbtInd;
	}

	// Setter
	public void setCdtDbtInd(CreditDebitCode cdtDbtInd) {
		this.cdtDbtInd = cdtDbtInd;
	}

	// Getter
	public Max4Text getRsn() {
		return rsn;
	}

	// Setter
	public void setRsn(Max4Text rsn) {
		this.rsn = rsn;
	}

	// Getter
	public Max140Text getAddtlInf() {
		return addtlInf;
	}

	// Setter
	public void setAddtlInf(Max140Text addtlInf) {
		this.addtlInf = addtlInf;
	}

	//
	// Constructor
	//

	/**
	 * Constructor for mandatory fields
	 * 
	 * @param amt
	 */
	public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt) {
		// The optional fields stay null until their setters are called.
		this.amt = amt;
	}

	/*
	 * Default Constructor for reader
	 */
	public DocumentAdjustment1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String namespaceURI,
			String localName, String qName) throws SAXException {
		if (ep.isParentUri(namespaceURI)) {
			if ("Amt".equals(localName) && ep.allowChild(0)) {
				amt = new ActiveOrHistoricCurrencyAndAmount();
				return amt;
			} else if ("CdtDbtInd".equals(localName) && ep.allowChild(1)) {
				cdtDbtInd = new CreditDebitCode();
				return cdtDbtInd;
			} else if ("Rsn".equals(localName) && ep.allowChild(0, 2)) {
				rsn = new Max4Text();
				return rsn;
			} else if ("AddtlInf".equals(localName) && ep.allowChild(0, 3)) {
				addtlInf = new Max140Text();
				return addtlInf;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// 0 is the position of Amt, the only field marked 1..1.
		ep.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// NS_URI = null -> namespace of parent
		out.writeNamespacedElement(null, "Amt", amt);
		out.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		out.writeNamespacedElement(null, "Rsn", rsn);
		out.writeNamespacedElement(null, "AddtlInf", addtlInf);
	}

}
