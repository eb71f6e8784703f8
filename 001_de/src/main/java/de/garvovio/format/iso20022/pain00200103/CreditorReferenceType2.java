/*
 * Pairs a mandatory Cd-or-Prtry choice with an optional issuer text. Both are parsed from the
 * CdOrPrtry and Issr children and written back in that order.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceType2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private CreditorReferenceType1Choice cdOrPrtry; // 1..1
	private Max35Text issr; // 0..1

	// Getter
	public CreditorReferenceType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	// Getter
	public Max35Text getIssr() {
		return issr;
	}

	// Setter
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	//
	// Constructor
	//

	/**
	 * Constructor for mandatory fields
	 * 
	 * @param cdOrPrtry
	 */
	public CreditorReferenceType2(CreditorReferenceType1Choice cdOrPrtry) {
		// Only the mandatory choice is taken here; issr stays null until setIssr is called.
		this.cdOrPrtry = cdOrPrtry;
	}

	/*
	 * Default Constructor for reader
	 */
	public CreditorReferenceType2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String namespaceURI,
			String localName, String qName) throws SAXException {
		// A child outside the parent's namespace, or with any other name, yields null.
		if (ep.isParentUri(namespaceURI)) {
			if ("CdOrPrtry".equals(localName) && ep.allowChild(0)) {
				cdOrPrtry = new CreditorReferenceType1Choice();
				return cdOrPrtry;
			} else if ("Issr".equals(localName) && ep.allowChild(1)) {
				issr = new Max35Text();
				return issr;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// 0 is the position of CdOrPrtry, the only field marked 1..1.
		ep.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// NS_URI = null -> namespace of parent
		out.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		out.writeNamespacedElement(null, "Issr", issr);
	}

}
