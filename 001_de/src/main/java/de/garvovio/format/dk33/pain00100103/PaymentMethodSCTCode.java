/*
 * Text value whose content must be TRF, the single entry in ALLOWED_VALUES, checked once the
 * element ends during parsing.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class PaymentMethodSCTCode extends TextValue
{
	private static final long serialVersionUID = 1L;

	public PaymentMethodSCTCode( String value )
	{
		super( value );
	}

	/**  Default constructor with empty properties.  */
	public PaymentMethodSCTCode(  )
	{
	}

	private static final HashSet< String > ALLOWED_VALUES = new HashSet< String >( 1 );

	static
	{
		PaymentMethodSCTCode.ALLOWED_VALUES.add( "TRF" );
	}


	@Override
	protected void endElement( ElementParser parser ) throws SAXException
	{
		super.endElement( parser );

		// The exact, case-sensitive HashSet lookup rejects "trf", " TRF" and a null value. Objects
		// built with the String constructor are not checked here, since the check runs only in
		// endElement.
		if ( !PaymentMethodSCTCode.ALLOWED_VALUES.contains( this.value ) )
			throw new SAXParseException( "Value '" + this.value + "' not allowed", parser.getLocator() );
	}
}
