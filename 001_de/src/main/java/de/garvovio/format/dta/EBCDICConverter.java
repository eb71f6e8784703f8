package de.garvovio.format.dta;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Converts between the DTAUS character set and the EBCDIC code of Bundesbank files, both ways,
 * and reads and writes the packed decimal fields of those files. Reading single fields is
 * inherited from the Bundesbank converter, whose table this class inverts for writing.
 */
public class EBCDICConverter extends de.garvovio.format.bundesbank.EBCDICConverter {

	/** EBCDIC space, also used for characters without an EBCDIC counterpart. */
	private static final byte EBCDIC_SPACE = 0x40;

	/** Indexed by the unsigned DTAUS byte; the inverse of EBCDIC_TO_DTAUS. */
	static final byte[] DTAUS_TO_EBCDIC = new byte[256];

	static {
		Arrays.fill(DTAUS_TO_EBCDIC, EBCDIC_SPACE);
		// Walks backwards so that of two EBCDIC codes for one character the lower one wins.
		for (int i = 255; i >= 0; i--) {
			int c = EBCDIC_TO_DTAUS[i] & 0xFF;
			if (c != 0 || i == 0) {
				DTAUS_TO_EBCDIC[c] = (byte) i;
			}
		}
	}

	/**
	 * @return a new array holding the EBCDIC form of all DTAUS bytes given.
	 */
	public static byte[] convertToEbcdic(byte[] dtaus) {
		return convertToEbcdic(dtaus, dtaus.length);
	}

	/**
	 * @return a new array of length len holding the EBCDIC form of the first len DTAUS bytes.
	 */
	public static byte[] convertToEbcdic(byte[] dtaus, int len) {
		byte[] res = new byte[len];
		for (int i = 0; i < len; i++) {
			res[i] = DTAUS_TO_EBCDIC[dtaus[i] & 0xFF];
		}
		return res;
	}

	/**
	 * Copies an EBCDIC stream into a DTAUS stream, byte by byte through EBCDIC_TO_DTAUS.
	 *
	 * @param close whether both streams are closed at the end.
	 */
	public static void ebcdicToDtaus(InputStream in, OutputStream out, boolean close) throws IOException {
		try {
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) > 0) {
				for (int i = 0; i < len; i++) {
					buf[i] = EBCDIC_TO_DTAUS[buf[i] & 0xFF];
				}
				out.write(buf, 0, len);
			}
			out.flush();
		} finally {
			if (close) {
				try {
					in.close();
				} finally {
					out.close();
				}
			}
		}
	}

	/**
	 * Text field: the characters in EBCDIC, cut or filled with EBCDIC spaces to length. The German
	 * letters are taken to their DTAUS places first (Ä [, Ö \, Ü ], ß ~), lower-case letters to
	 * upper case; null gives spaces only.
	 */
	public static byte[] getAlphaNumericBytes(String text, int length) {
		byte[] res = new byte[length];
		Arrays.fill(res, EBCDIC_SPACE);
		if (text == null) {
			return res;
		}
		for (int i = 0; i < length && i < text.length(); i++) {
			char c = Character.toUpperCase(text.charAt(i));
			switch (c) {
			case '\u00c4':
				c = '[';
				break;
			case '\u00d6':
				c = '\\';
				break;
			case '\u00dc':
				c = ']';
				break;
			case '\u00df':
				c = '~';
				break;
			default:
				break;
			}
			res[i] = c < 256 ? DTAUS_TO_EBCDIC[c] : EBCDIC_SPACE;
		}
		return res;
	}

	/**
	 * Zoned numeric field: length EBCDIC digits (0xF0-0xF9), zero filled on the left; higher
	 * digits than fit are dropped.
	 */
	public static byte[] getNumericBytes(long value, int length) {
		byte[] res = new byte[length];
		long v = Math.abs(value);
		for (int i = length - 1; i >= 0; i--) {
			res[i] = (byte) (0xF0 + (int) (v % 10));
			v /= 10;
		}
		return res;
	}

	/**
	 * Packed decimal field with sign: 2 * length - 1 digits, the last nibble the sign (0xC for
	 * positive, 0xD for negative). Example: 123 in 2 bytes gives 0x12 0x3C.
	 */
	public static byte[] getNPBytes(long value, int length) {
		return getNPBytes(value, length, true);
	}

	/**
	 * Packed decimal field; without sign it holds 2 * length digits. Example: 5 in 1 byte without
	 * sign gives 0x05.
	 */
	public static byte[] getNPBytes(long value, int length, boolean signed) {
		byte[] res = new byte[length];
		long v = Math.abs(value);
		int nibbles = length * 2;
		int pos = nibbles - 1;
		if (signed) {
			res[length - 1] = (byte) (value < 0 ? 0x0D : 0x0C);
			pos--;
		}
		for (; pos >= 0; pos--) {
			int digit = (int) (v % 10);
			v /= 10;
			if ((pos & 1) == 0) {
				res[pos / 2] |= (byte) (digit << 4);
			} else {
				res[pos / 2] |= (byte) digit;
			}
		}
		return res;
	}

	/**
	 * Reads a packed decimal field. A last nibble above 9 is the sign (0xD and 0xB negative), else
	 * it is the last digit.
	 */
	public static long getNumberFromPackedBytes(byte[] bytes, int offset, int length) {
		long res = 0;
		boolean negative = false;
		for (int i = 0; i < length; i++) {
			int b = bytes[offset + i] & 0xFF;
			res = res * 10 + (b >> 4);
			int low = b & 0x0F;
			if (i == length - 1 && low > 9) {
				negative = (low == 0x0D || low == 0x0B);
			} else {
				res = res * 10 + low;
			}
		}
		return negative ? -res : res;
	}

	/**
	 * @return the DTAUS text of an EBCDIC text field.
	 */
	public static String getStringFromBytes(byte[] bytes, int offset, int length) {
		byte[] out = convertCharacterField(bytes, new byte[length], offset, 0, length);
		return new String(out, StandardCharsets.ISO_8859_1);
	}
}
