/*
 * Holds an organisation identification: an Id of 1 to 256 characters, a scheme name choice and an
 * issuer of 1 to 35 characters. During parsing, createChild creates and stores one child per
 * recognised element. endElement runs the mandatory check for index 0. printValue writes Id,
 * SchmeNm and Issr in that order.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentification3 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private Max256Text id; // Ordered list 0
	private OrganisationIdentificationSchemeName1Choice schmeNm; // Ordered list 1
	private Max35Text issr; // Ordered list 2

	public Max256Text getId() {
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
	 * Only Id is taken here, matching index 0 in endElement; the other two fields have setters.
	 */
	public GenericOrganisationIdentification3(Max256Text id) {
		this.id = id;
	}

	public GenericOrganisationIdentification3() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return id = new Max256Text();
			}
			if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
				return schmeNm = new OrganisationIdentificationSchemeName1Choice();
			}
			// Issr passes indices 0 and 2 to allowChild, unlike the single index the other two
			// elements pass.
			if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
				return issr = new Max35Text();
			}
		}
		// Any other element name, or a namespace other than the parent's, yields null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}

}
