/*
 * Turns fetched DTAUS data into account statements in the database. doPostProcessing works out the
 * statement type from the fetch's file type or order type, rebinds the bank and reporter, decrypts
 * the fetched file and passes it to process inside one transaction. Reporting happens only after
 * that transaction. process copies the stream in blocks into an extractor supplied by a subclass.
 * processLogicalFile takes one parsed logical file, resolves the account from its originator bank
 * code and account number, and creates or updates the matching statement. Subclasses supply the
 * extractor, the reporter, the reference number and the booking handling.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.CmStatement.Type;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.transfer.api.Processing;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;

import io.ebean.Transaction;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseDtaProcessing extends CMProcessingDb implements Processing {
	/**
	 * 60 * 1024 = 61440 bytes per read.
	 */
	private final static int BLOCK_SIZE = 60 * 1024;

	protected Exception exception;
	private String blz;
	private String accountNumber;
	/**
	 * Maps each written target file to its statement; a file is added only if it exists after its
	 * statement is processed.
	 */
	protected Map<File, CmStatement> targetFileMap = new HashMap<File, CmStatement>();
	protected String orderType;
	private Type statementType;

	public abstract void setException(Exception e);

	protected BaseDtaProcessing(BLLogger logger, EncryptData encrypt, DatabasePreferenceStore preferences) {
		super(logger, encrypt, preferences);
		this.setNamePrefix(WorkspaceFileSystem.DTI_DIRECTORY.toString());
	}

	protected BaseDtaProcessing(BankSettings bank, CmReporter reporter, String orderType, BLLogger logger,
			EncryptData encrypt, DatabasePreferenceStore preferences) {
		super(logger, encrypt, preferences);
		this.setNamePrefix(WorkspaceFileSystem.DTI_DIRECTORY.toString());
		// orderType must be exactly the name of a Type constant; valueOf throws
		// IllegalArgumentException for any other string.
		statementType = Type.valueOf(orderType);
		this.initialize(bank, reporter, orderType);
	}

	private void initialize(BankSettings bank, CmReporter reporter, String type) {
		this.bank = bank;
		this.reporter = reporter;
		orderType = type;
		// Creates a per-bank subdirectory of the DTI directory named by the bank's unique key;
		// mkdirs does nothing when it already exists.
		accountParentDir = new File(WorkspaceFileSystem.DTI_DIRECTORY, bank.getUniqueKey());
		accountParentDir.mkdirs();
	}

	@Override
	public void doPostProcessing(Fetch fetch) throws Exception {
		InputStream inputStream = null;
		// try-with-resources closes the transaction even when an exception is thrown; a failure
		// before commit leaves the work uncommitted.
		try (Transaction transaction = DB.beginTransaction();) {
			statementType = getStatementType(fetch);
			initialize(fetch.getBank(), getReporter(statementType.name()), statementType.name());
			inputStream = encrypt.openInputStream(WorkspaceFileSystem.getFile(fetch.getFile()));
			process(inputStream);
			transaction.commit();
		} finally {
			Util.closeStream(inputStream);
		}
		// report only after the transaction has been closed
		reporter.finishProcessing(preferences.getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES));
	}

	/**
	 * The file type is checked before the order type, so a matching file type wins. For example,
	 * file type "REP:BIL:URG_wabbksw" with order type "DTI" yields YWA.
	 */
	private Type getStatementType(final Fetch fetch) throws Exception {
		final String btf = fetch.getFileType();
		if (btf != null && "DCT:BIL:URG_gtbbksw".equals(btf)) {
			return Type.YG2;
		}
		if (btf != null && "REP:BIL:URG_wabbksw".equals(btf)) {
			return Type.YWA;
		}
		final String type = fetch.getOrderType();
		if ("YG2".equals(type)) {
			return Type.YG2;
		}
		if ("YWA".equals(type)) {
			return Type.YWA;
		}
		if ("DTI".equals(type)) {
			return Type.DTI;
		}
		// Any other combination throws, so doPostProcessing stops before any processing and
		// nothing is committed.
		throw new Exception("Could not determine statementType from btf <" + btf + "> and orderType <" + type + ">");
	}

	protected abstract CmReporter getReporter(String orderType);

	/**
	 * Joins the date formatted by YYMMDD, the reference and the order type with dots; for example,
	 * reference "4711" and type "DTI" give "<date>.4711.DTI".
	 */
	protected final String getUniqueFileName(Date date, String referenceNumber, String orderType) {
		return YYMMDD.get().format(date) + "." + referenceNumber + "." + orderType;
	}

	/**
	 * Returns the text after the last dot only when that dot is not at index 0 and at least three
	 * characters follow it. For example, "f.DTI" gives "DTI", while "f.AB" and ".DTI" give null.
	 */
	public static String getOrderTypeFromFileName(String filename) {
		int posLastPoint = filename.lastIndexOf(".");
		if (posLastPoint > 0 && filename.length() > posLastPoint + 3) {
			return filename.substring(posLastPoint + 1);
		}
		return null;
	}

	@Override
	protected Account findOrCreateAccount() {
		// The currency is fixed to EUR for every account found or created here.
		return this.findOrCreateGermanAccount(this.bank, blz, accountNumber, "EUR");
	}

	@Override
	public void process(InputStream stream) throws Exception {
		// A null stream does nothing, and convertFiles is skipped as well.
		if (stream == null) {
			return;
		}
		OutputStream extractor = null;
		try {
			extractor = this.getExtractor();
			byte[] readBuffer = new byte[BLOCK_SIZE];
			int counter;
			// Copies until read reports the end of the stream; each write forwards only the bytes
			// actually read.
			while ((counter = stream.read(readBuffer)) > 0) {
				extractor.write(readBuffer, 0, counter);
			}
		} finally {
			// The extractor is closed even when a read fails, and always before convertFiles runs.
			Util.closeStream(extractor);
		}
		// Conversion is skipped when existingFile is set; processLogicalFile then also creates no
		// new target file.
		if (this.existingFile == null) {
			this.convertFiles();
		}
	}

	protected abstract OutputStream getExtractor();

	protected void processLogicalFile(DTAUSLogicalFile f) {
		blz = String.valueOf(f.getOrigBankcode());
		accountNumber = String.valueOf(f.getOrigAccount());
		// For example, bank code 12345678 and account 987 give the identifier "12345678_987".
		accountIdentifier = blz + "_" + accountNumber;
		try {
			this.latestAccount = this.findOrCreateAccount();
			if (this.existingFile == null) {
				this.createAccountDir(this.latestAccount);
				// targetFile is assigned only here; when existingFile is set it keeps its previous
				// value.
				targetFile = new File(accountDir, this.getTargetFileName(f));
			}
			final CmStatement statement = processStatement(f);
			// Only target files that were actually written by processStatement are recorded.
			if (targetFile != null && targetFile.exists()) {
				targetFileMap.put(targetFile, statement);
			}
		} catch (Exception ex) {
			logger.logError("Exception in BaseDtaProcessing ", ex);
		}
	}

	/**
	 * Handles three cases. With no stored statement, it writes the target file and creates one.
	 * When the stored MD5 hash differs, it rewrites the file and updates the statement. When the
	 * hash is the same, it returns the statement unchanged and reports nothing.
	 */
	protected CmStatement processStatement(DTAUSLogicalFile f) {
		final String uniqueFileId = getDbFileName();
		CmStatement statement = CmStatement.findByAccountAndUniqueId(latestAccount, uniqueFileId);
		if (statement == null) {
			if (targetFile != null) {
				this.createTargetFile();
			}
			statement = createStatement(uniqueFileId, statementType, f);
		} else if (hasDifferentContent(getMD5Hash(), statement.getMd5Hash())) {
			if (targetFile != null) {
				this.createTargetFile();
			}
			updateStatement(statement, f);
		}
		return statement;
	}

	private CmStatement createStatement(String uniqueFileId, Type statementType, DTAUSLogicalFile f) {
		final CmStatement statement = CMProcessingDb.createStatement(uniqueFileId, statementType, latestAccount);
		setStatementData(statement, f);
		// The statement is saved before its bookings are processed, so the bookings have a stored
		// statement to refer to.
		DB.save(statement);
		processBookings(statement, f);
		reporter.newStatement(statement, null);
		return statement;
	}

	private void updateStatement(CmStatement statement, DTAUSLogicalFile f) {
		setStatementData(statement, f);
		DB.update(statement);
		processBookings(statement, f);
		reporter.newStatement(statement, null);
	}

	protected abstract void processBookings(CmStatement statement, DTAUSLogicalFile f);

	private void setStatementData(CmStatement statement, DTAUSLogicalFile f) {
		this.setFile(statement);
		final String refno = this.getReferenceNumber(f);
		statement.setReference1(refno);
		statement.setCurrency(Currency.getInstance("EUR"));
		Date creationDate = null;
		try {
			creationDate = f.getCreation();
		} catch (ParseException ex) {
		}
		if (creationDate != null) {
			statement.setCreationDate(new Timestamp(creationDate.getTime()));
		}
	}

	private String getTargetFileName(DTAUSLogicalFile f) throws ParseException {
		Date creationDate = f.getCreation();
		final String refno = this.getReferenceNumber(f);
		// A reference of "0" is replaced by the MD5 hash, so files that share that reference still
		// get distinct names.
		if ("0".equals(refno)) {
			return this.getUniqueFileName(creationDate, this.getMD5Hash(), orderType);
		}
		return this.getUniqueFileName(creationDate, refno, orderType);
	}

	protected abstract String getReferenceNumber(DTAUSLogicalFile f);

	/**
	 * The default does nothing; subclasses may override it to convert the written files.
	 */
	protected void convertFiles() {
	}
}
