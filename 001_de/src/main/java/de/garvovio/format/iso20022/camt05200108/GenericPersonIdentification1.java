/*
 * Maps a person identification between XML and fields, with Id set by the constructor and the
 * SchmeNm choice and Issr set through setters. createChild creates and stores an empty element for
 * each known child tag, endElement checks the mandatory part up to index 0, and printValue writes
 * the three fields back.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text id;
	private PersonIdentificationSchemeName1Choice schmeNm;
	private Max35Text issr;
	public Max35Text getId() {
		return this.id;
	}
	public PersonIdentificationSchemeName1Choice getSchmeNm() {
		return this.schmeNm;
	}
	public void setSchmeNm(PersonIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	public Max35Text getIssr() {
		return this.issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	/**
	 * Fills only Id; SchmeNm and Issr stay null until their setters run or parsing sets them.
	 */
	public GenericPersonIdentification1(Max35Text id) {
		this.id = id;
	}
	public GenericPersonIdentification1() {
	}
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return this.id = new Max35Text();
			}
			if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
				return this.schmeNm = new PersonIdentificationSchemeName1Choice();
			}
			if ("Issr".equals(localName) && parser.allowChild(0,2)) {
				return this.issr = new Max35Text();
			}
		}
		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer) {
		// Writes the children in the same order that createChild indexes them, 0 to 2.
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);	
	}
}
