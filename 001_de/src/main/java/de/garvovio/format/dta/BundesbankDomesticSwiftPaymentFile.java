/*
 * Pairs one Bundesbank logical file with its domestic SWIFT items and keeps the list it is given,
 * not a copy.
 */
package de.garvovio.format.dta;

import java.util.List;

public class BundesbankDomesticSwiftPaymentFile {
	private BundesbankDtaLogicalFile logicalFile;
	private List<BundesbankDomesticSwiftItem> items;

	public BundesbankDomesticSwiftPaymentFile(
			BundesbankDtaLogicalFile logicalFile,
			List<BundesbankDomesticSwiftItem> items) {
		this.logicalFile = logicalFile;
		this.items = items;
	}

	public BundesbankDtaLogicalFile getLogicalFile() {
		return logicalFile;
	}

	public List<BundesbankDomesticSwiftItem> getItems() {
		return items;
	}
	
	
	
}
