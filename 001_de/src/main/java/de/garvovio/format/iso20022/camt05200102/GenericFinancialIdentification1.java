package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Unique and unambiguous identification of a financial institution unable to provide ISO 9362 BIC, or its proprietary representation.
 */
public class GenericFinancialIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/*
	<xs:sequence>
		<xs:element name="Id" type="Max35Text"/>
		<xs:element name="SchmeNm" type="FinancialIdentificationSchemeName1Choice" minOccurs="0"/>
		<xs:element name="Issr" type="Max35Text" minOccurs="0"/>
	</xs:sequence>
	*/

	/** Id: Identification of the financial institution. */
	private Max35Text id;

	/** SchmeNm: Scheme name for the institution. */
	private FinancialIdentificationSchemeName1Choice schmeNm;
	/** Issr: Entity that assigns the identification. */
	private Max35Text issr;

	/** Id: Identification of the financial institution. */
	public Max35Text getId() {
		return id;
	}

	/** SchmeNm : Scheme name for the institution. */
	public FinancialIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}

	/** SchmeNm : Scheme name for the institution. */
	public void setSchmeNm(FinancialIdentificationSchemeName1Choice schmeNm) {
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
	 * Id is the one required element and has no setter, so supply it here or let the parser fill
	 * it.
	 */
	public GenericFinancialIdentification1(Max35Text id) {
		this.id = id;
	}

	public GenericFinancialIdentification1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(nsUri)) {
			if ("Id".equals(localName) && parser.allowChild(0))
				return id = new Max35Text();
			// SchmeNm is a choice type. Its Cd or Prtry is parsed inside
			// FinancialIdentificationSchemeName1Choice.
			if ("SchmeNm".equals(localName) && parser.allowChild(1))
				return schmeNm = new FinancialIdentificationSchemeName1Choice();
			// Same index pattern as the other three-element identifications: 0 and 2 for Issr, 1
			// for SchmeNm.
			if ("Issr".equals(localName) && parser.allowChild(0,2))
				return issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 names Id. SchmeNm and Issr may be missing without error.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Written in schema order. It must agree with the indices used in createChild.
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "SchmeNm", schmeNm);
		out.writeNamespacedElement(null, "Issr", issr);
	}
}
