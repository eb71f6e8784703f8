/*
 * Wraps a single Prtry child. createChild creates the child while parsing, endElement checks at
 * close that the mandatory slot was filled, and printValue writes the child back out.
 */
package de.garvovio.format.sepa.pain00800102;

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
		super();
		this.prtry = prtry;
	}

	public RestrictedPersonIdentificationSchemeNameSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser p, String uri, String name, String qName) throws SAXException {
		if (p.isParentUri(uri)) {
			// Prtry is the only accepted child and uses slot 0; other names, foreign namespaces or
			// a refused slot fall through to null.
			if ("Prtry".equals(name) && p.allowChild(0)) {
				prtry = new IdentificationSchemeNameSEPA();
				return prtry;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p) throws SAXException {
		// Slot 0 is the only slot, so Prtry is the last mandatory child.
		p.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Prtry", prtry);
	}

}
