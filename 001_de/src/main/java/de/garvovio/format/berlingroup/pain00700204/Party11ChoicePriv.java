/*
 * Holds one PrvtId child of type PersonIdentification5BG. It is filled by the constructor or by
 * parsing, where createChild accepts only PrvtId in the parent's namespace at index 0. printValue
 * writes it back as one PrvtId element.
 */
package de.garvovio.format.berlingroup.pain00700204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Party11ChoicePriv extends BaseElement {

	private static final long serialVersionUID = 1L;

	private PersonIdentification5BG prvtId;

	public PersonIdentification5BG getPrvtId() {
		return prvtId;
	}


	public Party11ChoicePriv(PersonIdentification5BG prvtId) {
		this.prvtId = prvtId;
	}

	public Party11ChoicePriv() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A different namespace, a different name, or a refused allowChild all return null.
		if (parser.isParentUri(uri)) {
			if ("PrvtId".equals(localName)) {
				if (parser.allowChild(0))
					return prvtId = new PersonIdentification5BG();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the only index in use, the PrvtId position.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "PrvtId", prvtId);
	}
}
