/*
 * Models a creditor reference type made of a CdOrPrtry element and an Issr text, parsed child by
 * child through createChild and written back in the same order by printValue. CdOrPrtry comes from
 * the constructor or parsing, and Issr from setIssr or parsing.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private CreditorReferenceTypeCodeSEPA cdOrPrtry;
	
	public CreditorReferenceTypeCodeSEPA getCdOrPrtry() {
		return cdOrPrtry;
	}

	private Max35Text issr;
	
	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public CreditorReferenceTypeSEPA(CreditorReferenceTypeCodeSEPA cdOrPrtry) {
		this.cdOrPrtry = cdOrPrtry;
	}

	public CreditorReferenceTypeSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
		throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) {
				cdOrPrtry = new CreditorReferenceTypeCodeSEPA();
				return cdOrPrtry;
			}
			else if ("Issr".equals(localName) && parser.allowChild(1)) {
				issr = new Max35Text();
				return issr;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
		throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// The write order, CdOrPrtry then Issr, follows the index order used in createChild.
		out.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
		out.writeNamespacedElement(null, "Issr", issr);
	}

}
