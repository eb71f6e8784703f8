/*
 * Describes how the length prefix of a block is stored, either as a fixed count of EBCDIC digits
 * or as a two-byte binary number, and decodes it with getBlockLength. The constructor is private,
 * so the three shared instances are the only ones; getInstance maps the strings that toString
 * produces back to them.
 */
package de.garvovio.format.dta;

/**
 * Defines the segment length field of an DTA file.
 */
public class SLF {
	private final int length;

	private final boolean compressed;

	public static final SLF SLF_4_UNCOMPRESSED = new SLF(4, false);

	public static final SLF SLF_6_UNCOMPRESSED = new SLF(6, false);

	public static final SLF SLF_4_COMPRESSED = new SLF(4, true);

	private SLF(final int length, final boolean compressed) {
		super();
		this.length = length;
		this.compressed = compressed;
	}

	public int getLength() {
		return length;
	}

	public boolean isCompressed() {
		return compressed;
	}

	/**
	 * Reads only the first two bytes when compressed, else the first length bytes; for example,
	 * bytes 0x01 0x2C give 300. A digit field that does not parse as a number becomes an
	 * InvalidHeaderException.
	 */
	public int getBlockLength(final byte[] input) throws InvalidHeaderException {
		try {
			if (this.compressed) {
				// a two byte long big-endian block length
				return (input[0] & 0xff) << 8 | input[1] & 0xff;
			}
			return Integer.valueOf(new String(EBCDICConverter.convertCharacterField(input, new byte[length], 0, 0, length),
					0, length));
		} catch (final NumberFormatException exception) {
			throw new InvalidHeaderException(new String(input, 0, length));
		}
	}

	@Override
	public String toString() {
		return String.valueOf(compressed) + length;
	}

	public static SLF getInstance(final String type) {
		if ("true4".equals(type)) {
			return SLF_4_COMPRESSED;
		}
		if ("false4".equals(type)) {
			return SLF_4_UNCOMPRESSED;
		}
		if ("false6".equals(type)) {
			return SLF_6_UNCOMPRESSED;
		}
		// Any other text, including null, yields null.
		return null;
	}
}
