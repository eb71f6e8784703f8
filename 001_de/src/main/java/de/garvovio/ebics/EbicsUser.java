/*
 * Declares what a user needs beyond its UserCredentials2 credentials: the owning EbicsPartner,
 * authentication bytes for a given input, decryption of order data, and the RSA encryption public
 * key.
 */
package de.garvovio.ebics;

import java.security.interfaces.RSAPublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public interface EbicsUser extends UserCredentials2 {

    public abstract EbicsPartner getPartner();

    public abstract byte[] authenticate(byte[] dsi);

    public abstract byte[] decrypt(byte[] orderData) throws IllegalBlockSizeException, BadPaddingException;

    public abstract RSAPublicKey getEncrPubKey();

}
