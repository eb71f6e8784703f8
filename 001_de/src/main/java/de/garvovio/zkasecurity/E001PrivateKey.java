package de.garvovio.zkasecurity;

import de.garvovio.crypto.BCBlockCipher;
import de.garvovio.crypto.BCRSAPkcs1PaddingCipher;
import de.garvovio.crypto.CipherInputStream;
import de.garvovio.crypto.CipherOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.RSAKeyGenParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implementation of the E001 algorithm
 */
public class E001PrivateKey extends  E001PublicKey implements RSAPrivateKey {


    /**
     * Default spec for the two-argument constructor: 2048 bits, exponent 65537. The field is not
     * final, so assigning a new spec changes every key generated afterwards.
     */
    public static RSAKeyGenParameterSpec KEYGEN_PARAMETER=new RSAKeyGenParameterSpec(2048, new BigInteger("010001", 16));
    /**
     * Digest algorithm identifier for SHA-1, in URI form.
     */
    public static final String DIGEST_ALGORITHM="http://www.w3.org/2000/09/xmldsig#sha1";


    /**
     * create a new instance
     * @param name custom name of this key
     * @param sr random generator for key generation, or null
     * @throws GeneralSecurityException
     */
    public E001PrivateKey(String name, SecureRandom sr) throws GeneralSecurityException {
        // initialize basic parameters
        this(name, sr, KEYGEN_PARAMETER);
    }

    /**
     * create a new instance
     * @param name custom name of this key
     * @param sr random generator for key generation, or null
     * @param length number of bits to generate RSA-keys (1024 to 16384)
     * @throws GeneralSecurityException
     */
    public E001PrivateKey(String name, SecureRandom sr, int length) throws GeneralSecurityException {
        // The public key is null until it is generated below. The null initializer of privKey has
        // already run at this point, so the assignments below are kept.
        super(name, null);
        // The range is checked before generation.
        if (length < 1024 || length > 16384)
            throw new IllegalArgumentException("Wrong bit length " + length);
        KeyPairGenerator keyGen = DirectSecurity.getRSAKeyPairGenerator();
        if (sr != null) {
            keyGen.initialize(new RSAKeyGenParameterSpec(length, new BigInteger("010001", 16)), sr);
        } else {
            keyGen.initialize(new RSAKeyGenParameterSpec(length, new BigInteger("010001", 16)));
        }
        KeyPair keyPair = keyGen.generateKeyPair();
        this.publicKey=(java.security.interfaces.RSAPublicKey) keyPair.getPublic();
        this.privKey=(java.security.interfaces.RSAPrivateKey) keyPair.getPrivate();
    }

    /**
     * create a new instance
     * @param name custom name of this key
     * @param sr random generator for key generation, or null
     * @param rsaparams uses this special algorithm specific parameters
     * @throws GeneralSecurityException
     */
    public E001PrivateKey(String name, SecureRandom sr, RSAKeyGenParameterSpec rsaparams) throws GeneralSecurityException {
        // The rsaparams are used as given, without the size check of the int constructor.
        super(name, null);
        // initialize basic parameters
        KeyPairGenerator keyGen = DirectSecurity.getRSAKeyPairGenerator();
        if (sr != null) {
            keyGen.initialize(rsaparams, sr);
        } else {
            keyGen.initialize(rsaparams);
        }
        KeyPair keyPair = keyGen.generateKeyPair();
        this.publicKey=(java.security.interfaces.RSAPublicKey) keyPair.getPublic();
        this.privKey=(java.security.interfaces.RSAPrivateKey) keyPair.getPrivate();
    }

    /**
     * create a new instance
     * @param name custom name of this key
     * @param keyPair
     */
    private E001PrivateKey(String name, KeyPair keyPair) {
        // Used by fromPKCS to wrap a decrypted key pair.
        super(name, (java.security.interfaces.RSAPublicKey)keyPair.getPublic());
        privKey=(java.security.interfaces.RSAPrivateKey) keyPair.getPrivate();
    }

    /**
     * create a new instance from the given parameters
     * @param name custom name of this key
     * @param privateKey
     * @param publicKey
     */
    public E001PrivateKey(String name, java.security.interfaces.RSAPrivateKey privateKey, java.security.interfaces.RSAPublicKey publicKey) {
        super(name, publicKey);
        this.privKey=privateKey;
    }

    /**
     * This initializer runs after super(...) and before each constructor body, so the assignments
     * in the bodies are not overwritten.
     */
    private java.security.interfaces.RSAPrivateKey privKey=null;


    /**
     * Load a PrivateKey from password protected PKCS data
     *
     * @param data encrypted data
     * @param name custom name for the loaded key
     * @param pwc PasswordCallback. If null, an empty password is assumed
     * @return E001PrivateKey
     * @throws IOException if an input/output error occurs while reading data
     * @throws GeneralSecurityException
     */
    public static E001PrivateKey fromPKCS(byte[] data, String name, PasswordCallback pwc) throws IOException, GeneralSecurityException {
        // A null callback means an empty password.
        KeyPair kp=KeyStore.decryptStore(data, pwc!=null ? pwc.getPassword() : EMPTY_PWD);
        return new E001PrivateKey(name, kp);
    }

    /* (non-Javadoc)
     * @see de.garvovio.zkasecurity.RSAPrivateKey#toPKCS(de.garvovio.zkasecurity.PasswordCallback)
     */
    @Override
    public byte[] toPKCS(PasswordCallback pwc) {
        // A null callback stores the key under an empty password, which fromPKCS reads back by the
        // same rule.
        return KeyStore.encryptStore(getPrivateKey(), pwc!=null ? pwc.getPassword() : EMPTY_PWD);
    }

    /**
     * Static, so it is set when the class initializes, before any method uses it, even though it
     * is declared after them.
     */
    private static final char[] EMPTY_PWD=new char[0];

    /* (non-Javadoc)
     * @see de.garvovio.zkasecurity.RSAPrivateKey#getPrivateKey()
     */
    @Override
    public java.security.interfaces.RSAPrivateKey getPrivateKey() {
        return privKey;
    }

    /**
     * decrypt RSA-encrypted data with this private key
     */
    public byte[] decrypt(byte[] data) throws IllegalBlockSizeException, BadPaddingException {
        // Delegates to the static variant with this instance's private key.
        return decrypt(privKey, data);
    }

    /**
     *
     * @param rsaPrivateKey
     * @param data RSA-encrypted data
     * @return decrypted data
     * @throws IllegalBlockSizeException
     * @throws BadPaddingException
     */
    public static byte[] decrypt(java.security.interfaces.RSAPrivateKey rsaPrivateKey, byte[] data) throws IllegalBlockSizeException, BadPaddingException {
        // PKCS#1 v1.5 decryption. Only init failures are wrapped unchecked; padding and block-size
        // errors from doFinal reach the caller.
        BCRSAPkcs1PaddingCipher cipher;
        try {
            cipher= new BCRSAPkcs1PaddingCipher();
            cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        return cipher.doFinal(data);
    }


    /**
     * Wrap InputStream in Cipher to decrypt data using TripleDES/CBC/X9.23 padding
     *
     * @param desKey TripleDES-key
     * @param is InputStream
     * @return  InputStream wrapped in Cipher for decryption
     */
    public static InputStream decryptData(byte[] desKey, InputStream is) {
        // Decryption happens as the returned stream is read. The IV is the shared IV constant, so
        // the encrypting side must use the same one.
        try {
            // The raw bytes are wrapped as a DESede key exactly as given.
            SecretKeySpec key = new SecretKeySpec(desKey, "DESede");
            BCBlockCipher cipher=BCBlockCipher.createDESedeCBCX923Padding();
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(IV));
            return new CipherInputStream(cipher, is);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wrap InputStream in Cipher to decrypt data using TripleDES/CBC/X9.23 padding
     *
     * @param desKey TripleDES-key
     * @param is InputStream
     * @return  InputStream wrapped in Cipher for decryption
     */
    public static InputStream decryptData(SecretKey desKey, InputStream is) {
        // Same as the byte-array variant, but takes a ready SecretKey.
        try {
            BCBlockCipher cipher=BCBlockCipher.createDESedeCBCX923Padding();
            cipher.init(Cipher.DECRYPT_MODE, desKey, new IvParameterSpec(IV));
            return new CipherInputStream(cipher, is);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Wrap OutputStream in Cipher to decrypt data using TripleDES/CBC/X9.23 padding
     *
     * @param desKey TripleDES-key
     * @param os OutputStream
     * @return OutputStream wrapped in Cipher for decryption
     */
    public static OutputStream decryptData(SecretKey desKey, OutputStream os) {
        // Bytes written to the returned stream are decrypted and passed on to os, using the same
        // shared IV.
        try {
            BCBlockCipher cipher=BCBlockCipher.createDESedeCBCX923Padding();
            cipher.init(Cipher.DECRYPT_MODE, desKey, new IvParameterSpec(IV));
            return new CipherOutputStream(cipher, os);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

}
