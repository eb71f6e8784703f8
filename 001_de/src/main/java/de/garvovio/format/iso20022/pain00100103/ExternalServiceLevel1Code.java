package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the pre-agreed service or level of service between the parties, as published in an external service level code list.
 * <br/>Used in File: pain.001.001.03.xsd
 */
public class ExternalServiceLevel1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor, which allows to create this element with a data value.
	 * 
	 * @param value The payload value of this element. This value has to match 
     *			to the XML schema.
	 */
	public ExternalServiceLevel1Code(String value) {
		// No length check here; a value of any length is accepted until endElement runs.
		super(value);
	}
	
	public ExternalServiceLevel1Code() {
		super();
	}
	
  /**
   * {@inheritDoc}
   */
	protected void endElement(ElementParser context) throws SAXException {
		// Superclass handling runs first; lengths outside 1 to 4 raise SAXException, for example
		// "ABCDE" with 5 characters.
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
