package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification7_GBIC extends BaseElement {

	private static final long serialVersionUID = 1L;

	private BICIdentifier bIC;

	/**
	 * Field BIC
	 * 
	 * @return the bIC
	 */
	@SuppressWarnings("nullness")
	public BICIdentifier getBIC() {
		// Null until setBIC runs or the parser creates the BIC child.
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
	 * Creates a new sub element for setting value or attributes, or returns null if the child is not allowed here.
	 */
	@Override
	protected BaseElement createChild(final ElementParser ep, final String namespaceURI, final String localName, final String name) throws SAXException {
		// Only BIC at position 0 is accepted. An Othr element, which the class without the GBIC
		// suffix allows, yields null here.
		if (ep.isParentUri(namespaceURI) && "BIC".equals(localName) && ep.allowChild(0)) {
			return this.bIC = new BICIdentifier();
		} else {
			return null;
		}
	}
	
	@Override
	protected void printValue(final XmlWriter xw) {
		xw.writeNamespacedElement(null, "BIC", this.bIC);
	}
}
