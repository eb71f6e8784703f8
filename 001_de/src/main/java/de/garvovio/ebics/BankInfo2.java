package de.garvovio.ebics;

import java.net.URL;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;

/**
 * Bank access data: URL, host ID, public bank keys and bank parameters.
 */
public interface BankInfo2 {

    /**
     * @return the URL of the Ebics host
     */
    URL getURL( );

    /**
     * @return protocol version H00x
     */
    EbicsVersion getProtocolVersion( );

    /**
     * @return public encryption key, or <code>null</code> if no keys have been stored so far
     */
    RSAPublicKey getEncrKey( EbicsVersion version );

    /**
     * @return public authentication key, or <code>null</code> if no keys have been stored so far
     */
    RSAPublicKey getAuthKey( EbicsVersion version );

    /**
     * Returns the host ID of the bank access data. In BankInfoImpl it comes from the constructor
     * or setHostId, and a changed value marks the data as needing to be stored. Unlike the keys,
     * it is returned whatever the protocol version.
     */
    String getHostId( );

    /**
     * Stores the given keys if the digests can be verified.
     *
     * @param protocolVersion the EBICS protocol version as supported by the bank
     * @param encInfo the bank's encryption key
     * @param expectedEncrKeyDigest the digest transmitted by the bank for verification of the encryption key
     * @param authInfo the bank's authentication key
     * @param expectedAuthKeyDigest the digest transmitted by the bank for verification of the authentication key
     * @throws de.garvovio.ebics.DigestMismatchException2 if either digest does not match
     * @throws de.garvovio.ebics.InvalidKeyException2 if any of the keys is invalid
     */
    void setBankKeys(EbicsVersion protocolVersion, EncryptionInfo encInfo, byte[] expectedEncrKeyDigest,
                     AuthenticationInfo authInfo, byte[] expectedAuthKeyDigest) throws DigestMismatchException2, InvalidKeyException2, CryptoIOException;

    /**
     * Stores the bank parameters.
     */
    void setBankParameters(Date timestamp, HpdResponseOrderData hpdParams);

    /**
     * @return the timestamp when the bank parameters were retrieved
     */
    Date getTimestampBankParameters( );

    /**
     * @return the stored bank parameters
     */
    HpdResponseOrderData getBankParameters( );

}
