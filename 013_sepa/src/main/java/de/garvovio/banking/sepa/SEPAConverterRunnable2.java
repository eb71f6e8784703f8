/*
 * Converts a CSV or XLS file into a temporary SEPA file using the Format2 mapping. Unlike the
 * older runnable, it takes the SEPA version from its caller. The constructor adjusts the format
 * for order type XE2 and for the bank's debit lead time. run takes the message ID and tenant from
 * the bank, then writes the converted file or records the failure in the inherited fields.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.payments.core.ConverterRunnable;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.csv.Converter2;
import de.garvovio.format.sepa.csv.Format2;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IProgressMonitor;

public class SEPAConverterRunnable2 extends ConverterRunnable {

	private Format2 format;
	private BankSettings bank;
	private String orderType;
	/**
	 * The version is passed in rather than worked out here, and run sets it on the format.
	 */
	private final GeneralSEPAWriter.Version sepaVersion;

	public SEPAConverterRunnable2(File originalFile, boolean hasHeader,
			boolean isXLSFile, int sheetIndex, String countryCode,
			String encoding, String separator, Format2 format,
			BankSettings bank, String orderType, boolean isCredit, GeneralSEPAWriter.Version sepaVersion) {
		super(originalFile, hasHeader, isXLSFile, sheetIndex, countryCode,
				encoding, separator);
		// For XE2 the credit type is cleared and Swiss domestic payments are enabled before
		// formatString is captured, so the stored text includes both changes.
		if ("XE2".equals(orderType)) {
			format.setCreditType(null);
			format.setCreateSwissDomesticPayments(true);
		}
		this.format = format;
		this.formatString = format.toString();
		this.bank = bank;
		this.orderType = orderType;
		this.sepaVersion = sepaVersion;
		// The lead time applies only to debits with a bank, and a null setting keeps the format's
		// own default.
		if (!isCredit && bank != null) {
			Integer days = PaymentProperties.findForBank(bank).getSepaLeadTimeForDebits();
			if (days != null) {
				this.format.setLeadTimeforDirectDebits(days);
			}
		}

	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {

		monitor.beginTask(BankingApiMessages.getString("GeneralMessages.paymentImport"), 100);
		int currentMsgId = -1;
		if (bank != null) {
			BankUser bankUser = BankUser.findBankUser(bank, Util.getCurrentUser());
			currentMsgId = SepaApi.getMsgId(bankUser);
			tenant = bank.getTenant();
		}
		// The version is set just before converting, so it is never missing when Converter2 runs.
		format.setSepaVersion(sepaVersion);
		File tmpFile = null;
		try {
			tmpFile = File.createTempFile(originalFile.getName() + ".", "." + orderType, originalFile.getParentFile());
			monitor.worked(20);
			// With no bank, the fixed placeholder ID is used.
			String msgId = (currentMsgId == -1) ? "TempMessageId" : String.valueOf(currentMsgId);
			if (isXLS)
				Converter2.convertXLS(originalFile, sheetIndex, tmpFile, format, hasHeader, msgId);
			else
				Converter2.convertCSVFile(originalFile, tmpFile, format, hasHeader, msgId, getEncoding());
			convertedFiles = new IFileStore[1];
			convertedFiles[0] = EFS.getLocalFileSystem().fromLocalFile(tmpFile);
			monitor.worked(80);
		} catch (Exception e) {
			// A failed conversion deletes its partial temp file, or marks it for deletion when the
			// JVM exits.
			if (tmpFile != null)
				if (!tmpFile.delete())
					tmpFile.deleteOnExit();
			monitor.worked(80);
			exception = e;
		}

	}

}
