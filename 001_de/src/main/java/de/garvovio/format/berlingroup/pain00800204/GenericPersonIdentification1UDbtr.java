/*
 * Holds a person identifier with a required Id (slot 0) and SchmeNm (slot 1) and Issr (slot 2),
 * which are set through setters. The scheme name is a PersonIdentificationSchemeName1ChoiceUDbtr.
 * Parsing fills each field from its named child, and printing writes Id, SchmeNm and Issr in slot
 * order.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1UDbtr extends BaseElement {

	private static final long serialVersionUID = 1L;
	private Max35TextSWIFT id;
	private PersonIdentificationSchemeName1ChoiceUDbtr schmeNm;
	private Max35TextSWIFT issr;

	public Max35TextSWIFT getId() { return id; }
	
	public PersonIdentificationSchemeName1ChoiceUDbtr getSchmeNm() { return schmeNm; }
	public void setSchmeNm(PersonIdentificationSchemeName1ChoiceUDbtr schmeNm) {
		this.schmeNm = schmeNm; }

	public Max35TextSWIFT getIssr() { return issr; }
	public void setIssr(Max35TextSWIFT issr) {
		this.issr = issr; }

	public GenericPersonIdentification1UDbtr(Max35TextSWIFT id) {
		super();
		this.id = id; }

	public GenericPersonIdentification1UDbtr() { super(); }

	/**
	 * An unknown name, an unaccepted URI, or a refused slot falls through to return null.
	 */
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName)) { if (parser.allowChild(0)) return id = new Max35TextSWIFT(); }
			if ("SchmeNm".equals(localName)) { if (parser.allowChild(1)) return schmeNm = new PersonIdentificationSchemeName1ChoiceUDbtr(); }
			// Pairs slot 0 with its own slot 2, stepping over slot 1, SchmeNm, which the
			// constructor does not require.
			if ("Issr".equals(localName)) { if (parser.allowChild(0,2)) return issr = new Max35TextSWIFT(); }
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0 because Id is the last child the constructor requires.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
