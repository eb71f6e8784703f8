/*
 * Reads and writes an element whose only child is Id, holding a PartySEPA2. The child is set by
 * the constructor or created by createChild during parsing.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA3 extends BaseElement {
	private static final long	serialVersionUID	= 1L;
	private PartySEPA2 id;

	public PartySEPA2 getId() {
		return id;
	}

	public PartyIdentificationSEPA3(PartySEPA2 id) {
		this.id = id;
	}

	public PartyIdentificationSEPA3() {
	}

	/**
	 * Only Id in the parent namespace is accepted. The new PartySEPA2 is stored before it is
	 * returned, so getId sees the object the parser fills.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String lName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(lName) && parser.allowChild(0)) {
				this.id = new PartySEPA2();
				return this.id;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * The child is written with a null namespace under the literal name Id.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
	}
}
