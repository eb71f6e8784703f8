package de.garvovio.nio.charset;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.text.Normalizer;

/**
 * Character set of DTAUS files: the German reference version of ISO 646 (DIN 66003), in which
 * the bytes of [ \ ] ~ stand for &Auml; &Ouml; &Uuml; &szlig;. Only the characters DTAUS allows are
 * encoded: digits, upper case letters, blank, . , &amp; - / + * $ % and &Auml; &Ouml; &Uuml; &szlig;; any
 * other character is unmappable. Decoding reads every printable character of DIN 66003, so
 * lower case letters and &auml; &ouml; &uuml; are read as well.
 */
public class DTAUS extends Charset {

    /** characters DTAUS allows besides digits and upper case letters */
    private static final String SPECIAL = " .,&-/+*$%\u00c4\u00d6\u00dc\u00df";

    public DTAUS() {
        super("DTAUS", null);
    }

    /**
     * @return true if DTAUS allows the character
     */
    public static boolean isValidDTAUS(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || SPECIAL.indexOf(c) >= 0;
    }

    /**
     * Makes a text valid for DTAUS: accents are dropped (&Eacute; becomes E) and every other
     * character that DTAUS does not allow becomes a blank, lower case letters too, so callers
     * convert the text to upper case first. The text keeps its length.
     */
    public static String toValidDTAUS(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (!isValidDTAUS(c)) {
                String base = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
                c = isValidDTAUS(base.charAt(0)) ? base.charAt(0) : ' ';
            }
            sb.append(c);
        }
        return sb.toString();
    }

    @Override
    public boolean contains(Charset cs) {
        return cs instanceof DTAUS;
    }

    @Override
    public CharsetDecoder newDecoder() {
        return new CharsetDecoder(this, 1f, 1f) {
            @Override
            protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {
                while (in.hasRemaining()) {
                    int b = in.get(in.position()) & 0xFF;
                    if (b < 0x20 || b > 0x7E)
                        return CoderResult.malformedForLength(1);
                    if (!out.hasRemaining())
                        return CoderResult.OVERFLOW;
                    in.get();
                    out.put(toChar(b));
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
                    if (!isValidDTAUS(c))
                        return CoderResult.unmappableForLength(1);
                    if (!out.hasRemaining())
                        return CoderResult.OVERFLOW;
                    in.get();
                    out.put(toByte(c));
                }
                return CoderResult.UNDERFLOW;
            }

            @Override
            public boolean canEncode(char c) {
                return isValidDTAUS(c);
            }
        };
    }

    private static char toChar(int b) {
        switch (b) {
        case 0x40: return '\u00a7';
        case 0x5B: return '\u00c4';
        case 0x5C: return '\u00d6';
        case 0x5D: return '\u00dc';
        case 0x7B: return '\u00e4';
        case 0x7C: return '\u00f6';
        case 0x7D: return '\u00fc';
        case 0x7E: return '\u00df';
        default: return (char) b;
        }
    }

    private static byte toByte(char c) {
        switch (c) {
        case '\u00c4': return 0x5B;
        case '\u00d6': return 0x5C;
        case '\u00dc': return 0x5D;
        case '\u00df': return 0x7E;
        default: return (byte) c;
        }
    }
}
