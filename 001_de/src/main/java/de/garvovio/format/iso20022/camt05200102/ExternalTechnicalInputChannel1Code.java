/*
 * Holds one XML element's text and, once that element closes, fails parsing with a located error
 * when the value is under 1 or over 4 characters long.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the external code for the technical input channel.
 */
public class ExternalTechnicalInputChannel1Code extends TextValue{

	private static final long serialVersionUID = 1L;
	
	public ExternalTechnicalInputChannel1Code(String value) {
		super(value);
	}
	
	public ExternalTechnicalInputChannel1Code(){
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The superclass finishes the element before either bound is tested, since both tests read
		// value.
		super.endElement(parser);
		if (value.length()<1)
			throw new SAXParseException("Min length of 1 undershoot.",parser.getLocator());
		if (value.length()>4)
			throw new SAXParseException("Max length of 4 exeeded.",parser.getLocator());	
	}	
	
}
