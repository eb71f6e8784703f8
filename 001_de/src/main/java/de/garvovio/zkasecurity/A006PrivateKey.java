package de.garvovio.zkasecurity;

import de.garvovio.crypto.BCRSANopaddingCipher;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.RSAKeyGenParameterSpec;

import javax.crypto.Cipher;

/**
 * Implementation of the A006 algorithm
 */
public class A006PrivateKey extends A006PublicKey implements RSAPrivateKey  {


    private final java.security.interfaces.RSAPrivateKey privKey;



    /**
     * create and initialize a new instance
     * @param numbits number of bits (1536 to 16384)
     * @param sr SecureRandom to use
     * @throws GeneralSecurityException
     */
    public A006PrivateKey(int numbits, SecureRandom sr) throws GeneralSecurityException {
        // No public key exists before generation, so the inherited field stays null until it is
        // set below.
        super(null);
        // The size is checked before any key generation work starts.
        if (numbits < 1536 || numbits > 16384)
            throw new IllegalArgumentException("Wrong bit length " + numbits);
        KeyPairGenerator keyGen = DirectSecurity.getRSAKeyPairGenerator();
        // Public exponent 0x010001, i.e. 65537.
        RSAKeyGenParameterSpec keygen = new RSAKeyGenParameterSpec(numbits, new BigInteger("010001", 16));
        // Without a SecureRandom the generator uses its own randomness source.
        if (sr != null) {
            keyGen.initialize(keygen, sr);
        } else {
            keyGen.initialize(keygen);
        }
        KeyPair keyPair = keyGen.generateKeyPair();
        this.publicKey=(java.security.interfaces.RSAPublicKey) keyPair.getPublic();
        this.privKey=(java.security.interfaces.RSAPrivateKey) keyPair.getPrivate();
    }

    /**
     * create a new instance from the given parameters
     * @param keyPair
     */
    public A006PrivateKey(KeyPair keyPair) {
        super((java.security.interfaces.RSAPublicKey)keyPair.getPublic());
        this.privKey=(java.security.interfaces.RSAPrivateKey) keyPair.getPrivate();
    }

    /**
     * create a new instance from the given parameters
     * @param privateKey
     * @param publicKey
     */
    public A006PrivateKey(java.security.interfaces.RSAPrivateKey privateKey, java.security.interfaces.RSAPublicKey publicKey) {
        super(publicKey);
        this.privKey=privateKey;
    }

    /**
     * Password used whenever no callback is given.
     */
    private static final char[] EMPTY_PWD=new char[0];

    /**
     * Load a PrivateKey from password protected PKCS data
     *
     * @param data encrypted data
     * @param pwc PasswordCallback. If null, an empty password is assumed
     * @return A006PrivateKey
     * @throws IOException if an input/output error occurs while reading data
     * @throws GeneralSecurityException
     */
    public static A006PrivateKey fromPKCS(byte[] data, PasswordCallback pwc) throws IOException, GeneralSecurityException {
        char[] pwd=EMPTY_PWD;
        if(pwc!=null)
            pwd=pwc.getPassword();
        KeyPair kp=KeyStore.decryptStore(data, pwd);
        return new A006PrivateKey(kp);
    }

    /* (non-Javadoc)
     * @see de.garvovio.zkasecurity.RSAPrivateKey#toPKCS(de.garvovio.zkasecurity.PasswordCallback)
     */
    @Override
    public byte[] toPKCS(PasswordCallback pwc) {
        // A null callback stores the key under an empty password, which is what fromPKCS assumes
        // when reading it back without one.
        char[] pwd=EMPTY_PWD;
        if(pwc!=null)
            pwd=pwc.getPassword();
        return KeyStore.encryptStore(getPrivateKey(), pwd);
    }


    @Override
    public java.security.interfaces.RSAPrivateKey getPrivateKey() {
        return privKey;
    }

    /**
     * Sign the hash using EMSA-PSS encoding
     *
     * @param hash data to sign
     * @param salt salt or null for a random one
     * @return signature
     */
    public byte[] sign(byte[] hash, byte[] salt) {
        // The DSI is already the full EMSA-PSS block of modulus size, so raw RSA without padding
        // is applied. A null salt yields 32 random bytes.
        byte[] dsi = getDSI(hash, salt);

        try {
            BCRSANopaddingCipher cipher= new BCRSANopaddingCipher();
            cipher.init(Cipher.ENCRYPT_MODE, privKey);
            return cipher.doFinal(dsi);
        } catch (GeneralSecurityException e) {
            // Cipher failures are rethrown unchecked, so sign declares no checked exceptions.
            throw new RuntimeException(e);
        }
    }


}
