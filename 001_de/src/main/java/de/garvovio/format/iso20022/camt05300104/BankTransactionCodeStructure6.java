/*
 * Models a bank transaction family as a family code plus a subfamily code, both 1..1. The parser
 * fills them one by one through createChild, endElement checks that the mandatory sequence was
 * completed, and printValue writes Cd then SubFmlyCd.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure6 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ExternalBankTransactionFamily1Code cd;
	/** A coded representation of the family of the bank transaction.<br />Choice: 1..1*/
	public ExternalBankTransactionFamily1Code getCd() { return cd; }

	private ExternalBankTransactionSubFamily1Code subFmlyCd;
	/** A coded representation of the subfamily of bank transaction.<br />Choice: 1..1*/
	public ExternalBankTransactionSubFamily1Code getSubFmlyCd() { return subFmlyCd; }

	/**
	 * Callers must pass both codes here, since there are no setters for them.
	 */
	public BankTransactionCodeStructure6(ExternalBankTransactionFamily1Code cd, ExternalBankTransactionSubFamily1Code subFmlyCd) {
		super();

		this.cd = cd;
		this.subFmlyCd = subFmlyCd;
	}

	/**
	 * BankTransactionCodeStructure5.createChild creates instances through this constructor while
	 * parsing.
	 */
	public BankTransactionCodeStructure6() {
		super();
	}

	/**
	 * Position 0 is Cd and position 1 is SubFmlyCd, the same order printValue writes them in.
	 */
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) return cd = new ExternalBankTransactionFamily1Code();
			if ("SubFmlyCd".equals(localName) && parser.allowChild(1)) return subFmlyCd = new ExternalBankTransactionSubFamily1Code();
		}

		return null;
	}

	/**
	 * The argument 1 names SubFmlyCd, the last 1..1 child.
	 */
	@Override protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "SubFmlyCd", subFmlyCd);
	}
}
