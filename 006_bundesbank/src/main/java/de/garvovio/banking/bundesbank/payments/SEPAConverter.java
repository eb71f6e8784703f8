/*
 * Converts a SEPA credit transfer file into Bundesbank domestic SWIFT items inside logical files.
 * Payments are read with GeneralSEPAExtractor.getPaymentsFromCCT and grouped by originator IBAN
 * and name, under the same per-order-type payment limit as the MT103 path. Each payment is mapped
 * by the private convert before it goes to the inherited writer. The logical file is kept across
 * iterations because the mapping derives payment numbers from it.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.core.Bank;
import de.garvovio.format.dta.BundesbankDomesticSwiftItem;
import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.filesystem.IFileStore;

public class SEPAConverter extends BundesbankSwiftConverter {

	public IFileStore[] convert(String orderType, IFileStore fileStore, Bank bank) throws Exception {
		List<SEPAPaymentData> paymentDataList = getSEPAPayments(fileStore);
		if (paymentDataList == null || paymentDataList.size() <= 0) {
			return null;
		}
		int maxPaymentsPerLogicalFile = BundesbankSwiftPayment.getMaxPaymentNumberPerLogicalFile(orderType);
		String fileType = BundesbankSwiftPayment.getFileType(orderType);
		convertedFiles = new ArrayList<IFileStore>();
		// Stays set across loop iterations, so every item after the first in a group reuses the
		// file opened when that group started.
		BundesbankDtaLogicalFile logicalFile = null;
		
		String iban = null;
		String lastIban = null;
		String originator = null;
		String lastOriginator = null;
		int i = 0;
		for (Iterator<SEPAPaymentData> iter = paymentDataList.iterator(); iter.hasNext(); ) {
			SEPAPaymentData paymentData = (SEPAPaymentData)iter.next();
			iban = getGermanIban(paymentData.getOriginatorIban());
			originator = getOriginator(paymentData.getOriginator());
			if (isNewOriginator(iban, originator, lastIban, lastOriginator) || i>=maxPaymentsPerLogicalFile) {
				closeLogicalFile();
				logicalFile = createLogicalFile(bank, orderType, fileType, iban, originator);
				startLogicalFile(fileStore, orderType, logicalFile);
				
				lastIban = iban;
				lastOriginator = originator;
				i = 0;
			}
			// i is the position inside the current logical file and is reset to 0 whenever a new
			// one starts, so it numbers payments per logical file.
			BundesbankDomesticSwiftItem swiftItem = convert(logicalFile, i, paymentData);
			writer.write(swiftItem);

			i++;
		}
		closeLogicalFile();
		return getConvertedFiles();
	}

	private List<SEPAPaymentData> getSEPAPayments(IFileStore fileStore) throws Exception {
		InputStream stream = null;
		try {
			stream = fileStore.openInputStream(0, null);
			return GeneralSEPAExtractor.getPaymentsFromCCT(stream);
		} finally {
			SystemUtils.close(stream);
		}
	}

	/**
	 * Builds the payment number from the logical file's originator account, its file number and
	 * the index, passed to fillUpFromLeft with '0' and widths 8, 4 and 4. For example, account
	 * 1234567, file 5 and index 2 give 0123456700050002. Names go through getSWIFTString with a
	 * limit of 70 and are split into 35-character lines. The purpose uses a limit of 140 and stays
	 * null when empty.
	 */
	private BundesbankDomesticSwiftItem convert(BundesbankDtaLogicalFile logicalFile, int i, SEPAPaymentData paymentData) throws IOException {
		String classCode = "103";
		
		String shortAccNo = StringUtils.fillUpFromLeft(String.valueOf(logicalFile.getOrigAccount()), '0', 8);
		String fileNo = shortAccNo + StringUtils.fillUpFromLeft(String.valueOf(logicalFile.getFileNumber()), '0', 4);
		String paymentNo = fileNo + StringUtils.fillUpFromLeft(String.valueOf(i), '0', 4);
		String chargeCode = "SHA";
		String paymentRef = PaymentUtils.getSWIFTString(paymentData.getEndToEndId(), 16);
		
		// The same minus-line treatment, called with 4 and 35, is applied to the originator,
		// recipient and purpose arrays.
		String[] originatorArray = StringUtils.getStringArrayFromString(PaymentUtils.getSWIFTString(paymentData.getOriginator(), 70), 35);
		originatorArray = StringUtils.addSpaceWhenLineStartsWithMinus(originatorArray, 4, 35);
		
		String[] recipientArray = StringUtils.getStringArrayFromString(PaymentUtils.getSWIFTString(paymentData.getRecipient(), 70), 35);
		recipientArray = StringUtils.addSpaceWhenLineStartsWithMinus(recipientArray, 4, 35);

		String[] purposeArray = null;
		String purpose = PaymentUtils.getSWIFTString(paymentData.getPurpose(), 140);
		if (purpose != null && purpose.length() > 0) {
			purposeArray = StringUtils.getStringArrayFromString(purpose, 35);
			purposeArray = StringUtils.addSpaceWhenLineStartsWithMinus(purposeArray, 4, 35);
		}
		return new BundesbankDomesticSwiftItem(logicalFile, paymentData.getAmount(), classCode,
				paymentRef, paymentNo, "CRED", originatorArray, paymentData.getOriginatorIban(), paymentData.getOriginatorBic(),
				recipientArray, paymentData.getRecipientIban(), paymentData.getRecipientBic(), purposeArray, chargeCode); 
	}
}
