package de.garvovio.nio.charset;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.text.Normalizer;

/**
 * Character set of DTAUS files: the German reference version of ISO 646 (DIN 66003), one byte per
 * character, in which the bytes of @ [ \ ] { | } ~ stand for &sect; &Auml; &Ouml; &Uuml; &auml; &ouml; &uuml; &szlig;.
 * A character outside DIN 66003 is unmappable, so is every byte outside 0x20 to 0x7E. Which of
 * the characters a DTAUS field allows is told by isValidDTAUS.
 */
public class DTAUS extends Charset {

    /** characters DTAUS allows besides digits and upper case letters */
    private static final String SPECIAL = " .,&-/+*$%\u00c4\u00d6\u00dc\u00df";

    /** ASCII characters whose bytes DIN 66003 gives to German characters */
    private static final String REPLACED = "@[\\]{|}~";

    /** German characters of DIN 66003, in the order of the bytes in REPLACED */
    private static final String GERMAN = "\u00a7\u00c4\u00d6\u00dc\u00e4\u00f6\u00fc\u00df";

    public DTAUS() {
        super("DTAUS", null);
    }

    /**
     * @return true if DTAUS allows the character
     */
    private static boolean isValidDTAUS(char c) {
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
                    if (!isDin66003(c))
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
                return isDin66003(c);
            }
        };
    }

    private static boolean isDin66003(char c) {
        return (c >= 0x20 && c <= 0x7E && REPLACED.indexOf(c) < 0) || GERMAN.indexOf(c) >= 0;
    }

    private static char toChar(int b) {
        int i = REPLACED.indexOf(b);
        return i >= 0 ? GERMAN.charAt(i) : (char) b;
    }

    private static byte toByte(char c) {
        int i = GERMAN.indexOf(c);
        return (byte) (i >= 0 ? REPLACED.charAt(i) : c);
    }
}
