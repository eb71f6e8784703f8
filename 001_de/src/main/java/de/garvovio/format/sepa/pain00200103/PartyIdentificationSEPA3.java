/*
 * Wraps one private-party identifier under an Id tag. It is created on parse, checked as mandatory
 * place 0 when the element closes, and written back under Id.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA3 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private PartySEPA2 Id;

	public PartySEPA2 getId() {
		return Id;
	}

	public PartyIdentificationSEPA3(PartySEPA2 id) {
		Id = id;
	}

	public PartyIdentificationSEPA3() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return Id = new PartySEPA2();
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
		writer.writeNamespacedElement(null, "Id", Id);
	}
}
