/*
 * Wraps one private-person identifier under PrvtId. createChild creates it, endElement checks
 * place 0 as mandatory, and printValue writes it back.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartySEPA2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private PersonIdentificationSEPA2 PrvtId;

	public PersonIdentificationSEPA2 getPrvtId() {
		return PrvtId;
	}

	/**
	 * No setter exists, so PrvtId is fixed here or by parsing.
	 */
	public PartySEPA2(PersonIdentificationSEPA2 prvtId) {
		PrvtId = prvtId;
	}

	public PartySEPA2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("PrvtId".equals(localName) && parser.allowChild(0)) {
				return PrvtId = new PersonIdentificationSEPA2();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PrvtId", PrvtId);
	}
}
