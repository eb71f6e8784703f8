/*
 * Holds a person identifier whose two children, Id (slot 0) and SchmeNm (slot 1), are both
 * required by the constructor and have no setters. Parsing creates each one from its element name
 * into its field, and printing writes Id then SchmeNm.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1BG extends BaseElement {

	private static final long serialVersionUID = 1L;
	private Max35TextSWIFT id;
	private PersonIdentificationSchemeName1ChoiceSEPA schmeNm;

	public Max35TextSWIFT getId() { return id; }
	
	public PersonIdentificationSchemeName1ChoiceSEPA getSchmeNm() { return schmeNm; }
	
	public GenericPersonIdentification1BG(Max35TextSWIFT id, PersonIdentificationSchemeName1ChoiceSEPA schmeNm) {
		super();
		this.id = id;
		this.schmeNm = schmeNm; }

	public GenericPersonIdentification1BG() { super(); }

	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName)) { if (parser.allowChild(0)) return id = new Max35TextSWIFT(); }
			// Uses the single-argument form because no slot the constructor leaves out lies
			// between Id and SchmeNm.
			if ("SchmeNm".equals(localName)) { if (parser.allowChild(1)) return schmeNm = new PersonIdentificationSchemeName1ChoiceSEPA(); }
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the SchmeNm slot, because both children are required here. Sibling classes,
		// where SchmeNm has a setter, pass 0.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
	}
}
