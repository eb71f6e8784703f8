/*
 * Person identification with one Othr child. createChild stores a new object for Othr at position
 * 0 when the namespace matches. endElement checks against that same index 0, and printValue writes
 * the child back under the name Othr.
 */
package de.garvovio.format.sepa.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PersonIdentificationSEPA2 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private RestrictedPersonIdentificationSEPA othr;

	public RestrictedPersonIdentificationSEPA getOthr() {
		return othr;
	}

	/**
	 * There is no setter for othr, so when building a message this constructor is the way to
	 * supply it.
	 */
	public PersonIdentificationSEPA2(RestrictedPersonIdentificationSEPA othr) {
		super();
		this.othr = othr;
	}

	public PersonIdentificationSEPA2() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName)
			throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Othr".equals(name) && parser.allowChild(0)) {
				return othr = new RestrictedPersonIdentificationSEPA();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Othr", othr);
	}
}
