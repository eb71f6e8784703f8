package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.format.berlingroup.supl01700201.PaymentSD1V01BGSupl;

import org.xml.sax.SAXException;

/**
 * Additional information that cannot be captured in the structured elements and/or any other specific block.
 *
 */
public class SupplementaryData1BG extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;
	
	private de.garvovio.format.berlingroup.supl01700201.PaymentSD1V01BGSupl envlp;

	/**
	 * Technical element wrapping the supplementary data.
	 * @return {@link de.garvovio.format.berlingroup.supl01700201.PaymentSD1V01BGSupl}
	 */
	public PaymentSD1V01BGSupl getEnvlp() { return envlp; }
	

	/**
	 * Constructor setting all required attributes.
	 * @param envlp {@link de.garvovio.format.berlingroup.supl01700201.PaymentSD1V01BGSupl}
	 */
	public SupplementaryData1BG(PaymentSD1V01BGSupl envlp) {
		this.envlp = envlp;
	}
	
	/**
	 * Default constructor.
	 */
	public SupplementaryData1BG() {
		// nothing here
	}
	
	/**
	 * Only "Envlp" is accepted, at index 0. Parsing of its content continues in
	 * PaymentSD1V01BGSupl from the supl01700201 package.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Envlp".equals(localName) && parser.allowChild(0)) return (envlp = new PaymentSD1V01BGSupl());
		}
		return null;
	}
	
	/**
	 * 0 is the index of the only child slot, Envlp.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// just a check for mandatory fields
		parser.checkLastMandatory(0);
    }
	
	/**
	 * Writes the single Envlp child under its element name.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "Envlp", envlp);
	}
	
}
