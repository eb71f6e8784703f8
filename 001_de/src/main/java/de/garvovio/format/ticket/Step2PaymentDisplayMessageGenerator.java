/*
 * Copies the whole input stream into a BundesbankSwiftExtractor that reads it with the SLF 4
 * uncompressed layout and file type GS. The inner listener adds each logical file to the shared
 * logicalFiles field when the extractor reports its end, and rethrows every error and warning so
 * that the copy stops. getMessage then wraps the collected list in a Bundesbank Ticket.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.dta.BundesbankSwiftExtractor;
import de.garvovio.format.dta.BundesbankSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftListener;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.SLF;
import de.garvovio.io.Streams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns an unpacked Bundesbank STEP2 SWIFT file (EBCDIC, SLF 4, file type GS) into a Ticket that
 * lists every logical file that completed; the packed form is read by
 * PackedStep2PaymentDisplayMessageGenerator.
 */
public class Step2PaymentDisplayMessageGenerator implements DisplayMessageGenerator {
	private class MyBundesbankSwiftListener implements BundesbankSwiftListener {
		@Override
		public void startLogicalFile(DTAUSLogicalFile file) {
		}
		
		@Override
		public void handleItem(DTAUSItem item) { 
		}
		
		@Override
		public void handleSwiftItem(BundesbankSwiftItem item) {
		}
		
		@Override
		public void endLogicalFile(DTAUSLogicalFile file) {
			// Only logical files that reached their end are added, so a file cut short by an
			// exception never appears in a ticket.
			logicalFiles.add(file);
		}

		@Override
		public void consumeError(InvalidFileException e) throws InvalidFileException {
			// Rethrowing here makes any error abort Streams.copy and getMessage, so no partial
			// ticket is built.
			throw e;
		}
		
		@Override
		public void handleWarning(InvalidFileException e) throws InvalidFileException {
			throw e;
		}
	}

	private List<DTAUSLogicalFile> logicalFiles = new ArrayList<>();

	@Override
	public Ticket getMessage(InputStream stream) throws Exception {
		// Clearing first keeps files from an earlier call out of this result; the returned Ticket
		// holds this same list instance.
		logicalFiles.clear();
		Streams.copy(stream, new BundesbankSwiftExtractor(new MyBundesbankSwiftListener(), SLF.SLF_4_UNCOMPRESSED, "GS"));
		return new Ticket(true, logicalFiles);
	}

}
