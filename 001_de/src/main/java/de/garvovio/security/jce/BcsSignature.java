/*
 * Computes and checks A004 signatures as a JCE signature engine. Data given to engineUpdate goes
 * into a RIPEMD-160 digest that skips CR, LF and EOF bytes. engineSign puts the 20-byte hash into
 * a 128-byte DSI and runs it through the RSA cipher with the private key. engineVerify runs the
 * signature back through the cipher with the public key, checks the DSI frame and compares the
 * hash inside it with the one it computed. Each init sets one key and clears the other, so the
 * last init decides the mode, and both end calls reset the digest for the next message.
 */
package de.garvovio.security.jce;

import de.garvovio.crypto.BCRSANopaddingCipher;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.security.SignatureSpi;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * The A004 signature: RIPEMD-160 over the data without CR, LF and EOF bytes, put into a 128-byte
 * digital signature input (DSI) in the ISO 9796-2 layout and signed with raw RSA.
 */
public class BcsSignature extends SignatureSpi
{
    /**
     * Length of the DSI and of the signature, for 1024-bit keys.
     */
    static final int DSI_LENGTH = 128;

    /**
     * One digest serves both modes; each init resets it, so data hashed before an init is dropped.
     */
    private final MessageDigest digest = new RIPEMD160_BCS().getMessageDigest();
    private RSAPrivateKey privateKey;
    private RSAPublicKey publicKey;

    public BcsSignature()
    {
    }

    @Override
    public void engineInitVerify(PublicKey key) throws InvalidKeyException
    {
        if(!(key instanceof RSAPublicKey))
            throw new InvalidKeyException("RSA public key required");
        publicKey = (RSAPublicKey) key;
        // Clearing the private key makes engineSign throw after a verify init.
        privateKey = null;
        digest.reset();
    }

    @Override
    public void engineInitSign(PrivateKey key) throws InvalidKeyException
    {
        if(!(key instanceof RSAPrivateKey))
            throw new InvalidKeyException("RSA private key required");
        privateKey = (RSAPrivateKey) key;
        publicKey = null;
        digest.reset();
    }

    @Override
    public void engineUpdate(byte b) throws SignatureException
    {
        digest.update(b);
    }

    @Override
    public void engineUpdate(byte[] b, int off, int len) throws SignatureException
    {
        digest.update(b, off, len);
    }

    @Override
    public byte[] engineSign() throws SignatureException
    {
        if(privateKey == null)
            throw new SignatureException("Not initialised for signing");
        // digest() finishes and resets the digest. With a null random source the padding is all
        // 0xBB, so the same data always gives the same DSI.
        final byte[] dsi = new A004Parameter(digest.digest(), null).getDsi();
        try
        {
            BCRSANopaddingCipher cipher = new BCRSANopaddingCipher();
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            // The cipher output may drop leading zero bytes; scale pads it back to 128 bytes, e.g.
            // 127 bytes get one leading zero. A value that needs more than 128 bytes throws
            // IllegalArgumentException.
            return Provider.scale(cipher.doFinal(dsi), DSI_LENGTH);
        }
        catch(GeneralSecurityException e)
        {
            throw new SignatureException(e);
        }
    }

    @Override
    public boolean engineVerify(byte[] sigBytes) throws SignatureException
    {
        if(publicKey == null)
            throw new SignatureException("Not initialised for verification");
        // The hash is taken first, so the digest is reset even when the signature is rejected
        // below.
        final byte[] hash = digest.digest();
        try
        {
            BCRSANopaddingCipher cipher = new BCRSANopaddingCipher();
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] dsi = Provider.scale(cipher.doFinal(sigBytes), DSI_LENGTH);
            // A bad frame throws SignatureException, which is a GeneralSecurityException. That
            // case, a cipher error and a value too wide for 128 bytes all end in false rather than
            // an exception.
            return Arrays.equals(hash, new A004Parameter(dsi).getHash());
        }
        catch(GeneralSecurityException | IllegalArgumentException e)
        {
            return false;
        }
    }

    @Override
    @Deprecated
    protected void engineSetParameter(String param, Object value) throws InvalidParameterException
    {
        // No named parameters exist, so any name is rejected.
        throw new InvalidParameterException(param);
    }

    @Override
    @Deprecated
    protected Object engineGetParameter(String param) throws InvalidParameterException
    {
        throw new InvalidParameterException(param);
    }

    /**
     * The DSI of one A004 signature: 0x6A, 106 padding bytes, the 20-byte hash and 0xBC. Without a
     * random source the padding is 0xBB throughout, so the same hash always gives the same DSI.
     */
    public static class A004Parameter implements AlgorithmParameterSpec
    {
        private static final int HASH_LENGTH = 20;

        private final byte[] dsi;

        public A004Parameter(byte[] hash, SecureRandom random)
        {
            if(hash.length != HASH_LENGTH)
                throw new IllegalArgumentException("A004 needs a " + HASH_LENGTH + " byte hash");
            dsi = new byte[DSI_LENGTH];
            // hashOffset = 128 - 1 - 20 = 107. The hash fills bytes 107 to 126 and the 0xBC
            // trailer is byte 127.
            final int hashOffset = DSI_LENGTH - 1 - HASH_LENGTH;
            if(random != null)
            {
                // 106 random bytes fill positions 1 to 106, between the header byte and the hash.
                byte[] padding = new byte[hashOffset - 1];
                random.nextBytes(padding);
                System.arraycopy(padding, 0, dsi, 1, padding.length);
            }
            else
            {
                // The end index 107 is exclusive, so this fills the same 106 bytes.
                Arrays.fill(dsi, 1, hashOffset, (byte) 0xbb);
            }
            dsi[0] = 0x6a;
            System.arraycopy(hash, 0, dsi, hashOffset, HASH_LENGTH);
            dsi[DSI_LENGTH - 1] = (byte) 0xbc;
        }

        /**
         * Reads a DSI recovered from a signature.
         */
        public A004Parameter(byte[] dsi) throws SignatureException
        {
            // Only the length, header and trailer are checked. The padding is not read, so both
            // random and 0xBB padding pass.
            if(dsi.length != DSI_LENGTH || dsi[0] != 0x6a || dsi[DSI_LENGTH - 1] != (byte) 0xbc)
                throw new SignatureException("Invalid A004 DSI");
            this.dsi = dsi.clone();
        }

        public byte[] getDsi()
        {
            return dsi.clone();
        }

        public byte[] getHash()
        {
            // Returns bytes 107 to 126, the place where the first constructor put the hash.
            return Arrays.copyOfRange(dsi, DSI_LENGTH - 1 - HASH_LENGTH, DSI_LENGTH - 1);
        }
    }
}
