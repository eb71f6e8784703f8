/*
 * Holds the access data of one bank host (host ID, URL, protocol version number), the digests and
 * public keys of the bank's encryption and authentication keys, and the bank parameters with their
 * timestamp. The keys are transient and are rebuilt from their encoded bytes when the object is
 * deserialized. Every mutator that changes stored data sets keysDirty, and both readObject and
 * writeObject clear it, so isKeysDirty tells a caller whether the object differs from its last
 * serialized form. setBankKeys replaces keys only after checking them against the stored digests,
 * while setKeyDigests drops keys whose digests or version no longer match.
 */
package de.garvovio.ebics;

import de.garvovio.zkasecurity.DirectSecurity;
import de.garvovio.zkasecurity.KeyFactory;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Date;

/**
 * Mutable implementation of the {@link de.garvovio.ebics.BankInfo2} interface, which can be serialized.
 */
public class BankInfoImpl implements BankInfo2, Serializable {

  private static final long serialVersionUID = 1L;


  /**
   * Format version of the serialized data.
   */
  private short formatVersion = 0;


  /**
   * see {@link #getProtocolVersion()}
   */
  private short protocolVersionNumber = 0;


  private String hostId;


  /**
   * see {@link #getURL()}
   */
  private URL url;


  /**
   * digests of the encryption and authentication keys as transmitted by the bank
   */
  private byte[] encrKeyDigest, authKeyDigest;


  /**
   * see {@link #getEncrKey(EbicsVersion)}
   */
  private transient RSAPublicKey encrKey = null;


  /**
   * see {@link #getAuthKey(EbicsVersion)}
   */
  private transient RSAPublicKey authKey = null;


  /**
   * Encoded keys: X509-encoded public keys below protocol version 5, certificate data from version 5 on.
   * The transient keys are restored from them on deserialization.
   */
  private byte[] encrKeyBytes, authKeyBytes;


  private HpdResponseOrderData bankParameters;

  private Date bankParametersTimestamp;


  /**
   * Indicates whether the keys should be stored.
   */
  private transient boolean keysDirty = true;


  /**
   * Keys stay null until setBankKeys or deserialization, and keysDirty starts true, so a new
   * instance counts as unsaved. protocolVersion must not be null.
   */
  public BankInfoImpl (String hostid, URL url, EbicsVersion protocolVersion, byte[] encrKeyDigest2, byte[] authKeyDigest2) {
    this.hostId = hostid;
    this.url = url;
    this.encrKeyDigest = encrKeyDigest2;
    protocolVersionNumber = protocolVersion.getNumber();
    this.authKeyDigest = authKeyDigest2;
  }

  @Override
  public URL getURL () {
    return url;
  }


  /**
   * Updates the host ID; marks the data as dirty if it changed.
   */
  public void setHostId(String hdi) {
      // The |= keeps an earlier dirty state. A null hdi throws NullPointerException, while a null
      // hostId simply counts as a change.
      keysDirty |= ( !hdi.equals(hostId) );
      hostId = hdi;
  }

  /**
   * Updates the URL; marks the data as dirty if it changed.
   */
  public void setURL(URL newURL) {
    keysDirty |= !newURL.equals(url);
    url = newURL;
  }


  @Override
  public EbicsVersion getProtocolVersion () {
    // The name is built from the stored number, so 4 gives "H004" and 5 gives "H005".
    return EbicsVersion.fromValue( "H00"+protocolVersionNumber );
  }


  @Override
  public RSAPublicKey getEncrKey( EbicsVersion protocolVersion ) {
    // Keys belong to the stored protocol version. A request for any other version returns null,
    // just as when no keys are stored.
    if (protocolVersion.getNumber() != this.protocolVersionNumber)
      return null;
    return encrKey;
  }


  @Override
  public RSAPublicKey getAuthKey( EbicsVersion protocolVersion ) {
    if (protocolVersion.getNumber() != this.protocolVersionNumber)
      return null;
    return authKey;
  }


  @Override
  public String getHostId() {
      return hostId;
  }

  @Override
  public void setBankKeys(EbicsVersion protocolVersion, EncryptionInfo encInfo, byte[] expectedEncrKeyDigest,
                          AuthenticationInfo authInfo, byte[] expectedAuthKeyDigest) throws DigestMismatchException2, InvalidKeyException2 {
    RSAPublicKey encKey = encInfo.getPublicKey();
    RSAPublicKey authKey2 = authInfo.getPublicKey();
    // The check runs only when verifyNewKey returns false and a digest is stored. If the protocol
    // version changes and the stored digest equals the new key's hash under the current crypto
    // context, the digest check is skipped. Otherwise verifyDigest is given the stored and the
    // transmitted digest.
    if (!EbicsSession.verifyNewKey(encKey, this.encrKey)  &&  this.encrKeyDigest != null) {
      boolean decodeDigest = false;
      CryptoContext cc = CryptoContext.forMethod(getProtocolVersion());
      if ((protocolVersion.getNumber() != this.protocolVersionNumber) )
        decodeDigest = Arrays.equals(this.encrKeyDigest, cc.getHash(encKey));
      if (!decodeDigest )
        DigestMismatchException2.verifyDigest( cc.getAlgorithm().getValue(), this.encrKeyDigest,
          encInfo.getEncryptionVersion().getValue(), expectedEncrKeyDigest);
    }
    if (!EbicsSession.verifyNewKey(authKey2, this.authKey)  &&  this.authKeyDigest != null) {
      boolean decodeDigest = false;
      HashAlgorithm2 ha = HashAlgorithm2.forMethod(getProtocolVersion());
      if (protocolVersion.getNumber() != this.protocolVersionNumber)
        decodeDigest = Arrays.equals(this.authKeyDigest, ha.getHash(authKey2));
      if (!decodeDigest)
        DigestMismatchException2.verifyDigest( ha.getAlgorithm().getValue(), this.authKeyDigest,
          authInfo.getAuthenticationVersion().getValue(), expectedAuthKeyDigest);
    }
    // Nothing is assigned until both checks have passed, so a thrown exception leaves the stored
    // state unchanged.
    this.encrKeyDigest = expectedEncrKeyDigest;
    this.protocolVersionNumber = protocolVersion.getNumber();
    encrKey = encKey;
    authKeyDigest = expectedAuthKeyDigest;
    authKey = authKey2;

    // From version 5 on, the keys must be X509PublicKeyWrapper instances, and their certificate
    // data is kept. Below 5, the X.509 encoding is kept. These bytes are what gets serialized.
    if (protocolVersionNumber >= 5) {
      encrKeyBytes = ((X509PublicKeyWrapper)encKey).getCertificateData();
      authKeyBytes = ((X509PublicKeyWrapper)authKey2).getCertificateData();
    } else {
      encrKeyBytes = encKey.getEncoded();
      authKeyBytes = authKey2.getEncoded();
    }
    keysDirty = true;
  }

  public boolean isKeysDirty() {
    return keysDirty;
  }

  /**
   * Restores the keys and resets the 'dirty' flag.
   */
  private void readObject( ObjectInputStream stream ) throws IOException, ClassNotFoundException {
    // A formatVersion of 0 is read as 1. A missing protocol version is then derived from it:
    // format 1 gives version 2, and any other format gives version 4.
    stream.defaultReadObject();

    if (formatVersion == 0)
      formatVersion = 1;
    if (protocolVersionNumber == 0)
      protocolVersionNumber = (short) (formatVersion == 1 ? 2 : 4);

    // Keys are rebuilt only when both encodings are present. Otherwise both keys stay null.
    if (encrKeyBytes != null  &&  authKeyBytes != null) {
      if (protocolVersionNumber >= 5) {
        encrKey = new X509PublicKeyWrapper(encrKeyBytes);
        authKey = new X509PublicKeyWrapper(authKeyBytes);
      } else {
        KeyFactory keyFactory = DirectSecurity.getRSAKeyFactory();
        encrKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(encrKeyBytes));
        authKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(authKeyBytes));
      }
    }

    // The object now matches its stored form.
    keysDirty = false;
  }


  /**
   * Needed to reset the 'dirty' flag.
   */
  private void writeObject( ObjectOutputStream stream ) throws IOException {

    stream.defaultWriteObject();

    // After writing, the object counts as saved.
    keysDirty = false;
  }


  /**
   * Stores new key digests; if anything changed, the stored keys are discarded.
   */
  public void setKeyDigests( EbicsVersion version, byte[] encrKeyDigest, byte[] authKeyDigest ) {

    // Arrays.equals compares contents and treats two nulls as equal. Any difference makes the
    // stored keys invalid.
    if (version.getNumber() != protocolVersionNumber  
      || !Arrays.equals(encrKeyDigest, this.encrKeyDigest)  
      || !Arrays.equals(authKeyDigest, this.authKeyDigest))
    {
      protocolVersionNumber = version.getNumber();
      // The arrays are copied, so later changes to the caller's arrays cannot alter the stored
      // digests.
      this.encrKeyDigest = encrKeyDigest != null ? (byte[])encrKeyDigest.clone() : null;
      this.authKeyDigest = authKeyDigest != null ? (byte[])authKeyDigest.clone() : null;
      authKey = encrKey = null;
      // The encodings are cleared as well, so a later serialization does not bring back the old
      // keys.
      authKeyBytes = encrKeyBytes = null;
      keysDirty = true;
    }
  }


  @Override
  public HpdResponseOrderData getBankParameters () {
    return bankParameters;
  }

  @Override
  public Date getTimestampBankParameters() {
    return bankParametersTimestamp;
  }

  /**
   * Stores the bank parameters and their timestamp and marks the data as dirty.
   */
  @Override
  public void setBankParameters(Date timestamp, HpdResponseOrderData hpbData) {
    bankParametersTimestamp = timestamp;
    bankParameters = hpbData;
    // Bank parameters are part of the serialized state, so storing them also sets the flag.
    keysDirty = true;
  }
}
