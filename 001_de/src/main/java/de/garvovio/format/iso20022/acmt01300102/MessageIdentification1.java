/*
 * Holds an Id of at most 35 characters and a creation date-time. Both are filled as the parser
 * reports child elements and are written back in the same order. A child name is accepted only if
 * the parser allows it at its position: 0 for Id and 1 for CreDtTm.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for XML type `MessageIdentification1`.
 */
public class MessageIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/** Gets the value of child element `Id`. */
	private Max35Text id;
	public Max35Text getId() {
		return id;
	}

	/** Gets the value of child element `CreDtTm`. */
	private ISODateTime creDtTm;
	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	public MessageIdentification1(Max35Text id, ISODateTime creDtTm) {
		this.id = id;
		this.creDtTm = creDtTm;
	}

	public MessageIdentification1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				// The new child is stored and returned in one step, so the parser fills the same
				// object that this field references.
				return this.id = new Max35Text();
			}
			if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
				return this.creDtTm = new ISODateTime();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "CreDtTm", this.creDtTm);
	}
}
