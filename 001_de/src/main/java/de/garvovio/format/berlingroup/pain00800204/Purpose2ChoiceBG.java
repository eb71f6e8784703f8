package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Underlying reason for the payment transaction.
 * Usage: Purpose is used by the end-to-end parties to identify the underlying reason for the payment transaction.
 * Usage: Purpose is used to provide information to receiving agent to allow handling in case of special processing rules.
 *
 */
public class Purpose2ChoiceBG extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;
	
	private de.garvovio.format.berlingroup.pain00800204.ExternalPurpose1CodeBG cd;

	/**
	 * Purpose, in a coded form.
	 * @return {@link de.garvovio.format.berlingroup.pain00800204.ExternalPurpose1CodeBG}
	 */
	public ExternalPurpose1CodeBG getCd() { return cd; }
	

	/**
	 * Constructor setting all required attributes.
	 * @param cd {@link de.garvovio.format.berlingroup.pain00800204.ExternalPurpose1CodeBG}
	 */
	public Purpose2ChoiceBG(ExternalPurpose1CodeBG cd) {
		this.cd = cd;
	}
	
	/**
	 * Default constructor.
	 */
	public Purpose2ChoiceBG() {
		// nothing here
	}
	
	/**
	 * Only "Cd" in the parent's namespace is accepted, at index 0. Other elements return null, and
	 * the field holds the last Cd created.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Cd".equals(localName) && parser.allowChild(0)) return (cd = new ExternalPurpose1CodeBG());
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
