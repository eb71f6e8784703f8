/*
 * Holds an organisation identifier made of a required Id text, an optional scheme name and an
 * optional issuer, and maps it to and from XML. While parsing, createChild builds and stores each
 * child as its tag arrives, once parser.allowChild approves that child's position. endElement then
 * runs the mandatory check, and printValue writes Id, SchmeNm and Issr back in the same order.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentification1 extends BaseElement {
    private static final long serialVersionUID = 1L;

	/**
	 * Has no setter, so it is filled only by the mandatory-elements constructor or by parsing an
	 * Id tag.
	 */
	private Max35Text id;
	private OrganisationIdentificationSchemeName1Choice schmeNm;
	private Max35Text issr;
	
	
	public Max35Text getId() {
		return id;
	}
		
	public OrganisationIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	public void setSchmeNm(OrganisationIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}


	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}


	/**
	* Constructor with the mandatory elements.
	*/
	public GenericOrganisationIdentification1(Max35Text id) {
		this.id = id;
	}
	

	public GenericOrganisationIdentification1() {
	}
	

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return id = new Max35Text();
			}
			if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
				return schmeNm = new OrganisationIdentificationSchemeName1Choice();
			}
			if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
				return issr = new Max35Text();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0, the position of Id, which is the only child the mandatory-elements constructor
		// takes.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null,"Id",id);
		xmlWriter.writeNamespacedElement(null,"SchmeNm",schmeNm);
		xmlWriter.writeNamespacedElement(null,"Issr",issr);
	}
}
