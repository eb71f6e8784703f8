/*
 * Represents a security identification made of two text children in the order Tp then Id. Lombok
 * generates getters only, so after construction the two fields are changed only by parsing.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

@lombok.Getter
public class AlternateSecurityIdentification2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text tp;
	private Max35Text id;

	public AlternateSecurityIdentification2(Max35Text tp, Max35Text id) {
		this.tp = tp;
		this.id = id;
	}

	public AlternateSecurityIdentification2() {
		super();
	}

	/**
	 * Tp is checked at position 0 and Id at position 1. A tag with another name or namespace gives
	 * null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String prefix) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(name)) {
				if (parser.allowChild(0)) {
					return tp = new Max35Text();
				}
			}
			if ("Id".equals(name)) {
				if (parser.allowChild(1)) {
					return id = new Max35Text();
				}
			}
		}
		return null;
	}

	/**
	 * Checks against position 1, the index of Id, the last child in the sequence.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter p) {
		p.writeElement(null, "Tp", tp);
		p.writeElement(null, "Id", id);
	}

}
