package de.garvovio.ebics;

import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import de.garvovio.crypto.BCRSANopaddingCipher;
import de.garvovio.security.jce.BcsSignature;
import de.garvovio.security.jce.Provider;
import de.garvovio.zkasecurity.A004PrivateKey;
import de.garvovio.zkasecurity.A004Signature;
import de.garvovio.zkasecurity.A005PrivateKey;
import de.garvovio.zkasecurity.A006PrivateKey;
import de.garvovio.zkasecurity.E001PrivateKey;
import de.garvovio.zkasecurity.KeyStore;
import de.garvovio.zkasecurity.OnetimePasswordCallback;
import de.garvovio.zkasecurity.PasswordCallback;
import de.garvovio.zkasecurity.RSAPrivateKey;
import de.garvovio.zkasecurity.X001PrivateKey;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringWriter;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.security.auth.x500.X500Principal;

/**
 * Holds the user's signature, encryption and authentication keys in encoded form, plus optional
 * certificates. The modified flag tells whether save must run again.
 */
public class EbicsUserKeys implements EbicsUser, Cloneable {

    /**
     * Password used by getSignKeyPair when no password callback is set.
     */
    private static final char[] EMPTY_PASSWORD = new char[0];

    private final EbicsPartner partner;

    private final String userId;

    private boolean keyVerified;
    private boolean keyLocked;

    /** cache of signature public key. */
    private transient RSAPublicKey signPubKey = null;

    /**
     * Encoded signature key store. It is decrypted again on each getSignKeyPair call, so the
     * signature private key is never held as a field.
     */
    private byte[] keyStoreBytes;
    private E001PrivateKey encrKey = null;
    byte[] encrKeyBytes;
    byte[] authKeyBytes;
    private X001PrivateKey authKey = null;
    /**
     * Not persisted. It is true after every constructor except the stream and copy constructors,
     * and save clears it.
     */
    private transient boolean modified = false;

    private transient PasswordCallback passwordCallback;

    /**
     * Numeric signature version. It is compared directly in sign, where any value other than
     * 0x0005 or 0x0006 takes the A004 path.
     */
    private short signatureVersionCode;

    /**
     * Transient, but save writes them and the stream constructor reads them back when the stream
     * format is at least 2. When set, they take precedence over the keys in the get*PubKey
     * methods.
     */
    private transient byte[] signCertBytes;
    private transient byte[] encrCertBytes;
    private transient byte[] authCertBytes;

    /**
     * Shares the arrays and key objects with the other instance rather than copying them. modified
     * is not copied, so it starts false.
     */
    protected EbicsUserKeys(EbicsUserKeys other) {
        partner = other.partner;
        passwordCallback = other.passwordCallback;
        keyStoreBytes = other.keyStoreBytes;
        encrKeyBytes = other.encrKeyBytes;
        authKeyBytes = other.authKeyBytes;
        userId = other.userId;
        keyVerified = other.keyVerified;
        keyLocked = other.keyLocked;
        signatureVersionCode = other.signatureVersionCode;
        signCertBytes = other.signCertBytes;
        encrCertBytes = other.encrCertBytes;
        authCertBytes = other.authCertBytes;
        encrKey = other.encrKey;
        authKey = other.authKey;
        signPubKey = other.signPubKey;
    }

    public EbicsUserKeys(EbicsPartner partner, String userId, SignatureVersion signatureVersion, PasswordCallback passwordCallback) {
        // All three keys default to 2048 bits.
        this(partner, userId, signatureVersion, 2048, 2048, 2048, passwordCallback);
    }

    public EbicsUserKeys(EbicsPartner partner,
                         String userId,
                         SignatureVersion signatureVersion,
                         int signKeyLength,
                         int encrKeyLength,
                         int authKeyLength,
                         PasswordCallback passwordCallback) {
        this(partner, userId, signatureVersion, signKeyLength, encrKeyLength, authKeyLength, null, null, null, passwordCallback);
    }

    /**
     * Create new instance. If a parameter is <code>null</code>, a new key is created.
     */
    public EbicsUserKeys(EbicsPartner partner,
                         String userId,
                         SignatureVersion signatureVersion,
                         int signKeyLength,
                         int encrKeyLength,
                         int authKeyLength,
                         byte[] keyStoreBytes,
                         E001PrivateKey encrKey,
                         X001PrivateKey authKey,
                         PasswordCallback passwordCallback) {
        try {
            this.passwordCallback = passwordCallback;
            // One wrapper serves every toPKCS call in this constructor, so all stored keys are
            // encoded with the same callback.
            OnetimePasswordCallback cb = new OnetimePasswordCallback(passwordCallback);
            if (signatureVersion.equals(SignatureVersion.VERSION_A004)) {
                A004PrivateKey a004;
                if (keyStoreBytes == null) {
                    // An A004 key is built from the user id, and signKeyLength is ignored. A005
                    // and A006 use signKeyLength instead.
                    a004 = new A004PrivateKey(userId, null);
                    this.keyStoreBytes = a004.toPKCS(cb);
                } else {
                    a004 = A004PrivateKey.fromPKCS(keyStoreBytes, userId, cb);
                    // An existing store is kept byte for byte, not re-encoded.
                    this.keyStoreBytes = keyStoreBytes;
                }
                setSignatureVersionAndKey(signatureVersion, a004.getPublicKey());
            } else if (signatureVersion.equals(SignatureVersion.VERSION_A005)) {
                A005PrivateKey a005;
                if (keyStoreBytes == null) {
                    a005 = new A005PrivateKey(signKeyLength, null);
                    this.keyStoreBytes = a005.toPKCS(cb);
                } else {
                    a005 = A005PrivateKey.fromPKCS(keyStoreBytes, cb);
                    this.keyStoreBytes = keyStoreBytes;
                }
                setSignatureVersionAndKey(signatureVersion, a005.getPublicKey());
            } else if (signatureVersion.equals(SignatureVersion.VERSION_A006)) {
                A006PrivateKey a006;
                if (keyStoreBytes == null) {
                    a006 = new A006PrivateKey(signKeyLength, null);
                    this.keyStoreBytes = a006.toPKCS(cb);
                } else {
                    a006 = A006PrivateKey.fromPKCS(keyStoreBytes, cb);
                    this.keyStoreBytes = keyStoreBytes;
                }
                setSignatureVersionAndKey(signatureVersion, a006.getPublicKey());
            } else {
                // This is thrown inside the try, so callers receive it wrapped in the
                // RuntimeException below.
                throw new IllegalArgumentException("Unsupported signatureVersion " + signatureVersion);
            }
            if (encrKey == null) {
                this.encrKey = new E001PrivateKey(userId, null, encrKeyLength);
            } else {
                this.encrKey = encrKey;
            }
            if (authKey == null) {
                this.authKey = new X001PrivateKey(userId, null, authKeyLength);
            } else {
                this.authKey = authKey;
            }
            // Both keys are always re-encoded, even when they were passed in.
            encrKeyBytes = this.encrKey.toPKCS(cb);
            authKeyBytes = this.authKey.toPKCS(cb);
            this.userId = userId;
        } catch (Exception e) {
            throw new RuntimeException("Weird security setup", e);
        }
        this.partner = partner;
        modified = true;
        keyLocked = false;
        keyVerified = false;
    }

    /**
     * Create an instance of the user using an A004 key.
     *
     * @param partner         The partner the user belongs to.
     * @param authKey         The A004 key.
     * @param passwordCallback Password provider.
     */
    public EbicsUserKeys(EbicsPartner partner, A004PrivateKey authKey, PasswordCallback passwordCallback) {
        // Uses the E001 and X001 constructors without a length argument. Unlike the other
        // constructors, this one marks the keys as verified.
        try {
            this.passwordCallback = passwordCallback;
            OnetimePasswordCallback cb = new OnetimePasswordCallback(passwordCallback);
            userId = authKey.getBcsId();
            keyStoreBytes = authKey.toPKCS(cb);
            setSignatureVersionAndKey(SignatureVersion.VERSION_A004, authKey.getPublicKey());
            encrKey = new E001PrivateKey(userId, null);
            encrKeyBytes = encrKey.toPKCS(cb);
            this.authKey = new X001PrivateKey(userId, null);
            this.authKeyBytes = this.authKey.toPKCS(cb);
        } catch (Exception e) {
            throw new RuntimeException("Weird security setup", e);
        }
        this.partner = partner;
        modified = true;
        keyVerified = true;
        keyLocked = false;
    }

    /**
     * This method returns true if the instance needs to be saved (using a pickle
     * method) before it can be used again, i.e. if it has been changed since it
     * was created or last saved.
     *
     * @return true if the instance needs to be saved again
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * Creates an instance from an object input stream.
     */
    public EbicsUserKeys(EbicsPartner partner,
                         ObjectInputStream oin,
                         PasswordCallback passwordCallback)
            throws IOException, GeneralSecurityException {
        try {
            this.partner = partner;
            this.passwordCallback = passwordCallback;
            OnetimePasswordCallback cb = new OnetimePasswordCallback(passwordCallback);
            // Stream layout: an optional 1-byte array holding the format number comes first.
            // Without it the format is 0 and the first object is already the key store. A one-byte
            // first object is always taken as the format marker.
            keyStoreBytes = (byte[]) oin.readObject();
            byte format = 0;
            if (keyStoreBytes.length == 1) {
                format = keyStoreBytes[0];
                keyStoreBytes = (byte[]) oin.readObject();
            }
            encrKeyBytes = (byte[]) oin.readObject();
            authKeyBytes = (byte[]) oin.readObject();
            userId = oin.readUTF();
            keyVerified = oin.readBoolean();
            keyLocked = oin.readBoolean();
            // Format 0 streams carry no version, so they are read as A004 (0x0004).
            if (format >= 1) {
                signatureVersionCode = oin.readShort();
            } else {
                signatureVersionCode = 0x0004;
            }
            // Only format 2 carries the three certificate blocks. Older streams leave them null.
            if (format >= 2) {
                signCertBytes = readBytes(oin);
                encrCertBytes = readBytes(oin);
                authCertBytes = readBytes(oin);
            }
            encrKey = E001PrivateKey.fromPKCS(encrKeyBytes, userId, cb);
            this.authKey = X001PrivateKey.fromPKCS(authKeyBytes, userId, cb);
            // The store is decrypted here to fill the signPubKey cache, so loading needs the
            // correct password.
            KeyPair keyPair = KeyStore.decryptStore(keyStoreBytes, cb.getPassword());
            signPubKey = (RSAPublicKey) keyPair.getPublic();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Saves the instance to an object output stream.
     *
     * @param oos the object output stream
     * @throws IOException
     */
    public void save(ObjectOutputStream oos) throws IOException {
        // Always writes format 2. The write order must match the read order in the stream
        // constructor exactly.
        oos.writeObject(new byte[]{0x02});
        oos.writeObject(keyStoreBytes);
        oos.writeObject(encrKeyBytes);
        oos.writeObject(authKeyBytes);
        oos.writeUTF(userId);
        oos.writeBoolean(keyVerified);
        oos.writeBoolean(keyLocked);
        oos.writeShort(signatureVersionCode);
        writeBytes(oos, signCertBytes);
        writeBytes(oos, encrCertBytes);
        writeBytes(oos, authCertBytes);
        // Reached only if every write succeeded. An IOException leaves the instance marked as
        // modified.
        modified = false;
    }

    /**
     * Reports if the keys have been marked as verified.
     * This method exists only for the application to remember this fact; this
     * class won't assign any meaning to this information.
     *
     * @return true if the keys have been verified
     */
    public boolean isKeyVerified() {
        return keyVerified;
    }

    /**
     * Stores the information if the keys have been verified.
     * This method exists only for the application to remember this fact.
     *
     * @param keysVerified true if the key has been verified
     */
    public void setKeyVerified(boolean keysVerified) {
        // Marks the instance as modified only when the value actually changes.
        if (keysVerified != keyVerified) {
            modified = true;
            keyVerified = keysVerified;
        }
    }

    /**
     * Reports if the keys have been marked as locked.
     * This method exists only for the application to remember this fact; this
     * class won't assign any meaning to this information.
     *
     * @return true if the keys are locked
     */
    public boolean isKeyLocked() {
        return keyLocked;
    }

    /**
     * Stores the information if the keys are locked.
     * This method exists only for the application to remember this fact.
     *
     * @param iniDone true if the keys are locked
     */
    public void setKeyLocked(boolean iniDone) {
        // Marks the instance as modified only when the value actually changes.
        if (iniDone != keyLocked) {
            modified = true;
            keyLocked = iniDone;
        }
    }

    public RSAPublicKey getSignPubKey() {
        // A stored certificate wins over the key store. The cached key is used only when no
        // certificate is set.
        if (signCertBytes != null) {
            return new X509PublicKeyWrapper(signCertBytes);
        }
        // Derive the public key from the key store if it is not cached yet
        if (signPubKey == null) {
            // Decrypts the key store, so this calls the password callback once per cache fill.
            setSignatureVersionAndKey(getSignatureVersion(), (RSAPublicKey) getSignKeyPair().getPublic());
        }
        return signPubKey;
    }

    /**
     * Stores the signature version number and the cached signature public key.
     */
    private void setSignatureVersionAndKey(SignatureVersion signatureVersion, RSAPublicKey signPubKey) {
        // Keeps the version code and the cached public key in step. Every path that changes the
        // signature key goes through here.
        signatureVersionCode = signatureVersion.getNumber();
        this.signPubKey = signPubKey;
    }

    @Override
    public RSAPublicKey getEncrPubKey() {
        if (encrCertBytes != null) {
            return new X509PublicKeyWrapper(encrCertBytes);
        } else {
            return encrKey.getPublicKey();
        }
    }

    public RSAPublicKey getAuthPubKey() {
        if (authCertBytes != null) {
            return new X509PublicKeyWrapper(authCertBytes);
        } else {
            return authKey.getPublicKey();
        }
    }

    @Override
    public String getSecurityMedium() {
        return "0100";
    }

    @Override
    public EbicsPartner getPartner() {
        return partner;
    }

    @Override
    public String getPartnerID() {
        return partner.getPartnerID();
    }

    @Override
    public String getUserID() {
        return userId;
    }

    public void createSignCertificate(X500Principal name, boolean client) throws GeneralSecurityException {
        // Always uses SHA256_A005, whatever the current signature version is.
        signCertBytes = DigestAlgorithm.SHA256_A005.createSelfSignedCertificate(getSignKeyPair(), name, client).getEncoded();
        modified = true;
    }

    public List<X509Certificate> getSignCertificates() {
        return Provider.convertX509Data(signCertBytes);
    }

    public void setSignCertificates(List<X509Certificate> signCerts) {
        // encodeCertificates sets modified, even when signCerts is null.
        signCertBytes = encodeCertificates(signCerts);
    }

    public void createEncrCertificate(X500Principal name, boolean client) throws GeneralSecurityException {
        // getEncrPubKey returns the existing certificate's key when one is present, so the new
        // certificate is built from that key and encrKey's private key.
        encrCertBytes = CryptoContext.createSelfSignedCertificate(new KeyPair(getEncrPubKey(), encrKey.getPrivateKey()), name, client).getEncoded();
        modified = true;
    }

    public List<X509Certificate> getEncrCertificates() {
        return Provider.convertX509Data(encrCertBytes);

    }

    public void setEncrCertificates(List<X509Certificate> encrCerts) {
        encrCertBytes = encodeCertificates(encrCerts);
    }

    public void createAuthCertificate(X500Principal name, boolean client) throws GeneralSecurityException {
        // getAuthPubKey prefers an existing certificate's key, as in createEncrCertificate.
        authCertBytes = HashAlgorithm2.createSelfSignedCertificate(new KeyPair(getAuthPubKey(), authKey.getPrivateKey()), name, client).getEncoded();
        modified = true;
    }

    public List<X509Certificate> getAuthCertificates() {
        return Provider.convertX509Data(authCertBytes);
    }

    public void setAuthCertificates(List<X509Certificate> authCerts) {
        authCertBytes = encodeCertificates(authCerts);
    }

    @Override
    public byte[] authenticate(byte[] message) {
        return authKey.authenticate(message);
    }

    public OrderId generateKeys(EbicsOrders session, SignatureVersion signatureVersion, PasswordCallback passwordCallback) throws EbicsException, IOException {
        // All three keys default to 2048 bits.
        return generateKeysWithSizes(session, signatureVersion, 2048, 2048, 2048, passwordCallback);
    }

    /**
     * Initialize a user. This method generates keys, sends them to the bank and keeps
     * them in this instance.
     *
     * @throws IOException
     * @throws RuntimeException - if the libraries are misconfigured
     */
    public OrderId generateKeysWithSizes(EbicsOrders session, SignatureVersion signatureVersion, int signKeyLength, int encrKeyLength, int authKeyLength, PasswordCallback passwordCallback)
            throws EbicsException, IOException {
        try {
            RSAPrivateKey signKey;
            if (signatureVersion.equals(SignatureVersion.VERSION_A004)) {
                signKey = new A004PrivateKey(userId, null);
            } else if (signatureVersion.equals(SignatureVersion.VERSION_A005)) {
                signKey = new A005PrivateKey(signKeyLength, null);
            } else if (signatureVersion.equals(SignatureVersion.VERSION_A006)) {
                signKey = new A006PrivateKey(signKeyLength, null);
            } else {
                throw new IllegalArgumentException("Signature version not supported " + signatureVersion);
            }
            E001PrivateKey encrKey = new E001PrivateKey(userId, null, encrKeyLength);
            X001PrivateKey authKey = new X001PrivateKey(userId, null, authKeyLength);
            // The new keys replace the current ones only after importKeys has sent them
            // successfully.
            return importKeys(session, signatureVersion, signKey, null, authKey, null, encrKey, null, passwordCallback);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Weird security setup", e);
        }
    }

    /**
     * Commit the local  (complex) key pairs to the bank.
     *
     * @param signKey   the generated key
     * @param signCerts the public key certificates, or <code>null</code>
     * @param authKey   the authentication key
     * @param authCerts the public key certificates, or <code>null</code>
     * @param encrKey   the encryption key
     * @param encrCerts the public key certificates, or <code>null</code>
     * @throws IOException
     */
    public OrderId importKeys(EbicsOrders session,
                              SignatureVersion signatureVersion,
                              RSAPrivateKey signKey,
                              List<X509Certificate> signCerts,
                              X001PrivateKey authKey,
                              List<X509Certificate> authCerts,
                              E001PrivateKey encrKey,
                              List<X509Certificate> encrCerts,
                              PasswordCallback passwordCallback)
            throws EbicsException, IOException {
        // The bank call comes first. If it throws, this instance keeps its previous keys and is
        // not marked as modified.
        OrderId result = session.sendThreeKeys(signatureVersion, signKey.getPublicKey(), signCerts, authKey.getPublicKey(), authCerts, encrKey.getPublicKey(), encrCerts);
        OnetimePasswordCallback cb = new OnetimePasswordCallback(passwordCallback);
        // The passed callback encodes the new keys. The instance's passwordCallback field, which
        // getSignKeyPair reads, is left unchanged.
        keyStoreBytes = signKey.toPKCS(cb);
        setSignatureVersionAndKey(signatureVersion, signKey.getPublicKey());
        this.encrKey = encrKey;
        encrKeyBytes = this.encrKey.toPKCS(cb);
        this.authKey = authKey;
        authKeyBytes = this.authKey.toPKCS(cb);
        // Null lists clear the matching certificate, because each call replaces the stored bytes.
        signCertBytes = encodeCertificates(signCerts);
        authCertBytes = encodeCertificates(authCerts);
        encrCertBytes = encodeCertificates(encrCerts);
        modified = true;
        return result;
    }

    /**
     * Initialize a user. This method generates a key, sends it to the bank and keeps
     * it in this instance.
     *
     * @throws IOException
     * @throws RuntimeException - if the libraries are misconfigured
     */
    public OrderId generateKeysDefault(EbicsOrders session, SignatureVersion signatureVersion, PasswordCallback passwordCallback) throws EbicsException, IOException {
        // The signature key defaults to 2048 bits.
        return generateKeysWithSize(session, signatureVersion, 2048, passwordCallback);
    }

    /**
     * Initialize a user. This method generates a key, sends it to the bank and keeps
     * it in this instance.
     *
     * @throws IOException
     * @throws RuntimeException - if the libraries are misconfigured
     */
    public OrderId generateKeysWithSize(EbicsOrders session, SignatureVersion signatureVersion, int signKeyLength, PasswordCallback passwordCallback)
            throws EbicsException, IOException {
        try {
            RSAPrivateKey signKey;
            if (signatureVersion.equals(SignatureVersion.VERSION_A004)) {
                signKey = new A004PrivateKey(userId, null);
            } else if (signatureVersion.equals(SignatureVersion.VERSION_A005)) {
                signKey = new A005PrivateKey(signKeyLength, null);
            } else if (signatureVersion.equals(SignatureVersion.VERSION_A006)) {
                signKey = new A006PrivateKey(signKeyLength, null);
            } else {
                throw new IllegalArgumentException("Signature version not supported " + signatureVersion);
            }
            return importSignKeys(session, signatureVersion, signKey, null, passwordCallback);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Weird security setup", e);
        }
    }

    /**
     * Commit the (simple) signature key pair to the bank.
     *
     * @param signKey   the generated key
     * @param signCerts the public key certificates, or <code>null</code>
     * @throws IOException
     */
    public OrderId importSignKeys(EbicsOrders session,
                                  SignatureVersion signatureVersion,
                                  RSAPrivateKey signKey,
                                  List<X509Certificate> signCerts,
                                  PasswordCallback passwordCallback)
            throws EbicsException, IOException {
        // Sent before any state changes, so a failure leaves the instance untouched.
        OrderId result = session.sendIniWithCertificates(signatureVersion, signKey.getPublicKey(), signCerts);
        OnetimePasswordCallback cb = new OnetimePasswordCallback(passwordCallback);
        keyStoreBytes = signKey.toPKCS(cb);
        // The existing encryption and authentication keys are kept but re-encoded with the passed
        // callback, alongside the new signature key.
        encrKeyBytes = encrKey.toPKCS(cb);
        authKeyBytes = authKey.toPKCS(cb);
        setSignatureVersionAndKey(signatureVersion, signKey.getPublicKey());
        signCertBytes = encodeCertificates(signCerts);
        modified = true;
        return result;
    }

    /**
     * Initialize a user. This method generates keys, sends them to the bank and keeps
     * them in this instance.
     *
     * @throws IOException
     * @throws RuntimeException - if the libraries are misconfigured
     */
    public OrderId generateAllKeys(EbicsOrders session)
            throws EbicsException, IOException {
        // The encryption and authentication keys default to 2048 bits. The signature key is left
        // unchanged.
        return generateAllKeysWithSizes(session, 2048, 2048);
    }

    /**
     * Initialize a user. This method generates keys, sends them to the bank and keeps
     * them in this instance.
     *
     * @param rsaKeyLengthEncr length of public encryption key
     * @param rsaKeyLengthAuth length of public authentication key
     * @throws IOException
     * @throws RuntimeException - if the libraries are misconfigured
     */
    public OrderId generateAllKeysWithSizes(EbicsOrders session, int rsaKeyLengthEncr, int rsaKeyLengthAuth)
            throws EbicsException, IOException {
        try {
            E001PrivateKey encrKey = new E001PrivateKey(userId, null, rsaKeyLengthEncr);
            X001PrivateKey authKey = new X001PrivateKey(userId, null, rsaKeyLengthAuth);
            return importAuthEncrKeys(session, authKey, null, encrKey, null);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Weird security setup", e);
        }
    }

    /**
     * Commit the local (complex) authentication and encryption key pairs to the bank.
     *
     * @param authKey   the authentication key
     * @param authCerts the public key certificates, or <code>null</code>
     * @param encrKey   the encryption key
     * @param encrCerts the public key certificates, or <code>null</code>
     * @throws IOException
     */
    public OrderId importAuthEncrKeys(EbicsOrders session,
                                      X001PrivateKey authKey,
                                      List<X509Certificate> authCerts,
                                      E001PrivateKey encrKey,
                                      List<X509Certificate> encrCerts)
            throws EbicsException, IOException {
        // Only the authentication and encryption keys change here. Unlike importKeys, they are
        // encoded with the instance's own passwordCallback field.
        OrderId result = session.sendKeysWithCertificates(authKey.getPublicKey(), authCerts, encrKey.getPublicKey(), encrCerts);
        OnetimePasswordCallback cb = new OnetimePasswordCallback(passwordCallback);
        this.encrKey = encrKey;
        encrKeyBytes = this.encrKey.toPKCS(cb);
        this.authKey = authKey;
        authKeyBytes = this.authKey.toPKCS(cb);
        encrCertBytes = encodeCertificates(encrCerts);
        authCertBytes = encodeCertificates(authCerts);
        modified = true;
        return result;
    }

    @Override
    public byte[] decrypt(byte[] data) throws IllegalBlockSizeException, BadPaddingException {
        return encrKey.decrypt(data);
    }

    /**
     * Raw RSA without padding using the signature private key. The caller must supply a block that
     * is already formatted for the key size.
     */
    public byte[] rsaSignRaw(byte[] bytes) {
        try {
            BCRSANopaddingCipher cipher = new BCRSANopaddingCipher();
            cipher.init(Cipher.ENCRYPT_MODE, getSignKeyPair().getPrivate());
            return cipher.doFinal(bytes);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public SignatureVersion getSignatureVersion() {
        return SignatureVersion.fromNumber(signatureVersionCode);
    }

    @Override
    public byte[] sign(byte[] bytesToSign, String signerName, Date signatureDate, String orderId) {
        // Signature keys are rebuilt from the decrypted store on every call. Nothing is cached.
        if (signatureVersionCode == 0x0005) {
            A005PrivateKey a005 = new A005PrivateKey(getSignKeyPair());
            return a005.sign(bytesToSign);
        } else if (signatureVersionCode == 0x0006) {
            A006PrivateKey a006 = new A006PrivateKey(getSignKeyPair());
            return a006.sign(bytesToSign, null);
        } else {
            // A004 signs the DSI derived from the data, not the data itself, and wraps the raw
            // signature in a signature file with user, signer, date and order id.
            BcsSignature.A004Parameter parms = new BcsSignature.A004Parameter(bytesToSign, null);
            byte[] dsi = parms.getDsi();
            return A004Signature.createSignatureFile(userId, signerName, signatureDate, orderId, rsaSignRaw(dsi));
        }
    }

    /**
     * Generate a certificate signing request for the signature key and return it PEM encoded.
     *
     * @param x500Principal the name of the signer to include in the request
     * @return The PEM encoded request.
     */
    @Deprecated
    public String createSignCsrPem(X500Principal x500Principal) {
        KeyPair keyPair = getSignKeyPair();
        return buildCsrPem(x500Principal, (RSAPublicKey) keyPair.getPublic(), (java.security.interfaces.RSAPrivateKey) keyPair.getPrivate());
    }

    /**
     * Generate a certificate signing request for the authentication key and return it PEM encoded.
     *
     * @param x500Principal the name of the signer to include in the request
     * @return The PEM encoded request.
     */
    @Deprecated
    public String createAuthCsrPem(X500Principal x500Principal) {
        return buildCsrPem(x500Principal, authKey.getPublicKey(), authKey.getPrivateKey());
    }

    /**
     * Generate a certificate signing request for the encryption key and return it PEM encoded.
     *
     * @param x500Principal the name of the signer to include in the request
     * @return The PEM encoded request.
     */
    @Deprecated
    public String createEncrCsrPem(X500Principal x500Principal) {
        return buildCsrPem(x500Principal, encrKey.getPublicKey(), encrKey.getPrivateKey());
    }

    /**
     * The request is signed with the same key pair it certifies, using SHA256withRSA.
     */
    private static String buildCsrPem(X500Principal x500Principal, RSAPublicKey publicKey,
                                      java.security.interfaces.RSAPrivateKey privateKey) {
        JcaPKCS10CertificationRequestBuilder requestBuilder = new JcaPKCS10CertificationRequestBuilder(x500Principal, publicKey);
        try {
            ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(privateKey);
            PKCS10CertificationRequest request = requestBuilder.build(signer);
            StringWriter stringWriter = new StringWriter();
            JcaPEMWriter pemWriter = new JcaPEMWriter(stringWriter);
            pemWriter.writeObject(request);
            // Closing flushes the PEM writer. The string would be incomplete without it.
            pemWriter.close();
            return stringWriter.toString();
        } catch (IOException | OperatorCreationException e) {
            throw new RuntimeException(e);
        }
    }

    private byte[] encodeCertificates(List<X509Certificate> certs) {
        // Setting modified here makes every certificate setter mark the instance as changed,
        // including setters that store null.
        modified = true;
        return Provider.convertX509Data(certs);
    }

    private static void writeBytes(ObjectOutputStream oos, byte[] bytes) throws IOException {
        if (bytes == null) {
            // Null is written as length 0 and read back as null, so an empty array also comes back
            // as null.
            oos.writeShort(0);
        } else {
            // Lengths up to 32767 round-trip, because readBytes reads the length back as a signed
            // short.
            oos.writeShort(bytes.length);
            oos.write(bytes);
        }
    }

    private static byte[] readBytes(ObjectInputStream oin) throws IOException {
        short len = oin.readShort();
        if (len == 0) {
            return null;
        }
        byte[] b = new byte[len];
        oin.readFully(b);
        return b;
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy. Arrays, key objects, the callback and the modified flag are shared or
            // copied as they are.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    private KeyPair getSignKeyPair() {
        try {
            // The callback is asked on every call. Without one, EMPTY_PASSWORD is used.
            char[] password = EMPTY_PASSWORD;
            if (passwordCallback != null) {
                password = passwordCallback.getPassword();
            }
            return KeyStore.decryptStore(keyStoreBytes, password);
        } catch (Exception e) {
            // Any failure, checked or not, reaches callers unchecked.
            throw new RuntimeException(e);
        }
    }
}
