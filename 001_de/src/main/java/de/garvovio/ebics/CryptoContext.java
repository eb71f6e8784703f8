package de.garvovio.ebics;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.bc.BcX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import de.garvovio.zkasecurity.E001PrivateKey;
import de.garvovio.zkasecurity.E001PublicKey;
import de.garvovio.zkasecurity.E002PrivateKey;
import de.garvovio.zkasecurity.E002PublicKey;
import de.garvovio.zkasecurity.RSAPrivateKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

/**
 * Encryption options (E001, E002)
 *
 */
public abstract class CryptoContext {
	
	/**
	 * The constructors fill this in declaration order. TRIPLE_DES takes slot 0. KEYED_AES and AES
	 * both write slot 1, and AES is built last and keeps it. So forEnum and forIndex(2) return
	 * AES, never KEYED_AES.
	 */
	private static final CryptoContext[] INSTANCES = new CryptoContext[2];

	/**
	 * Triple DES for data encryption with 8 byte block size.
	 */
	public static final CryptoContext TRIPLE_DES = new TripleDesAlgorithm();

	/**
	 * AES for data encryption with 16 byte block size; keys backed by a certificate
	 * are hashed by their certificate.
	 */
	public static final CryptoContext KEYED_AES = new KeyedAesAlgorithm();

	/**
	 * AES for data encryption with 16 byte block size.
	 */
	public static final CryptoContext AES = new AesAlgorithm();

	private CryptoContext(int number) {
		INSTANCES[number - 1] = this;
	}

	/**
	 * Returns algorithm by encryption protocol version.
	 * 
	 * @param version
	 *            version
	 * @return algorithm
	 */
	public static CryptoContext forEnum(EncryptionVersion version) {
		// Only encryption version numbers 1 and 2 are mapped. Anything else throws
		// ArrayIndexOutOfBoundsException.
		return INSTANCES[version.getNumber() - 1];
	}

	/**
	 * Returns crypto instance by index.
	 * 
	 * @param number
	 *            1 for TRIPLE_DES, 2 for AES
	 * @return algorithm
	 */
	public static CryptoContext forIndex(int number) {
		return INSTANCES[number - 1];
	}

	/**
	 * Returns algorithm by ebics version.
	 * 
	 * @param version
	 *            ebics version
	 * @return algorithm
	 */
	public static CryptoContext forMethod(EbicsVersion version) {
		// H002 uses Triple DES and H005 the certificate-aware AES. Every other version gets plain
		// AES.
		if (version.equals(EbicsVersion.VERSION_H002)) {
			return TRIPLE_DES;
		} else if (version.equals(EbicsVersion.VERSION_H005)) {
			return KEYED_AES;
		} else {
			return AES;
		}
	}

	/**
	 * Returns encryption protocol version
	 * 
	 * @return version
	 */
	public abstract EncryptionVersion getAlgorithm();

	/**
	 * Returns hash value.
	 * 
	 * @param key
	 *            bank public key
	 * @return hash binary
	 */
	public abstract byte[] getHash(RSAPublicKey key);

	/**
	 * Returns secret key.
	 * 
	 * @return secret key
	 */
	public abstract SecretKey createSecretKey();

	/**
	 * Creates algorithm info from digest value (for key management requests).
	 * 
	 * @param digest
	 *            digest binary
	 * @return algorithm info
	 */
	public abstract EncryptionPubKeyDigest createReference(byte[] digest);

	/**
	 * Encrypts the secret key.
	 * 
	 * @param key
	 *            bank public key
	 * @param secret
	 *            secret key to be encrypted
	 * @return encrypted secret key
	 */
	public abstract byte[] wrapKey(RSAPublicKey key, SecretKey secret);

	/**
	 * Creates decryption stream.
	 * 
	 * @param secret
	 *            secret key
	 * @param data
	 *            encrypted data
	 * @return decryption stream
	 */
	public abstract InputStream decryptStream(SecretKey secret, InputStream data);

	/**
	 * Creates decryption stream.
	 * 
	 * @param secret
	 *            secret key
	 * @param data
	 *            decrypted data (decryption stream will write to this stream)
	 * @return decryption stream
	 */
	public abstract OutputStream decryptStream(SecretKey secret, OutputStream data);

	/**
	 * Creates encryption stream.
	 * 
	 * @param secret
	 *            secret key
	 * @param data
	 *            encrypted data (encryption stream will write to this stream)
	 * @return encryption stream
	 */
	public abstract OutputStream encryptStream(SecretKey secret, OutputStream data);

	/**
	 * Creates key specification.
	 * 
	 * @param key
	 *            raw secret key
	 * @return key specification
	 */
	public abstract SecretKeySpec createKeySpec(byte[] key);

	/**
	 * Validate digest information for encryption key.
	 * 
	 * @param digestAlgorithm
	 *            reference
	 * @throws InvalidRequestContentException
	 *             if digest information doesnt match EncryptionInfo version
	 */
	protected abstract void validateReference(EncryptionPubKeyDigest digestAlgorithm) throws InvalidRequestContentException;

	/**
	 * Returns digest algorithm name.
	 * 
	 * @return digest algorithm name
	 */
	protected abstract String getDigestName();

	/**
	 * Returns next block border.
	 * 
	 * @param current
	 * @return next block border
	 */
	abstract public long padToBlock(long current);

	/**
	 * Verifies the authenticity of the encryption key.
	 * 
	 * @param referenceInfo
	 *            referenced encryption key digest
	 * @param digest
	 *            digest value
	 * @return returns true if key is valid
	 * @throws InvalidRequestContentException if digest information doesnt match EncryptionInfo version 
	 */
	public boolean verifyReference(EncryptionPubKeyDigest referenceInfo, byte[] digest) throws InvalidRequestContentException {
		// The algorithm URI and version are checked first, so a mismatching reference throws
		// instead of returning false.
		validateReference(referenceInfo);
		byte[] value = referenceInfo.getValue();
		// A missing or empty reference value never matches, even against an empty digest. A null
		// digest also yields false.
		return (value != null) && (value.length > 0) && (digest != null)
				&& Arrays.equals(value, digest);
	}

	/**
	 * Verifies the authenticity of the encryption key.
	 * 
	 * @param referenceInfo
	 *            referenced encryption key digest
	 * @param key
	 *            bank public key
	 * @return returns true if key is valid
	 * @throws InvalidRequestContentException if digest information doesnt match EncryptionInfo version 
	 */
	public boolean verifyReference(EncryptionPubKeyDigest referenceInfo, RSAPublicKey key) throws InvalidRequestContentException {
		validateReference(referenceInfo);
		byte[] value = referenceInfo.getValue();
		// The key is hashed with this context's getHash. For KEYED_AES, a certificate-backed key
		// is compared by its certificate digest.
		return (value != null) && (value.length > 0)
				&& Arrays.equals(value, getHash(key));
	}

	/**
	 * Creates a self-signed certificate with SHA256withRSA signature using the
	 * provided key pair. The certificate is valid from yesterday until five years
	 * later, or until {@link DigestAlgorithm#ENDLESS_CERT_DATE_MILLIS} if endless is set.<br>
	 * The certificate contains AuthorityKeyIdentifier, SubjectKeyIdentifier and
	 * KeyUsage [keyEncipherment, keyAgreement] extensions.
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
	 * KeyUsage [keyEncipherment, keyAgreement] extensions.
	 * 
	 * @param keyPair
	 *            private key and public key
	 * @return X509 v3 certificate
	 * @throws GeneralSecurityException
	 */
	public static X509Certificate createSelfSignedCertificate(KeyPair keyPair, X500Principal subject,
			boolean endless) throws GeneralSecurityException {
		// 0x28 is keyEncipherment (0x20) plus keyAgreement (0x08) in the X.509 KeyUsage bits.
		return createSelfSignedCertificate(keyPair, subject, endless, 0x28);
	}
	
	/**
	 * Creates a self-signed certificate with SHA256withRSA signature using the
	 * provided key pair. The certificate is valid from yesterday until five years
	 * later, or until {@link DigestAlgorithm#ENDLESS_CERT_DATE_MILLIS} if endless is set.<br>
	 * The certificate contains AuthorityKeyIdentifier, SubjectKeyIdentifier and
	 * KeyUsage extensions.
	 * 
	 * @param keyPair
	 *            private key and public key
	 * @return X509 v3 certificate
	 * @throws GeneralSecurityException
	 */
	public static X509Certificate createSelfSignedCertificate(KeyPair keyPair, X500Principal subject,
			boolean endless, int keyUsage) throws GeneralSecurityException {
		// Issuer and subject are the same name and key, so the result is self-signed.
		return createSelfSignedCertificate(subject, keyPair, subject,
				(RSAPublicKey) keyPair.getPublic(), endless, keyUsage);
	}

	/**
	 * Creates a certificate with SHA256withRSA signature signed by the issuer key.
	 * The certificate is valid from yesterday until five years later, or until
	 * {@link DigestAlgorithm#ENDLESS_CERT_DATE_MILLIS} if endless is set.<br>
	 * The certificate contains AuthorityKeyIdentifier, SubjectKeyIdentifier and
	 * KeyUsage extensions.
	 * 
	 * @param issuer
	 *            of signed certificate
	 * @param issuerKey
	 *            authority public key and private key
	 * @param subject
	 *            of signed certificate (required)
	 * @param subjectKey
	 *            of signed certificate (required)
	 * @return X509 v3 certificate
	 * @throws GeneralSecurityException
	 */
	public static X509Certificate createSelfSignedCertificate(X500Principal issuer,
			KeyPair issuerKey, X500Principal subject, RSAPublicKey subjectKey,
			boolean endless, int keyUsage) throws GeneralSecurityException {

		// set validity
		Calendar cal = Calendar.getInstance();
		// Validity starts one day before the current time of day.
		cal.add(Calendar.DATE, -1);
		Date from = cal.getTime();
		Date to;
		if (endless) {
			to = new Date(DigestAlgorithm.ENDLESS_CERT_DATE_MILLIS);
		} else {
			// The five years are added to the already shifted start, so the certificate expires
			// five years after yesterday.
			cal.add(Calendar.YEAR, 5);
			to = cal.getTime();
		}

		// The serial number is the current time in milliseconds.
		X509v3CertificateBuilder crtb = new JcaX509v3CertificateBuilder(issuer,
				BigInteger.valueOf(System.currentTimeMillis()), from, to, subject, subjectKey);
		try {

			RSAPublicKey pub = (RSAPublicKey) issuerKey.getPublic();
			// The authority key identifier is taken from the issuer's public key, and the subject
			// key identifier below from the subject's key. These two differ only when issuer and
			// subject keys differ.
			RSAKeyParameters authPk = new RSAKeyParameters(false,
					pub.getModulus(), pub.getPublicExponent());

			// add authority key extension
			BcX509ExtensionUtils extUtils = new BcX509ExtensionUtils();
			crtb.addExtension(Extension.authorityKeyIdentifier, false,
					extUtils.createAuthorityKeyIdentifier(authPk));

			RSAKeyParameters subjectPk = new RSAKeyParameters(false,
					subjectKey.getModulus(), subjectKey.getPublicExponent());
			crtb.addExtension(Extension.subjectKeyIdentifier, false,
							extUtils.createSubjectKeyIdentifier(subjectPk));
			
			
			// add key usage
			crtb.addExtension(Extension.keyUsage, true, new KeyUsage(keyUsage));

			// build certificate
			JcaContentSignerBuilder signer = new JcaContentSignerBuilder("SHA256withRSA");
			
			// The certificate is signed with the issuer's private key, not the subject's.
			return new JcaX509CertificateConverter().getCertificate(crtb.build(signer.build(issuerKey.getPrivate())));
		} catch (IOException | OperatorCreationException ex) {
			// Builder and signer failures surface as GeneralSecurityException to keep the declared
			// signature.
			throw new GeneralSecurityException(ex);
		}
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
			// Only the outer DER SEQUENCE is hashed, and any trailing bytes are ignored. This
			// check runs only with assertions enabled.
			assert data[0] == 0x30 : "Invalid certificate";
			int len = (data[1] & 0xff);
			// In short form, a length byte of 0x45 covers 69 plus 2 header bytes, which is 71. In
			// long form, 0x82 0x03 0x1A means two length bytes holding 794, so 794 + 4 = 798 bytes
			// are hashed.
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

	/**
	 * Returns first certificate digest from ds:X509Data list.
	 * 
	 * @param list
	 *            X509Data list
	 * @return certificate SHA digest
	 */
	public byte[] digestFromList(X509Data list) {
		// The result is null when there is no list, no entries, or no entry holding a certificate.
		// Only the first certificate found is digested.
		if (list == null) {
			return null;
		}
		List<X509Data.X509DataItem> entries = list.getEntries();
		if (entries != null) {
			for (X509Data.X509DataItem info : entries) {
				BinaryElement certElem = info.getCertificate();
				if (certElem != null) {
					return digestCertificate(certElem.getValue());
				}
			}
		}
		return null;
	}

	private static class TripleDesAlgorithm extends CryptoContext {

		TripleDesAlgorithm() {
			super(1);
		}

		@Override
		public EncryptionVersion getAlgorithm() {
			return EncryptionVersion.VERSION_1;
		}

		@Override
		protected String getDigestName() {
			return "SHA-1";
		}

		@Override
		public byte[] getHash(RSAPublicKey key) {
			return E001PublicKey.getHash(key);
		}

		@Override
		public SecretKey createSecretKey() {
			return E001PublicKey.createSecretKey();
		}

		@Override
		public EncryptionPubKeyDigest createReference(byte[] digest) {
			return new EncryptionPubKeyDigest(digest, "http://www.w3.org/2000/09/xmldsig#sha1", EncryptionVersion.VERSION_1);
		}

		@Override
		public byte[] wrapKey(RSAPublicKey key, SecretKey secret) {
			return E001PublicKey.encrypt(key, secret.getEncoded());
		}

		@Override
		public InputStream decryptStream(SecretKey secret, InputStream data) {
			return E001PrivateKey.decryptData(secret, data);
		}

		@Override
		public OutputStream decryptStream(SecretKey secret, OutputStream data) {
			return E001PrivateKey.decryptData(secret, data);
		}

		@Override
		public OutputStream encryptStream(SecretKey secret, OutputStream data) {
			return E001PublicKey.encryptData(secret, data);
		}

		@Override
		public SecretKeySpec createKeySpec(byte[] key) {
			// Keys shorter than 16 bytes are left-padded with zeros. A 14-byte key becomes two
			// zero bytes followed by the 14 bytes. Longer keys are used unchanged.
			if (key.length < 16) {
				byte[] newKey = new byte[16];
				Arrays.fill(newKey, 0, 16 - key.length, (byte) 0);
				System.arraycopy(key, 0, newKey, 16 - key.length, key.length);
				key = newKey;
			}
			return new SecretKeySpec(key, "DESede");
		}

		@Override
		public void validateReference(EncryptionPubKeyDigest digestAlgorithm) throws InvalidRequestContentException {
			// Triple DES references must name version 1 and the SHA-1 URI. Either mismatch rejects
			// the request.
			if (!EncryptionVersion.VERSION_1.equals(digestAlgorithm.getVersion())
					|| !"http://www.w3.org/2000/09/xmldsig#sha1".equals(digestAlgorithm.getAlgorithm())) {
				throw new InvalidRequestContentException();
			}
		}

		@Override
		public long padToBlock(long current) {
			// This always advances at least one full 8-byte block. 0 gives 8, 7 gives 8, and 8
			// gives 16.
			return ((current / 8) + 1) * 8;
		}
	}

	private static class AesAlgorithm extends CryptoContext {

		AesAlgorithm() {
			super(2);
		}

		@Override
		public EncryptionVersion getAlgorithm() {
			return EncryptionVersion.VERSION_2;
		}

		@Override
		protected String getDigestName() {
			return "SHA-256";
		}

		@Override
		public byte[] getHash(RSAPublicKey key) {
			return E002PublicKey.getHash(key);
		}

		@Override
		public SecretKey createSecretKey() {
			return E002PublicKey.createSecretKey();
		}

		@Override
		public EncryptionPubKeyDigest createReference(byte[] digest) {
			return new EncryptionPubKeyDigest(digest, "http://www.w3.org/2001/04/xmlenc#sha256", EncryptionVersion.VERSION_2);
		}

		@Override
		public byte[] wrapKey(RSAPublicKey key, SecretKey secret) {
			return E002PublicKey.encrypt(key, secret.getEncoded());
		}

		@Override
		public InputStream decryptStream(SecretKey secret, InputStream data) {
			return E002PrivateKey.decryptData(secret, data);
		}

		@Override
		public OutputStream decryptStream(SecretKey secret, OutputStream data) {
			return E002PrivateKey.decryptData(secret, data);
		}

		@Override
		public OutputStream encryptStream(SecretKey secret, OutputStream data) {
			return E002PublicKey.encryptData(secret, data);
		}

		@Override
		public SecretKeySpec createKeySpec(byte[] key) {
			// Keys shorter than 16 bytes are left-padded with zeros. Longer keys are used
			// unchanged.
			if (key.length < 16) {
				byte[] newKey = new byte[16];
				Arrays.fill(newKey, 0, 16 - key.length, (byte) 0);
				System.arraycopy(key, 0, newKey, 16 - key.length, key.length);
				key = newKey;
			}
			return new SecretKeySpec(key, "AES");
		}

		@Override
		public void validateReference(EncryptionPubKeyDigest digestAlgorithm) throws InvalidRequestContentException {
			// AES references must name version 2 and the SHA-256 URI.
			if (!EncryptionVersion.VERSION_2.equals(digestAlgorithm.getVersion())
					|| !"http://www.w3.org/2001/04/xmlenc#sha256".equals(digestAlgorithm.getAlgorithm())) {
				throw new InvalidRequestContentException();
			}
		}

		@Override
		public long padToBlock(long current) {
			// This always advances at least one full 16-byte block. 15 gives 16, and 16 gives 32.
			return ((current / 16) + 1) * 16;
		}
	}

	private static class KeyedAesAlgorithm extends AesAlgorithm {

		@Override
		public byte[] getHash(RSAPublicKey key) {
			// Keys that carry a certificate are hashed over the certificate encoding with SHA-256.
			// All other keys use the E002 key hash.
			if (!(key instanceof X509PublicKeyWrapper)) {
				return super.getHash(key);
			}
			return digestCertificate(((X509PublicKeyWrapper) key).getCertificateData());
		}
	}
}
