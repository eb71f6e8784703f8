package de.garvovio.zkasecurity;

import de.garvovio.security.jce.BcsSignature;
import de.garvovio.security.jce.RIPEMD160_BCS;

import java.security.MessageDigest;
import java.security.SignatureException;
import java.util.Arrays;

/**
 * This class is used like java.security.MessageDigest
 * but the resulting DSI block complies with the EBICS A004 support document.
 * 
 * To recreate the DSI value from a stored hash value use the following code:
 * 
 * byte[] dsi = new BcsSignature.A004Parameter(hash,null).getDsi();
 * 
 */
public class A004Digest {

    private final MessageDigest md = new RIPEMD160_BCS().getMessageDigest();

    public void addBytes(byte[] b, int off, int len) {
        md.update(b, off, len);
    }

    /**
     * MessageDigest.digest() resets the digest. So getDsi or verifyDsi each consume the bytes
     * added so far, and only one of them should be called per message.
     */
    public byte[] getDsi() {
        byte[] hash = md.digest();
        return new BcsSignature.A004Parameter(hash, null).getDsi();
    }

    public boolean verifyDsi(byte[] dsi) throws SignatureException {
        // The hash inside the given DSI is compared against the hash of the bytes added.
        return Arrays.equals(md.digest(), new BcsSignature.A004Parameter(dsi).getHash());
    }
}
