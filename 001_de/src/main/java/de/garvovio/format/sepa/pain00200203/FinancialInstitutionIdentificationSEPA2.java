/*
 * Wraps one required Othr child that holds a restricted financial identification. Parsing creates
 * it in createChild, endElement checks that position 0 was filled, and printValue writes it under
 * the name Othr.
 */
package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * FinancialInstitutionIdentification5 for a payment status report.
 */
public class FinancialInstitutionIdentificationSEPA2 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the one-argument constructor or by parsing; there is no setter.
	 */
	private RestrictedFinancialIdentificationSEPA othr; // REQUIRED

	public RestrictedFinancialIdentificationSEPA getOthr() {
		return this.othr;
	}

	/**
	 * alternative
	 * 
	 * @param othr
	 */
	public FinancialInstitutionIdentificationSEPA2(final RestrictedFinancialIdentificationSEPA othr) {
		this.othr = othr;
	}

	/**
	 * anfordernd, when from xml
	 */
	public FinancialInstitutionIdentificationSEPA2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Returns the new element so the parser fills it. The field already refers to it, so
			// later reads see the parsed content.
			if ("Othr".equals(localName) && parser.allowChild(0)) {
				return othr = new RestrictedFinancialIdentificationSEPA();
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
		printer.writeChild(null, "Othr", othr);
	}
}
