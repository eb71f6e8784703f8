package de.garvovio.format.sepa.pain00200203;

import de.garvovio.ebics.ContentParser;
import de.garvovio.ebics.XmlElement;
import de.garvovio.ebics.XmlPrinter;

import org.xml.sax.SAXException;

/**
 * FinancialInstitutionIdentification5 for a payment status report.
 */
public class FinancialInstitutionIdentificationSEPA2 extends XmlElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Sole child and required: checkLastMandatory(0) in endElement rejects the element when Othr
	 * is missing.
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
	protected XmlElement createChild(ContentParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Othr".equals(localName) && parser.allowChild(0)) {
				return othr = new RestrictedFinancialIdentificationSEPA();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ContentParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlPrinter printer) {
		// Uses the same element name that createChild matches, so printed output reads back into
		// this field.
		printer.writeChild(null, "Othr", othr);
	}
}
