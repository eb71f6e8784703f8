/*
 * Reads an AZM file through AzmExtractor and collects each completed logical file. Errors and
 * warnings are recorded rather than thrown, and once the whole input has been copied, the first
 * recorded one is thrown; otherwise a Ticket over the files is returned. Neither list is cleared,
 * so reusing an instance keeps earlier files and exceptions.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.dta.AzmExtractor;
import de.garvovio.format.dta.DTAZVExtractor;
import de.garvovio.format.dta.DTAZVItem;
import de.garvovio.format.dta.DTAZVLogicalFile;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.io.Streams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AZMGenerator implements DisplayMessageGenerator {
    private List<DTAZVLogicalFile> logicalFiles = new ArrayList<DTAZVLogicalFile>();
    private List<InvalidFileException> exceptions = new ArrayList<InvalidFileException>();
    
    @Override
	public Ticket getMessage(InputStream content) throws Exception {
		Streams.copy(content, new AzmExtractor(new DTAZVListener()));
		if (exceptions.isEmpty()) {
			return new Ticket(logicalFiles);
		} else {
	        throw exceptions.get(0);
		}
	}

	
    private class DTAZVListener implements DTAZVExtractor.DTAZVListener {

        @Override
        public void consumeError(InvalidFileException ex) {
            exceptions.add(ex);
        }

        @Override
        public void handleWarning(InvalidFileException ex) throws InvalidFileException {
            // Warnings are treated exactly like errors, so any warning makes getMessage fail.
            exceptions.add(ex);
        }

        @Override
        public void startLogicalFile(DTAZVLogicalFile lf) {
        }

        @Override
        public void handleItem(DTAZVItem item) {
        }

        @Override
        public void endLogicalFile(DTAZVLogicalFile lf) {
            // Only files that reach their end are kept.
            logicalFiles.add(lf);
        }
    }

}
