/*
 * Post-processes a finished Fetch into cash management data. It accepts only the four fetch types
 * that CMBank reports for the fetch's bank and picks the processor that matches the type and
 * format. All database work runs in one transaction. When the reporter was created here, the
 * report is finished only after that transaction commits. Subclasses supply the reporter and the
 * report handlers, and workDone is set only after a fetch has been fully processed.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.api.ZipProcessingResult;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.mt940.report.api.StatementBookingReportHandler;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.transfer.api.Processing;
import de.garvovio.util.BLLogger;

import io.ebean.Transaction;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;

public abstract class CMPostProcessing implements Processing {

	/**
	 * The reporter is either injected or created on the first call to doPostProcessing, and once
	 * set it is kept for later calls.
	 */
	protected CmReporter reporter;
	protected final BLLogger logger;
	protected final EncryptData encrypt;
	protected final DatabasePreferenceStore preferences;
	private Locale locale;

	/** processing worked */
	private boolean workDone = false;

	/**
	 * Helper class to fetch statements or advices for cash management system.
	 *
	 * @param reporter class which stores the results in the database
	 * @param logger logger
	 * @param encrypt encryptor
	 * @param preferences preferences for execution
	 */
	public CMPostProcessing(final CmReporter reporter, final BLLogger logger, final EncryptData encrypt, final DatabasePreferenceStore preferences) {
		this.reporter = reporter;
		this.logger = logger;
		this.encrypt = encrypt;
		this.preferences = preferences;
		// The default locale is captured once here and is used later to evaluate processing
		// errors.
		this.locale = Locale.getDefault();
	}

	/**
	 * Process the given fetch object and put the data in the database.
	 *
	 * @param fetch statement fetch
	 * @throws Exception exception
	 */
	public void doPostProcessing(final Fetch fetch) throws Exception {
		/* only process fetched data */
		if (fetch == null) return;
		/* check if type is available */
		String type = fetch.getFetchType();
		// A fetch without a type cannot be matched to a processor, so it is ignored.
		if (type == null) return;
		/* check if it is possibly statement or advice data */
		BankSettings account = fetch.getBank();
		CMBank bank = CMBank.get(account);
		// Fetches whose type is none of the bank's statement, advice, credit advice or C54 types
		// are skipped, and workDone stays unchanged.
		if (!type.equals(bank.getStatementFetchType())
			&& !type.equals(bank.getAdviceFetchType())
			&& !type.equals(bank.getCreditAdviceFetchType())
			&& !type.equals(bank.getC54FetchType())
		) return;
		boolean localReporter = false;
		/* create reporter */
		if (this.reporter == null) {
			localReporter = true;
			// Advice and credit advice types map to FETCH_ADVICE, and the C54 type maps to
			// FETCH_DTI. Every other accepted type keeps FETCH_STATEMENT.
			CmReporter.Mode mode = CmReporter.Mode.FETCH_STATEMENT;
			if (type.equals(bank.getAdviceFetchType()) || type.equals(bank.getCreditAdviceFetchType())) {
				mode = CmReporter.Mode.FETCH_ADVICE;
			}
			else if (type.equals(bank.getC54FetchType())) {
				mode = CmReporter.Mode.FETCH_DTI;
			}
			this.reporter = getNewReporter(mode);
		}

		// Statistics are logged before and after the transaction so the two entries can be
		// compared.
		Util.writeCMStatisticLog(this.logger);
		ZipProcessingResult result = null;

		/* start transaction */
		long processStartTime = System.currentTimeMillis();
		// If processing throws before commit, the transaction is closed without commit and Ebean
		// rolls it back. The exception then propagates, so no report is finished and workDone
		// stays false.
		try (Transaction tx = DB.beginTransaction()) {
			/* process fetch */
			if (type.equals(bank.getStatementFetchType())) {
				result = doStatementProcessing(account, bank.getStatementFormat(), fetch);
			}
			else if (type.equals(bank.getAdviceFetchType())) {
				result = doAdviceProcessing(account, bank.getAdviceFormat(), fetch);
			}
			else if (type.equals(bank.getCreditAdviceFetchType())) {
				result = doCreditAdviceProcessing(account, fetch);
			}
			else if (type.equals(bank.getC54FetchType())) {
				// The reporter's format is set before the camt.054 processor runs.
				this.reporter.format = "camt.054";
				result = doCamt054Processing(account, fetch);
			}
			Util.writePerformanceLogStartTime(this.logger, this.getClass(), "doPostProcessing-process", processStartTime);
			long commitStart = System.currentTimeMillis();

			/* finish transaction */
			tx.commit();
			Util.writePerformanceLogStartTime(this.logger, this.getClass(), "doPostProcessing-commit", commitStart);
			Util.writeCMStatisticLog(this.logger);
		}
		/* create & store report after database transaction is finished */
		if (localReporter) {
			long reportingBegin = System.currentTimeMillis();
			// The report is finished after the commit, so it reflects committed data. The
			// DELETE_OLD_ADVICES preference is passed through.
			this.reporter.finishProcessing(this.preferences.getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES));
			Util.writePerformanceLogStartTime(this.logger, this.getClass(), "doPostProcessing-reporting", reportingBegin);
		}
		
		// workDone is set before any result errors are evaluated, so errors reported in the result
		// do not clear it.
		this.workDone = true;
		if (result != null && result.hasErrors()) {
			// A null result, as MT940 processing returns, skips this evaluation.
			result.evaluateResult(this.logger, this.locale);
		}
	}

	/**
	 * Create a new instance of the reporter to be used for this processing.
	 *
	 * @param mode Report mode
	 * @return reporter
	 * @see CmReporter
	 */
	protected abstract CmReporter getNewReporter(CmReporter.Mode mode);

	private ZipProcessingResult doStatementProcessing(final BankSettings account, final CMBank.StatementFormat format, final Fetch fetch)
	throws Exception {
		// Each processing helper opens the fetched workspace file through EncryptData and closes
		// it when the try ends.
		try (final InputStream in = this.encrypt.openInputStream(WorkspaceFileSystem.getFile(fetch.getFile()))) {
			/* process statement */
			switch(format) {
				case MT940:
					new MT940Processing(account, this.reporter, this.logger, this.encrypt, this.preferences).process(in);
					// The MT940 and CFONB120 processors return no processing result, so null is
					// returned.
					return null;
				case CAMT053:
					final Camt053Processing camt053Processing = new Camt053Processing(account, this.reporter, this.logger, this.encrypt, this.preferences);
					camt053Processing.process(in);
					return camt053Processing.getProcessingResult();
				case CFONB120:
					new CFONB120Processing(account, this.reporter, this.logger, this.encrypt, this.preferences).process(in);
					return null;
				default:
					// An unsupported format is only logged, so the transaction still commits with
					// nothing written.
					this.logger.logError("No processing for statement format '" + format + "'", null);
					return null;
			}
		}
	}

	private ZipProcessingResult doAdviceProcessing(final BankSettings account, final CMBank.AdviceFormat format, final Fetch fetch)
	throws Exception {
		try (final InputStream in = this.encrypt.openInputStream(WorkspaceFileSystem.getFile(fetch.getFile()))) {
			/* process advices */
			switch(format) {
				case MT942:
					new MT942Processing(account, this.reporter, this.logger, this.encrypt, this.preferences).process(in);
					return null;
				case CAMT052:
					final Camt052Processing camt052Processing = new Camt052Processing(account, this.reporter, this.logger, this.encrypt, this.preferences);
					camt052Processing.process(in);
					return camt052Processing.getProcessingResult();
				default:
					// The log text says statement format here even though an advice format is
					// being checked.
					this.logger.logError("No processing for statement format '" + format + "'", null);
					return null;
			}
		}
	}

	private ZipProcessingResult doCreditAdviceProcessing(final BankSettings account, final Fetch fetch)
	throws Exception {
		try (final InputStream in = this.encrypt.openInputStream(WorkspaceFileSystem.getFile(fetch.getFile()))) {
			// Credit advices always use camt.054 advice processing, regardless of any configured
			// format.
			final Camt054AdviceProcessing creditAdviceProcessing = new Camt054AdviceProcessing(account, this.reporter, this.logger, this.encrypt, this.preferences);
			creditAdviceProcessing.process(in);
			return creditAdviceProcessing.getProcessingResult();
		}
	}

	private ZipProcessingResult doCamt054Processing(final BankSettings account, final Fetch fetch)
	throws Exception {
		try (final InputStream in = this.encrypt.openInputStream(WorkspaceFileSystem.getFile(fetch.getFile()))) {
			// Only the camt.054 processor receives the subclass report handlers.
			Camt054ProcessingApi camt054 = new Camt054ProcessingApi(account, this.reporter, this.logger, this.encrypt, this.preferences, getReportHandlers());
			camt054.process(in);
			return camt054.getProcessingResult();
		}
	}

	/**
	 * List with report Processors.
	 *
	 * @return handlers to run after bookings were processed over preferences
	 */
	protected abstract List<StatementBookingReportHandler> getReportHandlers();

	/**
	 * This returns true only after a call to doPostProcessing has committed and finished its
	 * reporting.
	 */
	public boolean isWorkDone() {
		return this.workDone;
	}

}
