/*
 * Text value limited to the codes BOTH, CRED and DEBT; once its element is parsed, endElement
 * throws a SAXParseException at the parser's location for any other value.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class RegulatoryReportingType1Code extends TextValue
{
	private static final long serialVersionUID = 1L;
	
	public RegulatoryReportingType1Code(String value)
	{
		super(value);
	}
	
	public RegulatoryReportingType1Code() { }
	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(3);
	static
	{
		ALLOWED_VALUES.add("BOTH");
		ALLOWED_VALUES.add("CRED");
		ALLOWED_VALUES.add("DEBT");
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		super.endElement(parser);
		// Membership is exact and case-sensitive, so "cred" or "CREDIT" fails, and a null value
		// fails too because null is never added. Values given to the String constructor are not
		// checked here.
		if (!ALLOWED_VALUES.contains(value)) throw new SAXParseException("Value '" + value + "' not allowed", parser.getLocator());
	}
}
