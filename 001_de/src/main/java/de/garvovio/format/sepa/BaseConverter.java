/*
 * Holds the shared settings and helpers of converters that turn payment data into SEPA files. It
 * checks which service levels and debit types each SEPA version accepts, builds SEPAPaymentData
 * records from bank connections, and chooses execution dates. writeSepaFile writes the collected
 * payment lists to a file whose name carries a running counter. Before that method is called, a
 * subclass must set sepaOutputFile, paymentLists, version, isCredit and messageIdGenerator.
 */
package de.garvovio.format.sepa;

import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.format.sepa.ConversionException.ErrorCode;
import de.garvovio.format.sepa.GeneralSEPAWriter.DebitType;
import de.garvovio.format.sepa.GeneralSEPAWriter.ServiceLevel;
import de.garvovio.format.sepa.GeneralSEPAWriter.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Basisklasse fuer Konvertierer von Zahlungsdaten in SEPA-Dateien.
 *
 */
public abstract class BaseConverter {

	/**
	 * Die JVM-Eigenschaft Max Transaktionen je SEPA-Datei.
	 */
	public static final String PROP_NAME_MAX_COUNT_SEPA_TRXS =
	 "de.garvovio.format.sepa.DTAUSConverter.maxCountSepaTransactions";

	/**
	 * Default Max Transaktionen je SEPA-Datei.
	 */
	public static final int DEFAULT_MAX_COUNT_SEPA_TRXS = 9999999;
	
	protected DTAUSConverter.MessageIdGenerator messageIdGenerator = null;

	protected int countItems;

	protected boolean isCredit;

	protected ServiceLevel serviceLevel;

	protected DebitType debitType;

	protected MandateHandler mandateHandler;

	protected Version version;

	protected int countDaysLeadTimeForDebits = 1;
	
	protected boolean keepExecutionDate = false;

	protected File sepaOutputFile = null;

	protected OutputStream outputStream = null;

	protected int fileCounter = 0;

	protected List<List<SEPAPaymentData>> paymentLists;

	protected List<File> convertedFiles;

	protected int maxCountSepaTransactions;

	protected boolean convertedAllPayments = true;

	/**
	 * Liest die JVM-Eigenschaft de.garvovio.format.sepa.DTAUSConverter.maxCountSepaTransactions und gibt den Wert zurueck.
	 *
	 * @return Max Transaktionen je SEPA-Datei
	 */
	protected static Integer readMaxCountSepaTransactions() {

		// Integer.getInteger returns the default of 9999999 when the property is missing or is not
		// a parseable integer.
		return Integer.getInteger(PROP_NAME_MAX_COUNT_SEPA_TRXS, DEFAULT_MAX_COUNT_SEPA_TRXS);
	}

	protected void checkCreditFileArgs(Version version, ServiceLevel serviceLevel) {

		// V24 and V25 accept only SEPA, and V27 accepts SEPA or URGP. Other versions are not
		// checked. For example, V25 with URGP throws INVALID_SERVICE_LEVEL, while V27 with URGP
		// passes.
		if ((version == Version.V24 || version == Version.V25) && serviceLevel != ServiceLevel.SEPA) {
			throw new ConversionException(ErrorCode.INVALID_SERVICE_LEVEL,
					"Invalid service-level " + serviceLevel + ". For SEPA-Version " + version +
							" only service-level " + ServiceLevel.SEPA + " is allowed.");
		}
		else if (version == Version.V27 && serviceLevel != ServiceLevel.SEPA &&
				serviceLevel != ServiceLevel.URGP) {
			throw new ConversionException(ErrorCode.INVALID_SERVICE_LEVEL,
					"Invalid service-level " + serviceLevel + ". For SEPA-Version " + version +
							" only service-level " + ServiceLevel.SEPA + " or " + ServiceLevel.URGP +
							" is allowed.");
		}
	}

	protected void checkDebitFileArgs(Version version, DebitType debitType) {

		// V24 and V25 allow CORE or B2B, and V27 also allows COR1. For example, V25 with COR1
		// throws INVALID_DEBIT_TYPE. Any other version passes unchecked.
		if ((version == Version.V24 || version == Version.V25) && (debitType != DebitType.CORE && debitType != DebitType.B2B)) {
			throw new ConversionException(ErrorCode.INVALID_DEBIT_TYPE,
					"Invalid debit-type " + debitType + ". For SEPA-Version " + version +
							" only debit-type " + DebitType.CORE + " or " + DebitType.B2B + " is allowed.");
		}
		else if (version == Version.V27 && debitType != DebitType.COR1 &&
				debitType != DebitType.CORE && debitType != DebitType.B2B) {
			throw new ConversionException(ErrorCode.INVALID_DEBIT_TYPE,
					"Invalid debit-type " + debitType + ". For SEPA-Version " + version +
							" only debit-type " + DebitType.COR1 + " or " + DebitType.CORE + " or " + DebitType.B2B + " is allowed.");
		}
	}

	protected SEPAPaymentData getSEPAPaymentData(
			String sourceName, SEPABankConnection sourceConnection,
			String targetName, SEPABankConnection targetConnection,
			BigDecimal amount, Date executionDate, String endToEndId,
			String remittanceInfo, ServiceLevel serviceLevel) {

		// A fixed message id and initiating-party text are passed, and the null slots are left
		// unset. The service level travels as its text form.
		return new SEPAPaymentData(
				"MSG-ID", "INIT-PARTY",
				sourceName, sourceConnection.getIban(), sourceConnection.getBic(), null,
				targetName, targetConnection.getIban(), targetConnection.getBic(), null,
				amount, executionDate, endToEndId, remittanceInfo,
				null, null, String.valueOf(serviceLevel));
	}

	protected SEPAPaymentData getSEPAPaymentData(
			String sourceName, SEPABankConnection sourceConnection,
			String targetName, SEPABankConnection targetConnection,
			BigDecimal amount, Date executionDate, String endToEndId,
			String remittanceInfo, DebitType debitType, String originatorId,
			Mandate mandateBean) {

		// The sequence type, mandate id and signing date all come from the mandate, and the debit
		// type is passed as text.
		return new SEPAPaymentData(
				"MSG-ID", "INIT-PARTY",
				sourceName, sourceConnection.getIban(), sourceConnection.getBic(), null,
				targetName, targetConnection.getIban(), targetConnection.getBic(), null,
				amount, executionDate, endToEndId, remittanceInfo,
				null, null, String.valueOf(debitType),
				mandateBean.getSequenceType(), originatorId, mandateBean.getMandateId(),
				mandateBean.getMandateSignDate());
	}
	
	/**
	 * Legt fest, ob das beauftragte Ausfuehrungsdatum zwingend beibehalten werden muss.
	 * Die Pruefung des Datums entfaellt dann.
	 * @param keepExecutionDate <code>true</code>, wenn das beauftragte Datum zwingend beizubehalten ist
	 */
	public void setKeepExecutionDate(boolean keepExecutionDate) {
		this.keepExecutionDate = keepExecutionDate;
	}

	protected Date getValidExecutionDate(Date date, String serviceLevelStr) {
		
		// With keepExecutionDate set, no SEPAUtil check runs. The given date is kept, or the
		// current time is used when none is given.
		if (keepExecutionDate) {
			return date != null ? date : new Date();
		}

		// Without a date, the earliest allowed execution date is computed. Otherwise SEPAUtil
		// checks the given date. Both calls use the version, direction, debit type, service level
		// and the lead days, which default to 1.
		if (date == null) {
			return SEPAUtil.getEarliestExecutionDate(version, isCredit,
					String.valueOf(debitType), serviceLevelStr, countDaysLeadTimeForDebits);
		} else {
			return SEPAUtil.getValidExecutionDate(version, isCredit,
					String.valueOf(debitType), serviceLevelStr, date, countDaysLeadTimeForDebits);
		}
	}

    protected File writeSepaFile() throws IOException, SAXException {

		// When output goes to a stream instead of a file, nothing is written here and null is
		// returned.
		if (outputStream != null) {
			return null;
		}

		File file = null;

		// The first file uses the configured name. Later files insert the counter before the last
		// extension, so with fileCounter 2 "out.xml" becomes "out.2.xml" and "out" becomes
		// "out.2".
		if (fileCounter == 0) {
			file = sepaOutputFile;
		} else {
			String fileName = sepaOutputFile.getName();
			int lastDotIdx = fileName.lastIndexOf('.');
			if (lastDotIdx >= 0) {
				StringBuilder buf = new StringBuilder(fileName.substring(0, lastDotIdx));
				buf.append('.');
				buf.append(String.valueOf(fileCounter));
				buf.append(fileName.substring(lastDotIdx));
				file = new File(sepaOutputFile.getParentFile(), buf.toString());
			} else {
				file = new File(sepaOutputFile.getParentFile(), fileName + "." + String.valueOf(fileCounter));
			}
		}

		// The counter is raised before writing, so the next call gets the next suffix.
		fileCounter++;

		FileOutputStream fileOut = new FileOutputStream(file);

		// The initiating party is taken from the first payment of the first list, so neither may
		// be empty.
		String initPartyName = paymentLists.get(0).get(0).getOriginator();

		// Each written file draws a new message id from the generator.
		GeneralSEPAWriter.write(version, isCredit, messageIdGenerator.getNextMessageId(), initPartyName, paymentLists, fileOut);

		return file;
    }
}
