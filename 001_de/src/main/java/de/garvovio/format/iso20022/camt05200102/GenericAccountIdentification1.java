package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
Provide the generic scheme for the account identification.
*/
public class GenericAccountIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/*
	<xs:sequence>
		<xs:element name="Id" type="Max34Text"/>
		<xs:element name="SchmeNm" type="AccountSchemeName1Choice" minOccurs="0"/>
		<xs:element name="Issr" type="Max35Text" minOccurs="0"/>
	</xs:sequence>
	*/

	/** Account Id */
	private Max34Text id;

	/** Account SchmeNm: Scheme name of account. */
	private AccountSchemeName1Choice schmeNm;
	/** Account Issr: Entity that assigns the identification. */
	private Max35Text issr;

	/** Account Id */
	public Max34Text getId() {
		return id;
	}

	/** Account SchmeNm : Scheme name of account. */
	public AccountSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}

	/** Account SchmeNm : Scheme name of account. */
	public void setSchmeNm(AccountSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	/** Account Issr: Entity that assigns the identification. */
	public Max35Text getIssr() {
		return issr;
	}

	/** Account Issr: Entity that assigns the identification. */
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	/**
	 * Id is mandatory and has no setter, so it comes only from this constructor or from parsing.
	 * Unlike the other generic identifications here, it is a Max34Text, not a Max35Text.
	 */
	public GenericAccountIdentification1(Max34Text id) {
		this.id = id;
	}

	public GenericAccountIdentification1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String nsUri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(nsUri)) {
			if ("Id".equals(localName) && parser.allowChild(0))
				return id = new Max34Text();
			if ("SchmeNm".equals(localName) && parser.allowChild(1))
				return schmeNm = new AccountSchemeName1Choice();
			// Issr passes indices 0 and 2, where SchmeNm passes only 1. Keep these in step with
			// the sequence above when reordering.
			if ("Issr".equals(localName) && parser.allowChild(0,2))
				return issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is Id, the only mandatory element. SchmeNm and Issr may be absent.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		// Written in schema order Id, SchmeNm, Issr, matching the indices in createChild.
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "SchmeNm", schmeNm);
		out.writeNamespacedElement(null, "Issr", issr);
	}
}
