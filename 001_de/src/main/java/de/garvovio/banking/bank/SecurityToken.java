package de.garvovio.banking.bank;

import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * The keys of one user at one bank as the EBICS transfer needs them: the public keys and
 * certificates of the signature, encryption and authentication keys, and the operations with the
 * private keys.
 */
public interface SecurityToken {

	/**
	 * @return the EBICS code of the security medium, e.g. "0000" for keys in software
	 */
	String getSecurityMedium();

	RSAPublicKey getSigPubKey();

	List<X509Certificate> getSigCerts();

	RSAPublicKey getEncrPubKey();

	List<X509Certificate> getEncrCerts();

	RSAPublicKey getAuthPubKey();

	List<X509Certificate> getAuthCerts();

	/**
	 * Decrypts data with the private encryption key.
	 */
	byte[] decrypt(byte[] data) throws IllegalBlockSizeException, BadPaddingException;

	/**
	 * Signs data with the private authentication key.
	 */
	byte[] authenticate(byte[] data);

	/**
	 * Creates the electronic signature of a digest with the private signature key.
	 * 
	 * @param userId the EBICS user id of the signer
	 * @param digest the digest of the order data
	 * @param name the name of the signed file or the institute type
	 * @param date the date of the signed data
	 * @param type the order type or session the signature belongs to
	 * @return the signature
	 */
	byte[] getSignature(String userId, byte[] digest, String name, Date date, String type);

	boolean hasTransportKeys();

	boolean hasTransportCertificates();

	boolean hasSignatureCertificates();
}
