/*
 * Combines a person identifier (Id, slot 0) with its scheme name (SchmeNm, slot 1). createChild
 * maps each tag name to its own slot through allowChild, and endElement checks mandatory children
 * up to slot 1. printValue writes both children back in that fixed order, Id before SchmeNm.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RestrictedPersonIdentificationSEPA extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private RestrictedPersonIdentifierSEPA id;

	private RestrictedPersonIdentificationSchemeNameSEPA schmeNm;

	
	public RestrictedPersonIdentifierSEPA getId() {
		return id;
	}
	
	public RestrictedPersonIdentificationSchemeNameSEPA getSchmeNm() {
		return schmeNm;
	}
	
	public RestrictedPersonIdentificationSEPA(RestrictedPersonIdentifierSEPA id, RestrictedPersonIdentificationSchemeNameSEPA schmeNm) {
		this.id = id;
		this.schmeNm = schmeNm;
	}
	
	public RestrictedPersonIdentificationSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName)) {
				if (parser.allowChild(0))
					return id = new RestrictedPersonIdentifierSEPA();
			} else
				if ("SchmeNm".equals(localName)) {
					// SchmeNm takes slot 1, after Id's slot 0, which is the same order printValue
					// writes them.
					if (parser.allowChild(1))
						return schmeNm = new RestrictedPersonIdentificationSchemeNameSEPA();
				}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passing 1 makes the check cover both slots, not just Id.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Id", id);
		w.writeNamespacedElement(null, "SchmeNm", schmeNm);
	}

}
