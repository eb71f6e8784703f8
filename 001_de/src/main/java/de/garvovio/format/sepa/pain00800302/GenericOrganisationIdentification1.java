/*
 * Holds an organisation identifier made of an Id value, a SchmeNm choice and an Issr text. Id is
 * set only by the constructor or by parsing, while SchmeNm and Issr also have setters. The parser
 * fills the fields through createChild, and printValue writes them back in the order Id, SchmeNm,
 * Issr.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information that locates and identifies a organisation identification attribute, eg, ID, schema and issuer.
 * 
 * Definition:
 * Parent element for organisation identification
 * 
 */
public class GenericOrganisationIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1;
	
	private Max35Text id;
	public Max35Text getId() {
		return id;
	}

	private OrganisationIdentificationSchemeName1Choice schmeNm;
	public OrganisationIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	public void setSchmeNm(
			OrganisationIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	private Max35Text issr;
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public GenericOrganisationIdentification1(Max35Text id) {
		super();
		this.id = id;
	}
	
	public GenericOrganisationIdentification1() {
		super();
	}
		
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		// Each child tag maps to its position in the write order: Id 0, SchmeNm 1, Issr 2. Issr
		// uses the two-argument form, whose first argument 0 names Id, the last constructor-set
		// child. The element just before Issr, SchmeNm, is not taken by the constructor.
		if (parser.isParentUri(uri)){
			if ("Id".equals(localName)) {
				if (parser.allowChild(0))
					return id=new Max35Text();
			}
			else if ("SchmeNm".equals(localName)) {
				if (parser.allowChild(1))
					return schmeNm=new OrganisationIdentificationSchemeName1Choice();
			}
			else if ("Issr".equals(localName)) {
				if (parser.allowChild(0,2))
					return issr=new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "SchmeNm", schmeNm);
		out.writeNamespacedElement(null, "Issr", issr);
	}
}
