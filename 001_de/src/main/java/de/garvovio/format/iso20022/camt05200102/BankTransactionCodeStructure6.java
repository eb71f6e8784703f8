/*
 * Holds a family code and a sub-family code. Both are parsed at positions 0 and 1 and written in
 * that order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class BankTransactionCodeStructure6 extends BaseElement {
	private static final long	serialVersionUID	= 1L;

	private ExternalBankTransactionFamily1Code	cd;
	public ExternalBankTransactionFamily1Code getCd() { return this.cd; }

	private ExternalBankTransactionSubFamily1Code	subFmlyCd;
	public ExternalBankTransactionSubFamily1Code getSubFmlyCd() { return this.subFmlyCd; }

	/**
	 * These two arguments are the only way outside parsing to set the codes, since neither field
	 * has a setter.
	 */
	public BankTransactionCodeStructure6(ExternalBankTransactionFamily1Code cd, ExternalBankTransactionSubFamily1Code subFmlyCd) {
		this.cd = cd;
		this.subFmlyCd = subFmlyCd;
	}

	public BankTransactionCodeStructure6() {}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
		throws SAXException
	{
		// Cd takes position 0 and SubFmlyCd takes position 1. Any other local name or namespace
		// returns null.
		if (parser.isParentUri(namespaceURI) && "Cd".equals(localName)
			&& parser.allowChild(0))
			return this.cd = new ExternalBankTransactionFamily1Code();
		if (parser.isParentUri(namespaceURI) && "SubFmlyCd".equals(localName)
			&& parser.allowChild(1))
			return this.subFmlyCd = new ExternalBankTransactionSubFamily1Code();
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 points at SubFmlyCd, so both codes fall within the mandatory span.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		// SubFmlyCd is written after Cd, keeping the order used while parsing.
		xmlWriter.writeNamespacedElement(null, "Cd", this.cd);
		xmlWriter.writeNamespacedElement(null, "SubFmlyCd", this.subFmlyCd);
	}
}
