/*
 * Reads a packed Bundesbank file by copying the input stream into an extractor, which reports each
 * logical file to the inner listener, and returns the collected logical files in a Ticket. The
 * listener ignores the start, item and SWIFT-item callbacks and keeps only completed logical
 * files. It rethrows both errors and warnings, so any problem aborts getMessage. The collected
 * list is an instance field that is cleared on each call, so calls on one generator must not
 * overlap.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.dta.BundesbankPackedSwiftExtractor;
import de.garvovio.format.dta.BundesbankSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftListener;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.io.Streams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PackedStep2PaymentDisplayMessageGenerator implements DisplayMessageGenerator {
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
			// A file is added only once it is complete, so the returned list never holds a
			// half-read logical file.
			logicalFiles.add(file);
		}

		@Override
		public void consumeError(InvalidFileException e) throws InvalidFileException {
			throw e;
		}
		
		@Override
		public void handleWarning(InvalidFileException e) throws InvalidFileException {
			// Warnings are treated like errors, so a file with any warning yields no Ticket at
			// all.
			throw e;
		}
	}

	private List<DTAUSLogicalFile> logicalFiles = new ArrayList<>();

	@Override
	public Ticket getMessage(InputStream stream) throws Exception {
		// Clearing first keeps files from a previous call out of this call's result.
		logicalFiles.clear();
		Streams.copy(stream, new BundesbankPackedSwiftExtractor(new MyBundesbankSwiftListener(), "GS"));
		return new Ticket(true, logicalFiles);
	}

}
