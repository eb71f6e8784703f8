package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Purpose.
 * <p>
 * Underlying reason for the payment transaction.
 */
public class PurposeSEPA extends BaseElement {
	/**
	 * Serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Code.
	 */
	private ExternalPurpose1Code cd;

	/**
	 * Code.
	 * 
	 * @return Code
	 */
	public ExternalPurpose1Code getCd() {
		return cd;
	}

	/**
	 * Initialize element with mandatory (non-<code>null</code>) child elements.
	 * 
	 * @param cd
	 *            Code
	 */
	public PurposeSEPA(ExternalPurpose1Code cd) {
		// Cd is the only child and it is mandatory.
		this.cd = cd;
	}

	/**
	 * Create empty element.
	 */
	public PurposeSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Only a Cd in the parent's namespace is accepted, at position 0. Anything else yields
		// null.
		if (parser.isParentUri(uri) && "Cd".equals(localName) && parser.allowChild(0))
			return cd = new ExternalPurpose1Code();

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Cd, at position 0, is checked to be present when the element ends.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Cd", cd);
	}
}
