/*
 * Keeps the two parts of a data transfer, signature data and order data, as deflate-compressed
 * binary elements. They are filled either by the constructor, from a signature document and raw
 * bytes, or by the parser through createChild. The constructor compresses both parts through one
 * byte buffer that is reset between them. readSignatureData and openOrderData inflate the stored
 * bytes again, and the first also parses them as a signature document for the given version.
 * printValue writes SignatureData before OrderData, the order in which createChild accepts them as
 * children 0 and 1.
 */
package de.garvovio.ebics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.xml.sax.SAXException;

public class DataTransferBody extends BaseElement
{
	private static final long serialVersionUID= 1L;

	SignatureData signatureData;
	BinaryElement orderData;

	@Deprecated
	public DataTransferBody()
	{
		super();
	}

	public DataTransferBody( SignatureDataDocument signatureData, byte[] orderData )
	{
		try
		{
			ByteArrayOutputStream dataStream= new ByteArrayOutputStream();

			DeflaterOutputStream deflateStream= new DeflaterOutputStream( dataStream );
			new XmlWriter( deflateStream ).writeDocument( signatureData );
			this.signatureData= new SignatureData( dataStream.toByteArray() );

			// The buffer still holds the signature bytes; reset empties it so the order data is
			// not appended after them.
			dataStream.reset();
			// A new deflater starts a separate compressed stream, so each part can be inflated on
			// its own.
			deflateStream= new DeflaterOutputStream( dataStream );
			deflateStream.write( orderData );
			// close finishes the deflate stream and flushes its last bytes into the buffer, so it
			// must come before toByteArray.
			deflateStream.close();
			this.orderData= new BinaryElement( dataStream.toByteArray() );
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	public SignatureDataDocument readSignatureData(EbicsVersion version) throws IOException, SAXException
	{
		ByteArrayInputStream dataStream= new ByteArrayInputStream( signatureData.getValue() );

		// The stored bytes are inflated while being read, and the version picks both the parser
		// and the schema location.
		return (SignatureDataDocument) DocumentParser.parse(
			new InflaterInputStream(dataStream),
			SignatureDataDocument.createParser( version ),
			SignatureDataDocument.schemaLocationFor( version ));
	}

	public InputStream openOrderData() throws IOException
	{
		ByteArrayInputStream dataStream= new ByteArrayInputStream( orderData.getValue() );
		return new InflaterInputStream( dataStream );
	}

	@Override
    public void printValue(XmlWriter sink)
	{
		signatureData.printOut("SignatureData", sink);
		orderData.printOut("OrderData", sink);
	}

    @Override
    public BaseElement createChild( ElementParser context,
			String parentUri, String localName, String qName )
		throws SAXException
    {
		// Only children in this element's own namespace are created; any other name or namespace
		// returns null.
		if( context.isParentUri( parentUri ) )
		{
			if( localName.equals( "SignatureData" ) && context.allowChild( 0 ) )
				return signatureData= new SignatureData();
			if( "OrderData".equals( localName ) && context.allowChild( 1 ))
				return orderData= new BinaryElement( );
		}
		return null;
	}

	@Override
    public void endElement( ElementParser context )
		throws SAXException
    {
		context.checkLastMandatory( 0 );
    }
}
