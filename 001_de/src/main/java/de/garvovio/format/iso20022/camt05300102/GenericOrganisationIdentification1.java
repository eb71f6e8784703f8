/*
 * Holds an organisation identification of three parts. The Id (Max35Text) is set by the
 * constructor, and an OrganisationIdentificationSchemeName1Choice scheme name and a Max35Text
 * issuer are set by setters. Children are created by name during parsing and stored in their
 * fields, and printValue writes Id, SchmeNm, Issr in that order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text id;
	public Max35Text getId() {
		return id;
	}

	private OrganisationIdentificationSchemeName1Choice SchmeNm;
	public OrganisationIdentificationSchemeName1Choice getSchmeNm() {
		return SchmeNm;
	}

	public void setSchmeNm(OrganisationIdentificationSchemeName1Choice schmeNm) {
		SchmeNm = schmeNm;
	}

	private Max35Text issr;
	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public GenericOrganisationIdentification1(Max35Text id) {
		this.id = id;
	}

	public GenericOrganisationIdentification1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String qname, String localName) throws SAXException {
		if (parser.isParentUri(parentUri)) {
			// Each branch both assigns the field and returns the new object, so the same instance
			// is kept here and handed back to the caller.
			if ("Id".equals(qname) && parser.allowChild(0)) return id = new Max35Text();
			if ("SchmeNm".equals(qname) && parser.allowChild(1)) return SchmeNm = new OrganisationIdentificationSchemeName1Choice();
			// Issr passes indexes 0 and 2 to allowChild, where SchmeNm passes only 1.
			if ("Issr".equals(qname) && parser.allowChild(0, 2)) return issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only index 0, the Id slot, is passed at close.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "SchmeNm", SchmeNm);
		out.writeNamespacedElement(null, "Issr", issr);
	}
}
