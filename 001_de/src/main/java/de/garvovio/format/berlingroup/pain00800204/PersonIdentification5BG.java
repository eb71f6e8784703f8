package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Unique identification of a person, as assigned by a bank or a party.
 *
 */
public class PersonIdentification5BG extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;
	
	private de.garvovio.format.berlingroup.pain00800204.GenericPersonIdentification1BG othr;

	/**
	 * Unique and unambiguous identification of a person, eg, passport.
	 * @return {@link de.garvovio.format.berlingroup.pain00800204.GenericPersonIdentification1BG}
	 */
	public GenericPersonIdentification1BG getOthr() { return othr; }
	

	/**
	 * Constructor setting all required attributes.
	 * @param othr {@link de.garvovio.format.berlingroup.pain00800204.GenericPersonIdentification1BG}
	 */
	public PersonIdentification5BG(GenericPersonIdentification1BG othr) {
		this.othr = othr;
	}
	
	/**
	 * Default constructor.
	 */
	public PersonIdentification5BG() {
		// nothing here
	}
	
	/**
	 * Only "Othr" in the parent's namespace is accepted, at child index 0. Any other element
	 * returns null, and the field holds the last Othr created.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Othr".equals(localName) && parser.allowChild(0)) return (othr = new GenericPersonIdentification1BG());
		}
		return null;
	}
	
	/**
	 * 0 is the index of the only child slot, Othr.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// just a check for mandatory fields
		parser.checkLastMandatory(0);
    }
	
	/**
	 * Writes the single Othr child under its element name.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Othr", othr);
	}
	
}
