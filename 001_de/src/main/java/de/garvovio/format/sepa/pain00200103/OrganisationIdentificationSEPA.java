/*
 * Holds one organisation identifier, the BICOrBEI child, and moves it between XML and objects.
 * During parsing createChild builds the child when that name arrives and endElement then runs the
 * mandatory check, while printValue writes the child back under the same tag.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	// BICOrBEI
	private AnyBICIdentifier bICOrBEI;

	public AnyBICIdentifier getBICOrBEI() {
		return this.bICOrBEI;
	}

	// --------
	// CONSTRUCTORS
	// --------
	public OrganisationIdentificationSEPA(final AnyBICIdentifier bICOrBEI) {
		this.bICOrBEI = bICOrBEI;
	}

	public OrganisationIdentificationSEPA() {
		// do nothing
	}

	// --------
	// XML HANDLING
	// --------
	@Override
	protected BaseElement createChild(final ElementParser ep, final String uri, final String lName, final String qName) throws SAXException {
		if (ep.isParentUri(uri)) {
			// Position 0 is the only one passed to allowChild here and also the bound given to
			// checkLastMandatory, so this single child is the one that check covers.
			if ("BICOrBEI".equals(lName) && ep.allowChild(0)) {
				this.bICOrBEI = new AnyBICIdentifier();
				return this.bICOrBEI;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser ep) throws SAXException {
		ep.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter xw) {
		xw.writeNamespacedElement(null, "BICOrBEI", this.bICOrBEI);
	}
}
