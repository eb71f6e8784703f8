/*
 * Cash account whose mandatory Id is the IBAN-only AccountIdentification4Choice_GBIC. createChild
 * creates that Id at position 0 and stores it. endElement asks the parser to check the slot, and
 * printValue writes it under Id.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Element:
 * 
 * <xs:complexType name="CashAccount16_GBIC_2">
 * <xs:sequence>
 * <xs:element name="Id" type="AccountIdentification4Choice_GBIC"/>
 * </xs:sequence>
 * </xs:complexType>
 */
public class CashAccount16_GBIC_2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Element:
	 * 
	 * <xs:element name="Id" type="AccountIdentification4Choice_GBIC"/>
	 */
	private AccountIdentification4Choice_GBIC id;

	public AccountIdentification4Choice_GBIC getId() {
		return id;
	}

	public CashAccount16_GBIC_2(AccountIdentification4Choice_GBIC id) {
		this.id = id;
	}

	public CashAccount16_GBIC_2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName)) {
				if (parser.allowChild(0)) {
					// Choosing AccountIdentification4Choice_GBIC rather than the general choice is
					// what limits this account to an IBAN, since that class creates only an IBAN
					// child.
					return id = new AccountIdentification4Choice_GBIC();
				}
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Id is the only child and mandatory, so slot 0 is checked at the close.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
	}

}
