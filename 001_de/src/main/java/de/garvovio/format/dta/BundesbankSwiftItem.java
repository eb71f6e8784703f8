package de.garvovio.format.dta;

/**
 * Abstract base class for all Bundesbank SWIFT items.
 *
 */
public abstract class BundesbankSwiftItem {

	/** The raw bytes of the item. */
	protected byte[] block;

	/** The length of the area containing the header. */
	protected int headerLength;
	
	/** The length of the area containing the SWIFT or MV message. */
	protected int swiftLength;

	/**
	 * Constructor allocating an empty block of header and SWIFT length. 
	 * 
	 * @param headerLength  The length of the block's header.
	 * @param swiftLength   The length of the block's SWIFT or MV layer.
	 */
	protected BundesbankSwiftItem(int headerLength, int swiftLength) {
		this.headerLength = headerLength;
		this.swiftLength = swiftLength;
		// A new array is zero-filled and sized as header plus SWIFT area.
		this.block = new byte[headerLength + swiftLength];
	}
	
	/**
	 * Constructor.
	 * 
	 * @param block        The byte array containing the SWIFT item.
	 * @param blocklength  The length of the byte array.
	 * @param headerLength  The length of the block's header.
	 * @param swiftLength The length of the block's SWIFT or MV layer.
	 */
	protected BundesbankSwiftItem(byte[] block, int blocklength, int headerLength, int swiftLength) {
		// fill arrays
		if (block != null) {
			// With a null block, this.block stays null. Otherwise blocklength must not exceed
			// block.length.
			this.block = new byte[blocklength];
			System.arraycopy(block, 0, this.block, 0, blocklength);
		}
		this.headerLength = headerLength;
		this.swiftLength = swiftLength;
	}

	/**
	 * Gets the byte array of the item.
	 * @return The byte[] array of the item.
	 */
	public byte[] getBlock() {
		// Returns the internal array, not a copy.
		return block;
	}

	/**
	 * Gets the headerBlockLength.
	 * @return The headerBlockLength.
	 */
	public int getHeaderBlockLength() {
		return headerLength;
	}

	/**
	 * Return the swiftBlockLength.
	 * @return The swiftBlockLength.
	 */
	public int getSwiftBlockLength() {
		return swiftLength;
	}
	
}
