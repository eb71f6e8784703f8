package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the high level purpose of the instruction based on a set of pre-defined categories.
 * <br/>Used in File: pain.001.001.03.xsd
 */
public class ExternalPurpose1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor, which allows to create this element with a data value.
	 * 
	 * @param value The payload value of this element. This value has to match 
     *			to the XML schema.
	 */
	public ExternalPurpose1Code(String value) {
		// This constructor stores the value unchecked; endElement enforces the length.
		super(value);
	}
	
	public ExternalPurpose1Code() {
		super();
	}
	
  /**
   * {@inheritDoc}
   */
	protected void endElement(ElementParser context) throws SAXException {
		// Superclass handling runs first; only values of 1 to 4 characters pass, so an empty or
		// 5-character code raises SAXException.
		super.endElement(context);
		//minLength if-check
		if (value.length() < 1) {
			throw new SAXException("Min length of 1 undershoot.");
		}
		//maxLength if-check
		if (value.length() > 4) {
			throw new SAXException("Max length of 4 exeeded.");
		}
	}
}
