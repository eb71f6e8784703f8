package de.garvovio.util.xml;

import java.nio.charset.Charset;

/**
 * Simple helper to detect the encoding of an XML file via the byte order mark. If nothing is found, UTF-8 is returned by default.
 *
 */
public class ByteOrderMarkDetector {

    /**
     * One signature: the header bytes to match, whether they are a mark to strip from the replay,
     * and the charset name.
     */
    static class BOM {

        final byte[] header;
        final boolean ignoreHeader;
        final String charset;

        private BOM(byte[] header, boolean ignoreHeader, String charset) {
            this.header = header;
            this.ignoreHeader = ignoreHeader;
            this.charset = charset;
        }
    }

    /**
     * Order matters because the first match wins. The four-byte UTF-32LE mark must precede the
     * two-byte UTF-16LE mark, which is its prefix.
     */
    private static final BOM[] BOMS = {
        new BOM(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}, true, "UTF-8"),
        new BOM(new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0xFE, (byte) 0xFF}, true, "UTF-32BE"),
        new BOM(new byte[]{(byte) 0xFF, (byte) 0xFE, (byte) 0x00, (byte) 0x00}, true, "UTF-32LE"),
        new BOM(new byte[]{(byte) 0xFE, (byte) 0xFF}, true, "UTF-16BE"),
        new BOM(new byte[]{(byte) 0xFF, (byte) 0xFE}, true, "UTF-16LE"),
        // at least one ASCII char, so there is no need to remove the header
        new BOM(new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x3C}, false, "UTF-32BE"),
        new BOM(new byte[]{(byte) 0x3C, (byte) 0x00, (byte) 0x00, (byte) 0x00}, false, "UTF-32LE"),
        new BOM(new byte[]{(byte) 0x00, (byte) 0x3C, (byte) 0x00, (byte) 0x3F}, false, "UTF-16BE"),
        new BOM(new byte[]{(byte) 0x3C, (byte) 0x00, (byte) 0x3F, (byte) 0x00}, false, "UTF-16LE"),
        // EBCDIC encoding -> IBM-037
        new BOM(new byte[]{(byte) 0x4C, (byte) 0x6F, (byte) 0xA7, (byte) 0x94}, false, "IBM-037")
    };

    private Charset found;
    private BOM bomFound;

    private byte[] header = new byte[4];
    private int writePos = 0;

    /**
     * Collect the next header byte and, once the header is complete, compare it
     * with the available BOM signatures.
     * @param b The next byte of the input
     * @return {@code true} if more bytes are needed, otherwise {@code false}.
     */
    public boolean nextByte(byte b) {
        // After the fourth byte the detector is finished; every further call throws, whatever the
        // replay length.
        if (writePos >= header.length) {
            throw new IllegalStateException("No additional byte expected");
        }
        header[writePos++] = b;
        // Nothing is decided until four bytes have arrived, so getFound stays null for shorter
        // input.
        if (writePos < header.length) {
            return true; // try again behind of the next byte
        }
        OUTER:
        for (BOM bom : BOMS) {
            for (int i = 0; i < bom.header.length; i++) {
                if (bom.header[i] != header[i]) {
                    continue OUTER;
                }
            }
            found = Charset.forName(bom.charset);
            // Only real marks are cut from the replay. A three-byte mark leaves one byte, a
            // two-byte mark leaves two, and signatures without a mark keep all four.
            if (bom.ignoreHeader) {
                bomFound = bom;
                byte[] remaining = new byte[header.length - bom.header.length];
                System.arraycopy(header, bom.header.length, remaining, 0, remaining.length);
                header = remaining;
            }
            return false; // stop immediately
        }
        // found nothing -> use UTF-8 which is most common
        found = Charset.forName("UTF-8"); //NOI18N
        return false; // stop immediately
    }

    /**
     * Get the found charset.
     *
     * @return UTF-8 if the charset was not found.
     */
    public Charset getFound() {
        return found;
    }

    /**
     * Get the BOM found.
     *
     * @return {@code null} if no byte order mark was found.
     */
    public BOM getBomFound() {
        return bomFound;
    }

    /**
     * Bytes already consumed that still belong to the content; they must be decoded before the
     * rest of the stream.
     */
    public byte[] getReplay() {
        return header;
    }
}
