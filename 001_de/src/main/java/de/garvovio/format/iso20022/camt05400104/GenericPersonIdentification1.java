/*
 * Stores an Id of type Max35Text, a SchmeNm of type PersonIdentificationSchemeName1Choice and an
 * Issr, mapped to XML children in the order Id, SchmeNm, Issr. The constructor sets Id, and
 * SchmeNm and Issr are assigned by setters or during parsing.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private Max35Text id;
	public Max35Text getId() {
		return this.id;
	}

	private PersonIdentificationSchemeName1Choice schmeNm;
	public PersonIdentificationSchemeName1Choice getSchmeNm() {
		return this.schmeNm;
	}
	public void setSchmeNm(PersonIdentificationSchemeName1Choice in) {
		this.schmeNm = in;
	}

	private Max35Text issr;
	public Max35Text getIssr() {
		return this.issr;
	}
	public void setIssr(Max35Text in) {
		this.issr = in;
	}

	public GenericPersonIdentification1(Max35Text id) {
		this.id = id;
	}

	public GenericPersonIdentification1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespaceURI)) {
			if ("Id".equals(localName) && parser.allowChild(0))
				return this.id = new Max35Text();
			if ("SchmeNm".equals(localName) && parser.allowChild(1))
				return this.schmeNm = new PersonIdentificationSchemeName1Choice();
			if ("Issr".equals(localName) && parser.allowChild(0, 2))
				return this.issr = new Max35Text();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
		writer.writeNamespacedElement(null, "Issr", this.issr);
	}
}
