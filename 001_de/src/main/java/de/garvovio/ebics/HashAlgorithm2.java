package de.garvovio.ebics;

import de.garvovio.zkasecurity.RSAPrivateKey;
import de.garvovio.zkasecurity.X001PublicKey;
import de.garvovio.zkasecurity.X002PublicKey;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import javax.security.auth.x500.X500Principal;

/**
 * Hash options (X001, X002)
 *
 */
public abstract class HashAlgorithm2 {

	/**
	 * The constructors fill this in declaration order. SHA1 takes slot 0. KEYED_SHA256 and SHA256
	 * both write slot 1, and SHA256 is built last and keeps it. So forIndex(2) and forEnum with
	 * version 2 return SHA256, never KEYED_SHA256.
	 */
	private static final HashAlgorithm2[] INSTANCES = new HashAlgorithm2[2];

	/**
	 * SHA-1 hash (X001).
	 */
	public static final HashAlgorithm2 SHA1 = new Sha1Algorithm();

	/**
	 * SHA-256 hash; keys backed by a certificate are hashed by their certificate.
	 */
	public static final HashAlgorithm2 KEYED_SHA256 = new KeyedSha256Algorithm2();

	/**
	 * SHA-256 hash (X002).
	 */
	public static final HashAlgorithm2 SHA256 = new Sha256Algorithm2();
	
	private HashAlgorithm2(int number) {
		INSTANCES[number - 1] = this;
	}

	/**
	 * Returns algorithm by protocol version.
	 * 
	 * @param version
	 *            version
	 * @return algorithm
	 */
	public static HashAlgorithm2 forEnum(ProtocolVersion version) {
		// Only numbers 1 and 2 are mapped. Any other number throws ArrayIndexOutOfBoundsException.
		return INSTANCES[version.getNumber() - 1];
	}

	/**
	 * Returns algorithm by int.
	 * 
	 * @param hashAlgorithm
	 *            1 or 2
	 * @return algorithm
	 */
	public static HashAlgorithm2 forIndex(int hashAlgorithm) {
		return INSTANCES[hashAlgorithm - 1];
	}

	/**
	 * Returns algorithm by ebics version.
	 * 
	 * @param version
	 *            ebics version
	 * @return algorithm
	 */
	public static HashAlgorithm2 forMethod(EbicsVersion version) {
		// H002 uses SHA-1 and H005 the certificate-aware SHA-256. Every other version gets plain
		// SHA-256.
		if (version.equals(EbicsVersion.VERSION_H002)) {
			return SHA1;
		} else if (version.equals(EbicsVersion.VERSION_H005)) {
			return KEYED_SHA256;
		} else {
			return SHA256;
		}
	}
	
	/**
	 * Returns protocol version
	 * 
	 * @return version
	 */
	public abstract ProtocolVersion getAlgorithm();

	/**
	 * Returns hash value.
	 * 
	 * @param key
	 *            bank public key
	 * @return hash binary
	 */
	public abstract byte[] getHash(RSAPublicKey key);

	/**
	 * Creates algorithm info from hash value (for EBICS requests).
	 * 
	 * @param digest
	 *            hash binary
	 * @return algorithm info
	 */
	public abstract AlgorithmInfo createReference(byte[] digest);

	/**
	 * Returns digest algorithm name.
	 * 
	 * @return digest algorithm name
	 */
	protected abstract String getDigestName();

	/**
	 * Creates a self-signed certificate with SHA256withRSA signature using the
	 * provided key pair. The certificate is valid from yesterday until five years
	 * later, or until {@link DigestAlgorithm#ENDLESS_CERT_DATE_MILLIS} if endless is set.<br>
	 * The certificate contains AuthorityKeyIdentifier, SubjectKeyIdentifier and
	 * KeyUsage [digitalSignature] extensions.
	 * 
	 * @param keyPair
	 *            private key and public key
	 * @return X509 v3 certificate
	 * @throws GeneralSecurityException
	 */
	public static X509Certificate createSelfSignedCertificate(RSAPrivateKey keyPair,
			X500Principal subject, boolean endless) throws GeneralSecurityException {
		return createSelfSignedCertificate(new KeyPair(keyPair.getPublicKey(), keyPair.getPrivateKey()),
				subject, endless);
	}

	/**
	 * Creates a self-signed certificate with SHA256withRSA signature using the
	 * provided key pair. The certificate is valid from yesterday until five years
	 * later, or until {@link DigestAlgorithm#ENDLESS_CERT_DATE_MILLIS} if endless is set.<br>
	 * The certificate contains AuthorityKeyIdentifier, SubjectKeyIdentifier and
	 * KeyUsage [digitalSignature] extensions.
	 * 
	 * @param keyPair
	 *            private key and public key
	 * @return X509 v3 certificate
	 * @throws GeneralSecurityException
	 */
	public static X509Certificate createSelfSignedCertificate(KeyPair keyPair, X500Principal subject,
			boolean endless) throws GeneralSecurityException {
		// 0x80 is the digitalSignature bit of the X.509 KeyUsage extension.
		return CryptoContext.createSelfSignedCertificate(keyPair, subject, endless, 0x80);
	}

	/**
	 * Returns the hash value of a certificate.
	 * 
	 * @param data
	 *            certificate DER encoded
	 * @return hash binary
	 */
	public byte[] digestCertificate(byte[] data) {
		try {
			MessageDigest digest = MessageDigest.getInstance(getDigestName());
			// Only the outer DER SEQUENCE is hashed, and any bytes after it are ignored. This
			// check runs only with assertions enabled.
			assert data[0] == 0x30 : "Invalid certificate";
			int len = (data[1] & 0xff);
			// In short form, data[1] below 0x80 is the content length, so 0x45 gives 69 plus 2
			// header bytes, which is 71. In long form, the low seven bits count the length bytes
			// that follow. So 0x82 0x03 0x1A gives 0x031A = 794, plus 2 + 2, which is 798.
			if (len < 0x80) {
				len += 2;
			} else {
				int cnt = (len & 0x7f);
				len = 0;
				for (int i = 0; i < cnt; ++i) {
					len = (len << 8) + (data[i + 2] & 0xff);
				}
				len += 2 + cnt;
			}
			digest.update(data, 0, len);
			return digest.digest();
		} catch (NoSuchAlgorithmException ex) {
			throw new RuntimeException(ex);
		}
	}

	private static class Sha1Algorithm extends HashAlgorithm2 {

		Sha1Algorithm() {
			super(1);
		}

		@Override
		public ProtocolVersion getAlgorithm() {
			return ProtocolVersion.VERSION_1;
		}

		@Override
		protected String getDigestName() {
			return "SHA-1";
		}

		@Override
		public byte[] getHash(RSAPublicKey key) {
			return X001PublicKey.getHash(key);
		}

		@Override
		public AlgorithmInfo createReference(byte[] digest) {
			return new AlgorithmInfo(digest, "http://www.w3.org/2000/09/xmldsig#sha1", ProtocolVersion.VERSION_1);
		}
	}

	private static class Sha256Algorithm2 extends HashAlgorithm2 {

		Sha256Algorithm2() {
			super(2);
		}

		@Override
		public ProtocolVersion getAlgorithm() {
			return ProtocolVersion.VERSION_2;
		}

		@Override
		protected String getDigestName() {
			return "SHA-256";
		}

		@Override
		public byte[] getHash(RSAPublicKey key) {
			return X002PublicKey.getHash(key);
		}

		@Override
		public AlgorithmInfo createReference(byte[] digest) {
			return new AlgorithmInfo(digest, "http://www.w3.org/2001/04/xmlenc#sha256", ProtocolVersion.VERSION_2);
		}
	}

	private static class KeyedSha256Algorithm2 extends Sha256Algorithm2 {

		@Override
		public byte[] getHash(RSAPublicKey key) {
			// Keys that carry a certificate are hashed over the certificate encoding. All other
			// keys fall back to the X002 key hash.
			if (!(key instanceof X509PublicKeyWrapper)) {
				return super.getHash(key);
			}
			return digestCertificate(((X509PublicKeyWrapper) key).getCertificateData());
		}
	}
}
