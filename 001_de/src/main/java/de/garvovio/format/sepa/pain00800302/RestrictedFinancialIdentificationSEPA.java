/*
 * Holds a single Id child of type RestrictedSMNDACode, so its only content is the code that class
 * accepts. Parsing creates the Id for a matching tag in the parent namespace and stores it in the
 * field, and printValue later writes that field back under the same name.
 */
package de.garvovio.format.sepa.pain00800302;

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
	
	public RestrictedFinancialIdentificationSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Id".equals(localName)) {
				if (parser.allowChild(0))
					return id = new RestrictedSMNDACode();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is the Id slot, the only child this element has.
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter w) {
		w.writeNamespacedElement(null, "Id", id);
	}

}
