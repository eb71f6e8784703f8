/*
 * Holds an organisation identifier with the same slot layout as
 * GenericOrganisationIdentification1BG: Id in slot 0, then SchmeNm, then Issr. It differs in that
 * Id is a Max35Text, while Issr stays a Max35TextSWIFT. Parsing fills each field from its named
 * child, and printing writes the three in slot order.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentificationInit1BG extends BaseElement {

	private static final long serialVersionUID = 1L;
	private Max35Text id;
	private OrganisationIdentificationSchemeName1ChoiceBG schmeNm;
	private Max35TextSWIFT issr;

	public Max35Text getId() { return id; }
	
	public OrganisationIdentificationSchemeName1ChoiceBG getSchmeNm() { return schmeNm; }
	public void setSchmeNm(OrganisationIdentificationSchemeName1ChoiceBG schmeNm) {
		this.schmeNm = schmeNm; }

	public Max35TextSWIFT getIssr() { return issr; }
	public void setIssr(Max35TextSWIFT issr) {
		this.issr = issr; }

	public GenericOrganisationIdentificationInit1BG(Max35Text id) {
		super();
		this.id = id; }

	public GenericOrganisationIdentificationInit1BG() { super(); }

	/**
	 * An unknown name, an unaccepted URI, or a refused slot falls through to return null.
	 */
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName)) { if (parser.allowChild(0)) return id = new Max35Text(); }
			if ("SchmeNm".equals(localName)) { if (parser.allowChild(1)) return schmeNm = new OrganisationIdentificationSchemeName1ChoiceBG(); }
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
		// Id is written from a Max35Text field here, unlike the SWIFT-text Id of the sibling
		// class. The element order still follows the slots.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
