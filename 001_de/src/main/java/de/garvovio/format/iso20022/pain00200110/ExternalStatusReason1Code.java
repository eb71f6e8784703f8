/*
 * Text value parsed from an element and rejected at its end tag when shorter than 1 or longer than
 * 4 characters, via a SAXParseException with the parser's location.
 */
package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalStatusReason1Code extends TextValue {
	
	private static final long serialVersionUID = 1L;

	public ExternalStatusReason1Code(String value) {
		super(value);
	}
	
	public ExternalStatusReason1Code() {}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
	     // The superclass end handling precedes the bounds. The empty case is caught by the first
	     // check.
	     super.endElement(parser);
	     if (value.length() < 1) throw new SAXParseException("Min length of 1 undershoot.", parser.getLocator());
	     if (value.length() > 4) throw new SAXParseException("Max length of 4 exeeded.", parser.getLocator());
	}

}
