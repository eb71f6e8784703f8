/*
 * Wraps a single Id element holding a RestrictedSMNDACode; the constructor or createChild (during
 * parsing) fills it, and printValue writes it back as Id.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class RestrictedFinancialIdentificationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private RestrictedSMNDACode id;

	public RestrictedSMNDACode getId() {
		return id;
	}

	public RestrictedFinancialIdentificationSEPA(RestrictedSMNDACode id) {
		this.id = id;
	}

	public RestrictedFinancialIdentificationSEPA() {}

	protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) 
			throws SAXException {
		// Only Id in the parent's namespace, at position 0, is accepted; any other name returns
		// null.
		if (p.isParentUri(uri) && "Id".equals(localName) && p.allowChild(0)) {
			return id = new RestrictedSMNDACode();
		}
		return null;
	}

	protected void endElement(ElementParser p) throws SAXException {
		// Position 0 is the only slot, so this check concerns the Id element.
		p.checkLastMandatory(0);
	}

	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Id", id);
	}
	
}
