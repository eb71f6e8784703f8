/*
 * Text element whose content must be 1 to 35 characters long, checked once the inherited
 * end-of-element handling has run.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ExternalLocalInstrument1Code extends TextValue
{
	private static final long serialVersionUID = 1L;

	public ExternalLocalInstrument1Code(String value)
	{
		super(value);
	}

	public ExternalLocalInstrument1Code()
	{
		super();
	}
	
	@Override
	protected void endElement(ElementParser parser)
		throws SAXException
	{
		super.endElement(parser);
        // Both bounds are inclusive: a 35-character value passes, 36 characters fail the next
        // check, and an empty value fails this one.
        if( value.length() < 1 ) {
            throw new SAXParseException( "Min length of 1 undershoot.", parser.getLocator() );
        }
        if( value.length() > 35 ) {
            throw new SAXParseException( "Max length of 35 exeeded.", parser.getLocator() );
        }
	}//endElement
}//ExternalLocalInstrument1Code
