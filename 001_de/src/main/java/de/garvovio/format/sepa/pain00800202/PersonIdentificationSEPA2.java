package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Person Identification.
 * <p>
 * Unique and unambiguous way to identify a person.
 */
public class PersonIdentificationSEPA2 extends BaseElement {
	/**
	 * Serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Other.
	 */
	private RestrictedPersonIdentificationSEPA othr;

	/**
	 * Other.
	 * 
	 * @return Other
	 */
	public RestrictedPersonIdentificationSEPA getOthr() {
		return othr;
	}

	/**
	 * Initialize element with mandatory (non-<code>null</code>) child elements.
	 * 
	 * @param othr
	 *            Other
	 */
	public PersonIdentificationSEPA2(RestrictedPersonIdentificationSEPA othr) {
		// Othr is the only child and it is mandatory.
		this.othr = othr;
	}

	/**
	 * Create empty element.
	 */
	public PersonIdentificationSEPA2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Only an Othr in the parent's namespace is accepted, at position 0. Any other child
			// yields null.
			if ("Othr".equals(localName) && parser.allowChild(0))
				return othr = new RestrictedPersonIdentificationSEPA();
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Othr, at position 0, is checked to be present when the element ends.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Othr", othr);
	}
}
