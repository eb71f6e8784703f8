/*
 * Stores order data in deflated form as one BinaryElement and inflates it again on demand. The
 * input is either raw bytes or an HiaRequestData that XmlWriter serializes first. Both
 * constructors share compress, while parsing fills data directly from an OrderData child that is
 * already compressed. Output writes the compressed bytes as OrderData, or nothing when data is
 * null.
 */
package de.garvovio.ebics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.xml.sax.SAXException;

/**
 * A compressed OrderData section.
 */
public class OrderDataElement extends BaseElement
  {
  private static final long serialVersionUID= 1L;

  // required, compressed
  BinaryElement data;

  public OrderDataElement()
    {
    super();
    }

  /**
   * Compresses the order data and stores it.
   */
  public OrderDataElement( byte[] contents )
    {
    compress( contents );
    }

  /**
   * Serializes the request, compresses it and stores it.
   */
  public OrderDataElement( HiaRequestData request )
    {
    compress( XmlWriter.toBytes( request ));
    }

  /**
   * Opens a stream to the decompressed order data.
   */
  public InputStream openOrderData()
    {
    // Inflation happens as the caller reads; data must already be set by a constructor or by
    // parsing.
    return new InflaterInputStream( new ByteArrayInputStream( data.getValue() ));
    }

  private void compress( byte[] contents )
    {
    try
      {
      ByteArrayOutputStream compressedData= new ByteArrayOutputStream();
      DeflaterOutputStream compressStream= new DeflaterOutputStream( compressedData );
      compressStream.write( contents );
      // close finishes the deflate stream, and toByteArray before it would miss the trailing
      // compressed bytes.
      compressStream.close();
      data= new BinaryElement( compressedData.toByteArray() );
      }
    catch( IOException xcp )
      {
      // The IOException is wrapped as unchecked so the constructors need not declare it.
      throw new RuntimeException( xcp );
      }
    }

  @Override
  public void printValue( XmlWriter dest )
    {
    if( data != null )
      data.printOut( "OrderData", dest );
    }

  @Override
  public BaseElement createChild( ElementParser context, String parentUri, String localName, String qName )
    throws SAXException
    {
    if( context.isParentUri( parentUri ) )
      {
      if( "OrderData".equals( localName ) && context.allowChild( 0 ) )
        return data= new BinaryElement();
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
