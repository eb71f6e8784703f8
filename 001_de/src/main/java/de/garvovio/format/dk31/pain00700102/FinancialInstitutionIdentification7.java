package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification7 extends BaseElement {

	private static final long serialVersionUID = 1L;

	private BICIdentifier bIC;

	private GenericFinancialIdentification1 othr;

	/**
	 * Field BIC
	 * 
	 * @return the bIC
	 */
	public BICIdentifier getBIC() {
		return this.bIC;
	}

	/**
	 * Field BIC
	 * 
	 * @param value
	 *            the value to set
	 */
	public void setBIC(final BICIdentifier value) {
		this.bIC = value;
	}

	/**
	 * Field Othr
	 * 
	 * @return the othr
	 */
	public GenericFinancialIdentification1 getOthr() {
		return this.othr;
	}

	/**
	 * Field Othr
	 * 
	 * @param value
	 *            the value to set
	 */
	public void setOthr(final GenericFinancialIdentification1 value) {
		this.othr = value;
	}
	
	/**
	 * Creates a new sub element for setting value or attributes, or returns null if the child is not allowed here.
	 */
	@Override
	protected BaseElement createChild(final ElementParser ep, final String namespaceURI, final String localName, final String name) throws SAXException {
		if (ep.isParentUri(namespaceURI)) {
			// The positions passed to allowChild follow the printValue order: BIC is 0 and Othr is
			// 1.
			if ("BIC".equals(localName) && ep.allowChild(0)) {
				// Assigning and returning in one step means the parser fills the same object this
				// field holds.
				return this.bIC = new BICIdentifier();
			}
			// The first argument is -1. In the sibling classes this first argument equals the
			// index of the nearest mandatory child before the element, and BIC is not mandatory.
			if ("Othr".equals(localName) && ep.allowChild(-1, 1)) {
				return this.othr = new GenericFinancialIdentification1();
			}
		}
			
		return null;
	}
	
	@Override
	protected void printValue(final XmlWriter xw) {
		xw.writeNamespacedElement(null, "BIC", this.bIC);
		xw.writeNamespacedElement(null, "Othr", this.othr);
	}
}
