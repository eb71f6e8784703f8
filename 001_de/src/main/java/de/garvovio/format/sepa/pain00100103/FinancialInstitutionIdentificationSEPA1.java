/*
 * Financial institution identification carrying only a BIC. createChild builds a BICIdentifier
 * when a BIC tag arrives in the parent namespace and the parser allows slot 0. endElement has the
 * parser check that slot, and printValue writes the value back under the name BIC.
 */
package de.garvovio.format.sepa.pain00100103;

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
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName,
			String qName) throws SAXException {
		BaseElement child = null;
		if (parser.isParentUri(namespaceURI)) {
			if ("BIC".equals(localName)) {
				if (parser.allowChild(0)) {
					// The new identifier is both stored and returned, so what the parser fills in
					// is what getBIC yields.
					child = bIC = new BICIdentifier();
				}
			}
		}
		
		return child;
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
