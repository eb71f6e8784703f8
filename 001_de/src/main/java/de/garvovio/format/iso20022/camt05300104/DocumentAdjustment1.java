/*
 * Models an adjustment to a document amount: an Amt the constructor takes, plus CdtDbtInd, Rsn and
 * AddtlInf that only setters or the parser fill. Parsing stores each child in its field as it
 * arrives, and printValue writes all four in the fixed order Amt, CdtDbtInd, Rsn, AddtlInf.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DocumentAdjustment1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private ActiveOrHistoricCurrencyAndAmount amt;
	public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }
	private CreditDebitCode cdtDbtInd;
	public CreditDebitCode getCdtDbtInd() { return cdtDbtInd; }
	public void setCdtDbtInd(CreditDebitCode value) { cdtDbtInd = value; }
	private Max4Text rsn;
	public Max4Text getRsn() { return rsn; }
	public void setRsn(Max4Text value) { rsn = value; }
	private Max140Text addtlInf;
	public Max140Text getAddtlInf() { return addtlInf; }
	public void setAddtlInf(Max140Text value) { addtlInf = value; }
	public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt) {
		super();
		this.amt = amt;
	}
	public DocumentAdjustment1() {
		super();
	}
	@Override
	protected BaseElement createChild(
			ElementParser parser,
			String uri,
			String localName,
			String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Positions follow the write order from 0 to 3; Rsn and AddtlInf also pass 0, the
			// index of Amt, while CdtDbtInd at 1 passes a single index.
			if ("Amt".equals(localName))
				if (parser.allowChild(0))
					return amt = new ActiveOrHistoricCurrencyAndAmount();
			if ("CdtDbtInd".equals(localName))
				if (parser.allowChild(1))
					return cdtDbtInd = new CreditDebitCode();
			if ("Rsn".equals(localName))
				if (parser.allowChild(0, 2))
					return rsn = new Max4Text();
			if ("AddtlInf".equals(localName))
				if (parser.allowChild(0, 3))
					return addtlInf = new Max140Text();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the index of Amt, the only constructor argument; the other three children are all
		// set through setters.
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Amt", amt);
		out.writeNamespacedElement(null, "CdtDbtInd", cdtDbtInd);
		out.writeNamespacedElement(null, "Rsn", rsn);
		out.writeNamespacedElement(null, "AddtlInf", addtlInf);
	}

}
