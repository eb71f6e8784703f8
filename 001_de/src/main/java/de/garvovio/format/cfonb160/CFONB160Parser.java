/*
 * Reads the input in fixed 160-byte blocks through LFCRFilter, turns each block into a String with
 * the platform default charset and hands it to the listener. Positions 0-2 give the block type and
 * 2-4 the payment type, which selects either the LCR or the plain block classes. Unknown block
 * types raise IOException.
 */
package de.garvovio.format.cfonb160;

import de.garvovio.io.LFCRFilter;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CFONB160Parser {

    private static final int    BLOCK_LENGTH = 160;

    private CFONB160Listener    listener;

    public CFONB160Parser(CFONB160Listener listener) {
        this.listener = listener;
    }

    /**
     * Closes the file stream in finally, also when a listener throws.
     */
    public void parse(File file) throws IOException {
        LFCRFilter in = null;
        try {
            in = new LFCRFilter(new FileInputStream(file));
            byte[] buffer = new byte[BLOCK_LENGTH];
            while (in.readUntilBufferIsFull(buffer) > 0) {
                processBlock(buffer);
            }
        } finally {
            SystemUtils.close(in);
        }
    }

    /**
     * Leaves closing the given stream to the caller.
     */
    public void parse(InputStream in) throws IOException {
        LFCRFilter filter = new LFCRFilter(in);
        byte[] buffer = new byte[BLOCK_LENGTH];
        while (filter.readUntilBufferIsFull(buffer) > 0) {
            processBlock(buffer);
        }
    }

    private void processBlock(byte[] buffer) throws IOException {
        String line = new String(buffer);
        String blockType = line.substring(0, 2);
        // The LCR choice is made for each block from its own payment type.
        if (CFONB160.isLCRPaymentType(line.substring(2, 4))) {
            if ("03".equals(blockType)) {
                listener.handleHeader(new CFONB160Block03LCR(line));
            } else if ("06".equals(blockType)) {
                listener.handleItem(new CFONB160Block06LCR(line));
            } else if ("07".equals(blockType)) {
                listener.handleComplementaryItem(new CFONB160Block07LCR(line));
            } else if ("08".equals(blockType)) {
                listener.handleTrailer(new CFONB160Block08LCR(line));
            } else if ("16".equals(blockType)) {
                // Blocktyp 16 wird ignoriert
            } else {
                throw new IOException("Unknown block type " + blockType + " in CFONB160 file");
            }
        } else {
            if ("03".equals(blockType)) {
                listener.handleHeader(new CFONB160Block03(line));
            } else if ("06".equals(blockType)) {
                listener.handleItem(new CFONB160Block06(line));
            } else if ("07".equals(blockType)) {
                listener.handleComplementaryItem(new CFONB160Block07(line));
            } else if ("08".equals(blockType)) {
                listener.handleTrailer(new CFONB160Block08(line));
            } else {
                // Unlike the LCR branch, type 16 is not accepted here and raises this exception.
                throw new IOException("Unknown block type " + blockType + " in CFONB160 file");
            }
        }
    }
}
