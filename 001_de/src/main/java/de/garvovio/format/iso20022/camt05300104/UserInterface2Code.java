/*
 * Text XML value that accepts only the two codes CDSP and MDSP once its element has been parsed.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class UserInterface2Code extends TextValue {

	private static final long serialVersionUID = 1L;

	public UserInterface2Code( String value )
	{
		super( value );
	}

	public UserInterface2Code()
	{
	}

	private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>( 2 );
	static
	{
		ALLOWED_VALUES.add( "CDSP" );
		ALLOWED_VALUES.add( "MDSP" );
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException 
	{
		super.endElement( parser );
		// Any other text, including a different letter case or null, stops parsing with a
		// SAXParseException carrying the parser's locator.
		if( !ALLOWED_VALUES.contains( value ) )
			throw new SAXParseException( "Value '" + value + "' not allowed", parser.getLocator() );

	}	

}
