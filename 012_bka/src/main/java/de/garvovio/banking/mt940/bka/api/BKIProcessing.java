/*
 * Stores typed PDF documents from a fetched ZIP archive as CmPdfStatement records with encrypted
 * local copies, following the same write, hash and export path as the BKA variant. Names that
 * carry an IBAN and a currency are bound to an account. Other names go through a second pattern
 * and are saved without an account. The document type comes from a three-letter code in the name
 * and defaults to MIS when an account-related name has none. getTargetFile fills empty values for
 * the account placeholders when a statement has no account.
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

public class BKIProcessing extends BaseProcessing {

	public BKIProcessing(EncryptData encrypt, String exportDirectory, BLLogger logger) {
		super(encrypt, exportDirectory, logger);
	}

	@Override
	protected String getFetchType(CMBank bank) {
		return bank.getDefaultBkiFetchType();
	}

	@Override
	public void processUnzipped(final String name, final InputStream zis) throws Exception {
		File dir = new File(WorkspaceFileSystem.BKI_DIRECTORY, bank.getBankId().toString());
		dir.mkdirs();

		// Same groups as the BKA pattern, plus an optional group 5 that holds an underscore and a
		// three-letter type. For a name ending in _EUR_000001_RNG.pdf, group 4 is 000001 and group
		// 5 is _RNG. When the code is missing, group 5 is null.
		Pattern datePattern = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})_.*_([A-Z]{2}\\d{2}[a-zA-Z0-9]{1,30})_([A-Z]{3})_(\\d{1,6})(_[A-Z]{3})?.*");
		// This pattern is tried only after the account pattern fails. Group 2 is the number and
		// group 3 the type code, with no IBAN or currency taken.
		Pattern nonAccountDatePattern = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})_.*_.*_.*_(\\d{1,6})_([A-Z]{3}).*");

		if (CmPdfStatement.findByBankAndName(bank, name) == null) {
			Matcher matcher;
			CmPdfStatement pdfStatement;

			matcher = datePattern.matcher(name);
			// The account pattern is tried first, so a name that fits both patterns is always
			// treated as account-related.
			if (matcher.find()) {
				pdfStatement = processAccountRelatedEntry(name, bank, matcher, sdf);
			} else {
				// documents without an IBAN in the name are not bound to an account
				matcher = nonAccountDatePattern.matcher(name);
				if (!matcher.find()) {
					String message = "Could not process entry '" + name + "' due to unexpected filename pattern!";
					logger.logError(message);
					throw new IOException(message);
				}
				pdfStatement = processNonAccountRelatedEntry(name, bank, matcher, sdf);
			}

			// A null result means a part of the name failed validation and was logged, so nothing
			// is written for this entry.
			if (pdfStatement != null) {
				File file = new File(dir, createLocalFilename(name, pdfStatement));
				DigestOutputStream os = null;
				try (Transaction transaction = DB.beginTransaction()) {
					// The hash covers the bytes before encryption, because DigestOutputStream
					// updates the digest before passing data on.
					os = new DigestOutputStream(encrypt.openOutputStream(file), MessageDigest.getInstance("SHA-256"));
					long size = Streams.copy(zis, os);
					MessageDigest messageDigest = os.getMessageDigest();
					WorkspaceFile localFile = WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.BKI, file, size, null, HexTool
							.toHex(messageDigest.digest()));
					pdfStatement.setLocalFile(localFile);
					DB.update(pdfStatement);
					// Without this commit, closing the transaction leaves the file record and the
					// statement link uncommitted.
					transaction.commit();
				} finally {
					SystemUtils.close(os);
				}

				// Export errors are logged inside exportFile, so a failed export does not stop the
				// handling of the archive.
				if (exportDirectory != null && file != null) {
					exportFile(file, pdfStatement, name);
				}
			}
		}
	}

	private CmPdfStatement processAccountRelatedEntry(final String filename, final BankSettings bank, final Matcher matcher,
			final SimpleDateFormat sdf) {
		Date statementDate = getDate(matcher.group(1), sdf, filename);
		String iban = getIban(matcher.group(2), filename);
		Currency currency = getCurrency(matcher.group(3), filename);
		Integer statementNumber = getStatementNumber(matcher.group(4), filename);
		// group(5) is null when the name has no type code, and getType then returns MIS.
		CmPdfStatement.Type type = getType(matcher.group(5), filename);

		// All five values are evaluated before this check, so every invalid part is logged, not
		// only the first one.
		if (statementDate == null || iban == null || currency == null || statementNumber == null || type == null) {
			return null;
		}

		CmPdfStatement cmPdfStatment = new CmPdfStatement();
		cmPdfStatment.setType(type);
		cmPdfStatment.setAccount(CMProcessingDb.findOrCreateAccountByIban(bank, iban, currency));
		cmPdfStatment.setBank(bank);
		cmPdfStatment.setStatementDate(statementDate);
		cmPdfStatment.setStatementNumber(statementNumber);
		cmPdfStatment.setZipFileName(filename);
		DB.save(cmPdfStatment);
		recordNewStatement();
		recordNewStatement(cmPdfStatment);
		return cmPdfStatment;
	}

	/**
	 * Statements from names without an IBAN get no account, which getTargetFile handles by
	 * inserting empty account placeholders.
	 */
	private CmPdfStatement processNonAccountRelatedEntry(String filename, BankSettings bank, Matcher matcher, SimpleDateFormat sdf) {
		Date statementDate = getDate(matcher.group(1), sdf, filename);
		Integer statementNumber = getStatementNumber(matcher.group(2), filename);
		CmPdfStatement.Type type = getType(matcher.group(3), filename);

		if (statementDate == null || statementNumber == null || type == null) {
			return null;
		}

		CmPdfStatement cmPdfStatment = new CmPdfStatement();
		cmPdfStatment.setType(type);
		cmPdfStatment.setBank(bank);
		cmPdfStatment.setStatementDate(statementDate);
		cmPdfStatment.setStatementNumber(statementNumber);
		cmPdfStatment.setZipFileName(filename);
		DB.save(cmPdfStatment);
		recordNewStatement();
		recordNewStatement(cmPdfStatment);
		return cmPdfStatment;
	}

	private CmPdfStatement.Type getType(String typeString, String filename) {
		try {
			if (typeString == null) {
				return CmPdfStatement.Type.MIS;
			} else {
				// substring(1) removes the leading underscore captured by group 5, so _RNG becomes
				// RNG. The rest must match a Type constant name exactly.
				return CmPdfStatement.Type.valueOf(typeString.substring(1));
			}
		} catch (Exception e) {
			logger.logError("Could not process BKI entry '" + filename + "' due to invalid document type '" + typeString
					+ "' in file name.", null);
		}
		return null;
	}

	private String getRelativePath(File file) {
		return WorkspaceFileSystem.BKI_DIRECTORY.toPath().relativize(file.toPath()).toString();
	}

	@Override
	protected File getTargetFile(CmPdfStatement statement, String filename) {
		Substitution substitution = new Substitution(statement.getStatementDate());
		// Both process methods save a statement only when its type is non-null, so getType() here
		// is set for statements created by this class.
		substitution.addPlaceHolder("TYPE", statement.getType().name());
		substitution.addPlaceHolder("BANK", MT940Processing.transform(statement.getBank().getDisplayName()));
		Account account = statement.getAccount();
		// Only statements from the non-account pattern have no account. For them ACCOUNT, IBAN,
		// CURRENCY and ACCOUNTGROUP expand to empty strings.
		if (account != null) {
			substitution.addPlaceHolder("ACCOUNT", MT940Processing.transform(Account.getDefaultDisplayName(account)));
			substitution.addPlaceHolder("IBAN", MT940Processing.transform(account.getIban()));
			substitution.addPlaceHolder("CURRENCY", account.getCurrency());
			CmFolder cmFolder = account.getFolder();
			substitution.addPlaceHolder("ACCOUNTGROUP", cmFolder != null ? MT940Processing.transform(cmFolder.getName()) : "");
		} else {
			substitution.addPlaceHolder("ACCOUNT", "");
			substitution.addPlaceHolder("IBAN", "");
			substitution.addPlaceHolder("CURRENCY", "");
			substitution.addPlaceHolder("ACCOUNTGROUP", "");
		}
		substitution.addPlaceHolder("NUMBER", statement.getStatementNumber() != null ? statement.getStatementNumber() : "");
		substitution.addPlaceHolder("FILENAME", filename);
		return new File(substitution.substitute(exportDirectory));
	}

	/**
	 * Returns a Substitution with fixed sample values and the current date, covering every
	 * placeholder getTargetFile sets, TYPE included.
	 */
	public static Substitution getExample() {
		Substitution substitution = new Substitution(new java.util.Date());
		substitution.addPlaceHolder("TYPE", "RNG");
		substitution.addPlaceHolder("BANK", "Business-Logics Testbank");
		substitution.addPlaceHolder("ACCOUNT", "Testkonto");
		substitution.addPlaceHolder("IBAN", "DE87123456781234567890");
		substitution.addPlaceHolder("CURRENCY", "EUR");
		substitution.addPlaceHolder("NUMBER", "42");
		substitution.addPlaceHolder("FILENAME", String.format("%s_BKI_DE87123456781234567890_EUR_000001.pdf",
				new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
		substitution.addPlaceHolder("ACCOUNTGROUP", "EUR-Konten");
		return substitution;
	}
}
