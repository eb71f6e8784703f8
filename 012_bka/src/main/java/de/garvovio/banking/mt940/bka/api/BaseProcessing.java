/*
 * Shared base for the BKA and BKI processors. doPostProcessing accepts a Fetch only when its fetch
 * type matches the subclass's type, stores the fetch's bank and feeds the decrypted archive to a
 * ZipHandler with this object as handler. The base class also provides the parsing helpers for
 * name parts, which log and return null on bad input. It builds unique local file names from the
 * statement id and copies a decrypted file to an export path built by getTargetFile. The record
 * and refresh methods are empty hooks for subclasses.
 */
package de.garvovio.banking.mt940.bka.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.api.ZipHandler;
import de.garvovio.banking.api.ZipProcessing;
import de.garvovio.banking.api.ZipProcessingResult;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmPdfStatement;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.api.Camt054ProcessingApi;
import de.garvovio.banking.transfer.api.Processing;
import de.garvovio.iban.IbanUtil;
import de.garvovio.io.Streams;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class BaseProcessing implements ZipProcessing, Processing {

	/**
	 * Set after the first accepted fetch has been handled, even when that fetch produced errors.
	 */
	protected boolean workDone = false;
	protected final EncryptData encrypt;
	protected final String exportDirectory;
	protected final BLLogger logger;
	/**
	 * Instance field shared by all calls on this object. SimpleDateFormat is lenient by default,
	 * so a value such as month 13 rolls over instead of failing.
	 */
	protected final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Assigned only in doPostProcessing; subclasses read it while handling entries, so it must be
	 * set before they run.
	 */
	protected BankSettings bank;
	private Locale locale;

	public BaseProcessing(EncryptData encrypt, String exportDirectory, BLLogger logger) {
		super();
		this.encrypt = encrypt;
		this.exportDirectory = exportDirectory;
		this.logger = logger;
		this.locale = Locale.getDefault();
	}

	/**
	 * Empty hooks that subclasses override to count or report new statements, exports and view
	 * refreshes.
	 */
	protected void recordNewStatement() {
	}

	protected void recordNewStatement(CmPdfStatement cmPdfStatment) {
	}

	protected void recordExport() {
	}

	protected void recordExport(String name) {
	}

	protected void refreshView() {
	}

	abstract protected String getFetchType(CMBank bank);

	protected void exportFile(File file, CmPdfStatement pdfStatement, String filename) {
		try {
			String exportName = getBaseName(filename);
			File dir = getTargetFile(pdfStatement, exportName);
			File finalFile;
			// A template that expands to a .pdf path names the target file itself. Any other
			// result is treated as a directory that receives the entry's base name.
			if (isPdfExtension(dir)) {
				dir.getParentFile().mkdirs();
				finalFile = dir;
			} else {
				dir.mkdirs();
				finalFile = new File(dir, exportName);
				// Resolves both paths canonically and rejects a file that would land outside the
				// directory or on the directory itself.
				if (!finalFile.getCanonicalFile().toPath().startsWith(dir.getCanonicalFile().toPath())
						|| finalFile.getCanonicalFile().equals(dir.getCanonicalFile())) {
					throw new IOException("Invalid export file name '" + filename + "'");
				}
			}
			// The final path passes through uniqueFilename before anything is written to it.
			finalFile = Camt054ProcessingApi.uniqueFilename(finalFile);
			try (FileOutputStream os = new FileOutputStream(finalFile);
					InputStream is = encrypt.openInputStream(file)) {
				Streams.copy(is, os);
			}
			recordExport();
			recordExport(finalFile.getPath());
		} catch (Exception e) {
			logger.logError("Entry '" + filename + "' could not be exported. Exception occurred!", e);
		}
	}

	abstract protected File getTargetFile(CmPdfStatement cmPdfStatement, String filename);

	protected Date getDate(final String datum, final SimpleDateFormat sdf, final String filename) {
		try {
			// Parsed with the shared sdf, so leniency applies here as well.
			return new java.sql.Date(sdf.parse(datum).getTime());
		} catch (Exception e) {
			logger.logError("Could not process entry '" + filename + "' due to invalid date '" + datum + "' in file name.", null);
		}
		return null;
	}

	protected String getIban(String iban, String filename) {
		if (IbanUtil.checkIban(iban, false)) {
			return iban;
		} else {
			logger.logError("Could not process entry '" + filename + "' due to invalid IBAN '" + iban + "' in file name.", null);
		}
		return null;
	}

	protected Currency getCurrency(String currencyString, String filename) {
		try {
			return Currency.getInstance(currencyString);
		} catch (Exception e) {
			logger.logError(
					"Could not process entry '" + filename + "' due to invalid currency '" + currencyString + "' in file name.", null);
		}
		return null;
	}

	protected Integer getStatementNumber(String statementNumberString, String filename) {
		try {
			// The name patterns allow at most six digits, so the parse cannot overflow an int;
			// 000001 becomes 1.
			return Integer.parseInt(statementNumberString);
		} catch (Exception e) {
			logger.logWarning("Could not extract statementNumber from '" + statementNumberString + "' from the entry '" + filename
					+ "'.", null);
		}
		return null;
	}

	private boolean isPdfExtension(File file) {
		if (file == null) {
			return false;
		}
		int p = file.getPath().lastIndexOf('.');
		// With no dot, p is -1 and the whole path is compared with pdf.
		return "pdf".equalsIgnoreCase(file.getPath().substring(p + 1));
	}

	public void doPostProcessing(Fetch fetch) throws Exception {
		// Fetches of another type return here without side effects, so bank and workDone keep
		// their earlier values.
		if (!getFetchType(CMBank.get(fetch.getBank())).equals(fetch.getFetchType())) {
			return;
		}
		bank = fetch.getBank();
		ZipHandler handler = new ZipHandler(this, logger);
		handler.process(encrypt.openInputStream(WorkspaceFileSystem.getFile(fetch.getFile())));
		ZipProcessingResult result = handler.getProcessingResult();
		workDone = true;
		refreshView();
		if (result != null && result.hasErrors()) {
			result.evaluateResult(logger, locale);
		}
	}

	private static String getBaseName(String name) {
		// Takes the text after the last forward slash or backslash, so a/b\c.pdf gives c.pdf.
		int p = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return p >= 0 ? name.substring(p + 1) : name;
	}

	protected String createLocalFilename(String name, CmPdfStatement pdfStatement) {
		String baseName = getBaseName(name);
		// Without a saved id the base name is kept and only gets .pdf appended when needed.
		if (pdfStatement == null || pdfStatement.getId() == null) {
			if (!baseName.endsWith("pdf")) {
				return baseName + ".pdf";
			}
			return baseName;
		}
		int p = baseName.lastIndexOf('.');
		String nameWithoutExtension = p > 0 ? baseName.substring(0, p) : baseName;
		String extension = p > 0 ? baseName.substring(p) : "";
		// Puts the id before the extension, so x_EUR_000001.pdf with id 17 becomes
		// x_EUR_000001_17.pdf. The endsWith check is case-sensitive, so a name ending in .PDF also
		// gets .pdf appended.
		String newName = String.format("%s_%d%s", nameWithoutExtension, pdfStatement.getId(), extension);
		if (!newName.endsWith("pdf")) {
			return newName + ".pdf";
		} else {
			return newName;
		}
	}

	public boolean isWorkDone() {
		return this.workDone;
	}
}
