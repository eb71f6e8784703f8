/*
 * Pairs an identifier (Id) with its scheme name (SchmeNm). They are parsed at positions 0 and 1,
 * and printValue writes them back in that same order.
 */
package de.garvovio.format.sepa.pain00200303;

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

	/**
	 * Used to build output: both parts are stored as given, and printValue then writes Id followed
	 * by SchmeNm.
	 */
	public RestrictedPersonIdentificationSEPA(RestrictedPersonIdentifierSEPA id,
			RestrictedPersonIdentificationSchemeNameSEPA schmeNm) {
		this.id = id;
		this.schmeNm = schmeNm;
	}

	public RestrictedPersonIdentificationSEPA() {}

	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) 
			throws SAXException {
		if (p.isParentUri(uri)) {
			// Id takes position 0 and SchmeNm position 1, which matches the order printValue
			// writes; a name in another namespace returns null.
			if ("Id".equals(localName) && p.allowChild(0)) {
				return id = new RestrictedPersonIdentifierSEPA();
			}
			if ("SchmeNm".equals(localName) && p.allowChild(1)) {
				return schmeNm = new RestrictedPersonIdentificationSchemeNameSEPA();
			}
		}
		return null;
	}

	protected void endElement(ElementParser p) throws SAXException {
		// Passes 1, the index of SchmeNm, the last of the two slots, when the element closes.
		p.checkLastMandatory(1);
	}

	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Id", id);
		w.writeNamespacedElement(null, "SchmeNm", schmeNm);
	}
	
}
