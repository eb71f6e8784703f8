/*
 * Once BasicText_CH's endElement has run, the finished text is measured. A SAXParseException that
 * carries the parser's locator is raised if the text is empty or too long.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Text of 1 to 70 characters from the character set of BasicText_CH.
 */
public class Max70Text extends BasicText_CH {
	private static final long serialVersionUID = 1L;

	public Max70Text(String value) {
		super(value);
	}

	public Max70Text() {
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		super.endElement(parser);
		// An empty element fails here.
		if(this.value.length() < 1) {
			throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
		}
		// length() counts UTF-16 units, so 70 letters pass and 71 fail. A character outside the
		// basic plane counts as two.
		if(this.value.length() > 70) {
			throw new SAXParseException("Max length of 70 exeeded.", parser.getLocator());
		}
	}
}
