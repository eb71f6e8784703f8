package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Agreement under which or rules under which the transaction should be processed.
 *
 */
public class ServiceLevel8ChoiceBG extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;
	
	private de.garvovio.format.berlingroup.pain00800204.ExternalServiceLevel1CodeBG cd;

	/**
	 * Specifies the service level in a coded form.
	 * @return {@link de.garvovio.format.berlingroup.pain00800204.ExternalServiceLevel1CodeBG}
	 */
	public ExternalServiceLevel1CodeBG getCd() { return cd; }
	

	/**
	 * Constructor setting all required attributes.
	 * @param cd {@link de.garvovio.format.berlingroup.pain00800204.ExternalServiceLevel1CodeBG}
	 */
	public ServiceLevel8ChoiceBG(ExternalServiceLevel1CodeBG cd) {
		this.cd = cd;
	}
	
	/**
	 * Default constructor.
	 */
	public ServiceLevel8ChoiceBG() {
		// nothing here
	}
	
	/**
	 * Only "Cd" in the parent's namespace is accepted, at index 0. Other elements return null, and
	 * the field holds the last Cd created.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) return (cd = new ExternalServiceLevel1CodeBG());
		}
		return null;
	}
	
	/**
	 * 0 is the index of the only child slot, Cd.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// just a check for mandatory fields
		parser.checkLastMandatory(0);
    }
	
	/**
	 * Writes the single Cd child under its element name.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Cd", cd);
	}
	
}
