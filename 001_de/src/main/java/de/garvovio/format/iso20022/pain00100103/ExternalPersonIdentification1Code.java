package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies an identification code assigned to a person by an external party.
 * <br/>Used in File: pain.001.001.03.xsd
 */
public class ExternalPersonIdentification1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor, which allows to create this element with a data value.
	 * 
	 * @param value The payload value of this element. This value has to match 
     *			to the XML schema.
	 */
	public ExternalPersonIdentification1Code(String value) {
		// No length check here; the limits apply only in endElement.
		super(value);
	}
	
	public ExternalPersonIdentification1Code() {
		super();
	}
	
  /**
   * {@inheritDoc}
   */
	protected void endElement(ElementParser context) throws SAXException {
		// Superclass handling runs first; the checks below allow 1 to 4 characters, so a
		// 5-character code like "ABCDE" is rejected.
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
