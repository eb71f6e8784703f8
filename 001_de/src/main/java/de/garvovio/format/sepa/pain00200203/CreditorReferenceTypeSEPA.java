/*
 * Holds a creditor reference type for a payment status report: one required code-or-proprietary
 * child and one optional issuer text. Parsing starts from the no-argument constructor and fills
 * the fields through createChild as child elements arrive, then endElement checks the required
 * part. printValue writes CdOrPrtry before Issr, the same order the parser accepts.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * SEPA "version" of 'CreditorReferenceType' for a payment status report.
 */
public class CreditorReferenceTypeSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Required child at position 0, set by the one-argument constructor or by parsing.
	 */
	private CreditorReferenceTypeCodeSEPA cdOrPrtry;

	/**
	 * Optional child at position 1; null unless set through setIssr or parsed.
	 */
	private Max35Text issr;

	/**
	 * alternativ
	 * 
	 * @param cdOrPrtry
	 */
	public CreditorReferenceTypeSEPA(final CreditorReferenceTypeCodeSEPA cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}

	/**
	 * anfordernd, when from xml
	 */
	public CreditorReferenceTypeSEPA() {
	}

	/**
	 * @return the cdOrPrtry
	 */
	public CreditorReferenceTypeCodeSEPA getCdOrPrtry() {
		return cdOrPrtry;
	}

	/**
	 * @return the issr
	 */
	public Max35Text getIssr() {
		return issr;
	}

	/**
	 * @param issr the issr to set
	 */
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// A matching name replaces the field with a new empty element and returns it so the
			// parser can fill it. Any other name, or a child from another namespace, yields null.
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
				return this.cdOrPrtry = new CreditorReferenceTypeCodeSEPA();
			}
			if ("Issr".equals(localName) && parser.allowChild(1)) {
				return this.issr = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is CdOrPrtry, the only required child, so it is also the last mandatory
		// position.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter printer) {
		printer.writeChild(null, "CdOrPrtry", this.cdOrPrtry);
		printer.writeChild(null, "Issr", this.issr);
	}
}
