/*
 * Models an element holding a single Othr child. When a child start tag arrives, the parser calls
 * createChild, which stores a fresh RestrictedFinancialIdentificationSEPA in othr. endElement then
 * hands index 0 to parser.checkLastMandatory, and printValue writes othr back out under the Othr
 * tag.
 */
package de.garvovio.format.sepa.pain00800302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Unambiguous identification of a financial institution.
 * 
 * Definition:
 * Unique and unambiguous identification of a financial institution.
 * 
 */
public class FinancialInstitutionIdentificationSEPA2 extends BaseElement {
	private static final long serialVersionUID = 1;
	
	private RestrictedFinancialIdentificationSEPA othr;

	public RestrictedFinancialIdentificationSEPA getOthr() {
		return othr;
	}

	public FinancialInstitutionIdentificationSEPA2(
			RestrictedFinancialIdentificationSEPA othr) {
		super();
		this.othr = othr;
	}
	
	public FinancialInstitutionIdentificationSEPA2() {
		super();
	}
		
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		
		if (parser.isParentUri(uri)){
			if ("Othr".equals(localName)) {
				// Othr uses index 0, its only slot. A tag from another namespace or with another
				// name falls through and returns null.
				if (parser.allowChild(0))
					return othr=new RestrictedFinancialIdentificationSEPA();
			}
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
		
	}
	
	
	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Othr", othr);
	}
	
}
