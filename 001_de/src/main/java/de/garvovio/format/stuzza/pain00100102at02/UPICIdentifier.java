/*
 * A text value for a UPIC identifier, checked when its element ends against a pattern of eight to
 * seventeen decimal digits.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * UPIC of 8 to 17 digits
 */
public class UPICIdentifier extends TextValue
{
    private static final long serialVersionUID = 1L;

    public UPICIdentifier( String value )
    {
        super( value );
    }

    public UPICIdentifier() {}

    private static final Pattern PATTERN = Pattern.compile( "[0-9]{8,17}" );

    @Override
    protected void endElement( ElementParser parser )
        throws SAXException
    {
        // The base end handling runs first, then the pattern check. The cast requires the parser
        // passed in to be a TextValue.TextParser; any other parser type throws ClassCastException.
        super.endElement( parser );
        ( (TextValue.TextParser) parser ).checkPattern( PATTERN );
    }
}
