package de.garvovio.format.dta;

import de.garvovio.io.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * DTAUS payment file handler for Bundesbank SWIFT files.
 * 
 * This handler can be used as a listener with the {@link BundesbankSwiftExtractor}.
 * 
 *
 */
public class BundesbankSwiftPaymentFileHandler implements BundesbankSwiftListener {
	
	/** List of payment files. */
	private List<BundesbankSwiftPaymentFile> paymentFiles;
	/** List of SWIFT items for current logical file. */
	private List<BundesbankSwiftItem> items;
	
	/**
	 * Copies the DTAUS payment file to the specified output stream.
	 * 
	 * @param dta  The dta file.
	 * @param out  The output stream the dta file is copied to.
	 * @return The list of BundesbankSwiftPaymentFile records collected by this handler.
	 * @throws IOException 
	 * @see BundesbankSwiftExtractor
	 */
	public List<BundesbankSwiftPaymentFile> getPaymentFiles (InputStream dta, OutputStream out) throws IOException {
		// endLogicalFile adds to this list, so it must exist before any logical file ends.
		paymentFiles = new ArrayList<BundesbankSwiftPaymentFile> ();
		// copy stream
		Streams.copy(dta, out);
		return paymentFiles;
	}

	/**
	 * Variant of getPaymentFiles, this method recodes the input from ASCII to EBCDIC
	 * while copying it.
	 * 
	 * @see #getPaymentFiles(InputStream, OutputStream)
	 */
	public List<BundesbankSwiftPaymentFile> getAsciiCodedPaymentFiles (InputStream dta, OutputStream out) throws IOException {
		paymentFiles = new ArrayList<BundesbankSwiftPaymentFile> ();
		// recode input
        byte[] buf = new byte[4096];
		long bytesRecoded = 0;
        int len;
        // Stops at end of stream, when read returns -1.
        while ((len = dta.read(buf)) > 0) {
        	// Only the first len converted bytes are written, so a partial last buffer adds no
        	// stale bytes.
        	out.write(EBCDICConverter.convertToEbcdic(buf, len), 0, len);
            bytesRecoded += len;
        }
        // Both streams are closed here, and callers cannot use them afterwards.
        out.close();
        dta.close();
		return paymentFiles;
	}

	/*
	 * Implements the DTAUSListener interface.
	 */
	
	@Override
	public void startLogicalFile(DTAUSLogicalFile file) {
		// Drops items from any earlier logical file, so each file only collects its own.
		items = null;
	}

	@Override
	public void handleItem(DTAUSItem item) {
		// do nothing, SWIFT items are handled by handleSwiftItem.
	}

	@Override
	public void handleSwiftItem(BundesbankSwiftItem item) {
		// The list is created on the first item, so a logical file without SWIFT items keeps items
		// null.
		if (items == null) {
			items = new ArrayList<BundesbankSwiftItem> ();
		}
		items.add(item);
	}

	@Override
	public void endLogicalFile(DTAUSLogicalFile file) {
		// Logical files without SWIFT items add no payment file.
		if (items != null && items.size() > 0) {
			paymentFiles.add(new BundesbankSwiftPaymentFile(file, items));
		}
		// The finished list now belongs to the payment file, and the next file gets a fresh list.
		items = null;
	}
	
	@Override
	public void consumeError(InvalidFileException e) throws InvalidFileException {
		// Every error aborts extraction by rethrowing.
		throw e;
	}

	@Override
	public void handleWarning(InvalidFileException e) throws InvalidFileException {
		// Warnings are treated like errors and also abort extraction.
		throw e;
	}
	
}
