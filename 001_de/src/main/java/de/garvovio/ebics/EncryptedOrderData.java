/*
 * Carries order data that is always compressed and may also be encrypted; a set encryptionInfo
 * marks the bytes as encrypted. The byte constructor deflates plain contents and leaves
 * encryptionInfo null. encrypt then wraps a fresh secret key with the bank's RSA key, records it
 * in DataEncryptionInfo and replaces the compressed bytes with their ciphertext. decrypt reverses
 * this with a key the caller has already unwrapped and clears encryptionInfo, after which
 * openOrderData inflates the bytes. Parsing fills the same two fields, DataEncryptionInfo first
 * and then OrderData.
 */
package de.garvovio.ebics;

import de.garvovio.io.Streams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.interfaces.RSAPublicKey;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.SecretKey;

import org.xml.sax.SAXException;

public class EncryptedOrderData extends BaseElement
{
	private static final long serialVersionUID= 1L;

	// present if encrypted
	DataEncryptionInfo encryptionInfo;

	// compressed, encrypted if encryptionInfo is set
	BinaryElement orderData;

	public EncryptedOrderData()
	{
		super();
	}

	/**
	 * Compresses the given data and stores it.
	 */
	public EncryptedOrderData( byte[] contents )
	{
		try
		{
			ByteArrayOutputStream dataStream= new ByteArrayOutputStream();
			DeflaterOutputStream deflateStream= new DeflaterOutputStream( dataStream );
			deflateStream.write( contents );
			deflateStream.close();
			this.orderData= new BinaryElement( dataStream.toByteArray() );
		}
		catch ( IOException xcp )
		{
			throw new RuntimeException( xcp );
		}

		this.encryptionInfo= null;
	}

	/**
	 * Encrypts the order data using the given credentials.
	 */
	public void encrypt( RSAPublicKey bankKey, byte[] bankKeyDigest, CryptoContext cryptoContext )
	{
		try
		{
			// already encrypted ?
			if ( this.encryptionInfo != null )
				return;

			// When the caller passes no digest, the bank key's hash is computed through the crypto
			// context.
			if ( bankKeyDigest == null )
				bankKeyDigest= cryptoContext.getHash( bankKey );

			// Each call makes a fresh secret key, and only its RSA-wrapped form is stored in this
			// element.
			SecretKey key= cryptoContext.createSecretKey();
			EncryptionPubKeyDigest cdata= cryptoContext.createReference( bankKeyDigest );
			BinaryElement encryptedKey= new BinaryElement( cryptoContext.wrapKey( bankKey, key ));

			// encryptionInfo is set even when orderData is null, so any later call to encrypt
			// returns early.
			encryptionInfo= new DataEncryptionInfo( cdata, encryptedKey );

			if ( this.orderData != null )
			{
				// The 32 extra bytes only set the buffer's starting capacity; the buffer grows if
				// the ciphertext is larger.
				ByteArrayOutputStream dataStream= new ByteArrayOutputStream( orderData.getValue().length + 32 );
				OutputStream encryptStream= cryptoContext.encryptStream(key, dataStream);
				encryptStream.write( orderData.getValue() );
				encryptStream.close();
				this.orderData= new BinaryElement( dataStream.toByteArray() );
			}
		}
		catch ( IOException xcp )
		{
			throw new RuntimeException( xcp );
		}
	}

    public void decrypt(CryptoContext context, SecretKey key) throws SAXException
    {
        try
        {
			if (orderData != null)
			{
				ByteArrayInputStream dataStream= new ByteArrayInputStream(orderData.getValue());
				InputStream decryptStream= context.decryptStream(key, dataStream);
				// The decrypted result is still deflated, which is why openOrderData inflates it.
				orderData= new BinaryElement(Streams.readAll(decryptStream));
			}

            // encryptionInfo is cleared even without order data, so getEncryptionInfo throws after
            // any decrypt.
            encryptionInfo= null;
        }
        catch (IOException cannotHappen)
        {
            throw new RuntimeException(cannotHappen);
        }
    }

	@Override
	public void printValue( XmlWriter dest )
	{
		if( encryptionInfo != null )
			encryptionInfo.printOut( "DataEncryptionInfo", dest );
		if( orderData != null )
  			orderData.printOut( "OrderData", dest );
  	}

	@Override
	public BaseElement createChild( ElementParser context, String parentUri, String localName, String qName )
		throws SAXException
	{
		if( context.isParentUri( parentUri ))
		{
			if( "DataEncryptionInfo".equals( localName ) && context.allowChild( 0 ))
				return encryptionInfo= new DataEncryptionInfo();
			if( "OrderData".equals( localName ) && context.allowChild( 1 ))
				return orderData= new BinaryElement();
		}
		return null;
	}

	@Override
	public void endElement( ElementParser context )
		throws SAXException
	{
		// Passes 1, the position of OrderData in createChild.
		context.checkLastMandatory( 1 );
	}

	public DataEncryptionInfo getEncryptionInfo() throws SAXException
	{
		if ( encryptionInfo == null )
			throw new SAXException( "Not encrypted" );
		else
			return this.encryptionInfo;
	}

	/**
	 * The inflated stream yields plain order data only when the bytes are not encrypted, that is,
	 * before encrypt or after decrypt.
	 */
	public InputStream openOrderData() throws SAXException
	{
		if ( orderData == null )
			throw new SAXException( "Element missing" );

		ByteArrayInputStream dataStream= new ByteArrayInputStream( orderData.getValue() );
		return new InflaterInputStream( dataStream );
	}
}
