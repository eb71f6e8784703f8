/*
 * Collects domestic SWIFT items from a Bundesbank stream and groups them by logical file.
 * getPaymentFiles pipes the input into a BundesbankSwiftExtractor for SLF 6 uncompressed, which
 * calls startLogicalFile, handleSwiftItem and endLogicalFile. The fields hold the state between
 * those calls, so one instance handles one stream at a time. Regular items are dropped, and each
 * error or warning is rethrown rather than recorded.
 */
package de.garvovio.format.dta;

import de.garvovio.io.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BundesbankDomesticSwiftPaymentFileHandler implements BundesbankSwiftListener {

	private List<BundesbankDomesticSwiftPaymentFile> paymentFiles;
	private List<BundesbankDomesticSwiftItem> items;

	public List<BundesbankDomesticSwiftPaymentFile> getPaymentFiles(
			InputStream in, boolean throwErrors
			) throws IOException {
		paymentFiles = new ArrayList<BundesbankDomesticSwiftPaymentFile>();
		Streams.copy(in, new BundesbankSwiftExtractor(this,SLF.SLF_6_UNCOMPRESSED));
		return paymentFiles;
	}

	@Override
	public void startLogicalFile(DTAUSLogicalFile logicalFile) {
		items=null;
	}

	@Override
	public void handleSwiftItem(BundesbankSwiftItem item) {
		if (items == null) {
			items=new ArrayList<BundesbankDomesticSwiftItem>();
		}
		// The cast throws ClassCastException for any SWIFT item that is not a
		// BundesbankDomesticSwiftItem.
		items.add((BundesbankDomesticSwiftItem)item);
	}

	/**
	 * Regular items are ignored, only SWIFT items are collected.
	 */
	@Override
	public void handleItem(DTAUSItem item) {		
	}

	@Override
	public void endLogicalFile(DTAUSLogicalFile logicalFile) {
		// A payment file is added only for a Bundesbank logical file with at least one SWIFT item.
		// items is cleared either way, so items never carry over into the next file.
		if (logicalFile instanceof BundesbankDtaLogicalFile &&
				items!=null && items.size()>0
		) {
			paymentFiles.add(new BundesbankDomesticSwiftPaymentFile((BundesbankDtaLogicalFile)logicalFile,items));
		}
		items=null;
	}

	@Override
	public void consumeError(InvalidFileException e) throws InvalidFileException {
		throw e;
	}

	@Override
	public void handleWarning(InvalidFileException e) throws InvalidFileException {
		throw e;
	}

}
