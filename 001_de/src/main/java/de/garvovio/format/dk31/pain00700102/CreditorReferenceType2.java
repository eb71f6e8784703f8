/*
 * Describes a creditor reference type as a coded choice, CdOrPrtry, which the constructor
 * requires, plus an issuer text, Issr, which has a setter. Parsing assigns each child to its field
 * by tag name and slot, and printing writes the two back in the same order.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Details Type of references.
 */
public class CreditorReferenceType2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Coded type of the reference.<p>
	 * {@link #getCdOrPrtry()}
	 */
	private CreditorReferenceType1Choice cdOrPrtry;
	/**
	 * Entity that assigns the reference type.<p>
	 * {@link #getIssr()}
	 */
	private Max35Text issr;

	/**
	 * Coded type of the reference.
	 */
	public CreditorReferenceType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	/**
	 * Entity that assigns the reference type.
	 */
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

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("CdOrPrtry".equals(localName)) {
				// CdOrPrtry takes slot 0 and Issr takes slot 1, matching the order in which
				// printValue writes them.
				if (parser.allowChild(0)) {
					cdOrPrtry = new CreditorReferenceType1Choice();
					return cdOrPrtry;
				} 
			} else if ("Issr".equals(localName)) {
				if (parser.allowChild(1)) {
					issr = new Max35Text();
					return issr;
				}
			}
		}
		// Any other tag, or one the parser disallows, gives null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the CdOrPrtry slot, the one field the constructor insists on.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
