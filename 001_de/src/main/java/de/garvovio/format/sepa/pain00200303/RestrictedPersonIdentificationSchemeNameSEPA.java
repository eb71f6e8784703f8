/*
 * Holds the single Prtry element of a scheme name, an IdentificationSchemeNameSEPA. The
 * constructor or createChild (while parsing) fills it, and printValue writes it back as Prtry.
 */
package de.garvovio.format.sepa.pain00200303;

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

	public RestrictedPersonIdentificationSchemeNameSEPA() {}

	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) 
			throws SAXException {
		// Only Prtry in the parent's namespace is accepted, at position 0; Cd or any other name
		// returns null, so only the proprietary form is read here.
		if (p.isParentUri(uri) && "Prtry".equals(localName) && p.allowChild(0)) {
			return prtry = new IdentificationSchemeNameSEPA();
		}
		return null;
	}

	protected void endElement(ElementParser p) throws SAXException {
		// Position 0 is the only slot, so the check concerns the Prtry element.
		p.checkLastMandatory(0);
	}

	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Prtry", prtry);
	}
	
}
