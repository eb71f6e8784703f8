/*
 * Converts a DTAUS file into one or more Bundesbank target files by piping the line-filtered input
 * through a DTAUSExtractor that calls back into this object. convert sets up the shared state
 * first: order type, file number range, file type, the first temp file and its stream.
 * startLogicalFile, handleItem and endLogicalFile then write each logical file and item through a
 * DTAUSWriter. A new temp file is opened for each logical file after the first and, for GT files,
 * after every 80 items. Callback errors are rethrown unchecked; any exception reaching convert
 * deletes every created file and returns null.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.bundesbank.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.transfer.core.Converter;
import de.garvovio.format.dta.BundesbankDtaItem;
import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.BundesbankDtaToDTAUSConverter;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.DTAUSWriter;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.io.LFCRFilter;
import de.garvovio.io.Streams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class BundesbankDtaConverter implements Converter, DTAUSExtractor.DTAUSListener {
	
	/**
	 * Stream of the target file being written; reassigned whenever a new target file is opened,
	 * and the one current at the end is closed in convert's finally block.
	 */
	private FileOutputStream ebcdicStream = null;
	
	private String orderType;
	/**
	 * Next file number to hand out; used then incremented, and wrapped to minFileNumber once it
	 * passes maxFileNumber, e.g. with a maximum of 99 the number 99 is used and the counter
	 * becomes the minimum.
	 */
	private int fileNumber;
	private int maxFileNumber;
	private int minFileNumber;
	
	private String fileType;
	private DTAUSWriter writer;
	private BundesbankDtaLogicalFile currentLogicalFile;
	private ArrayList<File> convertedFiles;
	private File origFile;
	
	/**
	 * Items written to the current target file; reset whenever a new logical file starts or a GT
	 * file is split.
	 */
	private int itemCounter = 0;
	
	/* For an orderType:
	 * - get LFCRFilter from file store
	 * - create target files
	 * - write files in binary format
	 * - return new file stores for the target files
	 */
	@Override
	public IFileStore[] convert(String orderType, IFileStore fileStore, Bank bankofPayment) {
		this.orderType = orderType;
		
		LFCRFilter filterStream = null;
		try {
			origFile = fileStore.toLocalFile(0, null);
			convertedFiles = new ArrayList<File>();
			// The first target file sits beside the source, named from the source name plus a
			// random part with the order type as suffix, and is recorded at once so a later
			// failure still deletes it.
			File targetFile = File.createTempFile(origFile.getName() + ".", "." + orderType, origFile.getParentFile());
			convertedFiles.add(targetFile);
			filterStream = new LFCRFilter(fileStore.openInputStream(0, null));
			ebcdicStream = new FileOutputStream(targetFile);
			
			// Without a bank, prefix 'A' selects the number range and numbering starts at 0; with
			// a bank, both come from its stored state.
			char orderNumberPrefix = 'A';
			fileNumber = 0;
			if (bankofPayment != null) {
				orderNumberPrefix = bankofPayment.getOrderNumberPrefix();
				fileNumber = FileNumberHandler.getSequentialFileNumber(bankofPayment);
			}
			minFileNumber = FileNumberHandler.getMinFileNumber(orderNumberPrefix);
			maxFileNumber = FileNumberHandler.getMaxFileNumber(orderNumberPrefix);
			fileType = BundesbankDtaPaymentHandler.getBundesbankFileType(orderType);
			
			// Make a copy of DTAUS stream, converting to binary format for the bank
			Streams.copy(filterStream, new DTAUSExtractor(this));
				
			// The last writer is closed here because no further startLogicalFile closes it; writer
			// stays null if the input held no logical file.
			if (writer != null) {
				writer.close();
			}
			
			// Store next file number
			if (bankofPayment != null) {
				// Persists the counter as advanced and wrapped by the callbacks, so the next
				// conversion for this bank continues from there.
				FileNumberHandler.storeNextRelativeFileNumber(fileNumber, bankofPayment);
			}
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.bundesbank", 0, //$NON-NLS-1$
					"BundesbankDtaConverter: Could not convert to target format " + orderType, e)); //$NON-NLS-1$
			// Removes every target file created so far; a file that cannot be deleted now is
			// scheduled for deletion when the JVM exits.
			if (convertedFiles != null && !convertedFiles.isEmpty()) {
				for (File deleteFile : convertedFiles) {
					if (!deleteFile.delete()) {
						deleteFile.deleteOnExit();
					}
				}
			}
			return null;
		} finally {
			Util.closeStream(filterStream);
			Util.closeStream(ebcdicStream);
		}
		// Reached only on success; each temp file is returned as a local EFS file store in
		// creation order.
		IFileStore[] targetFiles = new IFileStore[convertedFiles.size()];
		int count = 0;
		for (File file : convertedFiles) {
			targetFiles[count++] = EFS.getLocalFileSystem().fromLocalFile(file);
		}
		return targetFiles;
	}

	@Override
	public void endLogicalFile(DTAUSLogicalFile lf) {
		try {
			writer.closeLogicalFile();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void handleItem(DTAUSItem item) {
		try {
			// GT files are split into a new target file after 80 items
			if (fileType.equals("GT") && itemCounter >= 80) { //$NON-NLS-1$
				// Closes the full GT file and opens another with the same logical-file header but
				// the next file number, so each target holds at most 80 items; e.g. 170 items in
				// one logical file give files of 80, 80 and 10.
				writer.closeLogicalFile();
				writer.close();
				File targetFile = File.createTempFile(origFile.getName() + ".", "." + orderType, origFile.getParentFile());
				convertedFiles.add(targetFile);
				ebcdicStream = new FileOutputStream(targetFile);			
				writer = new DTAUSWriter(ebcdicStream);
				currentLogicalFile.setFileNumber(fileNumber++);
				writer.startLogicalFile(currentLogicalFile);
				itemCounter = 0;
				if (fileNumber > maxFileNumber) {
					fileNumber = minFileNumber;
				}
			}
			// Each item is converted against the current Bundesbank logical file, so
			// startLogicalFile must have run before any item arrives.
			BundesbankDtaItem srcItem = BundesbankDtaToDTAUSConverter.convertToBundesbankDta(currentLogicalFile, item);
			writer.write(srcItem);
			itemCounter++;
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}


	@Override
	public void startLogicalFile(DTAUSLogicalFile lf) {
		try {
			// Every logical file after the first gets its own target file; the first one writes to
			// the stream opened in convert.
			if (writer != null) {
				writer.close();
				File targetFile = File.createTempFile(origFile.getName() + ".", "." + orderType, origFile.getParentFile());
				convertedFiles.add(targetFile);
				ebcdicStream = new FileOutputStream(targetFile);
			}
			writer = new DTAUSWriter(ebcdicStream);
			// The logical file takes the current number and the counter moves on, wrapping past
			// maxFileNumber.
			currentLogicalFile = BundesbankDtaToDTAUSConverter.convertToBundesbankDta(orderType, fileNumber++, fileType, lf);
			writer.startLogicalFile(currentLogicalFile);
			itemCounter = 0;
			if (fileNumber > maxFileNumber) {
				fileNumber = minFileNumber;
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void consumeError(InvalidFileException e) throws InvalidFileException {
		// Errors and warnings from the extractor are both rethrown, so neither is tolerated during
		// conversion.
		throw e;
	}

	@Override
	public void handleWarning(InvalidFileException e) throws InvalidFileException {
		throw e;
	}

}
