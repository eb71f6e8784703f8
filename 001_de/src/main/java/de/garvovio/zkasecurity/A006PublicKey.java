package de.garvovio.zkasecurity;

import de.garvovio.crypto.BCRSANopaddingCipher;
import de.garvovio.security.jce.Provider;
import de.garvovio.util.HexTool;

import java.security.DigestException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * Implementation of the A006 algorithm
 */
public class A006PublicKey implements RSAPublicKey {


    private static final byte[] SPACE = "\u0020".getBytes();
    /**
     * The eight zero bytes that start M' in PSS. The array is shared and must never be written to.
     */
    static final byte[] EIGHTZEROS = new byte[8];

    /**
     * Calculate a default hash representation of this public key,
     * For A006, this is the hash of the formatted output of exponent and modulus in hex format,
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
        return getHash(publicKey);
    }

    @Override
    public String getBcsId() {
        return null;
    }

    /**
     * return the modulus represented by this public key, as a byte array without any leading zeros,
     * if present (suitable as input for creating a BigInteger)
     *
     * @return the modulus represented by this public key, as a byte array, stripped of leading zeros
     */
    @Override
    public byte[] getModulus() {
        return HexTool.stripZeros(publicKey.getModulus().toByteArray());
    }

    /**
     * return the public exponent represented by this public key, as a byte array without any leading zeros,
     * if present (suitable as input for creating a BigInteger)
     *
     * @return the public exponent represented by this public key, as a byte array, stripped of leading zeros
     */
    @Override
    public byte[] getPublicExponent() {
        return HexTool.stripZeros(publicKey.getPublicExponent().toByteArray());
    }


    /**
     * static hash method
     *
     * @param publicKey
     * @return hash of this publickey
     */
    public static byte[] getHash(java.security.interfaces.RSAPublicKey publicKey) {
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
    public A006PublicKey(java.security.interfaces.RSAPublicKey publicKey) {
        this.publicKey = publicKey;
    }

    /* (non-Javadoc)
     * @see de.garvovio.zkasecurity.RSAPublicKey#getPublicKey()
     */
    @Override
    public java.security.interfaces.RSAPublicKey getPublicKey() {
        return publicKey;
    }

    /**
     * Verify an EMSA-PSS signature over the data
     *
     * @param signature signature
     * @param data signed data
     * @return message hash followed by the salt
     */
    public byte[] verify(byte[] signature, byte[] data) throws GeneralSecurityException {

        BCRSANopaddingCipher cipher= new BCRSANopaddingCipher();
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        /**
         * Unsigned representation without padding (Step 2.2)
         */
        int bitLength=publicKey.getModulus().bitLength();
        // The decrypted block is scaled to (bitLength + 6) / 8 bytes, which is emLen for emBits =
        // bitLength - 1. Both a 2048-bit and a 2049-bit key give 256.
        byte[] em = cipher.doFinal(Provider.scale(signature, (bitLength + 7) / 8));
        em=Provider.scale(em, (bitLength+6)/8);

        /**
         * Step 2.3
         */
        int emBits=bitLength-1;

        return emsa_pss_verify(data, em, emBits);

    }

    /**
     * emsa_pss_verify(message, em, bit_length - 1)
     *
     *
     * @param message
     * @param em
     * @param emBits
     * @return message hash followed by the salt
     */
    private static final byte[] emsa_pss_verify(byte[] message, byte[] em, int emBits) throws SignatureException {

        MessageDigest digest;
        int hLen;
        byte[] mHash;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            hLen = digest.getDigestLength();
            // Twice the hash size: the message hash fills the first half and the recovered salt
            // the second, so the result is the hash followed by the salt.
            mHash= new byte[2*hLen];
            digest.update(message);
            digest.digest(mHash, 0, hLen);

        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        /**
         * Step 3
         */
        if(em.length < 66) {
            // 66 = 2 * hLen + 2, the minimum for a 32-byte hash plus a 32-byte salt.
            throw new SignatureException("step 3: Message to short (" + em.length + " bytes)" );
        }

        /**
         * Step 4
         */
        if(em[em.length-1]!=(byte)0xbc) {
            throw new SignatureException("step 4: Last byte not 0xbc");
        }

        /**
         * Step 5
         */
        byte[] maskedDB= new byte[em.length-hLen - 1];
        byte[] h= new byte[hLen];

        // For emLen 256, maskedDB is bytes 0..222, h is 223..254, and the last byte is the 0xbc
        // trailer.
        System.arraycopy(em, 0, maskedDB, 0, maskedDB.length);
        System.arraycopy(em, maskedDB.length, h, 0, h.length);

        /**
         * Step 6
         */
        int emBits1=em.length*8;
        byte msb=(byte)0x80;
        int i=0;
        while(emBits1>emBits) {
            if((((int)em[i]) & msb)!=0) {
                throw new SignatureException("step 6: Non-zero bit :"+emBits1);
            }
            emBits1--;
            // Masking with 0xff keeps the shift unsigned, so msb steps through 0x80, 0x40, and so
            // on.
            msb=(byte)((msb & 0xff)>> 1);
            if(msb==0) {
                msb=(byte)0x80;
                i++;
            }
        }

        /**
         * Step 7
         */
        byte[] dbMask=mgf1(h, em.length-hLen-1, digest);

        /**
         * Step 8
         */
        byte[] dB= dbMask;
        // dB aliases dbMask, so the XOR is done in place.
        for(i=dbMask.length;--i>=0;) {
            dB[i]=(byte)(dbMask[i] ^ maskedDB[i]);
        }

        /**
         * Step 9
         */
        emBits1=em.length*8;
        msb=(byte)0x80;
        i=0;
        // Clears the same leading bits that step 6 checked. The signed shift turns msb into 0xc0,
        // 0xe0, and so on, so each pass clears every bit from the top down to msb. At most 7 bits
        // are involved, so only dB[0] changes.
        while(emBits1>emBits) {
            dB[i]=(byte)(((int)dB[i]) & (255 ^ ((int)msb)));
            emBits1--;
            msb=(byte)(((int)msb) >> 1);
            if(msb==0) {
                msb=(byte)0x80;
                i++;
            }
        }

        /**
         * Step 10
         */
        i=em.length-2*hLen-2;
        // Zero padding must run up to emLen - 2 * hLen - 2, with 0x01 at that index, which fixes
        // the salt length at hLen. For emLen 256 the 0x01 is at 190 and the salt at 191..222.
        while(--i>=0) {
            if(dB[i]!=0) {
                throw new SignatureException("step 10: Non-zero byte at postion "+i);
            }
        }
        if(dB[em.length-2*hLen-2]!=0x01) {
            throw new SignatureException("step 10: No 1 at postion "+(em.length-2*hLen-2));
        }

        /**
         * Step 15
         */
        System.arraycopy(dB, dB.length-hLen, mHash, hLen, hLen);

        /**
         * Step 12
         */
        digest.update(EIGHTZEROS);
        // The last hLen bytes of DB (the salt) were copied behind the message hash first, so this
        // hashes eight zero bytes || mHash || salt. The result must equal h from the block.
        digest.update(mHash);
        byte[] h2 = digest.digest();


        /**
         * Step 14
         */
        if (!Arrays.equals(h2, h)) {
            throw new SignatureException("step 14: differing digests expected "+HexTool.toHex(h)+" found "+HexTool.toHex(h2));
        }

        /**
         * verified
         */
        return mHash;
    }


    /**
     * Build the DigestSignatureInput (as input for sign operation)
     *
     * @param data user data
     * @param salt salt or null
     * @return DigestSignatureInput
     */
    public byte[] getDSI(byte[] data, byte[] salt) {
        return getDSI(data, salt, publicKey.getModulus().bitLength());
    }

    /**
     * Build a DigestSignatureInput
     *
     * @param data user data
     * @param salt salt or null
     * @param bits number of bits
     * @return DigestSignatureInput
     */
    public static byte[] getDSI(byte[] data, byte[] salt, int bits) {
        // A null salt becomes 32 fresh random bytes, so repeated signatures of the same data
        // differ. verify accepts only a 32-byte salt.
        if (salt == null) {
            // create salt (random number)
            salt = new byte[32];
            new SecureRandom().nextBytes(salt);
        }
        // emBits is one less than the modulus size so the encoded value stays below the modulus.
        byte[] emsa=emsa_pss_encode(data, bits-1, salt);
        return emsa;
    }

    /**
     * EMSA-PSS encoding with SHA-256; the message is hashed first
     * and M' is built from eight zero bytes, the message hash and the salt.
     *
     * @param message
     * @param emBits
     * @param salt
     * @return encoded message
     */
    private static byte[] emsa_pss_encode(byte[] message, int emBits, byte[] salt) {

        MessageDigest digest;
        int hLen;
        try {
            digest = MessageDigest.getInstance("SHA-256");

            hLen = digest.getDigestLength();
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
        /**
         * Step 1 (hash)
         */
        byte[] mHash= digest.digest(message);

        /**
         * Step 2
         */
        int emLen= (emBits + 7) / 8;

        /**
         * Step 3
         */
        byte[] em=new byte[emLen]; // empty encoded message
        /**
         * Step 4
         */
        if (emLen < hLen + salt.length + 2)
        {
            // With SHA-256 and a 32-byte salt the block needs at least 66 bytes.
            throw new IllegalArgumentException("Encoding error");
        }


        /**
         * generate h (Step 4,5)
         */
        digest.update(EIGHTZEROS);
        digest.update(mHash);
        digest.update(salt);
        byte[] h = digest.digest();

        /**
         * get the offset for dbMask
         */
        byte[] dbMask = new byte[emLen - hLen - 1];

        // This array holds DB itself: zero padding, 0x01, then the salt. For a 2048-bit key emLen
        // is 256, DB is 223 bytes, the 0x01 is at 190 and the salt at 191..222.
        int i=dbMask.length - salt.length - 1;
        dbMask[i]=0x01;
        System.arraycopy(salt, 0, dbMask, dbMask.length-salt.length, salt.length);

        byte[] dbMask_prime=mgf1(h, emLen - hLen - 1, digest);

        // maskedDB = DB xor MGF1(h) fills em from index 0 up to the length of DB.
        for(i=dbMask_prime.length;--i>=0;) {
            em[i]=(byte) (dbMask_prime[i] ^ dbMask[i]);
        }
        /**
         * Step 8
         */
        byte msb=(byte)0x80;
        // Clears the top 8 * emLen - emBits bits (0 to 7) of em[0]. The signed shift widens the
        // cleared range on each pass, and only em[0] is touched.
        int emBits1=emLen*8;
        i=0;
        while(emBits1>emBits) {
            em[i]=(byte)(((int)em[i]) & (255 ^ ((int)msb)));
            emBits1--;
            msb=(byte)(((int)msb) >> 1);
            if(msb==0) {
                msb=(byte)0x80;
                i++;
            }
        }

        /**
         * Step 9
         */
        System.arraycopy(h, 0, em, dbMask_prime.length, hLen);

        /**
         * Step 10
         */
        em[emLen-1]=(byte)0xbc;


        return em;
    }

    /**
     * MGF1 mask generation function
     *
     * @param seed
     * @param length
     * @param digest
     * @return mgf
     */
    static final byte[] mgf1(byte[] seed, int length, MessageDigest digest) {

        // MGF1 with a 4-byte big-endian counter starting at zero. Each block is hash(seed ||
        // counter), and the last block is truncated. For length 223 with SHA-256, counters 0 to 5
        // give 192 bytes and counter 6 supplies the last 31. The caller's digest must hold no
        // pending input; each digest call leaves it reset. A length of zero returns an empty
        // array.
        byte[] mask= new byte[length];
        int hSize = digest.getDigestLength();
        byte[] countDigits = new byte[4];
        int offSet=0;

        while (offSet<length) {
            digest.update(seed);
            digest.update(countDigits);
            int toCopy = length - offSet;
            if(toCopy >= hSize) {
                try {
                    digest.digest(mask, offSet, hSize);
                    offSet+= hSize;
                } catch (DigestException e) {
                    throw new RuntimeException(e);
                }
                // The counter advances only after a full block, carrying from the last byte into
                // the earlier ones.
                for (int n = countDigits.length; --n >= 0;) {
                    ++countDigits[n];
                    if (countDigits[n] != 0)
                        break;
                }
            } else {
                byte[] digests=digest.digest();
                System.arraycopy(digests, 0, mask, offSet, toCopy);
                offSet=length;
            }
        }

        return mask;
    }



}
