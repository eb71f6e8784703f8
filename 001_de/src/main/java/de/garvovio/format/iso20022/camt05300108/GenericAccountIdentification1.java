/*
 * Identifies an account by an Id of type Max34Text, supplied to the constructor or by parsing,
 * with no setter. An optional scheme name choice and an issuer text can be added through setters.
 * createChild and printValue both handle Id, SchmeNm and Issr in that order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericAccountIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private Max34Text id;
	private AccountSchemeName1Choice schmeNm;
	private Max35Text issr;
	
	public Max34Text getId() { return id; }
	public AccountSchemeName1Choice getSchmeNm() { return schmeNm; }
	public void setSchmeNm(AccountSchemeName1Choice value) { this.schmeNm = value; }
	public Max35Text getIssr() { return issr; }
	public void setIssr(Max35Text value) { this.issr = value; }
	
	public GenericAccountIdentification1(Max34Text id) {
		this.id = id;
	}
	public GenericAccountIdentification1() {}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			// Id and SchmeNm use single-argument positions 0 and 1, while Issr passes 0 with
			// position 2; only index 0 is covered by the check at the end of the element.
			if ("Id".equals(localName) && parser.allowChild(0))
				return id = new Max34Text();
			if ("SchmeNm".equals(localName) && parser.allowChild(1))
				return schmeNm = new AccountSchemeName1Choice();
			if ("Issr".equals(localName) && parser.allowChild(0, 2))
				return issr = new Max35Text();
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException { parser.checkLastMandatory(0); }
	
	@Override
	protected void printValue(XmlWriter xmlOut) {
		// The three fields are written in declaration order, so the output order stays fixed no
		// matter which setters were called.
		xmlOut.writeNamespacedElement(null, "Id", id);
		xmlOut.writeNamespacedElement(null, "SchmeNm", schmeNm);
		xmlOut.writeNamespacedElement(null, "Issr", issr);
	}
	}
