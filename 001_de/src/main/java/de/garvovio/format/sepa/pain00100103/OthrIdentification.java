/*
 * Wraps one mandatory Id child whose text must be the single code accepted by
 * OthrIdentificationCode. Parsing creates the child through createChild, endElement requires it,
 * and printValue writes it back as Id.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OthrIdentification extends BaseElement {
	private static final long serialVersionUID = 1L;
	private OthrIdentificationCode id;

	public OthrIdentificationCode getId() {
		return id;
	}

	public OthrIdentification(OthrIdentificationCode id) {
		this.id = id;
	}

	public OthrIdentification() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			// Id
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return id = new OthrIdentificationCode();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0, the Id, is mandatory.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
	}

}
