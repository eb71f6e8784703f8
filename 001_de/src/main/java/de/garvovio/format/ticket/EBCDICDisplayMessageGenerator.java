/*
 * Base for EBCDIC Bundesbank generators: getMessage copies the input into the OutputStream a
 * subclass returns from getExtractor, wired to an inner listener that appends each finished
 * logical file to a list, and then wraps that list in a bundesbank Ticket. Errors and warnings are
 * rethrown at once, which aborts the copy and getMessage.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.bundesbank.BundesbankExtractor;
import de.garvovio.format.bundesbank.BundesbankItem;
import de.garvovio.format.bundesbank.BundesbankLogicalFile;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.io.Streams;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class EBCDICDisplayMessageGenerator implements DisplayMessageGenerator {
	private List<BundesbankLogicalFile> logicalFiles = new ArrayList<BundesbankLogicalFile>();
	
	public DisplayMessage getMessage(InputStream in) throws Exception {
		Streams.copy(in, getExtractor(new MyBundesbankListener()));
		return new de.garvovio.format.bundesbank.Ticket(logicalFiles);
	}

	/**
	 * Must return a stream that parses whatever is written to it and reports results to the given
	 * listener.
	 */
	public abstract OutputStream getExtractor(BundesbankExtractor.BundesbankListener listener);
	
	private class MyBundesbankListener implements BundesbankExtractor.BundesbankListener {

		public void startLogicalFile(BundesbankLogicalFile logicalFile) {}

		public void handleItem(BundesbankItem item) {}

		public void endLogicalFile(BundesbankLogicalFile logicalFile) {
			logicalFiles.add(logicalFile);
		}

		public void consumeError(InvalidFileException e) throws InvalidFileException {
			throw e;
		}

		public void handleWarning(InvalidFileException e) throws InvalidFileException {
			throw e;
		}
		
	}
}
