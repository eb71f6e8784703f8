/*
 * Splits a Bundesbank SWIFT order file into DTAZV logical files. It uses DTAZVBubaSwiftConverter
 * to parse the source, with this object supplying SEPA bank lookups through the callback
 * interface. If parsing finds no payments, the whole conversion is handed to MT103Converter.
 * Otherwise each payment file is written through the inherited writer, starting a new logical file
 * whenever the per-file payment limit is reached.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.banking.api.BLZCache;
import de.garvovio.banking.core.Bank;
import de.garvovio.format.dta.BundesbankSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftPaymentFile;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.DTAZVBubaSwiftConverter;
import de.garvovio.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.filesystem.IFileStore;

public class DTAZVConverter extends BundesbankSwiftConverter implements DTAZVBubaSwiftConverter.SEPABankConnectionConverter{
	private DTAZVBubaSwiftConverter converter = null;
	
	public IFileStore[] convert(String bundesbankFormat, IFileStore src, Bank bank) throws Exception{
		Properties swiftToChequeProperties = BundesbankSwiftPayment.loadSwiftToChequeProperties();
        // The compressed flag is true only when the format is listed in COMPRESSED_ORDER_TYPES;
        // passing this lets the parser call getSEPABankConnection.
        converter = new DTAZVBubaSwiftConverter(this, StringUtils.isContainedInArray(bundesbankFormat, BundesbankSwiftPaymentHandler.COMPRESSED_ORDER_TYPES), swiftToChequeProperties);
		
		List payments = converter.getSwiftPayments(bundesbankFormat, BundesbankSwiftPayment.getFileType(bundesbankFormat), src.openInputStream(0, null));
        if (payments == null || payments.size() == 0) {
        	//no SWIFT payments found, fall back to the MT103 converter
        	return new MT103Converter().convert(bundesbankFormat, src, bank);
        }
		// Items beyond this limit roll over into a fresh logical file. For example, a limit of 3
		// and 7 items give logical files of 3, 3 and 1 payments.
		int maxNumberOfPaymentsPerFile = BundesbankSwiftPayment.getMaxPaymentNumberPerLogicalFile(bundesbankFormat);
		convertedFiles = new ArrayList<>();
        Iterator paymentFilesIt = payments.iterator();
        while (paymentFilesIt.hasNext()) {
            BundesbankSwiftPaymentFile paymentFile = (BundesbankSwiftPaymentFile) paymentFilesIt.next();
            DTAUSLogicalFile logicalFile = paymentFile.getLogicalFile();
			// Without a bank, the logical file keeps whatever file number the parser set.
			if (bank != null) {
				logicalFile.setFileNumber(FileNumberHandler.getSequentialFileNumber(bank));
			}
            startLogicalFile(src, bundesbankFormat, logicalFile);
            Iterator itemsIt = paymentFile.getItems().iterator();
            int paymentNumber = 0;
            while (itemsIt.hasNext()) {
				BundesbankSwiftItem swiftItem = (BundesbankSwiftItem) itemsIt.next();
				// On rollover the same logical file object is reused with a new sequential number,
				// so the split files share its other header data.
				if (paymentNumber >= maxNumberOfPaymentsPerFile) {
					closeLogicalFile();
					if (bank != null) {
						logicalFile.setFileNumber(FileNumberHandler.getSequentialFileNumber(bank));
					}
					startLogicalFile(src, bundesbankFormat, logicalFile);
					paymentNumber = 0;
				}
				writer.write(swiftItem);
				paymentNumber++;
			}
            closeLogicalFile();
        }
        
        return getConvertedFiles();
	}

	
	/**
	 * Callback for the DTAZV parser; it resolves bank code and account number through BLZCache.
	 */
	public SEPABankConnection getSEPABankConnection(String blz, String accountNumber) {
		return BLZCache.getSEPABankConnection(blz, accountNumber);
	}
}
