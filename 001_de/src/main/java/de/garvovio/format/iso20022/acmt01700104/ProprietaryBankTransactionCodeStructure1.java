/*
 * A required code with an optional issuer. It is built either through the constructor that takes
 * the code, or by the parser, which fills both fields through createChild and then checks at the
 * end that the required part was seen. Cd has no setter, so after construction only parsing
 * changes it.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryBankTransactionCodeStructure1 extends BaseElement {
	private static final long serialVersionUID = 1L;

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
		this.cd = cd;
	}

	public ProprietaryBankTransactionCodeStructure1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// Cd is numbered 0 and Issr 1, the same order printValue writes them in.
			if ("Cd".equals(localName) && parser.allowChild(0)) return cd = new Max35Text();
			else if ("Issr".equals(localName) && parser.allowChild(1)) return issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the position of Cd in createChild, the only child this check is pointed at;
		// Issr at index 1 may be missing.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeElement(null, "Cd", cd);
		out.writeElement(null, "Issr", issr);
	}
}
