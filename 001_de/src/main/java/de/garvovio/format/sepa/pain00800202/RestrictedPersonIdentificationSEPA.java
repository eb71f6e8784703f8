package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Restricted Person Identification.
 * <p>
 * Elements used to uniquely and unambiguously identify a person.
 */
public class RestrictedPersonIdentificationSEPA extends BaseElement {
	/**
	 * Serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Identification.
	 */
	private RestrictedPersonIdentifierSEPA id;

	/**
	 * Identification.
	 * 
	 * @return Identification
	 */
	public RestrictedPersonIdentifierSEPA getId() {
		return id;
	}

	/**
	 * Scheme Name.
	 */
	private RestrictedPersonIdentificationSchemeNameSEPA schmeNm;

	/**
	 * Scheme Name.
	 * 
	 * @return Scheme Name
	 */
	public RestrictedPersonIdentificationSchemeNameSEPA getSchmeNm() {
		return schmeNm;
	}

	/**
	 * Initialize element with mandatory (non-<code>null</code>) child elements.
	 * 
	 * @param id
	 *            Identification
	 * @param schmeNm
	 *            Scheme Name
	 */
	public RestrictedPersonIdentificationSEPA(RestrictedPersonIdentifierSEPA id, RestrictedPersonIdentificationSchemeNameSEPA schmeNm) {
		// Both Id and SchmeNm are mandatory.
		this.id = id;
		this.schmeNm = schmeNm;
	}

	/**
	 * Create empty element.
	 */
	public RestrictedPersonIdentificationSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			// Id is at position 0 and SchmeNm at position 1. printValue writes them in the same
			// order.
			if ("Id".equals(localName) && parser.allowChild(0))
				return id = new RestrictedPersonIdentifierSEPA();
			if ("SchmeNm".equals(localName) && parser.allowChild(1))
				return schmeNm = new RestrictedPersonIdentificationSchemeNameSEPA();
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 1 is SchmeNm's position, so both children are checked to be present when the element
		// ends.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
	}
}
