package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ContentParser;
import de.garvovio.ebics.XmlElement;
import de.garvovio.ebics.XmlPrinter;

import org.xml.sax.SAXException;

/**
 * XmlElement class
 *
 * "FinancialInstitutionIdentificationSEPA1" 
 * valued by "" 
 * with 		1..1 element
 */
public class FinancialInstitutionIdentificationSEPA1 extends XmlElement {
	/**
	 * Holds a single required BIC at position 0.
	 */
	private static final long serialVersionUID = 1L;

	private BICIdentifier bIC;
	public BICIdentifier getBIC() {
		return bIC;
	}
	
	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param bIC
	 */
	public FinancialInstitutionIdentificationSEPA1(BICIdentifier bIC) {
		this.bIC = bIC;
	}
	
	/**
	 * interner parameterloser Konstruktor zur Deserialisierung
	 */
	public FinancialInstitutionIdentificationSEPA1() {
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
			if("BIC".equals(localName) && parser.allowChild(0)) {
				child = new BICIdentifier();
				// A repeated BIC that the parser lets through replaces the earlier one.
				this.bIC = (BICIdentifier) child;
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
		// Position 0, the BIC, is the last required child.
		parser.checkLastMandatory(0);
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.XmlElement#printValue(de.garvovio.ebics.XmlPrinter)
	 */
	@Override
	protected void printValue(XmlPrinter printer) {
		printer.printElement(null, "BIC", bIC);
	}
}
