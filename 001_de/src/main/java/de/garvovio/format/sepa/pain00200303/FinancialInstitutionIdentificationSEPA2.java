/*
 * Wraps a single mandatory Othr child of type RestrictedFinancialIdentificationSEPA. It is given
 * to the constructor or built during parsing. createChild accepts Othr only in the parent's
 * namespace and at position 0, keeps the new instance in othr and returns it to be filled.
 * endElement checks that position, and printValue writes it back under the name Othr.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * BaseElement class
 *
 * "FinancialInstitutionIdentificationSEPA2" 
 * valued by "" 
 * with 		1..1 element
 */
public class FinancialInstitutionIdentificationSEPA2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * There is no setter, so only the constructor or parsing assign it.
	 */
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
	 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		BaseElement child = null;
		if (parser.isParentUri(uri)) {
			// Any other name, namespace or position yields null and leaves othr unchanged.
			if("Othr".equals(localName) && parser.allowChild(0)) {
				child = new RestrictedFinancialIdentificationSEPA();
				this.othr = (RestrictedFinancialIdentificationSEPA) child;
			}
		}
		return child;
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Position 0 is the sole child, so it is also the last mandatory one.
		parser.checkLastMandatory(0);
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter printer) {
		printer.printElement(null, "Othr", othr);
	}
}
