/*
 * Restricts a text element to two fixed service-level codes, checked once the element has been
 * read.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

/**
 * Allowed values: SDVA, SEPA
 */
public class ServiceLevel1Code extends TextValue
{
    private static final long serialVersionUID = 1L;

    public ServiceLevel1Code( String value )
    {
        super( value );
    }

    public ServiceLevel1Code() {}

    private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>( 2 );
    static
    {
        ALLOWED_VALUES.add( "SDVA" );
        ALLOWED_VALUES.add( "SEPA" );
    }

    @Override
    protected void endElement( ElementParser parser )
        throws SAXException
    {
        super.endElement( parser );
        // A value passed to the String constructor is not checked there; the set is applied only
        // here. Lookup is exact, so "sepa" or "SEPA " with a trailing space raises a SAXException
        // that quotes the value.
        if( !ALLOWED_VALUES.contains( value ) )
            throw new SAXException( "Value '" + value + "' not allowed" );
    }
}
