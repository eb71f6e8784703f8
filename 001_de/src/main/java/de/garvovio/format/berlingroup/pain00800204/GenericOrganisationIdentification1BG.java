/*
 * Holds an organisation identifier built from an Id that the constructor requires and two children
 * that are set through setters, SchmeNm and Issr. Parsing gives each child name a slot number (Id
 * 0, SchmeNm 1, Issr 2), creates the matching object and stores it in its field. Printing writes
 * the three in that same order.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericOrganisationIdentification1BG extends BaseElement {

	private static final long serialVersionUID = 1L;
	private Max35TextSWIFT id;
	private OrganisationIdentificationSchemeName1ChoiceBG schmeNm;
	private Max35TextSWIFT issr;

	public Max35TextSWIFT getId() { return id; }
	
	public OrganisationIdentificationSchemeName1ChoiceBG getSchmeNm() { return schmeNm; }
	public void setSchmeNm(OrganisationIdentificationSchemeName1ChoiceBG schmeNm) {
		this.schmeNm = schmeNm; }

	public Max35TextSWIFT getIssr() { return issr; }
	public void setIssr(Max35TextSWIFT issr) {
		this.issr = issr; }

	public GenericOrganisationIdentification1BG(Max35TextSWIFT id) {
		super();
		this.id = id; }

	public GenericOrganisationIdentification1BG() { super(); }

	/**
	 * Each branch returns the new child only if the parser allows its slot. Otherwise, or for an
	 * unknown name or URI, control reaches the final return null.
	 */
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName)) { if (parser.allowChild(0)) return id = new Max35TextSWIFT(); }
			if ("SchmeNm".equals(localName)) { if (parser.allowChild(1)) return schmeNm = new OrganisationIdentificationSchemeName1ChoiceBG(); }
			// Pairs slot 0 with its own slot 2, stepping over slot 1, SchmeNm, which the
			// constructor does not require.
			if ("Issr".equals(localName)) { if (parser.allowChild(0,2)) return issr = new Max35TextSWIFT(); }
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		// Passes 0 because Id is the last child the constructor requires; SchmeNm and Issr come
		// only from setters or parsing.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		// The order here matches the slot numbers used in createChild, Id then SchmeNm then Issr.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
