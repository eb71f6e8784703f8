/*
 * Wraps a single required BIC child. createChild builds it when a BIC element in the parent's
 * namespace arrives, endElement checks that it was seen, and printValue writes it back under the
 * name BIC.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * SEPA "version" of
 * FinancialInstitutionIdentification5 for a payment status report.
 */
public class FinancialInstitutionIdentificationSEPA1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Position 0 and the only child, so it is both the first and the last mandatory one; there is
	 * no setter.
	 */
	private BICIdentifier bIC; // REQUIRED

	public BICIdentifier getBIC() {
		return bIC;
	}

	/**
	 * alternative
	 * 
	 * @param bIC
	 */
	public FinancialInstitutionIdentificationSEPA1(BICIdentifier bIC) {
		this.bIC = bIC;
	}

	/**
	 * anfordernd, when from xml
	 */
	public FinancialInstitutionIdentificationSEPA1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Any other name, or a BIC from another namespace, yields null and nothing is stored.
			if ("BIC".equals(localName) && parser.allowChild(0)) {
				return bIC = new BICIdentifier();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter printer) {
		printer.writeChild(null, "BIC", bIC);
	}
}
