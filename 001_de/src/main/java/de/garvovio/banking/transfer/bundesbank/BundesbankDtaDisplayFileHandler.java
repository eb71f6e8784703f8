/*
 * Abstract display handler that renders a Bundesbank DTA file into a PDF document. It creates a
 * BundesbankDtaDetailsPrinter and wraps it in the extractor stream that the message generator
 * supplies. It then copies the file's bytes into that stream, so the parser's callbacks draw one
 * table per logical file.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.transfer.BaseDTAUSDisplayFileHandler;
import de.garvovio.io.Streams;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;

/**
 * Abstract base class of the display file handler for Bundesbank DTA files.
 */
public abstract class BundesbankDtaDisplayFileHandler extends BaseDTAUSDisplayFileHandler {

    /**
     * The printer sets landscape and opens a page when it is created, before any bytes are parsed.
     */
    public void addToDocument(final Bank bank, final IFileStore fileStore, final String orderType, final BLDocument doc, final boolean pageBreak, final Locale locale) throws PDFException, CoreException,
	    IOException {

	final BundesbankDtaDetailsPrinter dp = new BundesbankDtaDetailsPrinter(doc, orderType, pageBreak, locale);
	final OutputStream extractor = getBaseDTAUSDisplayMessageGenerator().getExtractor(dp);
	// Copying the file into the extractor is what triggers the start, item and end callbacks on
	// the printer.
	Streams.copy(Util.openInputStream(fileStore, 0, null), extractor);

    }

}
