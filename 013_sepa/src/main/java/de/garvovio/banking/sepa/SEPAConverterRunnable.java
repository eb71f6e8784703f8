/*
 * Converts the original CSV or XLS file into a temporary SEPA file and reports progress to the
 * monitor. When a bank is given, the message ID comes from the current user's bank user and the
 * tenant is taken from the bank. The SEPA version is worked out from the credit flag, the bank and
 * the urgency of the order type, and then set on the format. Callers read the result or the
 * failure from the inherited convertedFiles and exception fields.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.payments.core.ConverterRunnable;
import de.garvovio.banking.sepa.api.SepaApi;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.csv.Converter;
import de.garvovio.format.sepa.csv.Format;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Runs the conversion with progress reporting
 */
public class SEPAConverterRunnable extends ConverterRunnable {

	private Format format;
	private BankSettings bank;
	private String orderType;
	private boolean isCredit;

	public SEPAConverterRunnable(File originalFile, boolean hasHeader,
			boolean isXLSFile, int sheetIndex, String countryCode,
			String encoding, String separator, Format format,
			BankSettings bank, String orderType, boolean isCredit) {
		super(originalFile, hasHeader, isXLSFile, sheetIndex, countryCode,
				encoding, separator);
		this.format = format;
		// formatString keeps the format's text form as it stands at construction time.
		this.formatString = format.toString();
		this.bank = bank;
		this.orderType = orderType;
		this.isCredit = isCredit;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException,
			InterruptedException {

		monitor.beginTask(BankingApiMessages.getString("GeneralMessages.paymentImport"), 100); //$NON-NLS-1$
		SEPAPaymentHandler pmtHandler = new SEPAPaymentHandler();
		// -1 means no bank was given; run then uses the fixed placeholder ID.
		int currentMsgId = -1;
		int currentMinMsgId = 0;
		int currentMaxMsgId = 0;
		if (bank != null) {
			BankUser bankUser = BankUser.findBankUser(bank, Util.getCurrentUser());
			currentMsgId = SepaApi.getMsgId(bankUser);
			Bank bankObject = Bank.getBank(bank);
			pmtHandler.getMinMsgId(bankObject);
			pmtHandler.getMaxMsgId(bankObject);
			tenant = bank.getTenant();
		}
		// The version is worked out on each run, so the same format object gets the version that
		// fits this order.
		GeneralSEPAWriter.Version version = SepaApi.checkVersion(SepaApi.getSEPAVersion(isCredit, bank), SepaApi.isUrgent(orderType),
													false, false);
		format.setSepaVersion(version);

		File tmpFile = null;
		try {
			// The temp file sits next to the original, e.g. pay.csv gives pay.csv.<random>.CCT for
			// order type CCT.
			tmpFile = File.createTempFile(originalFile.getName() + ".", "." + orderType, originalFile.getParentFile()); //$NON-NLS-1$
			// The two worked calls add up to the 100 units declared in beginTask.
			monitor.worked(20);

			String msgId = (currentMsgId == -1) ? "TempMessageId" : String.valueOf(currentMsgId); //$NON-NLS-1$
			if (isXLS)
				Converter.convertXLS(originalFile, sheetIndex, tmpFile, format, hasHeader, msgId);
			else
				Converter.convertCSVFile(originalFile, tmpFile, format, hasHeader, msgId);
			convertedFiles = new IFileStore[1];
			convertedFiles[0] = EFS.getLocalFileSystem().fromLocalFile(tmpFile);
			monitor.worked(80);
		} catch (Exception e) {
			// A failed conversion leaves no partial file behind; if deleting it fails, deletion is
			// put off until the JVM exits.
			if (tmpFile != null)
				if (!tmpFile.delete())
					tmpFile.deleteOnExit();
			monitor.worked(80);
			// The failure is stored rather than thrown, so the caller must check exception after
			// run.
			exception = e;
		}

	}

}
