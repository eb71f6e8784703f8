/*
 * Maps a person identification element with a Max35Text Id, a
 * PersonIdentificationSchemeName1Choice scheme name and an issuer. Parsing fills the fields
 * through createChild, and printValue writes them back as Id, SchmeNm, Issr.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement {
	private static final long serialVersionUID = 1;
	/**
	 * Set only through the one-argument constructor or by parsing, since it has no setter.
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

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String raw) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Id is checked with allowChild(0), SchmeNm with allowChild(1) and Issr with
			// allowChild(0, 2). Tags that match none of these, or that come from another
			// namespace, return null.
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
		// Null fields go to the writer as they are, in the same order as the createChild branches.
		writer.writeNamespacedElement(null, "Id", this.id);
		writer.writeNamespacedElement(null, "SchmeNm", this.schmeNm);
		writer.writeNamespacedElement(null, "Issr", this.issr);
	}
}
