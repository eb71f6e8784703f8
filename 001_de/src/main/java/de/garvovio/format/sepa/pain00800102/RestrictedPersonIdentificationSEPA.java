/*
 * Models an element with two children, Id and SchmeNm. While parsing, createChild stores each
 * child in its field as soon as the parser accepts the child's tag. When the element closes,
 * endElement has the parser run its mandatory-child check. printValue writes both children back in
 * the same order they are read.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RestrictedPersonIdentificationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private RestrictedPersonIdentifierSEPA id;

	public RestrictedPersonIdentifierSEPA getId() {
		return id;
	}

	private RestrictedPersonIdentificationSchemeNameSEPA schmeNm;

	public RestrictedPersonIdentificationSchemeNameSEPA getSchmeNm() {
		return schmeNm;
	}

	public RestrictedPersonIdentificationSEPA(RestrictedPersonIdentifierSEPA id,
			RestrictedPersonIdentificationSchemeNameSEPA schmeNm) {
		super();
		this.id = id;
		this.schmeNm = schmeNm;
	}

	public RestrictedPersonIdentificationSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser p, String uri, String name, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
			// Id takes child slot 0 and SchmeNm slot 1 in allowChild, and printValue emits them in
			// that order.
			if ("Id".equals(name) && p.allowChild(0)) {
				id = new RestrictedPersonIdentifierSEPA();
				return id;
			}
			if ("SchmeNm".equals(name) && p.allowChild(1)) {
				schmeNm = new RestrictedPersonIdentificationSchemeNameSEPA();
				return schmeNm;
			}
		}
		// Null is returned for any other name or namespace, or when allowChild refuses the slot.
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// Slot 1 is passed because SchmeNm is the last child, and printValue writes both children
		// without a null check.
		p.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
	}
}
