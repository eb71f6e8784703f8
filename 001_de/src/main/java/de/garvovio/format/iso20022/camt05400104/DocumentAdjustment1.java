/*
 * Holds one adjustment with a required amount and three optional parts. The parser fills it child
 * by child through createChild, endElement is handed the position of the required child, and
 * printValue writes the four children back in the same fixed order. Amt has no setter, so outside
 * parsing it can only be given through the one-argument constructor.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Document Adjustment
 */
public class DocumentAdjustment1 extends BaseElement {

private static final long serialVersionUID = 1L;

// required XML-Element 'Amt'
private ActiveOrHistoricCurrencyAndAmount amt;
public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }

// optional XML-Element 'CdtDbtInd'
private CreditDebitCode cdtDbtInd;
public CreditDebitCode getCdtDbtInd() { return cdtDbtInd; }
public void setCdtDbtInd(CreditDebitCode value) { cdtDbtInd = value; }

// optional XML-Element 'Rsn'
private Max4Text rsn;
public Max4Text getRsn() { return rsn; }
public void setRsn(Max4Text value) { rsn = value; }

// optional XML-Element 'AddtlInf'
private Max140Text addtlInf;
public Max140Text getAddtlInf() { return addtlInf; }
public void setAddtlInf(Max140Text value) { addtlInf = value; }

public DocumentAdjustment1(ActiveOrHistoricCurrencyAndAmount amt) {
	this.amt = amt;
}

public DocumentAdjustment1() {
}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
	// Only children in the parent's namespace are matched; anything else falls through to null.
	if (parser.isParentUri(uri)) {
		// The last number in each test is the child's position in printValue order, from Amt at 0
		// to AddtlInf at 3. Rsn and AddtlInf also pass 0, the position of Amt, which is the
		// nearest required child before them.
		if ("Amt".equals(localName) && parser.allowChild(0)) return amt = new ActiveOrHistoricCurrencyAndAmount();
		if ("CdtDbtInd".equals(localName) && parser.allowChild(1)) return cdtDbtInd = new CreditDebitCode();
		if ("Rsn".equals(localName) && parser.allowChild(0, 2)) return rsn = new Max4Text();
		if ("AddtlInf".equals(localName) && parser.allowChild(0, 3)) return addtlInf = new Max140Text();
	}
	return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
	// 0 is the position of Amt, the only child marked required here.
	parser.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter out) {
	out.printElement(null,"Amt", amt);
	out.printElement(null,"CdtDbtInd", cdtDbtInd);
	out.printElement(null,"Rsn", rsn);
	out.printElement(null,"AddtlInf", addtlInf);
}

}
