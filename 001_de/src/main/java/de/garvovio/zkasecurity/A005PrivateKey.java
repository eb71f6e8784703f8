/*
 * Holds an RSA key pair for the A005 scheme. The pair is generated here, loaded from a
 * password-protected store or built from given keys. sign expands short input into a DSI with the
 * inherited getDsi, then applies the private key with an unpadded RSA cipher.
 */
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

public class A005PrivateKey extends A005PublicKey implements RSAPrivateKey {

    private static final char[] EMPTY_PWD = "".toCharArray();

    private java.security.interfaces.RSAPrivateKey privKey = null;

    public A005PrivateKey(int bits, SecureRandom r) throws GeneralSecurityException {
        // The base class gets a null key; publicKey is filled in once the pair is generated.
        super(null);
        // Sizes from 1536 to 16384 bits are accepted; for example 2048 passes and 1024 throws
        // IllegalArgumentException.
        if (bits < 1536 || bits > 16384) {
            throw new IllegalArgumentException("Wrong bit length " + bits);
        }
        KeyPairGenerator kpg = DirectSecurity.getRSAKeyPairGenerator();
        // Fixes the public exponent at 65537.
        RSAKeyGenParameterSpec paramSpec = new RSAKeyGenParameterSpec(
                bits, 
                new BigInteger("010001", 16));
        if (r != null) {
            kpg.initialize(paramSpec, r);
        } else {
            kpg.initialize(paramSpec);
        }
        final KeyPair kp = kpg.generateKeyPair();
        publicKey = (java.security.interfaces.RSAPublicKey) kp.getPublic();
        privKey = (java.security.interfaces.RSAPrivateKey) kp.getPrivate();
    }

    public A005PrivateKey(KeyPair kp) {
        super((java.security.interfaces.RSAPublicKey) kp.getPublic());
        privKey = (java.security.interfaces.RSAPrivateKey) kp.getPrivate();
    }

    public A005PrivateKey(java.security.interfaces.RSAPrivateKey privKey, java.security.interfaces.RSAPublicKey pubKey) {
        super(pubKey);
        this.privKey = privKey;
    }

    public static A005PrivateKey fromPKCS(byte[] data, PasswordCallback cb) throws IOException, GeneralSecurityException {
        // A null callback means the empty password.
        char[] pw = EMPTY_PWD;
        if (cb != null) {
            pw = cb.getPassword();
        }
        return new A005PrivateKey(KeyStore
                .decryptStore(data, pw));
    }

    @Override
    public byte[] toPKCS(PasswordCallback cb) {
        char[] pw = EMPTY_PWD;
        if (cb != null) {
            pw = cb.getPassword();
        }
        // Only the private key is passed to encryptStore.
        return KeyStore.encryptStore(getPrivateKey(), pw);
    }

    @Override
    public java.security.interfaces.RSAPrivateKey getPrivateKey() {
        return privKey;
    }

    public byte[] sign(byte[] message) {
        // A message no longer than 32 + SIGPREFIX.length bytes, such as a bare 32-byte hash, is
        // expanded with getDsi. Longer input is taken as an already built block and encrypted
        // unchanged.
        if (message.length <= 32 + SIGPREFIX.length) {
            message = getDsi(message);
        }
        try {
            BCRSANopaddingCipher c = new BCRSANopaddingCipher();
            c.init(Cipher.ENCRYPT_MODE, privKey);
            // The raw result is returned as is; unlike A004PrivateKey.signRaw, no Provider.scale
            // step follows.
            return c.doFinal(message);
        } catch (GeneralSecurityException gsx) {
            throw new RuntimeException(gsx);
        }
    }
}
