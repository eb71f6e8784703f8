/*
 * Pairs a DTA logical file with its foreign SWIFT items; the list is stored and returned as
 * passed, without copying.
 */
package de.garvovio.format.dta;

import java.util.List;

public class BundesbankForeignSwiftPaymentFile {

	private BundesbankDtaLogicalFile logicalFile;
	private List<BundesbankForeignSwiftItem> items;
	
	public BundesbankForeignSwiftPaymentFile(BundesbankDtaLogicalFile logicalFile, List<BundesbankForeignSwiftItem> items){
		this.logicalFile = logicalFile;
		this.items = items;
	}
	
	public BundesbankDtaLogicalFile getLogicalFile(){
		return this.logicalFile;
	}
	
	public List<BundesbankForeignSwiftItem> getItems(){
		return this.items;
	}
}
