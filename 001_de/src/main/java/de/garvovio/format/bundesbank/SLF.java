package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.InvalidHeaderException;

/**
 * Ein Objekt diesen Types defferenziert verschiedene Arten von SLFs
 *
 */
public class SLF {
	private final int length;
	private final boolean compressed;

	/**
	 * The constructor is private, so these three are the only instances.
	 */
	public static final SLF SLF_4_UNCOMPRESSED = new SLF(4, false);
	public static final SLF SLF_4_COMPRESSED = new SLF(4, true);
	public static final SLF SLF_6_UNCOMPRESSED = new SLF(6, false);
	
	/**
	 * Erzeugt ein SLF
	 * @param length L&auml;nge des SLFs (4 oder 6)
	 * @param compressed False bedeutet unkomprimiert, True entspricht der komprimierten Form
	 */
	private SLF(int length, boolean compressed) {
		this.length = length;
		this.compressed = compressed;
	}
	
	/**
	 * Liefert die unkomprimierte L&auml;nge des SLF-Feldes
	 * @return Länge in Byte
	 */
	public int getLength() {
		return this.length;
	}

	/**
	 * Liefert True, wenn komprimiert
	 * @return compressed state
	 */
	public boolean isCompressed() {
		return this.compressed;
	}
	
	/**
	 * Formt die (komprimierte oder EBCDIC-kodierte) Laenge wieder in eine integer Zahl um
	 * @param block Die Bytes, die mit dem SLF beginnen
	 * @return Blockl&auml;nge, Integer
	 * @throws InvalidHeaderException
	 */
	public int getBlockLength( byte[] block ) throws InvalidHeaderException{
		// The compressed form is two bytes read as unsigned big-endian, so 0x01 0x2C gives 300.
		if ( this.compressed ) {
			return ( ( block[0] & 0xff ) << 8 ) | ( block[1] & 0xff );
		} else {
			// The uncompressed form is length EBCDIC digits, so F0 F0 F6 F4 gives 64. Non-digit
			// text raises InvalidHeaderException.
			String s = new String(EBCDICConverter.convertCharacterField(block, new byte[this.length], 0, 0, this.length), 0, this.length);
			try {
				return Integer.valueOf(s);
			} catch (NumberFormatException e) {
				throw new InvalidHeaderException(s);
			}
		}
	}
}
