/*
 * Wraps one Id code child. createChild creates the child when an Id tag arrives in the parent
 * namespace, endElement has the parser check place 0 as mandatory when the element closes, and
 * printValue writes the child back under Id.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OthrIdentification extends BaseElement {
	private static final long serialVersionUID = 1L;

	private OthrIdentificationCode Id;

	public OthrIdentificationCode getId() {
		return Id;
	}

	/**
	 * No setter exists, so Id is set only here or by parsing.
	 */
	public OthrIdentification(OthrIdentificationCode id) {
		super();
		Id = id;
	}

	public OthrIdentification() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return Id = new OthrIdentificationCode();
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
