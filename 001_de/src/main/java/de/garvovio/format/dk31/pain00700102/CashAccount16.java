/*
 * Cash account with a mandatory Id, the IBAN-or-Othr choice, followed by an optional Ccy code.
 * createChild creates Id at position 0 and Ccy at position 1, storing each before returning it for
 * filling. endElement checks only mandatory slot 0, and printValue writes Id then Ccy in sequence
 * order.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Element:
 * 
 * <xs:complexType name="CashAccount16">
 * <xs:sequence>
 * <xs:element name="Id" type="AccountIdentification4Choice"/>
 * <xs:element name="Ccy" type="ActiveOrHistoricCurrencyCode_SimpleType" minOccurs="0"/>
 * </xs:sequence>
 * </xs:complexType>
 */
public class CashAccount16 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Element:
	 * 
	 * <xs:element name="Id" type="AccountIdentification4Choice"/>
	 */
	private AccountIdentification4Choice id;

	/**
	 * Simple Type:
	 * 
	 * <xs:simpleType name="ActiveOrHistoricCurrencyCode_SimpleType">
	 * <xs:restriction base="string">
	 * <xs:pattern value="[A-Z]{3,3}"/>
	 * </xs:restriction>
	 * </xs:simpleType>
	 */
	private ActiveOrHistoricCurrencyCode ccy;

	public AccountIdentification4Choice getId() {
		return id;
	}

	public ActiveOrHistoricCurrencyCode getCcy() {
		return ccy;
	}

	public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
		this.ccy = ccy;
	}

	/**
	 * Only Id is a constructor argument because it is the mandatory child; setCcy adds the
	 * optional currency.
	 */
	public CashAccount16(AccountIdentification4Choice id) {
		this.id = id;
	}

	public CashAccount16() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName)) {
				if (parser.allowChild(0)) {
					return id = new AccountIdentification4Choice();
				}
			} else if ("Ccy".equals(localName)) {
				// Position 1 comes after Id; unlike the optional children of the amendment group,
				// this uses the one-argument allowChild.
				if (parser.allowChild(1)) {
					return ccy = new ActiveOrHistoricCurrencyCode();
				}
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only slot 0 is checked because Ccy may be absent.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "Ccy", ccy);
	}

}
