package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of elements used to provide information that allows the reconciliation of an amount of money with a payment.
 *
 */
public class RemittanceInformation7BG extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;
	
	private de.garvovio.format.berlingroup.pain00800204.Max140TextNotAllWhitespace ustrd;

	/**
	 * Unstructured remittance information, in free text form.
	 * @return {@link de.garvovio.format.berlingroup.pain00800204.Max140TextNotAllWhitespace}
	 */
	public Max140TextNotAllWhitespace getUstrd() { return ustrd; }
	

	/**
	 * Constructor setting all required attributes.
	 * @param ustrd {@link de.garvovio.format.berlingroup.pain00800204.Max140TextNotAllWhitespace}
	 */
	public RemittanceInformation7BG(Max140TextNotAllWhitespace ustrd) {
		this.ustrd = ustrd;
	}
	
	/**
	 * Default constructor.
	 */
	public RemittanceInformation7BG() {
		// nothing here
	}
	
	/**
	 * Only "Ustrd" in the parent's namespace is accepted, at index 0. Other elements return null,
	 * and the field holds the last Ustrd created.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Ustrd".equals(localName) && parser.allowChild(0)) return (ustrd = new Max140TextNotAllWhitespace());
		}
		return null;
	}
	
	/**
	 * 0 is the index of the only child slot, Ustrd.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// just a check for mandatory fields
		parser.checkLastMandatory(0);
    }
	
	/**
	 * Writes the single Ustrd child under its element name.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Ustrd", ustrd);
	}
	
}
