/*
 * Wraps one BIC child: createChild builds and keeps the BICIdentifier when a BIC element arrives
 * in the parent's namespace, endElement checks slot 0, and printValue writes that single element
 * back out.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentificationSCT extends BaseElement {

	private static final long serialVersionUID = 1L;

	private BICIdentifier bic;

	public FinancialInstitutionIdentificationSCT() {
		super();
	}

	public BICIdentifier getBIC() {
		return bic;
	}

	public FinancialInstitutionIdentificationSCT(BICIdentifier bic) {
		super();
		this.bic = bic;
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String namespaceUri,
			String localName, String qName) throws SAXException {
		if (ep.isParentUri(namespaceUri)) {
			// Slot index 0 is the only slot here, and endElement checks the same index.
			if ("BIC".equals(localName) && ep.allowChild(0)) {
				return (bic = new BICIdentifier());
			}
		}
		// Any other name, or an element from another namespace, gets null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "BIC", bic);
	}

}
