/*
 * Body of the key management response, with three children in fixed order: optional DataTransfer,
 * required ReturnCode and optional TimestampBankParameter. Output skips the optional children when
 * they are null. Parsing creates each child at its position, building the return code for the
 * version read from the parent namespace.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

public class KeyManagementResponseBody extends BaseElement
{
	private static final long serialVersionUID= 1L;

	// optional
	private EncryptedOrderData dataTransfer;

	// required
	private ReturnCodeElementBody returnCode;

	// optional
	private TimestampElement timestampBankParameter;

	@Deprecated
	public KeyManagementResponseBody()
	{
		super();
	}

	public KeyManagementResponseBody( ReturnCodeElementBody returnCode )
	{
		this.returnCode= returnCode;
	}

	public EncryptedOrderData getDataTransfer()
	{
		return this.dataTransfer;
	}

	public TimestampElement getTimestampBankParameter()
	{
		return this.timestampBankParameter;
	}

	public void setTimestampBankParameter(TimestampElement timestamp)
	{
		this.timestampBankParameter= timestamp;
	}

	public void setDataTransfer( EncryptedOrderData dataTransfer )
	{
		this.dataTransfer= dataTransfer;
	}

	public ReturnCodeElementBody getReturnCode()
	{
		return this.returnCode;
	}

	@Override
	public void printValue( XmlWriter dest )
	{
		if( dataTransfer != null )
			dataTransfer.printOut( "DataTransfer", dest );
		// returnCode has no null check; it must come from the one-argument constructor or from
		// parsing.
		returnCode.printOut( "ReturnCode", dest );
		if( timestampBankParameter != null )
			timestampBankParameter.printOut("TimestampBankParameter", dest);
	}

	@Override
	protected BaseElement createChild( ElementParser parser, String parentUri, String localName,
		String qName ) throws SAXException
	{
		if( parser.isParentUri( parentUri ))
		{
			if( "DataTransfer".equals( localName ) && parser.allowChild( 0 ))
				return dataTransfer= new EncryptedOrderData(); 
			// The return code's version comes from the parent namespace, so one body class reads
			// each version's ReturnCode.
			if( "ReturnCode".equals( localName ) && parser.allowChild(-1, 1 ))
				return returnCode= new ReturnCodeElementBody( EbicsVersion.fromNamespace(parentUri)); 
			if( "TimestampBankParameter".equals( localName ) && parser.allowChild( 2 ))
				return timestampBankParameter= new TimestampElement();
		}
		return null;
	}

	@Override
	protected void endElement( ElementParser parser ) throws SAXException
	{
		// Passes 1, the position of the required ReturnCode.
		parser.checkLastMandatory( 1 );
	}
}
