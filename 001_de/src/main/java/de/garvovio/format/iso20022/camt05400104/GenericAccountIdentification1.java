/*
 * Stores an Id of type Max34Text together with SchmeNm and Issr, and maps them to and from XML
 * child elements in the order Id, SchmeNm, Issr. The parameterised constructor sets only Id, while
 * SchmeNm and Issr are assigned afterwards through their setters or by parsing.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericAccountIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max34Text id;
	public Max34Text getId() {
		return this.id;
	}

	private AccountSchemeName1Choice schmeNm;
	public AccountSchemeName1Choice getSchmeNm() {
		return this.schmeNm;
	}
	public void setSchmeNm(AccountSchemeName1Choice in) {
		this.schmeNm = in;
	}

	private Max35Text issr;
	public Max35Text getIssr() {
		return this.issr;
	}
	public void setIssr(Max35Text in) {
		this.issr = in;
	}

	public GenericAccountIdentification1(Max34Text id) {
		this.id = id;
	}

	public GenericAccountIdentification1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Id".equals(localName) && parser.allowChild(0))
				return this.id = new Max34Text();
			if ("SchmeNm".equals(localName) && parser.allowChild(1))
				return this.schmeNm = new AccountSchemeName1Choice();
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
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
		writer.writeNamespacedElement(null, "Issr", this.issr);
	}
}
