/*
 * Wraps one proprietary scheme name, the Prtry child of type IdentificationSchemeNameSEPA. A Prtry
 * tag in the parent namespace fills the field through createChild, and endElement treats slot 0 as
 * mandatory. printValue writes the field back under the same tag name.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RestrictedPersonIdentificationSchemeNameSEPA extends BaseElement {
	
	private static final long serialVersionUID = 1L;

	private IdentificationSchemeNameSEPA prtry;

	
	public IdentificationSchemeNameSEPA getPrtry() {
		return prtry;
	}
	
	public RestrictedPersonIdentificationSchemeNameSEPA(IdentificationSchemeNameSEPA prtry) {
		this.prtry = prtry;
	}
	
	public RestrictedPersonIdentificationSchemeNameSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Prtry".equals(localName)) {
				if (parser.allowChild(0))
					return prtry = new IdentificationSchemeNameSEPA();
			}
		}
		// A tag with any other name, or one that isParentUri rejects, is not handled here, and
		// null is returned.
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Prtry", prtry);
	}

}
