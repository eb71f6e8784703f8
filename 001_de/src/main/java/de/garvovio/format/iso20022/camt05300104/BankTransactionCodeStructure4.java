/*
 * Holds a bank transaction code that can carry a domain-based code, a proprietary code, or both.
 * Parsing fills them through createChild and printValue writes them back in the same order.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure4 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private BankTransactionCodeStructure5 domn;

	/** Choice: 0..1*/
	public BankTransactionCodeStructure5 getDomn() { return domn; }
	/** Choice: 0..1*/
	public void setDomn(BankTransactionCodeStructure5 value) { domn = value; }

	private ProprietaryBankTransactionCodeStructure1 prtry;

	/** Choice: 0..1*/
	public ProprietaryBankTransactionCodeStructure1 getPrtry() { return prtry; }
	/** Choice: 0..1*/
	public void setPrtry(ProprietaryBankTransactionCodeStructure1 value) { prtry = value; }

	/**
	 * Children from another namespace or with another local name yield null. Domn is checked at
	 * position 0 and Prtry at position 1, matching their order in printValue.
	 */
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Domn".equals(localName) && parser.allowChild(0)) return domn = new BankTransactionCodeStructure5();
			if ("Prtry".equals(localName) && parser.allowChild(-1, 1)) return prtry = new ProprietaryBankTransactionCodeStructure1();
		}

		return null;
	}

	/**
	 * Domn is written before Prtry, the same order the parser positions use. Unlike
	 * BankTransactionCodeStructure5, no endElement check is made, which fits both children being
	 * 0..1.
	 */
	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Domn", domn);
		writer.writeNamespacedElement(null, "Prtry", prtry);
	}
}
