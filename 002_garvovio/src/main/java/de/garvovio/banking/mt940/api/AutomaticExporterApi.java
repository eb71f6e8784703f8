/*
 * Runs the inherited automatic export with no user interface. The constructor gives the parent a
 * database-backed preference store for the CM application and the given user. doExport drives the
 * inherited work step with a dummy progress monitor. The hooks that would report to a user either
 * do nothing or pass the collected exceptions to the logger. A static helper maps an export type
 * to its localized label.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.api.ProgressMonitorDummy;
import de.garvovio.banking.database.vo.AutomaticExport;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.util.BLLogger;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class AutomaticExporterApi extends AutomaticExporter {

	public AutomaticExporterApi(final Collection<AutomaticExport> exports,
			final List<CmStatement> statements,
			final List<CmPage> advices,
			final String seperator,
			final BLLogger logger,
			final EncryptData cryptData,
			User user) {
		super(exports, statements, advices, seperator, logger, cryptData, new DatabasePreferenceStore(Preference.ApplicationId.CM, user));
	}

	/**
	 * just run the export
	 */
	@Override
	public void doExport(boolean exportDeletedStatements) {
		// Returns before work when no export is configured, or when both the statement list and
		// the page list are empty.
		if (exports.isEmpty() || (statements.isEmpty() && pages.isEmpty()))
			return;
		
		work(ProgressMonitorDummy.getInstance());
	}

	/**
	 * The message dialog hook does nothing, so a finished export produces no dialog here.
	 */
	@Override
	protected void showMessageDialog(int pdfMessageException, File exported) {
	}

	@Override
	protected void handleErrors() {
		// Each exception gathered by the parent during work is logged with its own message.
		for (Exception e : exceptions) {
			logger.logError(e.getMessage(), e);
		}
	}

	public static String getFileTypeText(final AutomaticExport.Type type, final Locale locale) {
		switch (type) {
		case STATEMENT: return GeneralMessages.getInstance(locale).ACCOUNT_STATEMENTS;
		case ADVICE: return GeneralMessages.getInstance(locale).ADVICES;
		case BATCHED_TRANSACTION_FILE: return GeneralMessages.getInstance(locale).BATCHED_TRANSACTION_FILES;
		// Any other type falls back to the statements label.
		default: return GeneralMessages.getInstance(locale).ACCOUNT_STATEMENTS;
		}
	}

}
