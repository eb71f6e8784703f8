/*
 * Text value whose length must be between 1 and 1025 characters, checked after the element ends.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;

public class Max1025Text extends TextValue {
	private static final long serialVersionUID = 1L;

	public Max1025Text(String value) {
		super(value);
	}

	public Max1025Text() {
	}

	/**
	 * Runs after super.endElement. An empty string fails the first test and 1026 characters fail
	 * the second, while exactly 1025 characters pass.
	 */
	@Override
	protected void endElement(ElementParser p) throws SAXException {
		super.endElement(p);
		if (this.value.length() < 1)
			throw new SAXException("Min length of 1 undershoot.");
		if (this.value.length() > 1025)
			throw new SAXException("Max length of 1025 exeeded.");
	}

}
