/*
 * Holds a proprietary bank transaction code: a Cd text that the one-argument constructor requires,
 * and an optional issuer text. Parsing stores each child through createChild, and endElement
 * passes Cd's index 0 to checkLastMandatory.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ProprietaryBankTransactionCodeStructure1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private Max35Text cd;
	/**
	 * There is no setter, so outside of parsing cd is set only through the constructor.
	 */
	public Max35Text getCd() { return cd; }
	

	private Max35Text issr;
	public Max35Text getIssr() { return issr; }
	public void setIssr(Max35Text issr) { this.issr = issr; }
	

	public ProprietaryBankTransactionCodeStructure1(Max35Text cd) {
		super();
		this.cd = cd;
	}

	public ProprietaryBankTransactionCodeStructure1() { }

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Cd is position 0 and Issr is position 1; both use the single-argument form of
			// allowChild.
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
		// Index 0 is the position of Cd, the field the constructor requires.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xw) {
		// Cd is written before Issr, the same order as their parse indices.
		xw.writeNamespacedElement(null, "Cd", cd);
		xw.writeNamespacedElement(null, "Issr", issr);
	}

}
