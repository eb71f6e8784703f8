/*
 * Text value for a code element whose length is checked only when parsing reaches the element's
 * end; it accepts one to four characters and otherwise throws a located parse error.
 */
package de.garvovio.format.iso20022.camt05300102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalTechnicalInputChannel1Code extends TextValue {
	private static final long serialVersionUID = 1L;

	public ExternalTechnicalInputChannel1Code(String value) {
		super(value);
	}

	public ExternalTechnicalInputChannel1Code() {
		super();
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Base processing comes before the checks, which read the inherited value.
		super.endElement(parser);

		if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		if (value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}
}
