/*
 * Holds one generic person identifier for XML reading and writing: an Id text, a scheme-name
 * choice and an issuer text. While parsing, createChild builds a fresh child for each recognised
 * element name, stores it in the matching field and returns it for the parser to fill. printValue
 * writes the fields back in the order Id, SchmeNm, Issr.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement {

private static final long serialVersionUID = 1L;

	
	/**
	 * Set only by the one-argument constructor or by parsing, because there is no setter.
	 */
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

	
	public GenericPersonIdentification1(Max35Text id) {
		this.id = id;
	}

	public GenericPersonIdentification1() {
	}

	/**
	 * Only names in the parent's namespace are considered. An unknown name, or a call that
	 * allowChild turns down, gives null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName) && parser.allowChild(0)) {
				return id=new Max35Text();
			}
			if ("SchmeNm".equals(localName) && parser.allowChild(1)) {
				return schmeNm=new PersonIdentificationSchemeName1Choice();
			}
			if ("Issr".equals(localName) && parser.allowChild(0, 2)) {
				return issr=new Max35Text();
			}
		}
    return null;
	}


	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}

}
