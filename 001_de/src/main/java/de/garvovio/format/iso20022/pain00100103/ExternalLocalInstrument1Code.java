package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Predefined ISO 20022 'leading' code for a local instrument.
 * <br/>Used in File: pain.001.001.03.xsd
 */
public class ExternalLocalInstrument1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor, which allows to create this element with a data value.
	 * 
	 * @param value The payload value of this element. This value has to match 
     *			to the XML schema.
	 */
	public ExternalLocalInstrument1Code(String value) {
		// This constructor applies no length check itself; the limits are enforced only in
		// endElement.
		super(value);
	}
	
	public ExternalLocalInstrument1Code() {
		super();
	}
	
  /**
   * {@inheritDoc}
   */
	protected void endElement(ElementParser context) throws SAXException {
		// Superclass handling runs first; the checks below then accept only lengths 1 to 35, so an
		// empty code or a 36-character code raises SAXException.
		super.endElement(context);
		//minLength if-check
		if (value.length() < 1) {
			throw new SAXException("Min length of 1 undershoot.");
		}
		//maxLength if-check
		if (value.length() > 35) {
			throw new SAXException("Max length of 35 exeeded.");
		}
	}
}
