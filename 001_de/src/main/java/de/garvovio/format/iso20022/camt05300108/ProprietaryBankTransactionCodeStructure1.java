/*
 * Holds a bank transaction code with an optional issuer, read from and written to the Cd and Issr
 * children in that order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ProprietaryBankTransactionCodeStructure1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Required: set by the one-argument constructor or by parsing, with no setter; only Issr can
	 * be changed afterwards.
	 */
	private Max35Text cd;
	public Max35Text getCd() {
		return cd;
	}

	private Max35Text issr;
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	/**
	 * Constructor for mandatory fields
	 */
	public ProprietaryBankTransactionCodeStructure1(Max35Text cd) {
		this.cd = cd;
	}
	/**
	 * Constructor for optional fields
	 */
	public ProprietaryBankTransactionCodeStructure1() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) {
				return cd = new Max35Text();
			}
			if ("Issr".equals(localName) && parser.allowChild(1)) {
				return issr = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only position 0, Cd, is passed here; Issr at position 1 is left out of this check.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Cd", cd);
		xmlWriter.writeNamespacedElement(null, "Issr", issr);
	}
}
