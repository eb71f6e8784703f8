/*
 * Wraps a single mandatory BIC child of type BICIdentifier. It is set through the constructor or
 * built by parsing. createChild accepts BIC only in the parent's namespace and at position 0, and
 * stores the new instance in bIC before returning it to be filled. endElement checks that
 * position, and printValue writes it back as BIC.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * BaseElement class
 *
 * "FinancialInstitutionIdentificationSEPA1" 
 * valued by "" 
 * with 		1..1 element
 */
public class FinancialInstitutionIdentificationSEPA1 extends BaseElement {
	private static final long serialVersionUID = 1L;

	/**
	 * There is no setter, so only the constructor or parsing assign it.
	 */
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
	 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		BaseElement child = null;
		if (parser.isParentUri(uri)) {
			// Any other name, namespace or position gives null, and bIC is left unchanged.
			if("BIC".equals(localName) && parser.allowChild(0)) {
				child = new BICIdentifier();
				this.bIC = (BICIdentifier) child;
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
		// Position 0 is the only child and so the last mandatory one.
		parser.checkLastMandatory(0);
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter printer) {
		printer.printElement(null, "BIC", bIC);
	}
}
