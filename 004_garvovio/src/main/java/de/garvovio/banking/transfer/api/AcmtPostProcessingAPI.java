/*
 * Runs post-processing for fetched account-management files. A fetch whose type matches B14 goes
 * to Acmt014Processing, one matching B11 goes to Acmt011Processing, and any other type is ignored.
 * Each run opens the decrypted workspace file, processes it inside one database transaction and
 * commits. Only after the transaction has ended is the processing result asked to report its
 * errors. For B11 the protected furtherB11Processing hook runs inside that same transaction, so
 * whatever a subclass writes there is committed together with the acmt011 data.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.api.ZipProcessingResult;
import de.garvovio.banking.api.acmt.Acmt011Processing;
import de.garvovio.banking.api.acmt.Acmt014Processing;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.format.acmt.AccountLimitRejectionInfo;
import de.garvovio.util.BLLogger;
import de.garvovio.util.SystemUtils;

import io.ebean.Transaction;

import java.io.InputStream;
import java.util.Locale;

public class AcmtPostProcessingAPI implements Processing {

	private final BLLogger logger;

	private final Locale locale;

	protected final EncryptData encryptData;

	public AcmtPostProcessingAPI(BLLogger logger, Locale locale, EncryptData encryptData) {
		this.logger = logger;
		this.locale = locale;
		this.encryptData = encryptData;
	}

	@Override
	public void doPostProcessing(Fetch fetch) throws Exception {
		// A null fetch, or a fetch without a type, is a no-op rather than an error.
		if(fetch == null) {
			return;
		}
		String fetchType = fetch.getFetchType();
		if(fetchType == null) {
			return;
		}
		// Matches either the fetch type that BtfFormatter maps the order type B14 to, or the raw
		// string B14, so both stored forms are handled.
		if(fetchType.equals(BtfFormatter.getFetchTypeForOrderType("B14")) || fetchType.equals("B14")) {
			ZipProcessingResult result;
			try(Transaction transaction = DB.beginTransaction()) {
				Acmt014Processing acmt014Processing = new Acmt014Processing(logger, fetch.getBank());
				InputStream inputStream = encryptData.openInputStream(WorkspaceFileSystem.getFile(fetch.getFile()));
				acmt014Processing.process(inputStream);
				result = acmt014Processing.getProcessingResult();
				SystemUtils.close(inputStream);
				// Commit is the last step; if process throws first, the try-with-resources closes
				// the transaction without committing it.
				transaction.commit();
			}
			// Errors are evaluated after the transaction has closed, using the locale passed to
			// the constructor.
			if(result != null && result.hasErrors()) {
				result.evaluateResult(logger, locale);
			}
		} else if(fetchType.equals(BtfFormatter.getFetchTypeForOrderType("B11")) || fetchType.equals("B11")) {
			ZipProcessingResult result;
			try(Transaction transaction = DB.beginTransaction()) {
				Acmt011Processing acmt011Processing = new Acmt011Processing(logger, fetch.getBank());
				InputStream inputStream = encryptData.openInputStream(WorkspaceFileSystem.getFile(fetch.getFile()));
				acmt011Processing.process(inputStream);
				result = acmt011Processing.getProcessingResult();
				// The hook is called before commit, so its database changes share this
				// transaction.
				furtherB11Processing(acmt011Processing.getAccountLimitRejectionInfo(), fetch.getBank());
				SystemUtils.close(inputStream);
				transaction.commit();
			}
			if(result != null && result.hasErrors()) {
				// This branch reports its errors in the JVM default locale.
				result.evaluateResult(logger, Locale.getDefault());
			}
		}
	}

	/**
	 * Method that might be overwritten to allow processing of an {@link AccountLimitRejectionInfo} for a given {@link BankSettings}.
	 *
	 * @param info The account limit rejection info
	 * @param bank The bank for which to do processing
	 */
	protected void furtherB11Processing(AccountLimitRejectionInfo info, BankSettings bank) {
		// Can be overwritten by subclasses
	}
}
