package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * provides the generic organisation identification.
 */
public class GenericOrganisationIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/*
	<xs:sequence>
		<xs:element name="Id" type="Max35Text"/>
		<xs:element name="SchmeNm" type="OrganisationIdentificationSchemeName1Choice" minOccurs="0"/>
		<xs:element name="Issr" type="Max35Text" minOccurs="0"/>
	</xs:sequence>
	*/

	/** Id: Identification of the organisation. */
	private Max35Text id;

	/** SchmeNm: Scheme name for the organisation identification. */
	private OrganisationIdentificationSchemeName1Choice schmeNm;
	/** Issr: Entity that assigns the identification. */
	private Max35Text issr;

	/** Id: Identification of the organisation. */
	public Max35Text getId() {
		return id;
	}

	/** SchmeNm : Scheme name for the organisation identification. */
	public OrganisationIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}

	/** SchmeNm : Scheme name for the organisation identification. */
	public void setSchmeNm(OrganisationIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	/** Issr: Entity that assigns the identification. */
	public Max35Text getIssr() {
		return issr;
	}

	/** Issr: Entity that assigns the identification. */
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	/**
	 * Id is the one mandatory element and has no setter, so supply it here or let the parser fill
	 * it.
	 */
	public GenericOrganisationIdentification1(Max35Text id) {
		this.id = id;
	}

	public GenericOrganisationIdentification1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(nsUri)) {
			if ("Id".equals(localName) && parser.allowChild(0))
				return id = new Max35Text();
			// SchmeNm takes index 1, between Id at 0 and Issr.
			if ("SchmeNm".equals(localName) && parser.allowChild(1))
				return schmeNm = new OrganisationIdentificationSchemeName1Choice();
			// Issr passes 0 and 2, like the other three-element identifications. Keep these in
			// step with the sequence if it changes.
			if ("Issr".equals(localName) && parser.allowChild(0,2))
				return issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is Id. The two optional elements are not checked.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Written in schema order Id, SchmeNm, Issr, matching createChild.
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "SchmeNm", schmeNm);
		out.writeNamespacedElement(null, "Issr", issr);
	}
}
