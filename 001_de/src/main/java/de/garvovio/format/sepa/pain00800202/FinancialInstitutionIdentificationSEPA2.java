/*
 * Wraps exactly one Othr child of type RestrictedFinancialIdentificationSEPA: parsing creates it
 * through createChild, endElement checks it, and printValue emits it under the Othr tag.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentificationSEPA2 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private RestrictedFinancialIdentificationSEPA othr;

	public RestrictedFinancialIdentificationSEPA getOthr() {
		return othr;
	}

	public FinancialInstitutionIdentificationSEPA2(RestrictedFinancialIdentificationSEPA othr) {
		this.othr = othr;
	}

	public FinancialInstitutionIdentificationSEPA2() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		
		if (parser.isParentUri(uri)) {
			// Only an Othr tag in the parent's namespace creates a child; the assignment keeps it
			// in othr as it is handed back to the parser.
			if ("Othr".equals(localName) && parser.allowChild(0)) {
				return this.othr = new RestrictedFinancialIdentificationSEPA();
			}
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is Othr, the only child and the one the constructor requires.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Othr", othr);
	}
	
}
