/*
 * Handles urgent SEPA credit transfer files. It accepts the urgent service levels, tolerates plain
 * SEPA with a warning, and reads a per-bank limit on payments per file. configureForBank must run
 * first to set that limit. checkSplitting uses the limit to warn, and getCorrectedFiles passes it
 * to the splitter that writes the input out as several temporary files. Warnings go into the
 * inherited errorMessages list, which is created on first use.
 */
package de.garvovio.banking.transfer.sepa;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.Splitter;
import de.garvovio.io.SplittingFileOutputStream;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.stream.XMLStreamException;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Display file handler for urgent SEPA credit transfers; splits the file if needed.
 */
public class SEPAUrgentCreditDisplayFileHandler extends SEPACreditDisplayFileHandler {
	/**
	 * Payment limit per file, taken from the bank's payment properties; -1 means no limit, which
	 * is also the value until configureForBank runs.
	 */
	private int maxPaymentsPerFile = -1;

	@Override
	protected void checkServiceLevel(String serviceLevel) throws KnownFormatException {
		// URGP and SDVA pass without remark, plain SEPA is accepted but adds a hint to use URGP,
		// and any other level, including null, throws.
		if (!GeneralSEPAExtractor.URGP.equals(serviceLevel) && !GeneralSEPAExtractor.SDVA.equals(serviceLevel)) {
			if (!GeneralSEPAExtractor.SEPA.equals(serviceLevel)) {
				throw new KnownFormatException(MessageFormat.format(Messages.getString("SEPADisplayFileHandler.unknownPaymentType"), serviceLevel));
			}
			if (errorMessages == null) {
				errorMessages = new ArrayList<String>();
			}
			errorMessages.add(Messages.getString("SEPADisplayFileHandler.useServiceLevelURGP"));
		}
	}

	@Override
	public void configureForBank(Bank bank) {
		super.configureForBank(bank);
		PaymentProperties paymentProperties = (bank == null) ? null : PaymentProperties.findExistingForBank(bank.getBankSettings());
		// A missing property and a stored 0 both mean no limit, so 0 is mapped to -1 and never
		// acts as a real limit in checkSplitting.
		if (paymentProperties == null || paymentProperties.getSepaMaxUrgentPaymentsPerFile() == null || paymentProperties.getSepaMaxUrgentPaymentsPerFile() == 0) {
			maxPaymentsPerFile = -1;
		} else {
			maxPaymentsPerFile = paymentProperties.getSepaMaxUrgentPaymentsPerFile();
		}
	}

	@Override
	public IFileStore[] getCorrectedFiles(IFileStore file_store) {
		try {
			// Parts go to the workspace tmp folder, named after the input file with a trailing dot
			// and the .CCU suffix.
			SplittingFileOutputStream outputStream = new SplittingFileOutputStream(Platform.getLocation().append("tmp").toFile(), file_store.getName() + ".", ".CCU");
			new Splitter(file_store.openInputStream(EFS.NONE, null), outputStream, maxPaymentsPerFile, true).splitSepaFile();

			// Each created part is marked for deletion when the JVM exits and is wrapped as a
			// local file store, in the order the stream reports them.
			File[] createdFiles = outputStream.getCreatedFiles();
			IFileStore[] newFiles = new IFileStore[createdFiles.length];
			for (int i = 0; i < newFiles.length; i++) {
				createdFiles[i].deleteOnExit();
				newFiles[i] = EFS.getLocalFileSystem().fromLocalFile(createdFiles[i]);
			}
			return newFiles;
		} catch (CoreException e) {
			StatusManager.getManager().handle(e.getStatus(), StatusManager.LOG | StatusManager.SHOW);
			return null;
		} catch (IOException e) {
			StatusManager.getManager().handle(new Status(Status.ERROR, "de.garvovio.banking.application", 0, e.getLocalizedMessage(), e), StatusManager.LOG | StatusManager.SHOW);
			return null;
		} catch (XMLStreamException e) {
			StatusManager.getManager().handle(new Status(Status.ERROR, "de.garvovio.banking.application", 0, e.getLocalizedMessage(), e), StatusManager.LOG | StatusManager.SHOW);
			return null;
		}
	}

	/**
	 * If necessary add warning for too many payments.
	 *
	 * @param bankSettings the current bank settings
	 * @param numberOfPayments the current number of credit payments
	 */
	@Override
	protected void checkSplitting(BankSettings bankSettings, long numberOfPayments, Locale locale) throws KnownFormatException {
		// The comparison is strict: with a limit of 500, 500 payments add no warning while 501 add
		// one, and a limit of -1 never warns.
		if (maxPaymentsPerFile > 0 && numberOfPayments > maxPaymentsPerFile) {
			if (errorMessages == null) {
				errorMessages = new ArrayList<String>();
			}
			errorMessages.add(Messages.getString("SEPADisplayFileHandler.maxNumberOfPaymentsExceeded"));
		}
	}

	@Override
	public String getOrderName(Locale locale) {
		return MessageFormat.format(GeneralTexts.get(locale).ORDER_NAME_EXPRESS_PAYMENT_ORDER, getFormat());
	}

}
