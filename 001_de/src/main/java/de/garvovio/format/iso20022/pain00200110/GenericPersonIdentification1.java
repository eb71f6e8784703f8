/*
 * Parses and writes a person identification element made of Id, SchmeNm and Issr, at positions 0,
 * 1 and 2. Only the constructor or parsing can set Id, since it lacks a setter. endElement hands
 * checkLastMandatory the position 0 of Id.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Max35Text id;
	private PersonIdentificationSchemeName1Choice schmeNm;
	private Max35Text issr;
	public Max35Text getId() {return id;}

	public PersonIdentificationSchemeName1Choice getSchmeNm() {return schmeNm;}
	public void setSchmeNm(PersonIdentificationSchemeName1Choice value) {this.schmeNm=value;}

	public Max35Text getIssr() {return issr;}
	public void setIssr(Max35Text value) {this.issr=value;}

	public GenericPersonIdentification1(Max35Text id) {this.id=id;}
	public GenericPersonIdentification1() {}

	/**
	 * Id and SchmeNm call allowChild with their position alone, and Issr calls it with 0 and 2.
	 * Any name not accepted here returns null.
	 */
	@Override protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Id".equals(localName) && parser.allowChild(0)) return this.id=new Max35Text();
			if("SchmeNm".equals(localName) && parser.allowChild(1)) return this.schmeNm=new PersonIdentificationSchemeName1Choice();
			if("Issr".equals(localName) && parser.allowChild(0,2)) return this.issr=new Max35Text();
		}
		return null;
	}

	@Override protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}
}
