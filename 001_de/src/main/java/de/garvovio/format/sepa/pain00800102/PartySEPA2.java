/*
 * Reads and writes an element whose single PrvtId child holds a PersonIdentificationSEPA2,
 * supplied through the constructor or created during parsing.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * PartySEPA2
 */
public class PartySEPA2 extends BaseElement {
	private static final long	serialVersionUID	= 1L;
	private PersonIdentificationSEPA2 prvtId;

	public PersonIdentificationSEPA2 getPrvtId() {
		return prvtId;
	}

	public PartySEPA2(PersonIdentificationSEPA2 prvtId) {
		this.prvtId = prvtId;
	}

	public PartySEPA2() {
	}

	/**
	 * Only PrvtId in the parent namespace is accepted. Any other name returns null, and a repeat
	 * replaces the stored object.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("PrvtId".equals(lName) && parser.allowChild(0)) {
				this.prvtId = new PersonIdentificationSEPA2();
				return this.prvtId;
			}
		}
		return null;
	}

	/**
	 * At the end of the element, checkLastMandatory(0) is called on the parser.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PrvtId", prvtId);
	}
}
