/*
 * Groups foreign SWIFT items by DTA logical file. The extractor calls startLogicalFile, then
 * handleSwiftItem for each item, then endLogicalFile, which adds a payment file when the logical
 * file is a BundesbankDtaLogicalFile holding at least one item. Errors and warnings are rethrown,
 * which ends the copy with that exception.
 */
package de.garvovio.format.dta;

import de.garvovio.io.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BundesbankForeignSwiftPaymentFileHandler implements BundesbankSwiftListener{
	
	private List<BundesbankForeignSwiftPaymentFile> paymentFiles;
	private List<BundesbankForeignSwiftItem> items;
	
	public List<BundesbankForeignSwiftPaymentFile> getPaymentFiles(InputStream in, boolean closeStream) throws IOException {
		paymentFiles = new ArrayList<BundesbankForeignSwiftPaymentFile>();		
		Streams.copy(in, new BundesbankSwiftExtractor(this, SLF.SLF_6_UNCOMPRESSED));
		return this.paymentFiles;
	}


	public void startLogicalFile(DTAUSLogicalFile logicalFile) {
		items = null;
	}


	public void handleSwiftItem(BundesbankSwiftItem swiftItem) {
		// The list is created lazily, so null marks a logical file that has no SWIFT items yet.
		if (items == null){items = new ArrayList<BundesbankForeignSwiftItem>();}
		items.add((BundesbankForeignSwiftItem) swiftItem);		
	}


	public void handleItem(DTAUSItem item) {
	}
	
	
	public void endLogicalFile(DTAUSLogicalFile logicalFile) {
		// create payment file if the logical file contained swift items
		if (logicalFile instanceof BundesbankDtaLogicalFile  && items != null && items.size() > 0){
			paymentFiles.add(new BundesbankForeignSwiftPaymentFile((BundesbankDtaLogicalFile) logicalFile, items));
		}
		// Clearing here keeps items from carrying into the next logical file; the list already
		// handed to a payment file is never appended to again.
		items = null;
	}


	public void consumeError(InvalidFileException invalidFileException) throws InvalidFileException {
		throw invalidFileException;
	}


	public void handleWarning(InvalidFileException invalidFileException) throws InvalidFileException {
		throw invalidFileException;
	}

}
