/*
 * Holds an account identification made of an Id (Max34Text), an AccountSchemeName1Choice scheme
 * name and a Max35Text issuer. Only the Id can be given through a constructor; the other two have
 * setters. Parsing creates each child by name, and printing writes Id, SchmeNm, Issr in that
 * order.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericAccountIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max34Text id;
	public Max34Text getId() {
		return id;
	}

	private AccountSchemeName1Choice SchmeNm;
	public AccountSchemeName1Choice getSchmeNm() {
		return SchmeNm;
	}

	public void setSchmeNm(AccountSchemeName1Choice schmeNm) {
		SchmeNm = schmeNm;
	}

	private Max35Text issr;
	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public GenericAccountIdentification1(Max34Text id) {
		this.id = id;
	}

	public GenericAccountIdentification1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String qname, String localName) throws SAXException {
		if (parser.isParentUri(parentUri)) {
			// Each branch assigns the field and returns the same new object, so the instance the
			// parser receives is the one kept here.
			if ("Id".equals(qname) && parser.allowChild(0)) return id = new Max34Text();
			if ("SchmeNm".equals(qname) && parser.allowChild(1)) return SchmeNm = new AccountSchemeName1Choice();
			// Issr passes two indexes, 0 and 2, to allowChild, unlike the single index used for Id
			// and SchmeNm.
			if ("Issr".equals(qname) && parser.allowChild(0, 2)) return issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Closes by checking index 0, the Id position.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "SchmeNm", SchmeNm);
		out.writeNamespacedElement(null, "Issr", issr);
	}
}
