/*
 * Maps an organisation identification element with a Max35Text Id, an
 * OrganisationIdentificationSchemeName1Choice scheme name and an issuer. createChild creates each
 * child as its tag is parsed, endElement runs the parser's closing check, and printValue emits the
 * children in a fixed order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1;
	/**
	 * Has no setter, so only the one-argument constructor or parsing sets it.
	 */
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
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String raw) throws SAXException {
		if (parser.isParentUri(uri)) {
			// The assignment inside each return means the field and the parser share the same new
			// child object, which the parser then fills. Unknown names and foreign namespaces fall
			// through to null.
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
		// Output order must stay Id, SchmeNm, Issr to match the branch order in createChild.
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
		writer.writeNamespacedElement(null, "Issr", this.issr);
	}
}
