/*
 * Generic person identifier built from an Id text plus a scheme name and an issuer, with Id set by
 * the constructor and the other two by setters. createChild builds each child once the parser
 * allows its index, and endElement checks with index 0, the index Id uses. printValue emits Id,
 * SchmeNm and Issr in that order.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text id;
	
	public Max35Text getId() {
		return id;
	}

	private PersonIdentificationSchemeName1Choice schmeNm;

	public PersonIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}

	public void setSchmeNm(PersonIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}

	private Max35Text issr;
	
	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public GenericPersonIdentification1(Max35Text id) {
		this.id = id;
	}
	
	public GenericPersonIdentification1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
		throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				id = new Max35Text();
				return id;
			}
			else if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
				schmeNm = new PersonIdentificationSchemeName1Choice();
				return schmeNm;
			}
			else if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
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
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "SchmeNm", schmeNm);
		out.writeNamespacedElement(null, "Issr", issr);
	}

}
