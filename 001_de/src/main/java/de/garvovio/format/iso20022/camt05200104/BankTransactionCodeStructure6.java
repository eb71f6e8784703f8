/*
 * Holds a transaction family code together with its sub-family code, filled either by the
 * two-argument constructor or by parsing. createChild maps Cd to slot 0 and SubFmlyCd to slot 1
 * using the one-argument allowChild. endElement then runs a mandatory check up to slot 1, and
 * printValue writes the two codes in that same order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure6 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private ExternalBankTransactionFamily1Code cd;

	public ExternalBankTransactionFamily1Code getCd() {
		return cd;
	}

	private ExternalBankTransactionSubFamily1Code subFmlyCd;

	public ExternalBankTransactionSubFamily1Code getSubFmlyCd() {
		return subFmlyCd;
	}
	
	/**
	 * No setters exist, so callers building a structure by hand must supply both codes here.
	 */
	public BankTransactionCodeStructure6(ExternalBankTransactionFamily1Code cd, ExternalBankTransactionSubFamily1Code subFmlyCd) {
		this.cd = cd;
		this.subFmlyCd = subFmlyCd;
	}
	
	public BankTransactionCodeStructure6() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				cd = new ExternalBankTransactionFamily1Code();
				return cd;
			}
			else if ("SubFmlyCd".equals(localName) && parser.allowChild(1)) {
				subFmlyCd = new ExternalBankTransactionSubFamily1Code();
				return subFmlyCd;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the slot of SubFmlyCd, the last child this class creates.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "SubFmlyCd", subFmlyCd);
	}
}
