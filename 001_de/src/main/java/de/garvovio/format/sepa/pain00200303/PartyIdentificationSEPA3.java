/*
 * Wraps a single Id child of type PartySEPA2 for an XML element. When an Id element in the
 * parent's namespace starts, createChild creates and stores the PartySEPA2. endElement passes
 * index 0 to the parser's mandatory check, and printValue writes the field back out as Id.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import lombok.Getter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA3 extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	@Getter
	private PartySEPA2 id;

	public PartyIdentificationSEPA3(PartySEPA2 id) {
		this.id = id;
	}

	public PartyIdentificationSEPA3() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(
				parser.isParentUri(uri) &&
				"Id".equals(localName) &&
				parser.allowChild(0)
			) {
			// Assigning and returning in one expression keeps the stored field and the object
			// handed back to the parser the same instance.
			return id = new PartySEPA2();
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
	}

}
