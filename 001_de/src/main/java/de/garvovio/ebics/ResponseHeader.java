/*
 * Response header with the same layout as the request header. It carries an authenticate="true"
 * attribute, a static child holding ResponseStaticInfo and an empty mutable child shared as
 * EmptyElement.EMPTY.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/** Ebics response header. */
public class ResponseHeader extends BaseElement
{
	private static final long serialVersionUID= 1L;

    // required
    private ResponseStaticInfo staticInfo;

	public ResponseHeader()
	{
		super();
	}

	public ResponseHeader( ResponseStaticInfo staticInfo )
	{
		this.staticInfo= staticInfo;
	}

	@Override
	protected void addAttributes( XmlWriter dest )
	{
		dest.writeAttribute( "authenticate", "true" );
	}

	@Override
	protected void setAttributes( ElementAttributes attributes )
		throws SAXException
	{
		// Only the authenticate value is checked here; the superclass setAttributes is not called,
		// unlike in RequestHeader.
		attributes.checkMandatoryValue( "authenticate", "true" );
	}

	@Override
	public void printValue( XmlWriter dest )
	{
		// Both children are always written, and the mutable one is always empty.
		staticInfo.printOut( "static", dest );
		EmptyElement.EMPTY.printOut( "mutable", dest );
	}
    
    public ResponseStaticInfo getStatic()
    {
        return staticInfo;
    }

	@Override
	protected BaseElement createChild( ElementParser context, String parentUri, String localName, String qName )
		throws SAXException
	{
		if( context.isParentUri( parentUri ))
		{
			if( localName.equals( "static" ) && context.allowChild( 0 ) )
				return staticInfo= new ResponseStaticInfo();
			if( localName.equals( "mutable" ) && context.allowChild( 1 ) )
				return EmptyElement.EMPTY;
		}
		return null;
	}

	@Override
	public void endElement( ElementParser context )
		throws SAXException
	{
		// Passes 1, the position of mutable, the last child.
		context.checkLastMandatory( 1 );
	}
}
