package de.garvovio.format.dta;

import java.io.IOException;

/**
 * An EKI SWIFT item whose first part is 87 bytes long.
 */
public class BundesbankEKISwiftItem extends BundesbankSwiftItem {

	/** The length of the first part of this item */
	public static final int LENGTH_FIRST_PART = 87;

	
	/**
	 * Creates a new <code>BundesbankEKISwiftItem</code> instance from data which
	 * belong to one item.
	 */
	protected BundesbankEKISwiftItem(byte[] itemData, int offset, int recordNumber) throws IOException {
		super(itemData, offset, LENGTH_FIRST_PART, recordNumber);
	}

	/**
	 * Returns the type stored at position 7 of the block.
	 */
	public String getType() {
		// Index 7 is zero-based, so this reads the 8th to 10th bytes.
		return DTAUtil.getString(block, 7, 3);
	}

}
