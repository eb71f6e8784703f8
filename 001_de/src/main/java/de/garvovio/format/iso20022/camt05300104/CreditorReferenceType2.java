/*
 * Pairs the choice element CdOrPrtry with an Issr text, creating each when the parser meets its
 * tag and writing both back in that order. The constructor sets only CdOrPrtry; Issr is added
 * through setIssr or by parsing.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceType2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	// Referenztyp im Code oder als Proprietary
	private CreditorReferenceType1Choice cdOrPrtry;

	public CreditorReferenceType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	// Stelle welche die Referenz vergeben hat
	private Max35Text issr;

	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public CreditorReferenceType2(CreditorReferenceType1Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}

	public CreditorReferenceType2() {
	}

	/**
	 * CdOrPrtry takes position 0 and Issr position 1, and endElement's checkLastMandatory(0) names
	 * CdOrPrtry's position. Adding or moving a child means renumbering these together.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String rawName) throws SAXException {
		if (parser.isParentUri(parentUri)) {
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0))
				return cdOrPrtry = new CreditorReferenceType1Choice();
			if ("Issr".equals(localName) && parser.allowChild(1))
				return issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
