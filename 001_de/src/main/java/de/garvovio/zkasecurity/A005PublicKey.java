package de.garvovio.zkasecurity;

import de.garvovio.crypto.BCRSAPkcs1PaddingCipher;
import de.garvovio.security.jce.Provider;
import de.garvovio.util.HexTool;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SignatureException;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * Implementation of the A005 algorithm
 */
public class A005PublicKey implements RSAPublicKey {

    /**
     * signature prefix
     * <pre>
     * DigestInfo {
     *    AlgorithmIdentifier {
     *       oid (2.16.840.1.101.3.4.2.1) (SHA-256), NULL
     *    },
     * digest (OCTET STRING)
     * }
     * </pre>
     */
    public static final byte[] SIGPREFIX = {
        0x30, 0x31, 0x30 , 0xd, 0x6, 0x9, 0x60, (byte) 0x86, 0x48, 0x1, 0x65, 0x3, 0x4, 0x2, 0x1, 0x5, 0x0, 0x4, 0x20
    };


    /**
     * Separator written between the hex exponent and the hex modulus when the key is hashed.
     */
    private static final byte[] SPACE = "\u0020".getBytes();

    /**
     * Calculate a default hash representation of this public key,
     * For A005, this is the hash of the formatted output of exponent and modulus in hex format,
     * separated by a single space ' '.
     * <pre>
     *    MessageDigest digest= MessageDigest.getInstance("SHA-256");
     *    digest.update(publicKey.getPublicExponent().toString(16).getBytes("US-ASCII"));
     *    digest.update(SPACE);
     *    digest.update(publicKey.getModulus().toString(16).getBytes("US-ASCII"));
     *    return digest.digest();
     * </pre>
     *
     * @return hash
     */
    @Override
    public byte[] getHash() {
        return getHash(getPublicKey());
    }

    /**
     * static hash method
     *
     * @param publicKey
     * @return hash of this publickey
     */
    public static byte[] getHash(java.security.interfaces.RSAPublicKey publicKey) {
        // The input is lowercase hex without leading zeros. For example, exponent 65537 gives
        // "10001", then one space, then the modulus hex. Checked exceptions from the digest lookup
        // or the encoding are rethrown unchecked.
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(publicKey.getPublicExponent().toString(16)
                .getBytes("US-ASCII"));
            digest.update(SPACE);
            digest.update(publicKey.getModulus().toString(16)
                .getBytes("US-ASCII"));
            return digest.digest();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected java.security.interfaces.RSAPublicKey publicKey = null;

    /**
     * create a new instance
     *
     * @param publicKey
     */
    public A005PublicKey(java.security.interfaces.RSAPublicKey publicKey) {
        this.publicKey = publicKey;
    }

    @Override
    public String getBcsId() {
        return null;
    }

    @Override
    public byte[] getModulus() {
        // BigInteger.toByteArray adds a 0x00 sign byte when the top bit is set, so a 2048-bit
        // modulus yields 257 bytes; stripping leading zeros leaves the 256 magnitude bytes.
        return HexTool.stripZeros(getPublicKey().getModulus().toByteArray());
    }

    @Override
    public byte[] getPublicExponent() {
        return HexTool.stripZeros(getPublicKey().getPublicExponent().toByteArray());
    }

    @Override
    public java.security.interfaces.RSAPublicKey getPublicKey() {
        return publicKey;
    }

    /**
     * Build the digest signature input
     *
     * @param hash hash to sign
     * @return dsi (DigestSignatureInput)
     */
    public byte[] getDsi(byte[] hash) {
        // Modulus length in bytes, e.g. 256 for a 2048-bit key.
        int dsiLength = (getPublicKey().getModulus().bitLength() + 7) / 8;

        // One byte shorter than the modulus because the leading 0x00 of the PKCS#1 type 1 block is
        // left out, so the array starts with 0x01.
        byte[] dsi = new byte[dsiLength - 1];

        // Init with 0x01 0xff .... 0xff 0x00
        dsi[0] = 0x01;
        // Start of the DigestInfo prefix, found by subtracting 32 hash bytes, 19 prefix bytes and
        // the omitted leading byte. For 256 bytes the value is 204: 0xff fills 1..202, 0x00 sits
        // at 203, the prefix at 204..222 and the hash at 223..254.
        int offset = dsiLength - 33 - SIGPREFIX.length;
        Arrays.fill(dsi, 1, offset - 1, (byte) 0xff);
        dsi[offset - 1] = 0x00;

        // Only a 32-byte hash gets the prefix. Any other input is copied as is from the prefix
        // position, so an already prefixed 51-byte digest lands exactly in the prefix and hash
        // slots.
        if(hash.length==32) {
            System.arraycopy(SIGPREFIX, 0, dsi, offset, SIGPREFIX.length);
            offset+=SIGPREFIX.length;
        }
        System.arraycopy(hash, 0, dsi, offset, hash.length);
        return dsi;
    }


    /**
     * A 51-byte input (prefix plus a 32-byte hash) counts as already prefixed and is returned as
     * the same array. Any other length gets the prefix prepended without a length check.
     */
    public static byte[] digest(byte[] data) {
        if (data.length == SIGPREFIX.length + 32) {
            return data;
        }
        byte[] digested = new byte[SIGPREFIX.length + data.length];
        System.arraycopy(SIGPREFIX, 0, digested, 0, SIGPREFIX.length);
        System.arraycopy(data, 0, digested, SIGPREFIX.length, data.length);
        return digested;
    }


    /**
     * Verify a PKCS#1 signature against the prefixed digest of the data
     *
     * @param signature signature
     * @param data hash (with or without prefix)
     * @return the expected prefixed digest
     */
    public byte[] verify(byte[] signature, byte[] data) throws GeneralSecurityException {

        byte[] digest = digest(data);

        BCRSAPkcs1PaddingCipher cipher= new BCRSAPkcs1PaddingCipher();

        // The signature is scaled to the modulus byte length before the PKCS#1 decryption.
        signature = Provider.scale(signature, (publicKey.getModulus().bitLength() + 7) / 8);
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        byte[] verify = cipher.doFinal(signature);

        // The recovered block must equal the prefixed digest byte for byte; the exception carries
        // both values in hex.
        if (Arrays.equals(verify, digest))
            return digest;
        throw new SignatureException("expected digest=" + HexTool.toHex(digest) + "\nsigned=" + HexTool.toHex(verify));
    }

}
