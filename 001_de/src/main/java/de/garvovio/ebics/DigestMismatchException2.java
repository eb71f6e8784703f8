/*
 * Compares a key's expected digest with the digest actually found and throws this exception,
 * carrying both values and both names, when they differ or when the key name and certificate name
 * disagree. Matching is by prefix: the expected value only has to equal the start of the actual
 * one, either byte by byte or as case-insensitive hex. The WithCertificate variants accept a null
 * expected digest and fall back to digests derived from the X.509 data before failing. getMessage
 * renders the expected value and the actual bytes as hex.
 */
package de.garvovio.ebics;

import de.garvovio.util.HexTool;
import de.garvovio.util.LogUtils;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.logging.Level;

/**
 * Thrown if a key does not match the expected digest.
 */
public class DigestMismatchException2 extends IOException {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as hex; the byte-array entry points convert with HexTool.toHex before constructing.
	 */
	private String expectedDigest;
	private byte[] actualDigestBytes;
	private final String certificateName;
	private final String keyName;

	private DigestMismatchException2(String keyName, String expectedDigest, String certificateName, byte[] actualDigestBytes) {
		this.keyName = keyName;
		this.expectedDigest = expectedDigest;
		this.certificateName = certificateName;
		this.actualDigestBytes = actualDigestBytes;
	}

	@Deprecated
	public byte[] getExpectedDigestBytes() {
		return HexTool.fromHex(expectedDigest);
	}

	public byte[] getActualDigestBytes() {
		return actualDigestBytes;
	}

	public String getExpectedDigest() {
		return expectedDigest;
	}

	public String getKeyName() {
		return keyName;
	}

	public String getCertificateName() {
		return certificateName;
	}

	@Deprecated
	public static void verifyDigest(String keyName, byte[] expectedDigest, String certificateName, byte[] actualDigest) throws DigestMismatchException2{
		if (!(keyName.equals(certificateName) && digestMatches(expectedDigest, actualDigest))){
			throw new DigestMismatchException2(keyName, HexTool.toHex(expectedDigest), certificateName, actualDigest);
		}
	}

	public static void verifyDigestHex(String keyName, String expectedDigest, String certificateName, byte[] actualDigest) throws DigestMismatchException2{
		// Both names must be equal and the actual hex must begin with the expected hex; expected
		// "ab12" matches an actual digest whose hex starts with "AB12", since both sides are
		// uppercased.
		if (!(keyName.equals(certificateName) && hexStartsWith(expectedDigest, HexTool.toHex(actualDigest)))){
			throw new DigestMismatchException2(keyName, expectedDigest, certificateName, actualDigest);
		}
	}

	@Deprecated
	public static void verifyDigestWithCertificate(String keyName, byte[] expectedDigest, String certificateName, byte[] actualDigest, X509Data x509Data) throws DigestMismatchException2{
		// A missing expected digest ends the check without even comparing the names.
		if (expectedDigest == null){
			// no digest submitted? pass...
			return;
		}
		if (keyName.equals(certificateName)){
			if (digestMatches(expectedDigest, actualDigest)){
				return;
			}
			else if (x509Data != null){
				// Fallback order: the given actual bytes, then the digest computed from the X.509
				// data, then the hash of the first certificate's RSA public key; an
				// InvalidKeyException2 while hashing is logged and ends in the exception below.
				if (digestMatches(expectedDigest, CryptoContext.AES.digestFromList(x509Data))){
					return;
				}
				try{
					X509Certificate cert = (X509Certificate) x509Data.getCertificateAndValue()[0];
					if (digestMatches(expectedDigest, CryptoContext.AES.getHash((RSAPublicKey) cert.getPublicKey()))){
						return;
					}
				}
				catch(InvalidKeyException2 e){
					// ignore
					LogUtils.logp(DigestMismatchException2.class, Level.INFO, "lazyCompareDigests", "Ignoring", e);
				}
			}
		}
		throw new DigestMismatchException2(keyName, HexTool.toHex(expectedDigest), certificateName, actualDigest);
	}

	public static void verifyDigestHexWithCertificate(String keyName, String expectedDigest, String certificateName, byte[] actualDigest, X509Data x509Data) throws DigestMismatchException2{
		if (expectedDigest == null){
			// no digest submitted? pass...
			return;
		}
		if (keyName.equals(certificateName)){
			if (hexStartsWith(expectedDigest, HexTool.toHex(actualDigest))){
				return;
			}
			else if (hexStartsWith(expectedDigest, HexTool.toHex(CryptoContext.AES.digestFromList(x509Data)))){
				return;
			}
		}
		throw new DigestMismatchException2(keyName, expectedDigest, certificateName, actualDigest);
	}

	@Override
	public String getMessage() {
		StringBuilder builder = new StringBuilder();
		return builder.append("Wrong digest found for key ").append(keyName).append(" expected ").append(expectedDigest).append(" found ").append(certificateName).append(":").append(HexTool.toHex(actualDigestBytes)).toString();
	}

	private static boolean digestMatches(final byte[] expectedDigest, final byte[] actualDigest) {
		if (actualDigest == null){
			return false;
		}
		// An expected digest longer than the actual one can never be its prefix; a zero-length
		// expected digest matches any non-null actual one.
		if (expectedDigest.length > actualDigest.length){
			return false;
		}
		for (int i=0; i<expectedDigest.length; i++){
			if (expectedDigest[i] != actualDigest[i]){
				return false;
			}
		}
		return true;
	}
	
	private static boolean hexStartsWith(final String expectedDigest, final String actualDigest){
		// An empty actual digest always fails, and only then is an empty or null expected digest
		// accepted as a match.
		if (actualDigest == null || actualDigest.isEmpty()){
			return false;
		}
		else if (expectedDigest == null || expectedDigest.isEmpty()){
			return true;
		}
		if (expectedDigest.length() > actualDigest.length()){
			return false;
		}
		return actualDigest.toUpperCase().startsWith(expectedDigest.toUpperCase());
	}
	
}
