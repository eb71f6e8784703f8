/*
 * Converts a byte stream from a detected input charset into a fixed output charset and rewrites
 * the XML declaration as it goes. Bytes first go one by one to a ByteOrderMarkDetector. After that
 * they pass through the character state machine in write(int), which walks `<?xml`, `version`, its
 * quoted value and an optional `encoding` attribute; the bulk write methods keep feeding it single
 * bytes until the state reaches S_STREAM. switchToStream ends parsing and emits the characters
 * decoded so far, with the encoding name replaced or an attribute inserted, then chooses raw
 * pass-through when both charsets are equal and decode-and-encode otherwise.
 */
package de.garvovio.util.xml;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

/**
 * Stream conversion from any encoding to any other encoding
 * <p>
 * The input encoding is detected from a Byte Order Mark (see {@link ByteOrderMarkDetector}) or taken from the
 * encoding name in the XML declaration. An encoding name in the XML declaration, if present, is modified to
 * reflect the output encoding. If the XML declaration has a version but no encoding name, one is inserted
 * after the version.
 */
public class EncodingConversionStream extends FilterOutputStream {
    /** wait for BOM detection to finish */
    private static final int S_WAIT_FOR_BOMD = 0;
    /** wait for first 5 letters of <code>&lt;?xml</code> */
    private static final int S_WAIT_FOR_XML = 1;
    /** wait for 1 to n spaces
     * @see #S_OPTIONAL_SPACE_BEFORE_VERSION */
    private static final int S_NEED_SPACE_BEFORE_VERSION = 2;
    /** wait for 0 to n spaces
     * @see #S_NEED_SPACE_BEFORE_VERSION */
    private static final int S_OPTIONAL_SPACE_BEFORE_VERSION = 3;
    /** wait for 7 letters of <code>version</code> */
    private static final int S_VERSION_LITERAL = 4;
    /** wait for spaces and <code>=</code>
     * @see #S_WAIT_FOR_VERSION_STR */
    private static final int S_WAIT_FOR_VERSION_EQ = 5;
    /** wait for a quoted string
     * @see #S_VERSION_STRING */
    private static final int S_WAIT_FOR_VERSION_STR = 6;
    /** store quoted string
     * @see #S_WAIT_FOR_VERSION_STR */
    private static final int S_VERSION_STRING = 7;
    /**
     * like {@link #S_NEED_SPACE_BEFORE_VERSION} but for encoding
     * @see #S_NEED_SPACE_BEFORE_VERSION
     */
    private static final int S_NEED_SPACE_BEFORE_ENCODING = 8;
    /**
     * like {@link #S_OPTIONAL_SPACE_BEFORE_VERSION} but for encoding
     * @see #S_OPTIONAL_SPACE_BEFORE_VERSION
     */
    private static final int S_OPTIONAL_SPACE_BEFORE_ENCODING = 9;
    /**
     * like {@link #S_VERSION_LITERAL} but for encoding
     * @see #S_VERSION_LITERAL
     */
    private static final int S_ENCODING_LITERAL = 10;
    /**
     * like {@link #S_WAIT_FOR_VERSION_EQ} but for encoding
     * @see #S_WAIT_FOR_VERSION_EQ
     */
    private static final int S_WAIT_FOR_ENCODING_EQ = 11;
    /**
     * like {@link #S_WAIT_FOR_VERSION_STR} but for encoding
     * @see #S_WAIT_FOR_VERSION_STR
     */
    private static final int S_WAIT_FOR_ENCODING_STR = 12;
    /**
     *  like {@link #S_VERSION_STRING} but for encoding
     * @see #S_VERSION_STRING
     */
    private static final int S_ENCODING_STRING = 13;
    /**
     * the XML declaration has been handled (or none was found); the remaining content is converted
     */
    private static final int S_STREAM = 100;
    /**
     * Charset used to decode input: first the one found by the detector, then the one named in an
     * encoding attribute; it is null before detection ends, after charsets are found equal and
     * after close, and the write and close paths test for that.
     */
    private Charset inputEncoding;
    private CharsetDecoder decoder;
    /**
     * Index in buffer of the next decoded character the declaration parser has not consumed yet;
     * charBuffer's position marks the end of the decoded characters.
     */
    private int inputPosition = 0; 
    /**
     * Index of the opening quote of the version or encoding value; the closing quote must equal
     * the character stored there.
     */
    private int stringStart;
    /**
     * Index just after the closing quote of the version value, where switchToStream inserts an
     * encoding attribute; -1 means nothing is inserted.
     */
    private int insertEncodingPosition = -1;
    private final Charset outputEncoding;
    private CharsetEncoder encoder;
    /**
     * buffer and charBuffer share storage, so the decoder appends through charBuffer while the
     * parser reads characters by index.
     */
    private final char[] buffer = new char[4096];
    private final CharBuffer charBuffer = CharBuffer.wrap(buffer);
    /**
     * Non-null until BOM detection finishes; until then write(int) hands every byte to it.
     */
    private ByteOrderMarkDetector bomd = new ByteOrderMarkDetector();
    private int state = S_WAIT_FOR_BOMD;
    /**
     * Holds bytes not yet decoded; compact keeps an incomplete multi-byte sequence for the next
     * decode call.
     */
    private final ByteBuffer inBuffer = ByteBuffer.allocate(4096);
    private final byte[] oneByte = new byte[1];
    /**
     * outBytes and outBuffer share storage, so encoded bytes are written from the array up to
     * outBuffer's position.
     */
    private final byte[] outBytes = new byte[4096];
    private final ByteBuffer outBuffer = ByteBuffer.wrap(outBytes);

    /**
     * Nothing is written to out until bytes arrive, because the input charset is unknown until
     * then.
     */
    public EncodingConversionStream(OutputStream out, Charset outputEncoding) {
        super(out);
        this.outputEncoding = outputEncoding;
    }

    @Override
    public void write(int b) throws IOException {
        // When the detector stops asking for bytes, its result fixes the decoder, and the bytes it
        // held are fed again through write(byte[], int, int), which passes them one at a time back
        // into this method now that bomd is null.
        if (bomd != null) {
            if (!bomd.nextByte((byte)b)) {
                inputEncoding = bomd.getFound();
                decoder = inputEncoding.newDecoder();
                state = S_WAIT_FOR_XML;
                byte[] replay = bomd.getReplay();
                bomd = null;
                if (replay != null) {
                    write(replay, 0, replay.length);
                }
            }
            return;
        }
        // Each byte is decoded alone with endOfInput false, so a multi-byte character appears in
        // charBuffer only when its last byte arrives.
        inBuffer.put((byte)b);
        inBuffer.flip();
        CoderResult res = decoder.decode(inBuffer, charBuffer, false);
        inBuffer.compact();
        if (res.isError()) {
            res.throwException();
        }
        // Most cases handle one character and return, and the next byte's call resumes at
        // inputPosition; only the optional-space cases fall through to look at the same character
        // again in the next state.
        while (charBuffer.position() > inputPosition) {
            char c = buffer[inputPosition];
            switch (state) {
            case S_WAIT_FOR_XML:
                // Nothing is decided until exactly five characters are decoded, and the check
                // reads them from index 0.
                if (charBuffer.position() == "<?xml".length()) { // enough characters to check for <?xml
                    if (c == '<' && buffer[1] == '?' && buffer[2] == 'x' && buffer[3] == 'm' && buffer[4] == 'l') {
                        state = S_NEED_SPACE_BEFORE_VERSION;
                        inputPosition += "<?xml".length();
                    } else {
                        state = S_STREAM;
                    }
                }
                return;
            case S_OPTIONAL_SPACE_BEFORE_VERSION:
            case S_OPTIONAL_SPACE_BEFORE_ENCODING:
                if (isSpace(c)) {
                    inputPosition++;
                    continue;
                }
                // The non-space character moves the state on to the literal without being
                // consumed; break leaves the switch and the loop examines it again.
                state++;
                break;
            // At least one space must follow `<?xml` or the version value; anything else ends
            // parsing and leaves the declaration as it is.
            case S_NEED_SPACE_BEFORE_VERSION:
            case S_NEED_SPACE_BEFORE_ENCODING:
                if (isSpace(c)) {
                    state++;
                    inputPosition++;
                } else {
                    switchToStream();
                }
                return;

            case S_WAIT_FOR_VERSION_EQ:
            case S_WAIT_FOR_ENCODING_EQ:
                inputPosition++;
                if (c == '=') {
                    state++;
                } else if (!isSpace(c)) {
                    switchToStream();
                }
                return;
            case S_VERSION_LITERAL:
                // Waits until all seven letters are decoded, then compares them in order; the &&
                // chain stops at the first mismatch.
                if (charBuffer.position() - inputPosition >= "version".length()) {
                    if (buffer[inputPosition++] == 'v' && buffer[inputPosition++] == 'e' && buffer[inputPosition++] == 'r' && buffer[inputPosition++] == 's' && buffer[inputPosition++] == 'i' && buffer[inputPosition++] == 'o' && buffer[inputPosition++] == 'n') {
                        state = S_WAIT_FOR_VERSION_EQ;
                    } else {
                        switchToStream();
                    }
                }
                return;
            case S_ENCODING_LITERAL:
                // Same as the version literal, with eight letters; `standalone` fails at its first
                // letter, which after a version value leads to an encoding attribute being
                // inserted.
                if (charBuffer.position() - inputPosition >= "encoding".length()) {
                    if (buffer[inputPosition++] == 'e' && buffer[inputPosition++] == 'n' && buffer[inputPosition++] == 'c' && buffer[inputPosition++] == 'o' && buffer[inputPosition++] == 'd' && buffer[inputPosition++] == 'i' && buffer[inputPosition++] == 'n' && buffer[inputPosition++] == 'g') {
                        state = S_WAIT_FOR_ENCODING_EQ;
                    } else {
                        switchToStream();
                    }
                }
                return;
            // Spaces before the quote are skipped; either quote character opens the value, and
            // stringStart records which one did.
            case S_WAIT_FOR_VERSION_STR:
                if (c == '"' || c == '\'') {
                    stringStart = inputPosition;
                    state++;
                } else if (!isSpace(c)) {
                    switchToStream();
                }
                inputPosition++;
                return;
            case S_WAIT_FOR_ENCODING_STR:
                if (c == '"' || c == '\'') {
                    stringStart = inputPosition;
                    state++;
                } else if (!isSpace(c)) {
                    switchToStream();
                }
                inputPosition++;
                return;
            // A value opened with a double quote may contain single quotes and the other way
            // round; only the opening character closes it.
            case S_VERSION_STRING:
                inputPosition++;
                if (c == buffer[stringStart]) {
                    state = S_NEED_SPACE_BEFORE_ENCODING;
                    // an encoding attribute is inserted here if the declaration has none
                    insertEncodingPosition = inputPosition;
                }
                return;
            case S_ENCODING_STRING:
                // The closing quote is the last decoded character here, so the name runs from
                // stringStart + 1 with length position - stringStart - 2; for "UTF-8" with
                // stringStart 20 and position 27 that gives 5 characters. The declared charset
                // replaces the detected one for the rest of the input, and an unknown name makes
                // Charset.forName throw. When it differs from the output charset, the name is
                // overwritten in place with the output name and the closing quote.
                if (c == buffer[stringStart]) {
                    insertEncodingPosition = -1;
                    inputEncoding = Charset.forName(new String(buffer, stringStart + 1, charBuffer.position() - stringStart - 2));
                    if (!inputEncoding.equals(outputEncoding)) {
                        charBuffer.position(stringStart + 1);
                        charBuffer.put(outputEncoding.name());
                        charBuffer.put(buffer[stringStart]);
                    }
                    switchToStream();
                }
                inputPosition++;
                return;

            case S_STREAM:
                oneByte[0] = (byte)b;
                write(oneByte, 0, 1);
                return;
            }
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }
    
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // Until the declaration is settled, bytes go one at a time through write(int); the loop
        // can stop partway through the array, and the remaining bytes take the bulk path below.
        while (state < S_STREAM) {
            if (len == 0) {
                return;
            }
            write(b[off] & 0xFF);
            off++;
            len--;
        }
        // Once streaming, null means the charsets matched or the stream was closed, and the bytes
        // are copied unchanged.
        if (inputEncoding == null) {
            out.write(b, off, len);
            return;
        }
        while (len > 0) {
            int l = len;
            // Each round takes no more than inBuffer's free space, so an array longer than 4096
            // bytes is decoded over several rounds.
            if (inBuffer.remaining() < l) {
                l = inBuffer.remaining();
            }
            inBuffer.put(b, off, l);
            off += l;
            len -= l;
            inBuffer.flip();
            CoderResult res = decoder.decode(inBuffer, charBuffer, false);
            if (res.isError()) {
                res.throwException();
            }
            inBuffer.compact();
            if (charBuffer.position() > 0) {
                charBuffer.flip();
                // Encodes until the encoder stops reporting overflow, emptying outBytes to out
                // after each pass so that a full output buffer does not stall.
                while (true) {
                    res = encoder.encode(charBuffer, outBuffer, false);
                    if (res.isError()) {
                        res.throwException();
                    }
                    if (outBuffer.position() > 0) {
                        out.write(outBytes, 0, outBuffer.position());
                        outBuffer.clear();
                    }
                    if (!res.isOverflow()) {
                        break;
                    }
                }
                charBuffer.compact();
            }
        }
    }
    
    @Override
    public void close() throws IOException {
        // There is nothing to flush when the charsets matched, BOM detection never finished or
        // close already ran; this method neither flushes nor closes out.
        if (inputEncoding == null) {
            return;
        }
        // Input that ends inside the declaration still emits what was parsed, through
        // switchToStream.
        if (state != S_STREAM) {
            switchToStream();
        }
        inBuffer.flip();
        // endOfInput true makes an incomplete trailing byte sequence be reported as an error
        // instead of being held back for more bytes.
        CoderResult res = decoder.decode(inBuffer, charBuffer, true);
        if (res.isError()) {
            res.throwException();
        }
        inBuffer.compact();
        if (charBuffer.position() > 0) {
            charBuffer.flip();
            while (true) {
                res = encoder.encode(charBuffer, outBuffer, true);
                if (res.isError()) {
                    res.throwException();
                }
                if (outBuffer.position() > 0) {
                    out.write(outBytes, 0, outBuffer.position());
                    outBuffer.clear();
                }
                if (!res.isOverflow()) { // may flush again
                    break;
                }
            }
            charBuffer.compact();
        }
        // Marks the stream closed, so a second close returns at once.
        inputEncoding = null;
    }

    private void switchToStream() throws IOException {
        state = S_STREAM;
        // Equal charsets switch to raw pass-through; otherwise a fresh decoder for the possibly
        // changed inputEncoding decodes the bytes still waiting in inBuffer.
        if (inputEncoding.equals(outputEncoding)) {
           inputEncoding = null; 
        } else {
            decoder = inputEncoding.newDecoder();
        }
        encoder = outputEncoding.newEncoder();
        charBuffer.flip();
        // Example: in `<?xml version="1.0"?>` the version value closes at index 18, so
        // insertEncodingPosition is 19 and, with UTF-8 as the output charset, `encoding="UTF-8"`
        // is written between the closing quote and `?>`.
        if (insertEncodingPosition >= 0) {
            // write coded data up to "version literal string" parsed so far
            int lim = charBuffer.limit();
            charBuffer.limit(insertEncodingPosition);
            CoderResult res = encoder.encode(charBuffer, outBuffer, false);
            if (res.isError()) {
                res.throwException();
            }
            // now write encoding
            charBuffer.limit(lim);
            // compact moves the characters after the insertion point to the front; the attribute
            // text is appended behind them and encoded on its own by narrowing position and limit
            // to it.
            charBuffer.compact();
            int pos = charBuffer.position();
            charBuffer.put(" encoding=\"" + outputEncoding.name() + "\"");
            charBuffer.limit(charBuffer.position());
            charBuffer.position(pos);
            res = encoder.encode(charBuffer, outBuffer, false);
            if (res.isError()) {
                res.throwException();
            }
            // make the remaining characters readable again
            charBuffer.position(pos);
            charBuffer.flip();
        }
        // endOfInput is true only in pass-through mode, since no more characters reach this
        // encoder in that mode.
        CoderResult res = encoder.encode(charBuffer, outBuffer, inputEncoding == null);
        if (res.isError()) {
            res.throwException();
        }
        charBuffer.compact();
        out.write(outBytes, 0, outBuffer.position());
        outBuffer.clear();
    }

    /**
     * Space, tab, line feed and carriage return, the whitespace characters of the XML grammar.
     */
    private static boolean isSpace(int ch) {
        return ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r';
    }
}
