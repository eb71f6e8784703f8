package de.garvovio.nio.charset;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

/**
 * Character set of MT940 and MT942 statements: the SWIFT character set x with the braces of the
 * block structure, line breaks and the German umlauts and sharp s that German banks use, each
 * stored as one byte of ISO 8859-1. Any other character is unmappable when encoding; decoding
 * reads every byte as its ISO 8859-1 character, so no statement fails to read.
 */
public class MT940 extends Charset {

    /** characters besides letters and digits */
    private static final String SPECIAL = "/-?:().,'+{} \r\n\u00c4\u00d6\u00dc\u00e4\u00f6\u00fc\u00df";

    public MT940() {
        super("MT940", null);
    }

    private static boolean isValid(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || SPECIAL.indexOf(c) >= 0;
    }

    @Override
    public boolean contains(Charset cs) {
        return cs instanceof MT940;
    }

    @Override
    public CharsetDecoder newDecoder() {
        return new CharsetDecoder(this, 1f, 1f) {
            @Override
            protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
                while (in.hasRemaining()) {
                    if (!out.hasRemaining())
                        return CoderResult.OVERFLOW;
                    out.put((char) (in.get() & 0xFF));
                }
                return CoderResult.UNDERFLOW;
            }
        };
    }

    @Override
    public CharsetEncoder newEncoder() {
        return new CharsetEncoder(this, 1f, 1f) {
            @Override
            protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {
                while (in.hasRemaining()) {
                    char c = in.get(in.position());
                    if (!isValid(c))
                        return CoderResult.unmappableForLength(1);
                    if (!out.hasRemaining())
                        return CoderResult.OVERFLOW;
                    in.get();
                    out.put((byte) c);
                }
                return CoderResult.UNDERFLOW;
            }

            @Override
            public boolean canEncode(char c) {
                return isValid(c);
            }
        };
    }
}
