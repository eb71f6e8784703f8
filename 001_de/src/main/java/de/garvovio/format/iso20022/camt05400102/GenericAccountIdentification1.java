/*
 * Identifies an account through a mandatory Id (Max34Text) plus an optional scheme name and
 * issuer. Id can only be set through the one-argument constructor or by parsing, while SchmeNm and
 * Issr have setters. createChild maps each child name to a new field value, using allowChild
 * indexes 0, 1 and (0, 2); endElement calls checkLastMandatory(0), and printValue writes Id,
 * SchmeNm and Issr in that order.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Id: GenericAccountIdentification1
 * Usage: Information that locates and identifies a specific account, as assigned by the account servicing institution.
 */
public class GenericAccountIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max34Text id;
	
	public Max34Text getId() {
		return id;
	}

	private AccountSchemeName1Choice schmeNm;

	public AccountSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}

	public void setSchmeNm(AccountSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}

	private Max35Text issr;
	
	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	/**
	 * Id has no setter, so a caller building this in code supplies it here.
	 */
	public GenericAccountIdentification1(Max34Text id) {
		this.id = id;
	}

	public GenericAccountIdentification1() {
	}

	/* (non-Javadoc)
	 * @see BaseElement#createChild(ElementParser, String, String, String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Each accepted name replaces the current field value with a new, empty object, so a
			// repeated Id overwrites the earlier one.
			if ("Id".equals(localName) && parser.allowChild(0)) {
				id = new Max34Text();
				return id;
			}
			if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
				schmeNm = new AccountSchemeName1Choice();
				return schmeNm;
			}
			// Issr passes two indexes, (0, 2), unlike the single indexes given for Id and SchmeNm.
			if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
				issr = new Max35Text();
				return issr;
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see BaseElement#endElement(ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the Id element, the one part without a setter and the only one the
		// constructor takes.
		parser.checkLastMandatory(0);
	}

	/* (non-Javadoc)
	 * @see BaseElement#printValue(XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter xw) {
		xw.writeNamespacedElement(null, "Id", id);
		xw.writeNamespacedElement(null, "SchmeNm", schmeNm);
		xw.writeNamespacedElement(null, "Issr", issr);
	}
}
