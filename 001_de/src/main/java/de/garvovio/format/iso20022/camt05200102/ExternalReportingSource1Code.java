/*
 * Holds the text of one XML element and, when that element closes, rejects a value shorter than 1
 * or longer than 4 characters with a parse error at the parser's location.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Specifies the external code for Reporting Source.
 */
public class ExternalReportingSource1Code extends TextValue{

	private static final long serialVersionUID = 1L;
	
	public ExternalReportingSource1Code(String value) {
		super(value);
	}
	
	public ExternalReportingSource1Code(){
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// The base handling runs before the length checks, which read value.
		super.endElement(parser);
		if (value.length()<1)
			throw new SAXParseException("Min length of 1 undershoot.",parser.getLocator());
		if (value.length()>4)
			throw new SAXParseException("Max length of 4 exeeded.",parser.getLocator());	
	}	
	
}
