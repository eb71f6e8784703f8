package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Restricted Financial Identification.
 * <p>
 * Unique and unambiguous identification of a financial institution or a branch of a financial institution.
 */
public class RestrictedFinancialIdentificationSEPA extends BaseElement {
	/**
	 * Serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Identification Code.
	 */
	private RestrictedSMNDACode id;

	/**
	 * Identification Code.
	 * 
	 * @return Identification Code
	 */
	public RestrictedSMNDACode getId() {
		return id;
	}

	/**
	 * Initialize element with mandatory (non-<code>null</code>) child elements.
	 * 
	 * @param id
	 *            Identification Code
	 */
	public RestrictedFinancialIdentificationSEPA(RestrictedSMNDACode id) {
		// Id is the only child and it is mandatory.
		this.id = id;
	}

	/**
	 * Create empty element.
	 */
	public RestrictedFinancialIdentificationSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only an Id in the parent's namespace is accepted, at position 0. Any other child yields
		// null.
		if (parser.isParentUri(uri) && "Id".equals(localName) && parser.allowChild(0))
			return id = new RestrictedSMNDACode();

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Id, at position 0, is checked to be present when the element ends.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
	}
}
