package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**<p>Identifies a specialised financial institution.
 * <p>Use BIC to identify the financial institution.</p>
 */
public class FinancialInstitutionIdentificationSEPA2 extends BaseElement {

	/**
	 * Read-only; bIC is set only through the constructor or while parsing.
	 */
	public BICIdentifier getBIC() {
		return bIC;
	}

	private static final long serialVersionUID = 1L;

	private BICIdentifier bIC;

	/**<p>Identifies a specialised financial institution.
	 * <p>Use BIC to identify the financial institution.</p>
	 */
	public FinancialInstitutionIdentificationSEPA2(BICIdentifier bIC) {
		this.bIC = bIC;
	}

	/**<p>Identifies a specialised financial institution.
	 * <p>Use BIC to identify the financial institution.</p>
	 */
	public FinancialInstitutionIdentificationSEPA2() {
	}

	@Override protected BaseElement createChild(ElementParser p, String uri, String localName, String name) throws SAXException {
		if (p.isParentUri(uri)) {
			// Only BIC in the parent's namespace becomes a child and is stored in bIC. Any other
			// tag or namespace gets null here.
			if ("BIC".equals(localName) && p.allowChild(0)) {
				return this.bIC = new BICIdentifier();
			}
		}
		return null;
	}

	@Override protected void endElement(ElementParser p) throws SAXException {
		// BIC is child 0 and the only child, so it is also the last mandatory one.
		p.checkLastMandatory(0);
	}

	@Override protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "BIC", bIC);
	}

}
