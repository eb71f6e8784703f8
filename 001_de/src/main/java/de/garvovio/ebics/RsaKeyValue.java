/*
 * Converts between an RSA public key and its XML form of Modulus and Exponent byte strings. The
 * key constructor takes the BigInteger big-endian bytes and passes them through
 * HexTool.stripZeros. toPublicKey reads them back as unsigned magnitudes and builds the key with
 * the factory from DirectSecurity.
 */
package de.garvovio.ebics;

import de.garvovio.util.HexTool;
import de.garvovio.zkasecurity.DirectSecurity;

import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import org.xml.sax.SAXException;

public class RsaKeyValue extends BaseElement {
	private static final long	serialVersionUID	= 1L;

	private BinaryElement		modulus;
	private BinaryElement		exponent;

	public RsaKeyValue() {
		super();
	}

	public RsaKeyValue(final RSAPublicKey key) {
		super();
		final BigInteger modulus = key.getModulus();
		final BigInteger exponent = key.getPublicExponent();

		// toByteArray is two's complement, so a modulus whose top bit is set, for example 0x80
		// followed by more bytes, comes out with an extra leading 0x00 sign byte.
		this.modulus = new BinaryElement(HexTool.stripZeros(modulus.toByteArray()));
		this.exponent = new BinaryElement(HexTool.stripZeros(exponent.toByteArray()));
	}

	public RsaKeyValue(final BinaryElement modulus, final BinaryElement exponent) {
		super();
		this.modulus = modulus;
		this.exponent = exponent;
	}

	public BinaryElement getModulus() {
		return modulus;
	}

	public BinaryElement getExponent() {
		return exponent;
	}

	public RSAPublicKey toPublicKey() {
		// Signum 1 reads the bytes as a positive magnitude, so bytes starting with 0x80 still give
		// a positive number even without the sign byte.
		final BigInteger exp = new BigInteger(1, exponent.getValue());
		final BigInteger modulus = new BigInteger(1, this.modulus.getValue());
		RSAPublicKeySpec ks = new RSAPublicKeySpec(modulus, exp);
		return (RSAPublicKey) DirectSecurity.getRSAKeyFactory().generatePublic(ks);
	}

	public static final String	DSIG_NAMESPACE	= "http://www.w3.org/2000/09/xmldsig#";

	@Override
	protected BaseElement createChild(final ElementParser parser, final String uri, final String localName, final String qName) throws SAXException {
		// Children match only in the xmldsig namespace, with Modulus at index 0 and Exponent at
		// index 1.
		if (uri.equals(DSIG_NAMESPACE)) {
			if (localName.equals("Modulus") && parser.allowChild(0)) {
				modulus = new BinaryElement();
				return modulus;
			}
			else if (localName.equals("Exponent") && parser.allowChild(1)) {
				exponent = new BinaryElement();
				return exponent;
			}
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	public void printValue(final XmlWriter writer) {
		modulus.printOut("ds:Modulus", writer);
		exponent.printOut("ds:Exponent", writer);
	}	
}
