/*
 * Imports camt.053 and camt.054 bank statements from a zip archive: process hands the stream to a
 * ZipHandler, and processUnzipped parses each entry, picks the camt version by the parsed root
 * document type and loads its statements. Each statement must match exactly one account the user
 * may access; matched statements are grouped by that account's bank and passed, bank by bank, to a
 * camt.053 or camt.054 processor that records results in the matching reporter. The fields
 * fileName, zipEntryName and scheme hold the current file, entry and version for log messages.
 * importedFileCompletely turns false whenever a statement is skipped or a bank fails, so callers
 * read it after process returns.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.ZipHandler;
import de.garvovio.banking.api.ZipProcessing;
import de.garvovio.banking.api.ZipProcessingResult;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.mt940.report.api.StatementBookingReportHandler;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.ChildResolver;
import de.garvovio.format.camt053.Camt05300104Statement;
import de.garvovio.format.camt053.Camt05300108Statement;
import de.garvovio.format.camt053.Camt053Statement;
import de.garvovio.format.camt054.Camt05400104Statement;
import de.garvovio.format.camt054.Camt05400108Statement;
import de.garvovio.format.camt054.Camt054Statement;
import de.garvovio.format.iso20022.camt05300108.Document;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.SAXException;

public class Camt05XAutomaticImportProcessing implements ZipProcessing {

	/**
	 * Prefix put before every log message written by this class, so its messages can be told apart
	 * in a shared log.
	 */
	private static final String logPrefix = "Automatic Import - ";

	/**
	 * Version strings stored in scheme once an entry is recognised; they appear only in log
	 * messages.
	 */
	private static final String camt05300108 = "camt.053.001.08";
	private static final String camt05300104 = "camt.053.001.04";
	private static final String camt05300102 = "camt.053.001.02";
	private static final String camt05400108 = "camt.054.001.08";
	private static final String camt05400104 = "camt.054.001.04";
	private static final String camt05400102 = "camt.054.001.02";

	/**
	 * Set to true at the start of process and afterwards only ever set back to false, so one
	 * skipped statement or one failed bank marks the whole file as incomplete.
	 */
	private boolean importedFileCompletely;

	private final BLLogger logger;
	private final EncryptData encrypt;
	private final DatabasePreferenceStore preferences;
	/**
	 * Accounts the user may import into; a statement whose single matching account is not in this
	 * set is skipped.
	 */
	private final Set<Account> userAccounts;
	/**
	 * Reporter for camt.053 results; its size before and after processing gives the count written
	 * to the import log.
	 */
	private final CmReporter c53Reporter;
	private final CmReporter c54Reporter;
	/**
	 * Passed only to the camt.054 processors.
	 */
	final List<StatementBookingReportHandler> reportHandlers;

	/**
	 * Absolute path of the file passed to process, used in log messages.
	 */
	private String fileName;
	/**
	 * Name of the zip entry being parsed; while it is null, getFileInfo reports only fileName.
	 */
	private String zipEntryName;
	private String scheme;

	/**
	 * Copied from the ZipHandler only when its processing succeeds; when the handler throws, it
	 * keeps its earlier value, which may be null.
	 */
	private ZipProcessingResult processingResult;

	@Override
	public ZipProcessingResult getProcessingResult() {
		return this.processingResult;
	}

	/**
	 * 
	 * @param logger Logger
	 * @param encrypt Encrypt instance
	 * @param preferences Preference store 
	 * @param userAccounts List of accounts the current user has access to
	 * @param c53Reporter CmReporter for the camt.053
	 * @param c54Reporter CmReporter for the camt.054
	 * @param reportHandler BookingReportHandlers
	 */
	public Camt05XAutomaticImportProcessing(BLLogger logger, EncryptData encrypt, DatabasePreferenceStore preferences, Set<Account> userAccounts, CmReporter c53Reporter, CmReporter c54Reporter, List<StatementBookingReportHandler> reportHandler) {
		this.logger = logger;
		this.encrypt = encrypt;
		this.preferences = preferences;
		this.userAccounts = userAccounts;
		this.c53Reporter = c53Reporter;
		this.c54Reporter = c54Reporter;
		this.reportHandlers = reportHandler;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.api.ZipProcessing#process(java.io.InputStream, java.io.File)
	 */
	@Override
	public void process(InputStream in, File dir) throws Exception {
		// Reset at the start of each call so state left by an earlier file does not leak into this
		// file's log messages or completion flag.
		fileName = dir.getAbsolutePath();
		zipEntryName = null;
		importedFileCompletely = true;
		try {
			// The handler is given this object as its ZipProcessing, the interface that declares
			// processUnzipped.
			ZipHandler zip = new ZipHandler(this, logger);
			zip.process(in);
			this.processingResult = zip.getProcessingResult();
		} catch (Exception e) {
			// Any failure in the handler marks the file incomplete, is logged when a logger is
			// present, and is rethrown unchanged to the caller.
			importedFileCompletely = false;
			if(logger != null) {
				logger.logError(logPrefix + "Error during import processing of file " + dir.getAbsolutePath(), e);
			}
			throw e;
		}
	}

	public boolean importedFileCompletely() {
		return importedFileCompletely;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.api.ZipProcessing#processUnzipped(java.lang.String, java.io.InputStream)
	 */
	@Override
	public void processUnzipped(String fileName, InputStream in) throws Exception {
		// Remembered for getFileInfo, so every warning and log line for this entry names both the
		// entry and the zip file.
		zipEntryName = fileName;

		BaseElement document = getDocument(in);
		// Tests run from camt.053 to camt.054 and from the newest to the oldest version; the first
		// matching type decides the importer, and each branch sets scheme before importing so log
		// messages name the version.
		if(document instanceof Document) {
			scheme = camt05300108;
			List<Camt05300108Statement> statements = Camt05300108Statement.loadStatements((Document)document);
			importCamt05300108(statements);
		}
		else if(document instanceof de.garvovio.format.iso20022.camt05300104.Document) {
			scheme = camt05300104;
			List<Camt05300104Statement> statements = Camt05300104Statement.loadStatements((de.garvovio.format.iso20022.camt05300104.Document)document);
			importCamt05300104(statements);
		}
		else if((Object)document instanceof de.garvovio.format.iso20022.camt05300102.Document) {
			scheme = camt05300102;
			List<Camt053Statement> statements = Camt053Statement.loadStatements((de.garvovio.format.iso20022.camt05300102.Document)(Object)document);
			importCamt05300102(statements);
		}
		else if(document instanceof de.garvovio.format.iso20022.camt05400108.Document) {
			scheme = camt05400108;
			List<Camt05400108Statement> statements = Camt05400108Statement.loadStatements((de.garvovio.format.iso20022.camt05400108.Document)document);
			importCamt05400108(statements);
		}
		else if(document instanceof de.garvovio.format.iso20022.camt05400104.Document) {
			scheme = camt05400104;
			List<Camt05400104Statement> statements = Camt05400104Statement.loadStatements((de.garvovio.format.iso20022.camt05400104.Document)document);
			importCamt05400104(statements);
		}
		else if((Object)document instanceof de.garvovio.format.iso20022.camt05400102.Document) {
			scheme = camt05400102;
			List<Camt054Statement> statements = Camt054Statement.loadStatements((de.garvovio.format.iso20022.camt05400102.Document)(Object)document);
			importCamt05400102(statements);
		}
		else {
			// Any other root type aborts the entry before any of its statements is handled.
			throw new IOException("Unsupported camt.05x version");
		}
	}

	/**
	 * Builds a fresh registry on each call with all six supported root document classes, so the
	 * parser can return an instance of whichever one the XML matches.
	 */
	private BaseElement getDocument(InputStream in) throws IOException, SAXException {
		ChildResolver registry = new ChildResolver();
		registry.addChildDescriptorFromClass(Document.class);
		registry.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05300104.Document.class);
		registry.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05300102.Document.class);
		registry.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05400108.Document.class);
		registry.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05400104.Document.class);
		registry.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05400102.Document.class);
		return DocumentParser.parse(in, registry);
	}

	/**
	 * Runs in two passes. First each statement is resolved to an account and grouped by that
	 * account's bank; statements that cannot be resolved are dropped and the file is marked
	 * incomplete. Then a separate Camt053Processing is created for each bank and fed that bank's
	 * list.
	 */
	private void importCamt05300108(List<Camt05300108Statement> statements) {
		Map<BankSettings, List<Camt05300108Statement>> map = new HashMap<BankSettings, List<Camt05300108Statement>>();
		for (Camt05300108Statement statement : statements) {
			Account account = getAccountForImport(statement.getAccountIdentifier(), statement.getCurrency(), statement.getMessageId());
			if(account != null) {
				addToBankStatementsMap(account.getBank(), statement, map);
			} else {
				importedFileCompletely = false;
			}
		}
		// Taken once before the bank loop, so each import log reports the growth since the first
		// bank started: with 5 entries before, bank A adding 3 and bank B adding 2, the logs show
		// 3 and then 5.
		int startSize = c53Reporter.size();
		// HashMap iteration gives no defined bank order.
		for (BankSettings bank : map.keySet()) {
			Camt053Processing processing = new Camt053Processing(bank, c53Reporter, logger, encrypt, preferences);
			List<Camt05300108Statement> list = map.get(bank);
			try {
				processing.processCamt05300108(list);
				writeImportLog(c53Reporter.size() - startSize);
			} catch (Exception e) {
				writeErrorLog(e);
				importedFileCompletely = false;
			}
		}
	}

	/**
	 * Same two passes as importCamt05300108, using the camt.053.001.04 statement type.
	 */
	private void importCamt05300104(List<Camt05300104Statement> statements) {
		Map<BankSettings, List<Camt05300104Statement>> map = new HashMap<BankSettings, List<Camt05300104Statement>>();
		for (Camt05300104Statement statement : statements) {
			Account account = getAccountForImport(statement.getAccountIdentifier(), statement.getCurrency(), statement.getMessageId());
			if(account != null) {
				addToBankStatementsMap(account.getBank(), statement, map);
			} else {
				importedFileCompletely = false;
			}
		}
		int startSize = c53Reporter.size();
		for (BankSettings bank : map.keySet()) {
			Camt053Processing processing = new Camt053Processing(bank, c53Reporter, logger, encrypt, preferences);
			List<Camt05300104Statement> list = map.get(bank);
			try {
				processing.processCamt05300104(list);
				writeImportLog(c53Reporter.size() - startSize);
			} catch (Exception e) {
				writeErrorLog(e);
				importedFileCompletely = false;
			}
		}
	}

	/**
	 * Same two passes, for the camt.053.001.02 statement type.
	 */
	private void importCamt05300102(List<Camt053Statement> statements) {
		Map<BankSettings, List<Camt053Statement>> map = new HashMap<BankSettings, List<Camt053Statement>>();
		for (Camt053Statement statement : statements) {
			Account account = getAccountForImport(statement.getAccountIdentifier(), statement.getCurrency(), statement.getMessageId());
			if(account != null) {
				addToBankStatementsMap(account.getBank(), statement, map);
			} else {
				importedFileCompletely = false;
			}
		}
		int startSize = c53Reporter.size();
		for (BankSettings bank : map.keySet()) {
			Camt053Processing processing = new Camt053Processing(bank, c53Reporter, logger, encrypt, preferences);
			List<Camt053Statement> list = map.get(bank);
			try {
				processing.processCamt05300102(list);
				writeImportLog(c53Reporter.size() - startSize);
			} catch (Exception e) {
				writeErrorLog(e);
				importedFileCompletely = false;
			}
		}
	}

	/**
	 * Same two passes, but the processor for each bank is a Camt054ProcessingApi that also
	 * receives the report handlers, and counts come from c54Reporter.
	 */
	private void importCamt05400108(List<Camt05400108Statement> statements) {
		Map<BankSettings, List<Camt05400108Statement>> map = new HashMap<BankSettings, List<Camt05400108Statement>>();
		for (Camt05400108Statement statement : statements) {
			Account account = getAccountForImport(statement.getAccountIdentifier(), statement.getCurrency(), statement.getMessageId());
			if(account != null) {
				addToBankStatementsMap(account.getBank(), statement, map);
			} else {
				importedFileCompletely = false;
			}
		}
		int startSize = c54Reporter.size();
		for (BankSettings bank : map.keySet()) {
			Camt054ProcessingApi processing = new Camt054ProcessingApi(bank, c54Reporter, logger, encrypt, preferences, reportHandlers);
			List<Camt05400108Statement> list = map.get(bank);
			try {
				processing.processCamt05400108(list);
				writeImportLog(c54Reporter.size() - startSize);
			} catch (Exception e) {
				writeErrorLog(e);
				importedFileCompletely = false;
			}
		}
	}

	/**
	 * Same two passes as importCamt05400108, using the camt.054.001.04 statement type.
	 */
	private void importCamt05400104(List<Camt05400104Statement> statements) {
		Map<BankSettings, List<Camt05400104Statement>> map = new HashMap<BankSettings, List<Camt05400104Statement>>();
		for (Camt05400104Statement statement : statements) {
			Account account = getAccountForImport(statement.getAccountIdentifier(), statement.getCurrency(), statement.getMessageId());
			if(account != null) {
				addToBankStatementsMap(account.getBank(), statement, map);
			} else {
				importedFileCompletely = false;
			}
		}
		int startSize = c54Reporter.size();
		for (BankSettings bank : map.keySet()) {
			Camt054ProcessingApi processing = new Camt054ProcessingApi(bank, c54Reporter, logger, encrypt, preferences, reportHandlers);
			List<Camt05400104Statement> list = map.get(bank);
			try {
				processing.processCamt05400104(list);
				writeImportLog(c54Reporter.size() - startSize);
			} catch (Exception e) {
				writeErrorLog(e);
				importedFileCompletely = false;
			}
		}
	}

	/**
	 * Same two passes, for the camt.054.001.02 statement type.
	 */
	private void importCamt05400102(List<Camt054Statement> statements) {
		Map<BankSettings, List<Camt054Statement>> map = new HashMap<BankSettings, List<Camt054Statement>>();
		for (Camt054Statement statement : statements) {
			Account account = getAccountForImport(statement.getAccountIdentifier(), statement.getCurrency(), statement.getMessageId());
			if(account != null) {
				addToBankStatementsMap(account.getBank(), statement, map);
			} else {
				importedFileCompletely = false;
			}
		}
		int startSize = c54Reporter.size();
		for (BankSettings bank : map.keySet()) {
			Camt054ProcessingApi processing = new Camt054ProcessingApi(bank, c54Reporter, logger, encrypt, preferences, reportHandlers);
			List<Camt054Statement> list = map.get(bank);
			try {
				processing.processCamt05400102(list);
				writeImportLog(c54Reporter.size() - startSize);
			} catch (Exception e) {
				writeErrorLog(e);
				importedFileCompletely = false;
			}
		}
	}

	/**
	 * Add the given statement to the statement map
	 * 
	 * @param bank BankSettings
	 * @param statement Statement
	 * @param map Statement map
	 */
	private <T> void addToBankStatementsMap(BankSettings bank, T statement, Map<BankSettings, List<T>> map) {
		// Creates a bank's list on first use; statements whose banks are equal under BankSettings
		// equals and hashCode share one list, in input order.
		List<T> statementsForBank = map.get(bank);
		if(statementsForBank == null) {
			statementsForBank = new ArrayList<T>();
			map.put(bank, statementsForBank);
		}
		statementsForBank.add(statement);
	}

	/**
	 * Get a valid account for import according to the given properties
	 * 
	 * @param iban IBAN
	 * @param currency Currency
	 * @param msgId MsgId
	 * @return valid account or null
	 */
	private Account getAccountForImport(String iban, Currency currency, String msgId) {
		// A null currency gives a null code, so the lookup is made by IBAN with no currency.
		String code = currency != null ? currency.getCurrencyCode() : null;
		List<Account> accounts = Account.findAccountsByIban(iban, code);
		// Exactly one account must match; with none or several the statement cannot be placed, so
		// a warning is logged and null is returned.
		if(accounts == null || accounts.size() == 0) {
			if(code != null) {
				logger.logWarning(logPrefix + scheme + " statement from " + getFileInfo() + " could not be imported. Account with IBAN " + iban + " and currency " + code + " does not exist.");
			} else {
				logger.logWarning(logPrefix + scheme + " statement from file " + fileName + " could not be imported. Account with IBAN " + iban + " does not exist.");
			}
			return null;
		} else if(accounts.size() > 1) {
			if(code != null) {
				logger.logWarning(logPrefix + scheme + " statement from " + getFileInfo() + " could not be imported. Multiple accounts with IBAN " + iban + " and currency " + code + " exist (at different banks).");
			} else {
				logger.logWarning(logPrefix + scheme + " statement with msgId " + msgId + " from " + getFileInfo() + " could not be imported. Multiple accounts with IBAN " + iban + " and currency " + code + " exist (at different banks).");
			}
			return null;
		} else {
			Account account = accounts.get(0);
			// Even a unique match is refused unless Set.contains finds it among the user's
			// accounts.
			if(userAccounts.contains(account)) {
				return account;
			} else {
				logger.logWarning(logPrefix + scheme + " statement with msgId " + msgId + " from " + getFileInfo() + " could not be imported. User has no permission for account with IBAN " + iban);
				return null;
			}
		}
	}

	/**
	 * Write an entry into the log file if the given importSize is greater than 0
	 * 
	 * @param importSize Count of records which were imported
	 */
	private void writeImportLog(int importSize) {
		// Zero or negative counts write nothing.
		if(importSize > 0) {
			logger.logInfo(logPrefix + "Imported " + importSize + " " + scheme + " statements from " + getFileInfo());
		}
	}

	/**
	 * Write an error into the log file describing the given exception and that an error occurred during import.
	 */
	private void writeErrorLog(Exception e) {
		logger.logError(logPrefix + "Error during import of " + getFileInfo(), e);
	}

	/**
	 * Returns, for example, "a.xml of zip-File " followed by fileName while an entry is set, and
	 * fileName alone otherwise.
	 */
	private String getFileInfo() {
		if(zipEntryName != null) {
			return zipEntryName + " of zip-File " + fileName;
		} else {
			return fileName;
		}
	}
}
