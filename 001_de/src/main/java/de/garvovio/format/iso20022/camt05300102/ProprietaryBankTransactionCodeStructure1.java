/*
 * Holds a required Cd text, set only through the constructor, and an optional Issr text that has a
 * setter. Parsing places Cd at position 0 and Issr at position 1, and printValue writes them in
 * that order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryBankTransactionCodeStructure1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text cd;
	private Max35Text issr;

	public Max35Text getCd() { return cd; }

	public Max35Text getIssr() { return issr; }

	public void setIssr(final Max35Text value) { this.issr = value; }

	public ProprietaryBankTransactionCodeStructure1(final Max35Text cd) {
		super();
		this.cd = cd;
	}

	public ProprietaryBankTransactionCodeStructure1() {
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String state) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) return this.cd = new Max35Text();
			if ("Issr".equals(localName) && parser.allowChild(1)) return this.issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		// Passes 0, the index of Cd, because the Issr after it has a setter and is optional; the
		// two-field types here that require both children pass 1.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
		writer.writeNamespacedElement(null, "Issr", issr);
	}

}
