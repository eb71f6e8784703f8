package de.garvovio.format.iso20022.pain00100103;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Set of codes, published by an external agency to provide specific instructions to the creditor's agent.
 * <br/>Used in File: pain.001.001.03.xsd
 */
public class Instruction3Code extends TextValue {
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor, which allows to create this element with a data value.
	 * 
	 * @param value The payload value of this element. This value has to match 
     *			to the XML schema.
	 */
	public Instruction3Code(String value) {
		super(value);
	}
	
	public Instruction3Code() {
		super();
	}

	/**
	 * Exactly these four codes are accepted; String matching is case-sensitive, so "hold" is
	 * rejected.
	 */
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<>(4);
	static {
		ALLOWED_VALUES.add("CHQB");
		ALLOWED_VALUES.add("HOLD");
		ALLOWED_VALUES.add("PHOB");
		ALLOWED_VALUES.add("TELB");

	}
  /**
   * {@inheritDoc}
   */
	protected void endElement(ElementParser context) throws SAXException {
		// The set check runs after superclass handling, on the resulting value.
		super.endElement(context);
		//enumeration if-check
		if (!ALLOWED_VALUES.contains(value) ) {
		    throw new SAXException("Value '" + value + "' not allowed");
		}
	}
	
}
