/*
 * Display handler for packed Bundesbank files. It uses the same printer-and-extractor flow as the
 * DTA handler, but parses through an MCVDisplayMessageGenerator. Every call creates a new
 * generator, and the printer receives each logical file's callbacks as the file bytes are copied
 * into the extractor stream.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.transfer.MCVDisplayFileHandler;
import de.garvovio.format.ticket.BaseDTAUSDisplayMessageGenerator;
import de.garvovio.format.ticket.MCVDisplayMessageGenerator;
import de.garvovio.io.Streams;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;

/**
 * Display file handler for Bundesbank's packed files.
 */
public class BundesbankDtaPackedDisplayFileHandler extends MCVDisplayFileHandler {

	/**
	 * A fresh generator is returned on each call; addToDocument relies on it for the extractor
	 * that feeds the printer.
	 */
	public BaseDTAUSDisplayMessageGenerator getBaseDTAUSDisplayMessageGenerator() {
		return new MCVDisplayMessageGenerator(true);
	}

	public void addToDocument(Bank bank, IFileStore fileStore, String orderType, BLDocument doc, boolean pageBreak, Locale locale) throws PDFException, CoreException, IOException {
		BundesbankDtaDetailsPrinter dp = new BundesbankDtaDetailsPrinter(doc, orderType, pageBreak, locale);
		OutputStream extractor = getBaseDTAUSDisplayMessageGenerator().getExtractor(dp);
		// The whole file is streamed into the extractor, which drives the printer's callbacks and
		// so fills the document.
		Streams.copy(Util.openInputStream(fileStore, 0, null), extractor);
	}

}
