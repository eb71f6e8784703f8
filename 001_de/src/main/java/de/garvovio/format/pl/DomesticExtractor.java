/*
 * Splits written bytes into lines. Bytes are collected until a line feed, then decoded as UTF-8
 * and passed with their line number to the DomesticListener. Carriage returns are dropped, empty
 * lines are skipped but still counted, and close delivers a final line that has no terminator. A
 * ParseException from the listener is rethrown as IOException.
 */
package de.garvovio.format.pl;

import de.garvovio.format.swift.ParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class DomesticExtractor extends OutputStream {
    private static final Charset ENCODING = StandardCharsets.UTF_8;

    private final ByteArrayOutputStream bout = new ByteArrayOutputStream();

    /**
     * One-based; it advances on every line feed, even for empty lines.
     */
    private int lineNumber = 1;
    private final DomesticListener listener;

    public DomesticExtractor(DomesticListener listener) {
        this.listener = listener;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b});
    }
    
    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }
    
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        for (int i = off; i < off + len; i++) {
            if (b[i] != '\n' && b[i] != '\r') {
                bout.write(b[i]);
            } else {
                if (b[i] == '\n') {
                    if (bout.size() > 0) {
                        notifyListener();
                    }
                    
                    lineNumber++;
                }
            }
        }
    }
    
    @Override
    public void close() throws IOException {
        if (bout.size() > 0) {
            notifyListener();
        }
    }

    private void notifyListener() throws IOException {
        try {
            listener.handlePayment(new String(bout.toByteArray(), ENCODING), lineNumber);
        } catch (ParseException e) {
            throw new IOException(e);
        } finally {
            // Cleared in finally so the bytes of a rejected line never carry over into the next
            // line.
            bout.reset();
        }
    }
}
