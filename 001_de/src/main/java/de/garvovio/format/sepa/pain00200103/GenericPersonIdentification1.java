/*
 * Holds a person identification: a required Id text, an optional
 * PersonIdentificationSchemeName1Choice and an optional issuer text. Parsing fills these fields
 * through createChild, where each recognised child name creates a fresh value object and stores it
 * in its field before returning it to the parser. printValue writes them back as Id, SchmeNm,
 * Issr. The indexes given to allowChild follow this order, and checkLastMandatory at the element's
 * end uses index 0, the one Id was allowed at.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**<p>Information related to a person identification.</p>
 */
public class GenericPersonIdentification1 extends BaseElement {

	public Max35Text getId() {
		return id;
	}

	public PersonIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}

	public void setSchmeNm(PersonIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}

	public Max35Text getIssr() {
		return issr;
	}

	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}

	private static final long serialVersionUID = 1L;

	private Max35Text id;

	private PersonIdentificationSchemeName1Choice schmeNm;

	private Max35Text issr;

	/**<p>Information related to a person identification.</p>
	 */
	public GenericPersonIdentification1(Max35Text id) {
		this.id = id;
	}

	/**<p>Information related to a person identification.</p>
	 */
	public GenericPersonIdentification1() {
	}

	/**
	 * Any child from another namespace or with an unknown name returns null and is not stored in
	 * any field.
	 */
	@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String name) throws SAXException {
		if (p.isParentUri(uri)) {
			if ("Id".equals(localName) && p.allowChild(0)) {
				return this.id = new Max35Text();
			} else
			if ("SchmeNm".equals(localName) && p.allowChild(1)) {
				return this.schmeNm = new PersonIdentificationSchemeName1Choice();
			} else
			if ("Issr".equals(localName) && p.allowChild(0, 2)) {
				return this.issr = new Max35Text();
			}
		}
		return null;
	}

	@Override protected void endElement(ElementParser p) throws SAXException {
		p.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Id", id);
		out.writeNamespacedElement(null, "SchmeNm", schmeNm);
		out.writeNamespacedElement(null, "Issr", issr);
	}

}
