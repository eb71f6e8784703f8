/*
 * Wraps a single mandatory Othr child, which is set either by the constructor or by parsing
 * through createChild and endElement. printValue writes it back as one Othr element.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Proprietary person identification.
 */
public class PersonIdentificationSEPA2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private RestrictedPersonIdentificationSEPA othr;

	public RestrictedPersonIdentificationSEPA getOthr() {
		return othr;
	}

	/**
	 * Full assembly constructor.
	 */
	public PersonIdentificationSEPA2(RestrictedPersonIdentificationSEPA othr) {
		super();
		this.othr = othr;
	}

	/**
	 * empty constructor; only for use for parsing.
	 */	
	public PersonIdentificationSEPA2() {
		super();
	}	

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,	String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Othr".equals(localName) && parser.allowChild(0)) {
				// Stores the new empty child in othr and returns the same object for filling;
				// position 0 is the only one.
				return othr = new RestrictedPersonIdentificationSEPA();
			}
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// 0 is the index createChild gives Othr.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Othr", othr);
	}

}
