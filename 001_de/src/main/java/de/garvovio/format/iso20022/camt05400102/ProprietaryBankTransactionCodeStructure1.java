/*
 * Holds a code with an optional issuer, read from the child elements Cd and Issr during parsing
 * and written back in that order. createChild builds an empty child for each recognised name and
 * returns it so the parser can fill it. endElement runs the parser's check once the element
 * closes.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryBankTransactionCodeStructure1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the one-argument constructor or by createChild, since it has no setter.
	 */
	private Max35Text cd;
	
	private Max35Text issr;

	public Max35Text getCd() {
		return cd;
	}
	
	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public ProprietaryBankTransactionCodeStructure1(Max35Text cd) {
		super();
		this.cd = cd;
	}

	public ProprietaryBankTransactionCodeStructure1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				cd = new Max35Text();
				return cd;
			}
			if ("Issr".equals(localName) && parser.allowChild(1)) {
				issr = new Max35Text();
				return issr;
			}
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "Issr", issr);
	}

	
	
}
