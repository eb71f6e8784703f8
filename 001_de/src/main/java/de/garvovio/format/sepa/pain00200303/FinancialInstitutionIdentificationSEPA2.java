package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ContentParser;
import de.garvovio.ebics.XmlElement;
import de.garvovio.ebics.XmlPrinter;

import org.xml.sax.SAXException;

/**
 * XmlElement class
 *
 * "FinancialInstitutionIdentificationSEPA2" 
 * valued by "" 
 * with 		1..1 element
 */
public class FinancialInstitutionIdentificationSEPA2 extends XmlElement {
	/**
	 * Holds a single required Othr at position 0. This is unlike
	 * FinancialInstitutionIdentificationSEPA1, which uses a BIC.
	 */
	private static final long serialVersionUID = 1L;

	private RestrictedFinancialIdentificationSEPA othr;
	public RestrictedFinancialIdentificationSEPA getOthr() {
		return othr;
	}
	
	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param othr
	 */
	public FinancialInstitutionIdentificationSEPA2(
			RestrictedFinancialIdentificationSEPA othr) {
		this.othr = othr;
	}
	
	/**
	 * interner parameterloser Konstruktor zur Deserialisierung
	 */
	public FinancialInstitutionIdentificationSEPA2() {
	}

	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.XmlElement#createChild(de.garvovio.ebics.ContentParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected XmlElement createChild(ContentParser parser, String uri,
			String localName, String name) throws SAXException {
		XmlElement child = null;
		if (parser.isParentUri(uri)) {
			// Any other local name or parent URI leaves child null.
			if("Othr".equals(localName) && parser.allowChild(0)) {
				child = new RestrictedFinancialIdentificationSEPA();
				// A repeated Othr that the parser lets through replaces the earlier one.
				this.othr = (RestrictedFinancialIdentificationSEPA) child;
			}
		}
		return child;
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.XmlElement#endElement(de.garvovio.ebics.ContentParser)
	 */
	@Override
	protected void endElement(ContentParser parser) throws SAXException {
		// Position 0, the Othr, is the last required child.
		parser.checkLastMandatory(0);
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.XmlElement#printValue(de.garvovio.ebics.XmlPrinter)
	 */
	@Override
	protected void printValue(XmlPrinter printer) {
		printer.printElement(null, "Othr", othr);
	}
}
