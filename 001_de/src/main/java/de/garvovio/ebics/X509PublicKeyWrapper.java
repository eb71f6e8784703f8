/*
 * Exposes the RSA public key of the first certificate decoded from raw X.509 bytes through the
 * RSAPublicKey interface, delegating every key method to that key and keeping the raw bytes for
 * getCertificateData.
 */
package de.garvovio.ebics;

import de.garvovio.security.jce.Provider;

import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

/**
 * RSAPublicKey taken from the first certificate of the given X.509 data.
 * The raw certificate data stays accessible.
 */
public class X509PublicKeyWrapper implements RSAPublicKey {

	private static final long serialVersionUID = 1L;

	private final RSAPublicKey publicKey;
	private final byte[] certificateData;
	
	public X509PublicKeyWrapper(byte[] x509) {
		this.certificateData = x509;
		// Decoding happens once, in the constructor; any further certificates in the data are
		// ignored.
		X509Certificate cert = (X509Certificate) Provider.convertX509Data(x509).get(0);
		// The cast throws ClassCastException when the certificate's key is not RSA, so
		// construction fails for other key types.
		publicKey = (RSAPublicKey) cert.getPublicKey();
	}

	@Override
	public String getAlgorithm() {
		return publicKey.getAlgorithm();
	}

	@Override
	public byte[] getEncoded() {
		return publicKey.getEncoded();
	}

	@Override
	public String getFormat() {
		return publicKey.getFormat();
	}

	@Override
	public BigInteger getModulus() {
		return publicKey.getModulus();
	}

	@Override
	public BigInteger getPublicExponent() {
		return publicKey.getPublicExponent();
	}

	public byte[] getCertificateData() {
		return certificateData;
	}
	
}
