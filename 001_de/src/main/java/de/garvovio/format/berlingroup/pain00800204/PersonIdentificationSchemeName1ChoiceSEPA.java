package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Name of the identification scheme.
 *
 */
public class PersonIdentificationSchemeName1ChoiceSEPA extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;
	
	private de.garvovio.format.berlingroup.pain00800204.ProprietaryCodeSEPA prtry;

	/**
	 * Name of the identification scheme, in a free text form.
	 * @return {@link de.garvovio.format.berlingroup.pain00800204.ProprietaryCodeSEPA}
	 */
	public ProprietaryCodeSEPA getPrtry() { return prtry; }
	

	/**
	 * Constructor setting all required attributes.
	 * @param prtry {@link de.garvovio.format.berlingroup.pain00800204.ProprietaryCodeSEPA}
	 */
	public PersonIdentificationSchemeName1ChoiceSEPA(ProprietaryCodeSEPA prtry) {
		this.prtry = prtry;
	}
	
	/**
	 * Default constructor.
	 */
	public PersonIdentificationSchemeName1ChoiceSEPA() {
		// nothing here
	}
	
	/**
	 * Only "Prtry" in the parent's namespace is accepted, at index 0. Its text is limited to
	 * "SEPA" by ProprietaryCodeSEPA when that element ends.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Prtry".equals(localName) && parser.allowChild(0)) return (prtry = new ProprietaryCodeSEPA());
		}
		return null;
	}
	
	/**
	 * 0 is the index of the only child slot, Prtry.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// just a check for mandatory fields
		parser.checkLastMandatory(0);
    }
	
	/**
	 * Writes the single Prtry child under its element name.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Prtry", prtry);
	}
	
}
