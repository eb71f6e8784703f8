/*
 * Maps an identification element with a four-character alphanumeric Id type, an issuer and a
 * scheme name. Unlike the sibling classes, its constructor takes both Id and Issr, and neither has
 * a setter. Parsing fills the fields through createChild, and printValue writes them back in a
 * fixed order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification30 extends BaseElement {
	private static final long serialVersionUID = 1;
	/**
	 * Neither id nor issr can be replaced after construction except by parsing, because only
	 * schmeNm has a setter.
	 */
	private Exact4AlphaNumericText id;
	private Max35Text issr;
	private Max35Text schmeNm;

	public Exact4AlphaNumericText getId() {
		return this.id;
	}

	public Max35Text getIssr() {
		return this.issr;
	}

	public Max35Text getSchmeNm() {
		return this.schmeNm;
	}

	public void setSchmeNm(Max35Text schmeNm) {
		this.schmeNm = schmeNm;
	}

	public GenericIdentification30(Exact4AlphaNumericText id, Max35Text issr) {
		this.id = id;
		this.issr = issr;
	}

	public GenericIdentification30() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String raw) throws SAXException {
		if (parser.isParentUri(uri)) {
			// All three children use single-argument allowChild calls with indexes 0, 1 and 2,
			// whereas most sibling classes switch to a two-argument form after index 1.
			if ("Id".equals(localName) && parser.allowChild(0))
				return this.id = new Exact4AlphaNumericText();
			if ("Issr".equals(localName) && parser.allowChild(1))
				return this.issr = new Max35Text();
			if ("SchmeNm".equals(localName) && parser.allowChild(2))
				return this.schmeNm = new Max35Text();
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1 where the sibling classes pass 0, in line with this class taking two
		// constructor arguments.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "Issr", this.issr);
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
	}
}
