/*
 * Describes a contact channel by a required short type text, ChanlTp, and an optional longer Id.
 * ChanlTp comes only from the constructor or the parser, while Id also has a setter. createChild
 * stores each new child before returning it, and printValue writes ChanlTp, then Id.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OtherContact1 extends BaseElement {
    private static final long serialVersionUID = 1L;

	private Max4Text chanlTp;

	public Max4Text getChanlTp() {
		return chanlTp;
	}

	private Max128Text id;

	public Max128Text getId() {
		return id;
	}

	public void setId(Max128Text id) {
		this.id = id;
	}

	public OtherContact1(Max4Text chanlTp) {
		this.chanlTp = chanlTp;
	}

	public OtherContact1() {
		// Default constructor for Parser
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("ChanlTp".equals(name) && parser.allowChild(0)) {
				return this.chanlTp = new Max4Text();
			}
			if ("Id".equals(name) && parser.allowChild(1)) {
				return this.id = new Max128Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The argument 0 matches ChanlTp, which is the one field the constructor requires and the
		// first in child order.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "ChanlTp", this.chanlTp);
		writer.writeNamespacedElement(null, "Id", this.id);
	}
}
