/*
 * Feeds DTAUS input through an extractor chosen by the subclass and collects each completed
 * logical file. It also notes whether any item's text key marks a salary payment. The listener
 * rethrows every error and warning, so one bad record aborts getMessage.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.FieldC7;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.io.Streams;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDTAUSDisplayMessageGenerator implements DisplayMessageGenerator {
    
	/**
	 * Passed to the Ticket unchanged; it stays false unless a subclass sets it.
	 */
	protected boolean isBBKFile = false;
	private boolean containsSalaryPayments = false;
    private List<DTAUSLogicalFile> logicalFiles = new ArrayList<DTAUSLogicalFile>();
    
    @Override
	public Ticket getMessage(final InputStream content) throws Exception {
		// Only the file list is reset per call; containsSalaryPayments is not, so once true it
		// stays true for later calls on the same instance.
		this.logicalFiles.clear();
		Streams.copy(content, getExtractor(new MyDTAUSListener()));
		return new Ticket(this.isBBKFile, this.logicalFiles, this.containsSalaryPayments);
	}

	
	public abstract OutputStream getExtractor(final DTAUSExtractor.DTAUSListener listener);

	
    private class MyDTAUSListener implements DTAUSExtractor.DTAUSListener {

        @Override
        public void startLogicalFile(DTAUSLogicalFile lf) {
        }

        @Override
        public void handleItem(DTAUSItem item) {
            if (FieldC7.isSalaryPayment(item.getTextKey())) {
            	containsSalaryPayments = true;
            }
        }

        @Override
        public void endLogicalFile(DTAUSLogicalFile lf) {
            logicalFiles.add(lf);
        }

        @Override
        public void consumeError(InvalidFileException ex) throws InvalidFileException {
            throw ex;
        }

        @Override
        public void handleWarning(InvalidFileException ex) throws InvalidFileException {
            throw ex;
        }
    }

}
