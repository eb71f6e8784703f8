/*
 * Holds a message Id of 1 to 35 characters and its creation date-time, and converts them between
 * XML and objects. createChild fills id at index 0 and creDtTm at index 1. endElement runs the
 * mandatory check up to index 1. printValue writes both in that order.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Specifies the identification elements of a message.
 */
public class MessageIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private Max35Text id;

	public Max35Text getId() {
		return id;
	}

	private ISODateTime creDtTm;

	public ISODateTime getCreDtTm() {
		return creDtTm;
	}

	/**
	 * Neither field has a setter, so this constructor and parsing are the only ways to fill them.
	 */
	public MessageIdentification1(Max35Text id, ISODateTime creDtTm) {
		this.id = id;
		this.creDtTm = creDtTm;
	}

	public MessageIdentification1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				id = new Max35Text();
				return id;
			}
			if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
				creDtTm = new ISODateTime();
				return creDtTm;
			}
		}
		// Any other element name, or a namespace other than the parent's, yields null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Writes with writeElement rather than writeNamespacedElement, in the same order
		// createChild accepts the elements.
		writer.writeElement(null, "Id", id);
		writer.writeElement(null, "CreDtTm", creDtTm);
	}

}
