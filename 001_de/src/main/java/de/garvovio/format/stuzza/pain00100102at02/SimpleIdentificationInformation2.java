/*
 * Wraps a single Max34Text identifier under the tag Id. The value is set either by the constructor
 * or by parsing, and printValue writes it back.
 */
package de.garvovio.format.stuzza.pain00100102at02;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Simple Identification Information
 */
public class SimpleIdentificationInformation2 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private Max34Text id;

    public Max34Text getId()
    {
        return id;
    }

    public SimpleIdentificationInformation2( Max34Text id )
    {
        this.id = id;
    }

    public SimpleIdentificationInformation2() {}

    @Override
    protected BaseElement createChild( ElementParser parser,
                                       String uri,
                                       String localName,
                                       String qName )
        throws SAXException
    {
        // Only an Id in the parser's parent namespace is accepted; anything else returns null and
        // leaves id unchanged. endElement then runs the parser's mandatory check for position 0.
        if( parser.isParentUri( uri ) && "Id".equals( localName ) && parser.allowChild( 0 ) )
            return id = new Max34Text();
        return null;
    }

    @Override
    protected void endElement( ElementParser parser )
        throws SAXException
    {
        parser.checkLastMandatory( 0 );
    }

    @Override
    protected void printValue( XmlWriter xml )
    {
        xml.writeNamespacedElement( null, "Id", id );
    }
}
