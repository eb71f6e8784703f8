/*
 * Holds one BIC child: createChild builds it while parsing, endElement checks it once the element
 * closes, and printValue writes it back under the BIC tag.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentificationSEPA1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	
	private BICIdentifier bIC;

	public BICIdentifier getBIC() {
		return bIC;
	}

	public FinancialInstitutionIdentificationSEPA1(BICIdentifier bIC) {
		this.bIC = bIC;
	}

	public FinancialInstitutionIdentificationSEPA1() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		
		// A tag from any other namespace, or with any other name, gets null back.
		if (parser.isParentUri(uri)) {
			if ("BIC".equals(localName) && parser.allowChild(0)) {
				// The assignment stores the new BICIdentifier in bIC as it is returned, so the
				// parser fills the same object that getBIC later exposes.
				return this.bIC = new BICIdentifier();
			}
		}
		
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "BIC", bIC);
	}
	
}
