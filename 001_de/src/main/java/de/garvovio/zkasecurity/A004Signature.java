/*
 * Produces the 512-byte A004 signature file. The inherited BcsSignature is switched to signing,
 * callers feed data through addBytes, and finish signs that data and lays the result out with user
 * id, message and timestamps. createSignatureFile is static, so an existing signature value can be
 * packed without a key.
 */
package de.garvovio.zkasecurity;

import de.garvovio.security.jce.Provider;

import java.security.GeneralSecurityException;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class A004Signature extends A004Verifier {

    private final static byte[] BLANKS = "                                                                                                                                ".getBytes();

    private A004PrivateKey key = null;

    public A004Signature(A004PrivateKey key) throws GeneralSecurityException {
        super(key);
        // The superclass constructor has already set the engine up for verification with the
        // public key; this call re-initialises the same engine for signing.
        bcsSig.engineInitSign(key.getPrivateKey());
        this.key = key;
    }

    public byte[] finish(String userMessage, Date timestamp, String fileFormat) throws SignatureException {
        final byte[] signature = bcsSig.engineSign();
        return createSignatureFile(key.getBcsId(), userMessage, timestamp, fileFormat, signature);
    }

    /**
     * Layout: 0-7 "A0041024", 8-10 file format, 11-138 signature, 139-146 user id, 147-274
     * message, 275-290 timestamp, 291-306 creation time, 307-511 zero. Text fields are cut to
     * their width in bytes or filled with spaces, e.g. format "pain.001" becomes "pai" and "X"
     * becomes X followed by two spaces.
     */
    public static byte[] createSignatureFile(String userId, String userMessage, Date timestamp, String fileFormat, final byte[] signature) {
        byte[] signatureFile = new byte[512];
        signatureFile[0] = 'A';
        signatureFile[1] = '0';
        signatureFile[2] = '0';
        signatureFile[3] = '4';
        signatureFile[4] = '1';
        signatureFile[5] = '0';
        signatureFile[6] = '2';
        signatureFile[7] = '4';
        final byte[] format = fileFormat.getBytes();
        final int formatLength = Math.min(3, format.length);
        System.arraycopy(format, 0, signatureFile, 8, formatLength);
        if (formatLength < 3) {
            System.arraycopy(BLANKS, 0, signatureFile, 8 + formatLength, 3 - formatLength);
        }
        // Offset 11 is where A004Verifier.verify reads the 128-byte value back.
        System.arraycopy(Provider.scale(signature, 128), 0, signatureFile, 11, 128);
        final byte[] user = userId.getBytes();
        final int userLength = Math.min(8, user.length);
        System.arraycopy(user, 0, signatureFile, 139, userLength);
        if (userLength < 8) {
            System.arraycopy(BLANKS, 0, signatureFile, 139 + userLength, 8 - userLength);
        }
        byte[] message;
        if (userMessage == null) {
            // A null message leaves the whole message field as spaces.
            message = new byte[0];
        } else {
            message = userMessage.getBytes();
        }
        final int messageLength = Math.min(128, message.length);
        System.arraycopy(message, 0, signatureFile, 147, messageLength);
        if (messageLength < 128) {
            System.arraycopy(BLANKS, 0, signatureFile, 147 + messageLength, 128 - messageLength);
        }
        // Each timestamp is 16 characters including the trailing space, formatted in the JVM's
        // default time zone.
        final SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd HHmmss ");
        if (timestamp != null) {
            System.arraycopy(dateFmt.format(timestamp).getBytes(), 0, signatureFile, 275, 16);
        } else {
            Arrays.fill(signatureFile, 275, 291, (byte) 0x20);
        }
        // The second timestamp is always the moment this file is built, independent of the
        // caller's timestamp.
        System.arraycopy(dateFmt.format(new Date()).getBytes(), 0, signatureFile, 291, 16);
        Arrays.fill(signatureFile, 307, signatureFile.length, (byte) 0x00);
        return signatureFile;
    }
}
