/*
 * Holds an account identifier Id together with an AccountSchemeName1Choice scheme name and a
 * Max35Text issuer. Id is set only by the constructor or by parsing, while SchmeNm and Issr also
 * have setters. createChild maps each child name to a new field value, and printValue writes Id,
 * SchmeNm and Issr in that order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericAccountIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max34Text id;
	private AccountSchemeName1Choice schmeNm;
	private Max35Text issr;

	public Max34Text getId() {
		return this.id;
	}

	public AccountSchemeName1Choice getSchmeNm() {
		return this.schmeNm;
	}

	public void setSchmeNm(AccountSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}

	public Max35Text getIssr() {
		return this.issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	/**
	 * The no-argument constructor leaves id unset until createChild fills it; this constructor
	 * supplies it when the element is built in code.
	 */
	public GenericAccountIdentification1(Max34Text id) {
		this.id = id;
	}

	public GenericAccountIdentification1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (!parser.isParentUri(uri)) {
			return null;
		} else {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				this.id = new Max34Text();
				return this.id;
			} else if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
				this.schmeNm = new AccountSchemeName1Choice();
				return this.schmeNm;
			} else if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
				this.issr = new Max35Text();
				return this.issr;
			} else {
				return null;
			}
		}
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
