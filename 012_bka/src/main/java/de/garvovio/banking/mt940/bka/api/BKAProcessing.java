/*
 * Turns each PDF entry of a fetched ZIP archive into a saved CmPdfStatement and an encrypted local
 * copy, and can also write a plain copy to an export directory. processUnzipped skips names
 * already recorded for the bank. It reads date, IBAN, currency and statement number from the entry
 * name through processEntry. It then streams the entry into a per-bank folder, hashing it as it
 * goes, and links the new WorkspaceFile to the statement. The bank field must already have been
 * set by doPostProcessing in BaseProcessing. getTargetFile expands the export directory template
 * for each statement.
 */
package de.garvovio.banking.mt940.bka.api;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmFolder;
import de.garvovio.banking.database.vo.CmPdfStatement;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.api.CMProcessingDb;
import de.garvovio.banking.mt940.api.MT940Processing;
import de.garvovio.io.Streams;
import de.garvovio.task.Substitution;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;
import de.garvovio.util.HexTool;
import de.garvovio.util.SystemUtils;

import io.ebean.Transaction;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BKAProcessing extends BaseProcessing {

	private String getRelativePath(File file) {
		return WorkspaceFileSystem.BKA_DIRECTORY.toPath().relativize(file.toPath()).toString();
	}

	public BKAProcessing(EncryptData encrypt, String exportDirectory, BLLogger logger) {
		super(encrypt, exportDirectory, logger);
	}

	@Override
	protected String getFetchType(CMBank bank) {
		return bank.getBkaFetchType();
	}

	@Override
	public void processUnzipped(final String name, final InputStream zis) throws Exception {
		// Local files go into one subfolder per bank id; mkdirs does nothing when the folder
		// already exists.
		File dir = new File(WorkspaceFileSystem.BKA_DIRECTORY, bank.getBankId().toString());
		dir.mkdirs();

		// The groups are date, IBAN (two letters, two digits, 1 to 30 alphanumerics), three-letter
		// currency and a 1 to 6 digit number. The greedy .* after the date binds the later groups
		// to the last run that fits. For the name built in getExample, group 2 is
		// DE87123456781234567890, group 3 is EUR and group 4 is 000001.
		Pattern datePattern = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})_.*_([A-Z]{2}\\d{2}[a-zA-Z0-9]{1,30})_([A-Z]{3})_(\\d{1,6}).*");

		// An entry already recorded for this bank under the same name is skipped without a
		// message, so handling the same archive again adds no duplicate.
		if (CmPdfStatement.findByBankAndName(bank, name) == null) {
			Matcher matcher = datePattern.matcher(name);
			// A name that does not fit the pattern throws and ends the handling of this entry. A
			// name that fits but has invalid parts only makes processEntry return null, and the
			// entry is skipped after logging.
			if (!matcher.find()) {
				String message = "Could not process entry '" + name + "' due to unexpected filename pattern!";
				logger.logError(message);
				throw new IOException(message);
			}
			CmPdfStatement pdfStatement = processEntry(name, bank, matcher, sdf);

			if (pdfStatement != null) {
				File file = new File(dir, createLocalFilename(name, pdfStatement));
				DigestOutputStream os = null;
				try (Transaction transaction = DB.beginTransaction()) {
					// DigestOutputStream hashes the bytes before they reach the encrypting stream,
					// so the SHA-256 value is taken over the unencrypted entry content.
					os = new DigestOutputStream(encrypt.openOutputStream(file), MessageDigest.getInstance("SHA-256"));
					long size = Streams.copy(zis, os);
					MessageDigest messageDigest = os.getMessageDigest();
					WorkspaceFile localFile = WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.BKA, file, size, null, HexTool
							.toHex(messageDigest.digest()));
					pdfStatement.setLocalFile(localFile);
					DB.update(pdfStatement);
					// If the block is left before commit, for example because the copy fails, the
					// transaction closes without committing the file record and the statement
					// update.
					transaction.commit();
				} finally {
					SystemUtils.close(os);
				}

				// Export starts only after the local copy is committed. exportFile logs its own
				// failures and does not rethrow them.
				if (exportDirectory != null && file != null) {
					exportFile(file, pdfStatement, name);
				}
			}
		}
	}

	private CmPdfStatement processEntry(final String filename, final BankSettings bank, final Matcher matcher,
			final SimpleDateFormat sdf) {
		// Each helper logs its own reason and returns null rather than throwing, so all four parts
		// are checked and every bad part of the name is logged before the null check.
		Date statementDate = getDate(matcher.group(1), sdf, filename);
		String iban = getIban(matcher.group(2), filename);
		Currency currency = getCurrency(matcher.group(3), filename);
		Integer statementNumber = getStatementNumber(matcher.group(4), filename);

		if (statementDate == null || iban == null || currency == null || statementNumber == null) {
			return null;
		}

		CmPdfStatement cmPdfStatment = new CmPdfStatement();
		cmPdfStatment.setAccount(CMProcessingDb.findOrCreateAccountByIban(bank, iban, currency));
		cmPdfStatment.setBank(bank);
		cmPdfStatment.setStatementDate(statementDate);
		cmPdfStatment.setStatementNumber(statementNumber);
		cmPdfStatment.setZipFileName(filename);
		// The statement is saved before processUnzipped writes the file, so it already has the id
		// that createLocalFilename adds to the local name.
		DB.save(cmPdfStatment);
		recordNewStatement();
		recordNewStatement(cmPdfStatment);
		return cmPdfStatment;
	}

	@Override
	protected File getTargetFile(CmPdfStatement statement, String filename) {
		// Placeholders are filled into the exportDirectory template. Text values pass through
		// MT940Processing.transform, while CURRENCY, NUMBER and FILENAME are inserted unchanged,
		// and a missing statement number becomes an empty string.
		Substitution substitution = new Substitution(statement.getStatementDate());
		substitution.addPlaceHolder("BANK", MT940Processing.transform(statement.getAccount().getBank().getDisplayName()));
		substitution.addPlaceHolder("ACCOUNT", MT940Processing.transform(Account.getDefaultDisplayName(statement.getAccount())));
		substitution.addPlaceHolder("IBAN", MT940Processing.transform(statement.getAccount().getIban()));
		substitution.addPlaceHolder("CURRENCY", statement.getAccount().getCurrency());
		substitution.addPlaceHolder("NUMBER", statement.getStatementNumber() != null ? statement.getStatementNumber() : "");
		substitution.addPlaceHolder("FILENAME", filename);
		CmFolder cmFolder = statement.getAccount().getFolder();
		substitution.addPlaceHolder("ACCOUNTGROUP", cmFolder != null ? MT940Processing.transform(cmFolder.getName()) : "");
		return new File(substitution.substitute(exportDirectory));
	}

	/**
	 * Returns a Substitution with fixed sample values and the current date instead of a
	 * statement's date, using the same placeholder names that getTargetFile sets.
	 */
	public static Substitution getExample() {
		Substitution substitution = new Substitution(new java.util.Date());
		substitution.addPlaceHolder("BANK", "Business-Logics Testbank");
		substitution.addPlaceHolder("ACCOUNT", "Testkonto");
		substitution.addPlaceHolder("IBAN", "DE87123456781234567890");
		substitution.addPlaceHolder("CURRENCY", "EUR");
		substitution.addPlaceHolder("NUMBER", "42");
		substitution.addPlaceHolder("FILENAME", String.format("%s_BKA_DE87123456781234567890_EUR_000001.pdf",
				new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
		substitution.addPlaceHolder("ACCOUNTGROUP", "EUR-Konten");
		return substitution;
	}
}
