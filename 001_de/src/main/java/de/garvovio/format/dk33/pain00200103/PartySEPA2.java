/*
 * Holds one private identification, PrvtId, in slot 0, and is the Id type of
 * PartyIdentificationSEPA3 and PartyIdentificationSEPA4. Parsing fills it through createChild. On
 * close the parser receives index 0 for its mandatory check, and printValue writes PrvtId back.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PartySEPA2 extends BaseElement {
	private static final long serialVersionUID = 1;
	private PersonIdentificationSEPA2 prvtId;
	public PersonIdentificationSEPA2 getPrvtId() { return prvtId; }

	/**
	 * The only way outside parsing to set prvtId, since no setter is provided.
	 */
	public PartySEPA2(PersonIdentificationSEPA2 aPrvtId) { super(); prvtId = aPrvtId; }
	public PartySEPA2() { super(); }
	@Override protected BaseElement createChild(ElementParser aParser, String aUri, String aName, String aQName) throws SAXException {
		if (aParser.isParentUri(aUri)) {
			if ("PrvtId".equals(aName) && aParser.allowChild(0)) return prvtId = new PersonIdentificationSEPA2();
		}
		return null;
	}
	@Override protected void endElement(ElementParser aParser) throws SAXException {
		aParser.checkLastMandatory(0);
	}
	@Override protected void printValue(XmlWriter aWriter) {
		aWriter.writeNamespacedElement(null, "PrvtId", prvtId);
	}
}
