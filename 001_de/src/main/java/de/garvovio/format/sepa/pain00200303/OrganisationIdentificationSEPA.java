/*
 * Wraps a single BICOrBEI identifier and maps it to and from XML. createChild builds the
 * identifier at index 0 when that tag arrives, endElement checks index 0, and printValue writes it
 * back under the same name.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class OrganisationIdentificationSEPA extends BaseElement {

	private static final long serialVersionUID = 1L;

	private AnyBICIdentifier bICOrBEI;

	public AnyBICIdentifier getBICOrBEI() {
		return bICOrBEI;
	}

	/**
	 * For output; printValue writes the identifier passed in under the tag BICOrBEI.
	 */
	public OrganisationIdentificationSEPA(AnyBICIdentifier bICOrBEI) {
		super();
		this.bICOrBEI = bICOrBEI;
	}

	/* *** serialization support *** */

	public OrganisationIdentificationSEPA() {
		super();
	}

	protected BaseElement createChild(ElementParser parser,
			String uri, String localName, String qName) throws SAXException {

		if (parser.isParentUri(uri)) {
			if ("BICOrBEI".equals(localName) && parser.allowChild(0)) {
				this.bICOrBEI = new AnyBICIdentifier();
				return bICOrBEI;
			}
		}
		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter mapper) {
		mapper.writeNamespacedElement(null, "BICOrBEI", bICOrBEI);
	}
}
