package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Providing the generic person identification
 */
public class GenericPersonIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/*
	<xs:sequence>
		<xs:element name="Id" type="Max35Text"/>
		<xs:element name="SchmeNm" type="PersonIdentificationSchemeName1Choice" minOccurs="0"/>
		<xs:element name="Issr" type="Max35Text" minOccurs="0"/>
	</xs:sequence>
	*/

	/** Id: Identification of the person. */
	private Max35Text id;

	/** SchmeNm: Scheme name for the person identification. */
	private PersonIdentificationSchemeName1Choice schmeNm;
	/** Issr: Entity that assigns the identification. */
	private Max35Text issr;

	/** Id: Identification of the person. */
	public Max35Text getId() {
		return id;
	}

	/** SchmeNm : Scheme name for the person identification. */
	public PersonIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}

	/** SchmeNm : Scheme name for the person identification. */
	public void setSchmeNm(PersonIdentificationSchemeName1Choice schmeNm) {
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
	 * Id is required and has no setter, so it is set only here or by parsing.
	 */
	public GenericPersonIdentification1(Max35Text id) {
		this.id = id;
	}

	public GenericPersonIdentification1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(nsUri)) {
			if ("Id".equals(localName) && parser.allowChild(0))
				return id = new Max35Text();
			// SchmeNm at index 1 holds a PersonIdentificationSchemeName1Choice, parsed by that
			// type's own createChild.
			if ("SchmeNm".equals(localName) && parser.allowChild(1))
				return schmeNm = new PersonIdentificationSchemeName1Choice();
			// Issr passes 0 and 2, the same pair used by the other three-element identifications.
			if ("Issr".equals(localName) && parser.allowChild(0,2))
				return issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is Id. SchmeNm and Issr are optional.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Written in schema order, consistent with the indices in createChild.
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "SchmeNm", schmeNm);
		out.writeNamespacedElement(null, "Issr", issr);
	}
}
