/*
 * Holds a creditor reference type as a code-or-proprietary choice, which the non-empty constructor
 * requires, plus an optional issuer text. The parser fills it by calling createChild for each
 * child element, and printValue writes the two children back in CdOrPrtry, Issr order.
 */
package de.garvovio.format.iso20022.pain00100108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Type of the creditor reference and its issuer.
 *
 */
public class CreditorReferenceType2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/** Type of the creditor reference, as code or proprietary value. */
	private CreditorReferenceType1Choice cdOrPrtry;
	
	public CreditorReferenceType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	/** Entity that assigns the credit reference type. */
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

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only children in the parent's namespace are considered. The indices passed to allowChild
		// are 0 for CdOrPrtry and 1 for Issr, which follow the order printValue writes them. An
		// accepted child replaces any earlier value in its field.
		if (parser.isParentUri(uri)) {
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
				cdOrPrtry = new CreditorReferenceType1Choice();
				return cdOrPrtry;
			} else if ("Issr".equals(localName) && parser.allowChild(1)) {
				issr = new Max35Text();
				return issr;
			}
		}
		// Any other element name or namespace yields null here.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The argument 0 is the index of CdOrPrtry, the one child the non-empty constructor
		// requires.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
