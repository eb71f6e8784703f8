/*
 * Checks A004 signature files. Data is streamed into a BcsSignature initialised with the public
 * key, then the 128-byte value is cut out of the file and verified. A004Signature reuses the same
 * engine for signing.
 */
package de.garvovio.zkasecurity;

import de.garvovio.security.jce.BcsSignature;

import java.security.GeneralSecurityException;
import java.security.SignatureException;

public class A004Verifier {

    protected BcsSignature bcsSig = new BcsSignature();

    public A004Verifier(A004PublicKey key) throws GeneralSecurityException {
        bcsSig.engineInitVerify(key.getPublicKey());
    }

    public void addBytes(byte[] message, int mOffs, int mLen) throws SignatureException {
        bcsSig.engineUpdate(message, mOffs, mLen);
    }

    public boolean verify(byte[] signatureFile, int sigOff) throws SignatureException {
        byte[] value = new byte[128];
        // Skips 4+4+3 bytes of version, key length and file format; the file must hold 128 bytes
        // beyond that.
        System.arraycopy(signatureFile, sigOff + 4 + 4 + 3, value, 0, 128);
        return bcsSig.engineVerify(value);
    }

    public boolean verify(byte[] signatureFile) throws SignatureException {
        return verify(signatureFile, 0);
    }

    int getSignatureSize() {
        return 512;
    }
}
