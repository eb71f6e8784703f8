/*
 * Holds an RSA key pair for the A004 scheme. The pair is generated here, decrypted from a PKCS
 * store or built from given key objects. sign turns a message into a DSI block through
 * BcsSignature.A004Parameter, and signRaw applies the private key to that block with an unpadded
 * RSA cipher. The public half and the bcsId live in the inherited A004PublicKey fields.
 */
package de.garvovio.zkasecurity;

import de.garvovio.crypto.BCRSANopaddingCipher;
import de.garvovio.security.jce.BcsSignature;
import de.garvovio.security.jce.Provider;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;

import javax.crypto.Cipher;

public class A004PrivateKey extends A004PublicKey implements RSAPrivateKey {

    private static final char[] EMPTY_PWD = "".toCharArray();

    private java.security.interfaces.RSAPrivateKey privKey = null;

    public A004PrivateKey(String bcsId, SecureRandom r) throws GeneralSecurityException {
        // Passes a null public key; the generated one is written into the inherited field below.
        super(bcsId, null);
        KeyPairGenerator kpg = DirectSecurity.getRSAKeyPairGenerator();
        if (r != null) {
            // Without a SecureRandom the generator falls back to its default randomness source.
            kpg.initialize(Provider.A004_KEYGEN_PARAMETER, r);
        } else {
            kpg.initialize(Provider.A004_KEYGEN_PARAMETER);
        }
        final KeyPair kp = kpg.generateKeyPair();
        publicKey = (java.security.interfaces.RSAPublicKey) kp.getPublic();
        privKey = (java.security.interfaces.RSAPrivateKey) kp.getPrivate();
    }

    private A004PrivateKey(String bcsId, KeyPair kp) {
        super(bcsId, (java.security.interfaces.RSAPublicKey) kp.getPublic());
        privKey = (java.security.interfaces.RSAPrivateKey) kp.getPrivate();
    }

    public A004PrivateKey(String bcsId, java.security.interfaces.RSAPrivateKey privKey, java.security.interfaces.RSAPublicKey publicKey) {
        super(bcsId, publicKey);
        this.privKey = privKey;
    }

    /**
     * A null callback means the empty password. KeyStore here is this package's class, whose
     * decryptStore supplies the KeyPair.
     */
    public static A004PrivateKey fromPKCS(byte[] data, String bcsId, PasswordCallback cb) throws IOException, GeneralSecurityException {
        char[] pw = EMPTY_PWD;
        if (cb != null) {
            pw = cb.getPassword();
        }
        return new A004PrivateKey(bcsId, KeyStore.decryptStore(data, pw));
    }

    @Override
    public byte[] toPKCS(PasswordCallback cb) {
        char[] pw = EMPTY_PWD;
        if (cb != null) {
            pw = cb.getPassword();
        }
        // Only the private key is handed to encryptStore.
        return KeyStore.encryptStore(getPrivateKey(), pw);
    }

    @Override
    public java.security.interfaces.RSAPrivateKey getPrivateKey() {
        return privKey;
    }

    public byte[] sign(byte[] message) {
        // sign takes the plain message; callers that already hold a DSI call signRaw directly.
        final byte[] dsi = new BcsSignature.A004Parameter(message, null).getDsi();
        return signRaw(dsi);
    }

    public byte[] signRaw(byte[] dsi) {
        try {
            BCRSANopaddingCipher c = new BCRSANopaddingCipher();
            c.init(Cipher.ENCRYPT_MODE, privKey);
            // The cipher adds no padding of its own, so the DSI must carry its full format. The
            // result goes through Provider.scale with 128, the byte size of a 1024-bit value, and
            // checked errors become RuntimeException.
            return Provider.scale(c.doFinal(dsi), 128);
        } catch (GeneralSecurityException gsx) {
            throw new RuntimeException(gsx);
        }
    }
}
