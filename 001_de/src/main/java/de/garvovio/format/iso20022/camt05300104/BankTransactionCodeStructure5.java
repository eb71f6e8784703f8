/*
 * Models a domain-level bank transaction code made of a domain code and a nested family structure,
 * both 1..1. Parsing builds each child in createChild, endElement then checks the mandatory part,
 * and printValue writes Cd before Fmly.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure5 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ExternalBankTransactionDomain1Code cd;
	/** A coded representation of the bank transaction.<br />Choice: 1..1*/
	public ExternalBankTransactionDomain1Code getCd() { return cd; }

	private BankTransactionCodeStructure6 fmly;
	/** Set of elements used to further identify the family of the bank transaction within the bank transaction domain.<br />Choice: 1..1*/
	public BankTransactionCodeStructure6 getFmly() { return fmly; }

	/**
	 * Callers must supply both 1..1 parts here, since this class has no setters for them.
	 */
	public BankTransactionCodeStructure5(ExternalBankTransactionDomain1Code cd, BankTransactionCodeStructure6 fmly) {
		super();

		this.cd = cd;
		this.fmly = fmly;
	}

	/**
	 * BankTransactionCodeStructure4.createChild uses this constructor and then fills the empty
	 * instance through createChild.
	 */
	public BankTransactionCodeStructure5() {
		super();
	}

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) return cd = new ExternalBankTransactionDomain1Code();
			if ("Fmly".equals(localName) && parser.allowChild(1)) return fmly = new BankTransactionCodeStructure6();
		}

		return null;
	}

	/**
	 * The argument 1 is the position of Fmly, the last 1..1 child.
	 */
	@Override protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "Fmly", fmly);
	}
}
