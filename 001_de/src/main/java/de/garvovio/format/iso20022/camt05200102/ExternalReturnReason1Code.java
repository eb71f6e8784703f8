/*
 * Holds the text of one XML element and, when the element ends, throws a parse error at the
 * parser's location if the value has fewer than 1 or more than 4 characters.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the external code for the reason of a return.
 */
public class ExternalReturnReason1Code extends TextValue{

	private static final long serialVersionUID = 1L;
	
	public ExternalReturnReason1Code(String value) {
		super(value);
	}
	
	public ExternalReturnReason1Code(){
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The inherited end handling comes first, and only then is the length of value checked.
		super.endElement(parser);
		if (value.length()<1)
			throw new SAXParseException("Min length of 1 undershoot.",parser.getLocator());
		if (value.length()>4)
			throw new SAXParseException("Max length of 4 exeeded.",parser.getLocator());	
	}	
	
}
