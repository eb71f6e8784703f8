package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Type of a creditor reference, coded or proprietary, plus an optional issuer.
 */
public class CreditorReferenceType2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Specifies the type of creditor reference in a coded form.
	 */
	private CreditorReferenceType1Choice cdOrPrtry;

	/**
	 * Issuer of the creditor reference.
	 */
	private Max35Text issr;

	/**
	 * Specifies the type of creditor reference in a coded form.
	 */
	public CreditorReferenceType1Choice getCdOrPrtry() {
		return cdOrPrtry;
	}

	/**
	 * Issuer of the creditor reference.
	 */
	public Max35Text getIssr() {
		return issr;
	}

	/**
	 * Issuer of the creditor reference.
	 */
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	
	/**
	 * Constructor that just sets the element for {@link #cdOrPrtry}.
	 * @param cdOrPrtry Specifies the type of creditor reference in a coded form. 
	 */
	public CreditorReferenceType2(CreditorReferenceType1Choice cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}

	public CreditorReferenceType2() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// CdOrPrtry at index 0 and Issr at index 1 follow printValue's order.
			if("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
				return cdOrPrtry = new CreditorReferenceType1Choice();
			}
			if("Issr".equals(localName) && parser.allowChild(1)) {
				return issr = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is CdOrPrtry. It has no setter and is set only by the constructor or by parsing.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
