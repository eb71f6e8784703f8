/*
 * Describes a creditor reference type: a required code wrapper (CdOrPrtry) and an optional issuer
 * text (Issr) that only has a setter. Parsing creates each child when its element opens, matched
 * by element name and position index. Writing emits the children in that same index order.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;
	private CreditorReferenceTypeCodeSEPA cdOrPrtry;
	private Max35Text issr;

	public CreditorReferenceTypeCodeSEPA getCdOrPrtry() {
		return cdOrPrtry;
	}
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	public CreditorReferenceTypeSEPA(CreditorReferenceTypeCodeSEPA cdOrPrtry) {
		super();
		this.cdOrPrtry = cdOrPrtry;
	}
	public CreditorReferenceTypeSEPA() {
		super();
	}

	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("CdOrPrtry".equals(localName) && parser.allowChild(0)) return this.cdOrPrtry = new CreditorReferenceTypeCodeSEPA();
			if ("Issr".equals(localName) && parser.allowChild(1)) return this.issr = new Max35Text();
		}
		return null;
	}
	/**
	 * Only CdOrPrtry at index 0 is required, so the last mandatory index stays 0 even when Issr
	 * appears.
	 */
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
