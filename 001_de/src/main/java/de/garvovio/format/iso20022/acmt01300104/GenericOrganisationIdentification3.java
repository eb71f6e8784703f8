package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for XML type `GenericOrganisationIdentification3`.
 */
public class GenericOrganisationIdentification3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/** Gets the value of child element `Id`. */
	private Max256Text id;
	public Max256Text getId() {
		return id;
	}

	/** Gets the value of child element `SchmeNm`. */
	private OrganisationIdentificationSchemeName1Choice schmeNm;
	public OrganisationIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	/** Sets the value of child element `SchmeNm`. */
	public void setSchmeNm(OrganisationIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}

	/** Gets the value of child element `Issr`. */
	private Max35Text issr;
	public Max35Text getIssr() {
		return issr;
	}
	/** Sets the value of child element `Issr`. */
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	/**
	 * Id has no setter; set it here or by parsing. It holds up to 256 characters, Issr only 35.
	 */
	public GenericOrganisationIdentification3(Max256Text id) {
		this.id = id;
	}

	public GenericOrganisationIdentification3() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Indexes 0 to 2 follow the printValue order: Id, SchmeNm, Issr.
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return this.id = new Max256Text();
			}
			if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
				return this.schmeNm = new OrganisationIdentificationSchemeName1Choice();
			}
			// Issr passes index 0 too, so it is also checked against the Id slot, which SchmeNm is
			// not.
			if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
				return this.issr = new Max35Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the Id slot; SchmeNm and Issr are left out of the constructor.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
		writer.writeNamespacedElement(null, "Issr", this.issr);
	}
}
