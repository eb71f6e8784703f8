/*
 * Text element whose content must be exactly SLEV. After the inherited end-of-element handling
 * runs, any other value stops parsing with an error at the parser's current location.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.TextValue;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ChargeBearerTypeSEPACode extends TextValue
{
	private static final long serialVersionUID = 1L;
	public ChargeBearerTypeSEPACode( String value ) { super(value); }
	public ChargeBearerTypeSEPACode() { super(); }

	// Restricted to the following values:
	// SLEV
	private static final HashSet<String> ALLOWED_VALUES =
		new HashSet<String>(1);
	static {
		ALLOWED_VALUES.add( "SLEV" );
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException {
		super.endElement(parser);
		// HashSet.contains is case-sensitive and returns false for null, so both 'slev' and a null
		// value are rejected.
		if( !ALLOWED_VALUES.contains(value) ) {
			throw new SAXParseException( "Value '"+value+"' not allowed", parser.getLocator() );
		}
	}
}
