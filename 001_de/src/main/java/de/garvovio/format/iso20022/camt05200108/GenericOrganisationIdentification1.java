/*
 * Maps an organisation identification between XML and fields: Id is taken by the constructor,
 * while the SchmeNm choice and Issr are optional and have setters. Parsing fills the fields
 * through createChild, endElement checks that the mandatory part up to Id was seen, and printValue
 * emits Id, SchmeNm and Issr in that order, which is the order of their allowChild indices.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text id;
	private OrganisationIdentificationSchemeName1Choice schmeNm;
	private Max35Text issr;
	public Max35Text getId() {
		return this.id;
	}
	public OrganisationIdentificationSchemeName1Choice getSchmeNm() {
		return this.schmeNm;
	}
	public void setSchmeNm(OrganisationIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	public Max35Text getIssr() {
		return this.issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	public GenericOrganisationIdentification1(Max35Text id) {
		this.id = id;
	}
	public GenericOrganisationIdentification1() {
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return this.id = new Max35Text();
			}
			if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
				return this.schmeNm = new OrganisationIdentificationSchemeName1Choice();
			}
			// Unlike the first two tags, Issr passes two numbers to allowChild: index 0 of Id,
			// then its own index 2.
			if ("Issr".equals(localName) && parser.allowChild(0,2)) {
				return this.issr = new Max35Text();
			}
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is Id, the single field that the full constructor takes.
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);	
	}
}
