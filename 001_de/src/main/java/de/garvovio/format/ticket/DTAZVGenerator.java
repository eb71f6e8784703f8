/*
 * Builds a Ticket from DTAZV input by streaming it through a DTAZVExtractor whose listener
 * collects each finished logical file and gathers errors, warnings and, when enabled, zero-amount
 * items instead of stopping. Only after the whole input has been read does getMessage throw the
 * first gathered exception, so any one bad record fails the whole ticket.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.dta.DTAZVExtractor;
import de.garvovio.format.dta.DTAZVItem;
import de.garvovio.format.dta.DTAZVLogicalFile;
import de.garvovio.format.dta.InvalidAmountException;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.io.Streams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DTAZVGenerator implements DisplayMessageGenerator {
	private final List<DTAZVLogicalFile> logicalFiles = new ArrayList<DTAZVLogicalFile>();
	private final List<InvalidFileException> exceptions = new ArrayList<InvalidFileException>();
	private final boolean checkZeroAmount;
	
	public DTAZVGenerator() {
		this.checkZeroAmount = false;
	}
	
	public DTAZVGenerator(boolean checkZeroAmount) {
		this.checkZeroAmount = checkZeroAmount;
	}
	
	@Override
	public Ticket getMessage(InputStream in) throws Exception {
		Streams.copy(in, new DTAZVExtractor(new DTAZVListener()));
		// Warnings are gathered just like errors, so a single warning also prevents a ticket from
		// being returned.
		if (!exceptions.isEmpty()) {
			throw exceptions.get(0);
		}
		return new Ticket(logicalFiles);
	}
	
	private class DTAZVListener implements de.garvovio.format.dta.DTAZVExtractor.DTAZVListener {
		public void startLogicalFile(DTAZVLogicalFile file) {}

		public void endLogicalFile(DTAZVLogicalFile file) {
			logicalFiles.add(file);
		}

		public void handleItem(DTAZVItem item) {
			// Zero-amount checking is off with the no-argument constructor, which is the one
			// DispatchNote.findGenerator reaches through newInstance.
			if (checkZeroAmount && item.getAmount() == 0) {
				exceptions.add(new InvalidAmountException("0"));
			}
		}

		public void consumeError(InvalidFileException e) {
			exceptions.add(e);
		}

		public void handleWarning(InvalidFileException e) throws InvalidFileException {
			exceptions.add(e);
		}
	}
}
