/*
 * Stores an Id of type Exact4AlphaNumericText, an Issr and a SchmeNm, with Issr placed before
 * SchmeNm in both parsing and printing. The constructor takes Id and Issr together; only SchmeNm
 * has a setter.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericIdentification20 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Exact4AlphaNumericText id;
	public Exact4AlphaNumericText getId() {
		return this.id;
	}

	private Max35Text issr;
	public Max35Text getIssr() {
		return this.issr;
	}

	private Max35Text schmeNm;
	public Max35Text getSchmeNm() {
		return this.schmeNm;
	}
	public void setSchmeNm(Max35Text in) {
		this.schmeNm = in;
	}

	public GenericIdentification20(Exact4AlphaNumericText id, Max35Text issr) {
		this.id = id;
		this.issr = issr;
	}

	public GenericIdentification20() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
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
		// Passes 1, the index of Issr, so the value differs from the 0 used by classes whose
		// constructor takes Id alone.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "Issr", this.issr);
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
	}
}
