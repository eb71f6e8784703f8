/*
 * Holds one identification, a PartySEPA2 in slot 0, set either by the constructor or by parsing.
 * On close the parser is given index 0 for its mandatory check, and printValue writes the Id
 * element.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA3 extends BaseElement {
	private static final long serialVersionUID = 1;
	private PartySEPA2 id;
	public PartySEPA2 getId() { return id; }

	/**
	 * No setter exists, so outside parsing this constructor is the only way to supply the id.
	 */
	public PartyIdentificationSEPA3(PartySEPA2 aId) { super(); id = aId; }
	public PartyIdentificationSEPA3() { super(); }
	@Override protected BaseElement createChild(ElementParser aParser, String aUri, String aName, String aQName) throws SAXException {
		if (aParser.isParentUri(aUri)) {
			if ("Id".equals(aName) && aParser.allowChild(0)) return id = new PartySEPA2();
		}
		return null;
	}
	@Override protected void endElement(ElementParser aParser) throws SAXException {
		aParser.checkLastMandatory(0);
	}
	@Override protected void printValue(XmlWriter aWriter) {
		aWriter.writeNamespacedElement(null, "Id", id);
	}
}
