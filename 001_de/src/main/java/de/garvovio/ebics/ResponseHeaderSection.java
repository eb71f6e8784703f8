/*
 * Key management response header that mirrors ResponseHeader: here static is the shared empty
 * element and mutable carries a ReportBody with the return code.
 * KeyManagementResponse.processResponse reads that report through getMutable.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/** KeyManagement response header. */
public class ResponseHeaderSection extends BaseElement
{
	private static final long serialVersionUID= 1L;

	// mandatory
	private ReportBody mutableInfo;

	public ResponseHeaderSection()
	{
		super();
	}

	public ResponseHeaderSection( ReportBody mutableInfo )
	{
		this.mutableInfo= mutableInfo;
	}

	public ReportBody getMutable()
	{
		return this.mutableInfo;
	}

	@Override
	protected void addAttributes( XmlWriter dest )
	{
		dest.writeAttribute( "authenticate", "true" );
	}

	@Override
	public void printValue( XmlWriter dest )
	{
		// static is written empty before the report, in the order createChild accepts the
		// children.
		EmptyElement.EMPTY.printOut( "static", dest );
		mutableInfo.printOut( "mutable", dest );
	}

	@Override
	protected BaseElement createChild( ElementParser context, String parentUri, String localName, String qName )
		throws SAXException
	{
		if( context.isParentUri( parentUri ))
		{
			if( localName.equals( "static" ) && context.allowChild( 0 ) )
				return EmptyElement.EMPTY;
			// Each mutable element gets a fresh ReportBody, which replaces any earlier one.
			if( localName.equals( "mutable" ) && context.allowChild( 1 ))
				return mutableInfo= new ReportBody();
		}
		return null;
	}

	@Override
	public void endElement( ElementParser context )
		throws SAXException
	{
		context.checkLastMandatory( 1 );
	}

	@Override
	protected void setAttributes( ElementAttributes attributes )
		throws SAXException
	{
		attributes.checkMandatoryValue( "authenticate", "true" );
	}
}
