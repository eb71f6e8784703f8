package de.garvovio.ebics;

import de.garvovio.security.jce.Provider;
import de.garvovio.security.jce.RIPEMD160_BCS;
import de.garvovio.security.jce.SHA256_BCS;
import de.garvovio.zkasecurity.A005PublicKey;
import de.garvovio.zkasecurity.A006PublicKey;
import de.garvovio.zkasecurity.RSAPrivateKey;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Calendar;
import java.util.TimeZone;

import javax.security.auth.x500.X500Principal;

/**
 * Digest options.
 *
 */
public abstract class DigestAlgorithm {

	/**
	 * The signature version minus 3 is the index, so slot 0 is never filled. forIndex(3) therefore
	 * returns null, and numbers outside 3 to 6 throw ArrayIndexOutOfBoundsException.
	 */
	private static final DigestAlgorithm[] INSTANCES = new DigestAlgorithm[4];

	/**
	 * RIPEMD-160 digest.
	 */
	public static final DigestAlgorithm RIPEMD160 = new Ripemd160Algorithm();

	/**
	 * SHA-256 digest with A005 key hash.
	 */
	public static final DigestAlgorithm SHA256_A005 = new Sha256A005Algorithm();

	/**
	 * SHA-256 digest with A006 key hash.
	 */
	public static final DigestAlgorithm SHA256_A006 = new Sha256A006Algorithm();

	/**
	 * System property naming the time zone of the endless certificate expiry date
	 * 31.12.9999 23:59:59; if not set, the expiry date is taken in UTC.
	 */
	public static final String ENDLESS_CERT_TIMEZONE_PROPERTY = "de.garvovio.ebics.EndlessCertTimeZone";
	
	/**
	 * Millis for certificate expiry date
	 */
	public static long ENDLESS_CERT_DATE_MILLIS;

	static {
		// This is read once, when the class is initialized. Changing the property later has no
		// effect.
		final String expiry = System.getProperty(ENDLESS_CERT_TIMEZONE_PROPERTY, null);
		if (expiry == null) {
			ENDLESS_CERT_DATE_MILLIS = 253402300799000L; // 9999-12-31 23:59:59 UTC
		} else {
			// TimeZone.getTimeZone falls back to GMT for an unknown zone ID.
			final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(expiry));
			// Clearing first zeroes the milliseconds and any field not set below.
			cal.clear();
			// Calendar months are zero-based, so 11 is December.
			cal.set(9999, 11, 31, 23, 59, 59);
			ENDLESS_CERT_DATE_MILLIS = cal.getTimeInMillis();
		}
	}

	private final int keySize;
	private final int blockSize;

	private DigestAlgorithm(int number, int keySize, int blockSize) {
		INSTANCES[number - 3] = this;
		this.keySize = keySize;
		this.blockSize = blockSize;
	}

	public int getKeySize() {
		return keySize;
	}

	public int getBlockSize() {
		return blockSize;
	}

	/**
	 * Returns algorithm by signature version.
	 * 
	 * @param version version
	 * @return algorithm
	 */
	public static DigestAlgorithm forEnum(SignatureVersion version) {
		return INSTANCES[version.getNumber() - 3];
	}

	/**
	 * Returns algorithm by index.
	 * 
	 * @param signVersion 4 for RIPEMD160, 5 for SHA256_A005, 6 for SHA256_A006
	 * @return algorithm
	 */
	public static DigestAlgorithm forIndex(int signVersion) {
		return INSTANCES[signVersion - 3];
	}

	/**
	 * Returns hash value.
	 * 
	 * @param key bank public key
	 * @return hash binary
	 */
	public abstract byte[] getHash(RSAPublicKey key);

	/**
	 * Computes the digest of the whole stream.
	 * 
	 * @param data input stream
	 * @return digest
	 * @throws IOException
	 */
	public final byte[] digestStream(InputStream data) throws IOException {
		MessageDigest digest = createMessageDigest();
		byte[] buf = new byte[4096];
		// The stream is read to its end and then closed. The caller cannot reuse it afterwards.
		for (int len = data.read(buf); len > 0; len = data.read(buf)) {
			digest.update(buf, 0, len);
		}
		data.close();
		return digest.digest();
	}

	/**
	 * Returns a message digest instance.
	 * 
	 * @return message digest
	 */
	public abstract MessageDigest createMessageDigest();

	/**
	 * Creates a self-signed certificate with SHA256withRSA signature using the
	 * provided key pair. The certificate is valid from yesterday until five years
	 * later, or until {@link #ENDLESS_CERT_DATE_MILLIS} if endless is set.<br>
	 * The certificate contains AuthorityKeyIdentifier, SubjectKeyIdentifier and
	 * KeyUsage [nonRepudiation] extensions.
	 * 
	 * @param keyPair private key and public key
	 * @return X509 v3 certificate
	 * @throws GeneralSecurityException
	 */
	public final X509Certificate createSelfSignedCertificate(RSAPrivateKey keyPair,
			X500Principal subject, boolean recreate) throws GeneralSecurityException {
		return createSelfSignedCertificate(new KeyPair(keyPair.getPublicKey(), keyPair.getPrivateKey()),
				subject, recreate);
	}

	/**
	 * Creates a self-signed certificate with SHA256withRSA signature using the
	 * provided key pair. The certificate is valid from yesterday until five years
	 * later, or until {@link #ENDLESS_CERT_DATE_MILLIS} if endless is set.<br>
	 * The certificate contains AuthorityKeyIdentifier, SubjectKeyIdentifier and
	 * KeyUsage [nonRepudiation] extensions.
	 * 
	 * @param keyPair private key and public key
	 * @return X509 v3 certificate
	 * @throws GeneralSecurityException
	 */
	public X509Certificate createSelfSignedCertificate(KeyPair keyPair, X500Principal subject,
			boolean recreate) throws GeneralSecurityException {
		// 0x40 is the nonRepudiation bit. The recreate argument is passed on as the endless flag,
		// so true gives the fixed far expiry date.
		return CryptoContext.createSelfSignedCertificate(keyPair, subject, recreate, 0x40);
	}

	private static class Ripemd160Algorithm extends DigestAlgorithm {

		Ripemd160Algorithm() {
			super(4, 1024, 1024);
		}

		@Override
		public byte[] getHash(RSAPublicKey key) {
			return Provider.getRipeMdHash(key);
		}

		@Override
		public MessageDigest createMessageDigest() {
			return new RIPEMD160_BCS().getMessageDigest();
		}
	}

	private static class Sha256A005Algorithm extends DigestAlgorithm {

		Sha256A005Algorithm() {
			super(5, 1536, 16384);
		}

		@Override
		public byte[] getHash(RSAPublicKey key) {
			return A005PublicKey.getHash(key);
		}

		@Override
		public MessageDigest createMessageDigest() {
			return new SHA256_BCS().getMessageDigest();
		}
	}

	private static class Sha256A006Algorithm extends DigestAlgorithm {

		Sha256A006Algorithm() {
			super(6, 1536, 16384);
		}

		@Override
		public byte[] getHash(RSAPublicKey key) {
			return A006PublicKey.getHash(key);
		}

		@Override
		public MessageDigest createMessageDigest() {
			return new SHA256_BCS().getMessageDigest();
		}
	}
}
