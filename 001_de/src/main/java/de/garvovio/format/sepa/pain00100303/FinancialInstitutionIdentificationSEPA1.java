/*
 * Wraps a single BIC child. createChild creates the BICIdentifier when the name, namespace and
 * index 0 are accepted, endElement checks index 0 through the parser, and printValue writes the
 * value as BIC.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentificationSEPA1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private BICIdentifier bIC;
	
	public BICIdentifier getBIC() {
		return bIC;
	}

	/**
	 * The BIC is set only here or by parsing, since the class has no setter for it.
	 */
	public FinancialInstitutionIdentificationSEPA1(BICIdentifier bIC) {
		this.bIC = bIC;
	}

	public FinancialInstitutionIdentificationSEPA1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
		throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("BIC".equals(localName) && parser.allowChild(0)) {
				bIC = new BICIdentifier();
				return bIC;
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser)
		throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "BIC", bIC);
	}

}
