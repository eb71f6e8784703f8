/*
 * Converts an order file to a DTAUS file. Its first four bytes pick either MCV extraction, for
 * EBCDIC input, or DTAUS extraction, for input starting with "0128". The extractor calls back into
 * this class as a listener: startLogicalFile opens an McvLogicalFile on the shared writer,
 * handleItem writes each item as an McvItem, and endLogicalFile closes it. The writer, the current
 * logical file and the order type are instance state set during convert, so one instance serves
 * one conversion at a time.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.bundesbank.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.transfer.core.Converter;
import de.garvovio.format.dta.DTACorrectionFilter;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.DTAUSWriter;
import de.garvovio.format.dta.FieldC7;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.McvExtractor;
import de.garvovio.format.dta.McvItem;
import de.garvovio.format.dta.McvLogicalFile;
import de.garvovio.io.Streams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class MCVConverter implements Converter, DTAUSExtractor.DTAUSListener {

    private DTAUSWriter writer = null;
    private McvLogicalFile mcvLogicalFile;
    private String orderType;
    
    /**
     * Returns a single temporary file created next to the source and named from the source name
     * and order type. It returns null when the header matches no known format or when any step
     * fails; failures are logged.
     */
    public IFileStore[] convert(String orderType, IFileStore src, Bank bank) {
    	this.orderType = orderType; //needed for logical file header
        InputStream in = null;
        try {
	        in = src.openInputStream(EFS.NONE, null);
	        byte[] header = new byte[4];
	        Streams.readFully(in, header);
	        McvExtractor mcvExtractor = null;
	        DTAUSExtractor dtausExtractor = null;
            // The four header bytes are fed back into the chosen extractor, so it still sees the
            // whole stream after they were read here.
            if (header[0] == -63) {	//EBCDIC 'A'
                mcvExtractor = new McvExtractor(this);
                mcvExtractor.write(header);
            } else if (header[2] == -63) {	//EBCDIC 'A'
            	mcvExtractor = new McvExtractor(this);
                mcvExtractor.write(header);
            } else if (header[0] == 48 && header[1] == 49 && header[2] == 50 && header[3] == 56) {	//0128
                dtausExtractor = new DTAUSExtractor(this);
                dtausExtractor.write(header);
            }
            File newFile = null;
            if (mcvExtractor != null) {
            	File srcFile = src.toLocalFile(EFS.NONE, null);
                newFile = File.createTempFile(srcFile.getName() + ".", "." + orderType, srcFile.getParentFile());
                writer = new DTAUSWriter(new FileOutputStream(newFile));
                Streams.copy(in, mcvExtractor);
                in = null;
                writer.close();
            } else if (dtausExtractor != null) {
            	File srcFile = src.toLocalFile(EFS.NONE, null);
                newFile = File.createTempFile(srcFile.getName() + ".", "." + orderType, srcFile.getParentFile());
                writer = new DTAUSWriter(new FileOutputStream(newFile));
                // Only DTAUS input passes through DTACorrectionFilter before extraction.
                Streams.copy(new DTACorrectionFilter(in), dtausExtractor);
                writer.close();
            }
            if (newFile == null) {
                //Format is not matching - do nothing
                return null;
            }
            return new IFileStore[] {EFS.getLocalFileSystem().fromLocalFile(newFile)};
        } catch (Exception e) {
            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.bundesbank", 0, "MCVConverter: Could not convert to target format " + orderType, e)); //$NON-NLS-1$ //$NON-NLS-2$
        } finally {
            Util.closeStream(writer);
            Util.closeStream(in);
        }
        return null;
    }

    public void endLogicalFile(DTAUSLogicalFile logicalFile) {
        try {
            writer.closeLogicalFile();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Depends on startLogicalFile having set mcvLogicalFile first. Whether the logical file is a
     * bank file decides which flag is passed to the counter-party bank code and account getters.
     */
    public void handleItem(DTAUSItem item) {
        try {
        	writer.write(
        			new McvItem(mcvLogicalFile, 
        					item.getCustomer(), 
        					item.getOriginatorBankcode(), 
        					item.getOriginatorAccount(), 
        					item.getCounterPartyBankCode(mcvLogicalFile.isBankFile() == false), 
        					item.getCounterPartyAccountNumber(mcvLogicalFile.isBankFile() == false), 
        					item.getRecipient(), 
        					FieldC7.getInstance(item.getTextKey()), 
        					item.getAmount(), 
        					item.getPurpose()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void startLogicalFile(DTAUSLogicalFile logicalFile) {
        try {
        	// The stored order type goes into every logical file header; the false argument is
        	// fixed for all files.
        	mcvLogicalFile = new McvLogicalFile(orderType, false, logicalFile);
            writer.startLogicalFile(mcvLogicalFile);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
	/**
	 * Both errors and warnings are rethrown, so any reported problem aborts the conversion through
	 * the catch in convert.
	 */
	public void consumeError(InvalidFileException e) throws InvalidFileException {
		throw e;
	}
	public void handleWarning(InvalidFileException e) throws InvalidFileException {
		throw e;
	}
}
