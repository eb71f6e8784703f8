/*
 * Restricted cash account holding only the mandatory Id, still typed as the unrestricted
 * IBAN-or-Othr choice. createChild creates it at position 0 and stores it. endElement has the
 * parser check that slot, and printValue writes it under Id.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Element:
 * 
 * <xs:complexType name="CashAccount16_GBIC">
 * <xs:sequence>
 * <xs:element name="Id" type="AccountIdentification4Choice"/>
 * </xs:sequence>
 * </xs:complexType>
 */
public class CashAccount16_GBIC extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Element:
	 * 
	 * <xs:element name="Id" type="AccountIdentification4Choice"/>
	 */
	private AccountIdentification4Choice id;

	public AccountIdentification4Choice getId() {
		return id;
	}

	public CashAccount16_GBIC(AccountIdentification4Choice id) {
		this.id = id;
	}

	public CashAccount16_GBIC() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName)) {
				if (parser.allowChild(0)) {
					// Uses the unrestricted choice, so an Othr identification is still accepted
					// inside this restricted account.
					return id = new AccountIdentification4Choice();
				}
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The single mandatory child is slot 0, checked when the element closes.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
	}

}
