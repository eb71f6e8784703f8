/*
 * Holds a code text Cd and an optional issuer text Issr, both read from child elements and written
 * back with Cd first. Cd can only come from the constructor or parsing, while Issr also has a
 * setter.
 */
package de.garvovio.format.iso20022.acmt01700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryBankTransactionCodeStructure1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Has no setter; it is assigned only by the one-argument constructor or by a parsed Cd child.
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
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// Cd and Issr are checked at indices 0 and 1, which match their field and write order.
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				this.cd = new Max35Text();
				return this.cd;
			}
			if ("Issr".equals(localName) && parser.allowChild(1)) {
				this.issr = new Max35Text();
				return this.issr;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The argument is 0, the position of Cd, which is the only field the one-argument
		// constructor requires.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Cd", this.cd);
		out.writeNamespacedElement(null, "Issr", this.issr);
	}
}
