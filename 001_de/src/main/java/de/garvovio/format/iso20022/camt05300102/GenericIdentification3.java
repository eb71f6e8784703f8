/*
 * Holds a simple identification of an Id and an issuer, both Max35Text. The Id comes from the
 * constructor and the issuer from setIssr. Parsing fills each by child name, and printing writes
 * Id then Issr.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericIdentification3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text id;
	public Max35Text getId() {
		return id;
	}

	private Max35Text issr;
	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public GenericIdentification3(Max35Text id) {
		this.id = id;
	}

	public GenericIdentification3() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String parentUri, String qname, String localName) throws SAXException {
		if (parser.isParentUri(parentUri)) {
			if ("Id".equals(qname) && parser.allowChild(0)) return id = new Max35Text();
			// Issr takes index 1 here, the slot right after Id, as there is no scheme name between
			// them.
			if ("Issr".equals(qname) && parser.allowChild(1)) return issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Only index 0, the Id slot, is checked at close.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "Issr", issr);
	}
}
