/*
 * Text value limited to a fixed set of codes, checked when the element ends during parsing; the
 * set holds only NOTPROVIDED.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class OthrIdentificationCode extends TextValue
{
	private static final long serialVersionUID = 1L;

	public OthrIdentificationCode( String value )
	{
		super( value );
	}

	/**  Default constructor with empty properties.  */
	public OthrIdentificationCode(  )
	{
	}

	private static final HashSet< String > ALLOWED_VALUES = new HashSet< String >( 1 );

	static
	{
		OthrIdentificationCode.ALLOWED_VALUES.add( "NOTPROVIDED" );
	}


	@Override
	protected void endElement( ElementParser parser ) throws SAXException
	{
		super.endElement( parser );

		// HashSet.contains is exact and case-sensitive, so "notprovided" or a value with
		// surrounding spaces fails, and so does a null value. The locator lets the exception
		// report where in the input the bad value was.
		if ( !OthrIdentificationCode.ALLOWED_VALUES.contains( this.value ) )
			throw new SAXParseException( "Value '" + this.value + "' not allowed", parser.getLocator() );
	}
}
