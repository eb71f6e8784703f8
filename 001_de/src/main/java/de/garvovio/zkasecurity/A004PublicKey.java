/*
 * Wraps an RSA public key together with its bcsId and converts it to and from a fixed 512-byte INI
 * record. getINI and fromINI use the same byte offsets.
 */
package de.garvovio.zkasecurity;

import de.garvovio.security.jce.Provider;

import java.security.GeneralSecurityException;
import java.util.Arrays;

public class A004PublicKey implements RSAPublicKey {

    protected java.security.interfaces.RSAPublicKey publicKey = null;
    /**
     * Holds the bcsId given to the constructor; getBcsId returns it and getINI writes it.
     */
    protected String userId = null;

    public A004PublicKey(String bcsId, java.security.interfaces.RSAPublicKey publicKey) {
        this.userId = bcsId;
        this.publicKey = publicKey;
    }

    public static byte[] getHash(java.security.interfaces.RSAPublicKey key) {
        return Provider.getRipeMdHash(key);
    }

    @Override
    public byte[] getHash() throws GeneralSecurityException {
        return getHash(publicKey);
    }

    public static byte[] getINI(String bcsId, java.security.interfaces.RSAPublicKey key) {
        // Layout: 0-3 "A004", 4 onward bcsId, 12-15 "1024", 16-143 exponent, 144-147 "1024",
        // 148-275 modulus, 276-511 zero. The buffer is prefilled with spaces, so a 6-byte id
        // leaves bytes 10-11 blank.
        byte[] r = new byte[512];
        Arrays.fill(r, (byte) 0x20);
        System.arraycopy("A004".getBytes(), 0, r, 0, 4);
        System.arraycopy(bcsId.getBytes(), 0, r, 4, bcsId.getBytes().length);
        System.arraycopy("1024".getBytes(), 0, r, 12, 4);
        // The exponent and modulus arrays must each hold at least 128 bytes, or arraycopy throws.
        System.arraycopy(Provider.getExponent(key), 0, r, 16, 128);
        System.arraycopy("1024".getBytes(), 0, r, 144, 4);
        System.arraycopy(Provider.getModulus(key), 0, r, 148, 128);
        Arrays.fill(r, 276, r.length, (byte) 0x00);
        return r;
    }

    public byte[] getINI() {
        return getINI(userId, publicKey);
    }

    public static A004PublicKey fromINI(byte[] data) throws GeneralSecurityException {
        byte[] mod = new byte[128];
        byte[] exp = new byte[128];
        System.arraycopy(data, 16, exp, 0, 128);
        System.arraycopy(data, 148, mod, 0, 128);
        // Reads all 8 id bytes in the platform charset, so any trailing space padding stays part
        // of the id.
        String bcsId = new String(data, 4, 8);
        return new A004PublicKey(bcsId, Provider.buildKey(mod, exp));
    }

    @Override
    public String getBcsId() {
        return userId;
    }

    @Override
    public byte[] getModulus() {
        return Provider.getModulus(publicKey);
    }

    @Override
    public byte[] getPublicExponent() {
        return Provider.getExponent(publicKey);
    }

    @Override
    public java.security.interfaces.RSAPublicKey getPublicKey() {
        return publicKey;
    }
}
