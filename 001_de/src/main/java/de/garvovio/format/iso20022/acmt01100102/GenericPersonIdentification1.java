/*
 * Parses and writes a person identification made of Id, SchmeNm and Issr. For each recognised
 * child, createChild creates an object, stores it in its field and returns it so the parser can
 * fill it. endElement then checks the mandatory slot 0, and printValue writes the three children
 * in that order.
 */
package de.garvovio.format.iso20022.acmt01100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Id has no setter, so only the one-argument constructor or parsing can set it.
	 */
	private Max35Text id;
	public Max35Text getId() {
		return id;
	}

	private PersonIdentificationSchemeName1Choice schmeNm;
	public PersonIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	public void setSchmeNm(PersonIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}

	private Max35Text issr;
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	public GenericPersonIdentification1(Max35Text id) {
		super();
		this.id = id;
	}

	public GenericPersonIdentification1() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// The slot numbers passed to allowChild follow the writing order. If allowChild lets a
			// repeated name through, the new object replaces the one already stored. Any other
			// name, or a different namespace, returns null.
			if("Id".equals(localName) && parser.allowChild(0)) {
				return id = new Max35Text();
			} else if("SchmeNm".equals(localName) && parser.allowChild(1)) {
				return schmeNm = new PersonIdentificationSchemeName1Choice();
			} else if("Issr".equals(localName) && parser.allowChild(0, 2)) {
				return issr = new Max35Text();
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
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
