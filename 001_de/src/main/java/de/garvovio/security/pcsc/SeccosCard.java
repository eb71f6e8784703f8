/*
 * Drives a SECCOS card with ISO 7816-4 commands sent through checkedCommand, and keeps a
 * client-side copy of the directory and file the card has selected. Selection methods parse the
 * response body, without its two status bytes, as an FCP and record the new position in activeDir
 * or activeFile. getRoot or cd has to run before getFile or cdUp, because both build on activeDir.
 * Reads, appends, file creation and signing act on whatever the card has currently selected.
 */
package de.garvovio.security.pcsc;

import de.garvovio.util.HexTool;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

public class SeccosCard extends PcscCard {

    /**
     * activeDir is the path of the current directory; activeFile is the last file selected in it,
     * or null after any directory change.
     */
    private SeccosFile activeDir;
    private SeccosFile activeFile;

    private SeccosCard(PcscCard card) {
        super(card);
    }

    public static SeccosCard connect(PcscContext context, String reader, PcscShare share, PcscProtocol protocol) throws PcscException {
        // The new object takes over the connection and leaves the PcscCard returned by connect
        // with a zero handle.
        return new SeccosCard(context.connect(reader, share, protocol));
    }

    public SecureRandom getRandom() {
        return new SeccosRandom(this);
    }

    public SeccosFile getRoot() throws SeccosException, PcscException {
        // SELECT by file id 3F00, with P2 0x04 asking for the FCP; the mirrored path restarts at
        // MF.
        byte[] rapdu = checkedCommand(new byte[] {0x00, (byte) 0xA4, 0x00, 0x04, 0x02, 0x3F, 0x00, 0x00});
        ASN1InputStream in = new ASN1InputStream(rapdu, rapdu.length - 2);
        System.out.println("Read: " + HexTool.toHex(rapdu));
        activeDir = new SeccosFile(new SeccosName[] {SeccosName.MF}, new FCP(in));
        in.close();
        activeFile = null;
        return activeDir;
    }

    public void createFile(SeccosName name, byte[] fcp) throws SeccosException, PcscException {
        byte[] capdu = new byte[5 + fcp.length];
        capdu[0] = 0x00;
        capdu[1] = (byte)0xE0;
        capdu[2] = 0x00;
        capdu[3] = 0x00;
        capdu[4] = (byte)fcp.length;
        System.arraycopy(fcp, 0, capdu, 5, fcp.length);
        checkedCommand(capdu);
    }

    public void createKey() throws SeccosException, PcscException {
        checkedCommand(new byte[]{0x00,0x46,0x00,0x00});
    }

    public void getKeyInfo(int key) throws SeccosException, PcscException {
        byte[] rapdu = checkedCommand(new byte[]{(byte)0xB0,(byte)0xEE,(byte)0x80,(byte)key,0x00});
        System.out.println(HexTool.toHex(rapdu));
    }

    public SeccosFile getFile(SeccosName file) throws SeccosException, PcscException {
        int fid = file.value;
        // P1 0x02 selects an elementary file under the current directory; activeDir stays the
        // same, and a null activeDir makes the SeccosFile constructor throw.
        byte[] rapdu = checkedCommand(new byte[] {0x00, (byte) 0xA4, 0x02, 0x04, 0x02, (byte) (fid >> 8), (byte) fid, 0x00});
        ASN1InputStream in = new ASN1InputStream(rapdu, rapdu.length - 2);
        FCP fcp = new FCP(in);
        in.close();
        activeFile = new SeccosFile(activeDir, new SeccosName(fid), fcp);
        return activeFile;
    }

    public SeccosFile cd(SeccosName file) throws SeccosException, PcscException {
        int fid = file.value;
        byte[] capdu = new byte[] {0x00, (byte) 0xA4, 0x01, 0x04, 0x02, (byte) (fid >> 8), (byte) fid, 0x00};
        byte[] rapdu;
        try {
            rapdu = checkedCommand(capdu);
        }
        catch(SeccosException e) {
            // A missing directory (6A 82) returns null and leaves the mirrored selection
            // unchanged; any other error propagates.
            if (e.isFileNotFound())
                return null;
            throw e;
        }
        ASN1InputStream in = new ASN1InputStream(rapdu, rapdu.length - 2);
        FCP fcp = new FCP(in);
        in.close();
        activeDir = new SeccosFile(activeDir, new SeccosName(fid), fcp);
        activeFile = null;
        return activeDir;
    }

    public SeccosFile cdUp() throws SeccosException, PcscException {
        // P1 0x03 selects the parent directory, and the mirrored path drops its last element, so
        // the MF path of length 1 becomes empty.
        byte[] rapdu = checkedCommand(new byte[] {0x00, (byte) 0xA4, 0x03, 0x04, 0x00});
        ASN1InputStream in = new ASN1InputStream(rapdu, rapdu.length - 2);
        FCP fcp = new FCP(in);
        in.close();
        SeccosName[] path = new SeccosName[activeDir.path.length - 1];
        System.arraycopy(activeDir.path, 0, path, 0, path.length);
        activeDir = new SeccosFile(path, fcp);
        activeFile = null;
        return activeDir;
    }

    public byte[] readRecord(int record) throws SeccosException, PcscException {
        // P1 holds the record number and P2 0x04 reads that record; the status bytes are removed
        // from the result.
        byte[] rapdu = checkedCommand(new byte[] {0x00, (byte)0xB2, (byte)record, 0x04, 0x00});
        byte[] data = new byte[rapdu.length - 2];
        System.arraycopy(rapdu, 0, data, 0, data.length);
        return data;
    }

    public byte[] readBinary() throws SeccosException, PcscException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] capdu = new byte[] {0x00, (byte)0xB0, 0x00, 0x00, 0x00};
        byte[] rapdu;
        do {
            // The number of bytes read so far is the offset and goes into P1 and P2, and Le 0 asks
            // for up to 256 bytes. A 258-byte response (256 data bytes plus the status) means more
            // may follow, so a 600-byte file is read as 256, 256 and 88 bytes.
            capdu[2] = (byte) (data.size() >> 8);
            capdu[3] = (byte) (data.size() & 0xFF);
            rapdu = checkedCommand(capdu);
            if (rapdu.length > 2)
                data.write(rapdu, 0, rapdu.length - 2);
        }
        while (rapdu.length == 258);
        return data.toByteArray();
    }

    public void appendRecord(byte[] data) throws SeccosException, PcscException {
        // Lc is a single byte, so longer data cannot be encoded.
        if (data.length > 255)
            throw new IllegalArgumentException();
        byte[] capdu = new byte[5 + data.length];
        capdu[0] = 0x00;
        capdu[1] = (byte)0xE2;
        capdu[2] = 0x00;
        capdu[3] = 0x00;
        capdu[4] = (byte)data.length;
        System.arraycopy(data, 0, capdu, 5, data.length);
        checkedCommand(capdu);
    }

    public byte[] sign(byte[] data) throws SeccosException, PcscException {
        byte[] capdu = new byte[5 + data.length];
        capdu[0] = 0x00;
        capdu[1] = (byte)0x2A;
        // PERFORM SECURITY OPERATION with P1 9E and P2 9A computes a digital signature over data;
        // the response without its status bytes is the signature.
        capdu[2] = (byte)0x9E;
        capdu[3] = (byte)0x9A;
        capdu[4] = (byte)data.length;
        System.arraycopy(data, 0, capdu, 5, data.length);
        byte[] rapdu = checkedCommand(capdu);
        byte[] signature = new byte[rapdu.length - 2];
        System.arraycopy(rapdu, 0, signature, 0, signature.length);
        return signature;
    }

}
