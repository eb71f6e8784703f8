/*
 * Holds an organisation identification made of a required Id text, an optional scheme name choice
 * and an optional issuer text. Each field is built by createChild while parsing and written back
 * by printValue in the same order. The indexes passed to allowChild follow that order, with Id at
 * 0 and SchmeNm at 1, while Issr passes the pair 0 and 2; endElement then calls checkLastMandatory
 * with 0, the same index that Id was allowed at.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**<p>Information related to an organisation identification.</p>
 */
public class GenericOrganisationIdentification1 extends BaseElement {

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

	private static final long serialVersionUID = 1L;

	private Max35Text id;

	private OrganisationIdentificationSchemeName1Choice schmeNm;

	private Max35Text issr;

	/**<p>Information related to an organisation identification.</p>
	 */
	public GenericOrganisationIdentification1(Max35Text id) {
		this.id = id;
	}

	/**<p>Information related to an organisation identification.</p>
	 */
	public GenericOrganisationIdentification1() {
	}

	/**
	 * A child from another namespace or with an unrecognised name yields null and leaves all three
	 * fields unchanged.
	 */
	@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String name) throws SAXException {
		if (p.isParentUri(uri)) {
			if ("Id".equals(localName) && p.allowChild(0)) {
				return this.id = new Max35Text();
			} else
			if ("SchmeNm".equals(localName) && p.allowChild(1)) {
				return this.schmeNm = new OrganisationIdentificationSchemeName1Choice();
			} else
			if ("Issr".equals(localName) && p.allowChild(0, 2)) {
				return this.issr = new Max35Text();
			}
		}
		return null;
	}

	@Override protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}

	/**
	 * Fields are written in the order Id, SchmeNm, Issr, whether or not the optional ones were
	 * set.
	 */
	@Override protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "SchmeNm", schmeNm);
		out.writeNamespacedElement(null, "Issr", issr);
	}

}
