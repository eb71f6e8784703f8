/*
 * Models one element with a single child, Prtry: during parsing createChild builds it into the
 * prtry field, and printValue writes that same field back out, so parsing and printing share one
 * value.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Restricted Person Identification Scheme Name.
 */
public class RestrictedPersonIdentificationSchemeNameSEPA extends BaseElement {
	/**
	 * Serialization
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Proprietary.
	 */
	private IdentificationSchemeNameSEPA prtry;

	/**
	 * Proprietary.
	 * 
	 * @return Proprietary
	 */
	public IdentificationSchemeNameSEPA getPrtry() {
		return prtry;
	}

	/**
	 * Initialize element with mandatory (non-<code>null</code>) child elements.
	 * 
	 * @param prtry
	 *            Proprietary
	 */
	public RestrictedPersonIdentificationSchemeNameSEPA(IdentificationSchemeNameSEPA prtry) {
		this.prtry = prtry;
	}

	/**
	 * Create empty element.
	 */
	public RestrictedPersonIdentificationSchemeNameSEPA() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// A child is taken only when its namespace matches the parent's, its name is Prtry and the
		// parser allows slot 0; any other child yields null.
		if (parser.isParentUri(uri) && "Prtry".equals(localName) && parser.allowChild(0))
			return prtry = new IdentificationSchemeNameSEPA();

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is passed because Prtry is the only child slot.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		// Uses the same Prtry name that createChild matches.
		writer.writeNamespacedElement(null, "Prtry", prtry);
	}
}
