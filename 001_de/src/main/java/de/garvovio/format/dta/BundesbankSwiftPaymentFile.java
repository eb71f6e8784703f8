package de.garvovio.format.dta;

import java.util.List;

/**
 * Represents the SWIFT records contained within a DTAUS logical file.
 *
 */
public class BundesbankSwiftPaymentFile {

	/** The start logical file. */
	private DTAUSLogicalFile logicalFile;
	/** The list of SWIFT items. */
	private List<BundesbankSwiftItem> items;

	/**
	 * Constructor
	 * @param logicalFile The DTAUS logical file, representing a set of SWIFT payment items.
	 * @param items       The list of extracted payment items contained within the logical file.
	 */
	public BundesbankSwiftPaymentFile(DTAUSLogicalFile logicalFile, 
									  List<BundesbankSwiftItem> items) {
		this.logicalFile = logicalFile;	
		// Keeps the caller's list, not a copy, so later changes to it show up in getItems.
		this.items = items;	
	}
	
	/**
	 * Gets the DTAUS logical file.
	 * @return The DTAUS logical file.
	 */
	public DTAUSLogicalFile getLogicalFile() {
		return logicalFile;
	}

	/**
	 * Gets the list of payment items.
	 * @return The list of payment items.
	 */
	public List<BundesbankSwiftItem> getItems() {
		return items;
	}
}
