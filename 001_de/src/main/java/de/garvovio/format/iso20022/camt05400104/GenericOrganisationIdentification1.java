/*
 * Holds an Id of type Max35Text, a SchmeNm of type OrganisationIdentificationSchemeName1Choice and
 * an Issr, handled in the order Id, SchmeNm, Issr both when parsing and when printing. Only Id is
 * set through the constructor; the other two are set by setters or by the parser.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text id;
	public Max35Text getId() {
		return this.id;
	}

	private OrganisationIdentificationSchemeName1Choice schmeNm;
	public OrganisationIdentificationSchemeName1Choice getSchmeNm() {
		return this.schmeNm;
	}
	public void setSchmeNm(OrganisationIdentificationSchemeName1Choice in) {
		this.schmeNm = in;
	}

	private Max35Text issr;
	public Max35Text getIssr() {
		return this.issr;
	}
	public void setIssr(Max35Text in) {
		this.issr = in;
	}

	public GenericOrganisationIdentification1(Max35Text id) {
		this.id = id;
	}

	public GenericOrganisationIdentification1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Id".equals(localName) && parser.allowChild(0))
				return this.id = new Max35Text();
			if ("SchmeNm".equals(localName) && parser.allowChild(1))
				return this.schmeNm = new OrganisationIdentificationSchemeName1Choice();
			if ("Issr".equals(localName) && parser.allowChild(0, 2))
				return this.issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
		writer.writeNamespacedElement(null, "Issr", this.issr);
	}
}
