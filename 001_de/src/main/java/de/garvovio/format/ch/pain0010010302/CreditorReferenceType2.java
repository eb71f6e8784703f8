/*
 * Maps the creditor reference type element: a CdOrPrtry choice followed by an optional issuer
 * text. createChild builds whichever child arrives, stores it and returns it for the parser to
 * fill. endElement checks index 0, and printValue writes CdOrPrtry before Issr.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Identifies the type of creditor reference.
 */
public class CreditorReferenceType2 extends BaseElement {
	private static final long serialVersionUID = 1L;

//
// Interface
//

	/**
	 * Specifies the type of creditor reference.
	 */
	private CreditorReferenceType1Choice cdOrPrtry;

	public CreditorReferenceType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	/**
	 * Entity that assigns the credit reference type.
	 */
	private Max35Text issr;

	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text value) {
		issr = value;
	}

	/**
	 * cdOrPrtry has no setter, so it comes only from this constructor or from parsing.
	 */
	public CreditorReferenceType2(
			CreditorReferenceType1Choice cdOrPrtry) {
		super();
		this.cdOrPrtry = cdOrPrtry;
	}

//
// Internal
//
	public CreditorReferenceType2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace,
			String childName, String prefixedName)
			throws SAXException {
		if(parser.isParentUri(namespace)) {
			if("CdOrPrtry".equals(childName) && parser.allowChild(0)) {
				BaseElement baseElement = new CreditorReferenceType1Choice();
				cdOrPrtry = (CreditorReferenceType1Choice)baseElement;
				return baseElement;
			} else if("Issr".equals(childName) && parser.allowChild(1)) {
				BaseElement baseElement = new Max35Text();
				issr = (Max35Text)baseElement;
				return baseElement;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
			throws SAXException {
		// Index 0 is the one CdOrPrtry registers with allowChild, so the check concerns the choice
		// and not the issuer.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}

}
