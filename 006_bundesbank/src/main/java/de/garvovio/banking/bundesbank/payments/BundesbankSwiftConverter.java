/*
 * Base class for converters that write payments as Bundesbank SWIFT files. getGermanIban rejects
 * non-German originator IBANs, and createLogicalFile takes the bank code and account number out of
 * the IBAN. startLogicalFile creates a temporary file beside the source and opens a writer on it,
 * and closeLogicalFile closes the writer and adds the file to convertedFiles. A subclass must
 * assign a list to convertedFiles before closeLogicalFile runs.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.transfer.core.Converter;
import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.BundesbankSwiftWriter;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.iban.IbanUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;

/**
 * Abstract base class for converting payments into SWIFT
 * format provided by Deutsche Bundesbank.
 */
public abstract class BundesbankSwiftConverter implements Converter {
	
	/**
	 * Starts out null; getConvertedFiles treats null like an empty list.
	 */
	protected List<IFileStore> convertedFiles = null;
	private IFileStore convertedFile = null;
	protected BundesbankSwiftWriter writer = null;
	
	/*
	 * Helper methods.
	 */
	
	protected boolean isNewOriginator(String originator, String originatorIban, String previousOriginator, String previousOriginatorIban) {
		// The originator counts as the same only if both the name and the IBAN are equal.
		if (originator.equals(previousOriginator) && originatorIban.equals(previousOriginatorIban)) {
			return false;
		}
		return true;
	}
	
	protected String getGermanIban(String originatorIban) throws IOException {
		// Check if originator account is a German IBAN
		if (IbanUtil.isGermanIban(originatorIban)) {
			return originatorIban;
		}
		
		throw new IOException("Konvertierung in das BBK-Swift-Format nicht m\u00f6glich. Die Auftraggeberkontonummer '" //$NON-NLS-1$
				+ originatorIban + "' ist keine deutsche IBAN."); //$NON-NLS-1$
	}
	
	protected String getOriginator(String originatorName) {
		// Originator is limited to 27 characters
		if (originatorName.length() > 27) {
			// Names longer than 27 characters are cut to their first 27 before conversion.
			originatorName = originatorName.substring(0, 27);
		}
		return BundesbankSwiftPayment.convertSwiftToDtaus(originatorName);
	}
	
	protected BundesbankDtaLogicalFile createLogicalFile(Bank bank, String sendType, String originatorName, String originatorIban, String date) {

		// Get originator bank code and account number.
		int originatorBankCode = Integer.parseInt(originatorIban.substring(4, 12));
		long originatorAccNr = Long.parseLong(originatorIban.substring(12));
		
		// Get a file number if a bank is available.
		int fileNumber = 0;
		// Without a bank, the file number stays 0.
		if (bank != null) {
			fileNumber = FileNumberHandler.getSequentialFileNumber(bank);
		}

		// Create new logical file
		return new BundesbankDtaLogicalFile(sendType,
									  		false,
									  		fileNumber,
									  		originatorName,
									  		true,
									  		originatorBankCode,
									  		originatorAccNr,
									  		date,
									  		new Date());
	}
	
	protected void startLogicalFile(IFileStore source, String extension, DTAUSLogicalFile logicalFile) throws Exception {
		// The temporary file lies in the source's directory and is named from the source name plus
		// a generated part and the given extension.
		File outputFile = File.createTempFile(source.getName() + ".", //$NON-NLS-1$
											  "." + extension, //$NON-NLS-1$
											  source.getParent().toLocalFile(EFS.NONE, null));
		convertedFile = EFS.getLocalFileSystem().fromLocalFile(outputFile);
		writer = new BundesbankSwiftWriter(convertedFile.openOutputStream(EFS.NONE, null));
		writer.startLogicalFile(logicalFile);
	}
	
	protected void closeLogicalFile() throws Exception {
		// Does nothing unless startLogicalFile has created both a writer and a file.
		if (writer != null && convertedFile != null) {
			writer.close();
			convertedFiles.add(convertedFile);
		}
	}
	
	protected IFileStore[] getConvertedFiles() {
		// Returns null, not an empty array, when nothing was converted.
		if (convertedFiles == null || convertedFiles.size() == 0) {
			return null;
		}
		
		return convertedFiles.toArray(new IFileStore[0]);
	}
}
