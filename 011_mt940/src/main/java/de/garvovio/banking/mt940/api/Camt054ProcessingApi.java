/*
 * Imports ISO 20022 camt.054 notification files in versions 001.02, 001.04 and 001.08 into the
 * cash-management database. A file comes in through doPostProcessing or processUnzipped and is
 * parsed into one of three document types. Each statement in it then goes through a
 * version-specific processStatement, which creates a statement, adds or updates a page, updates a
 * changed statement, or reports the statement as already processed. Bookings are matched or
 * created by position, statistics are stored, and a parent booking or several collective bookings
 * found in the database are flagged. Shared state lives in inherited fields such as latestAccount,
 * targetFile, accountDir, existingFile and originalFilename, which processStatement sets and the
 * helpers read, so statements must be handled one after another on one instance.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.mt940.BookingStatistics;
import de.garvovio.banking.mt940.report.api.StatementBookingReportHandler;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.banking.transfer.api.Processing;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.ChildResolver;
import de.garvovio.format.camt054.Camt05400104Booking;
import de.garvovio.format.camt054.Camt05400104Statement;
import de.garvovio.format.camt054.Camt05400108Booking;
import de.garvovio.format.camt054.Camt05400108Statement;
import de.garvovio.format.camt054.Camt054Booking;
import de.garvovio.format.camt054.Camt054Statement;
import de.garvovio.format.camt05x.Booking;
import de.garvovio.format.iso20022.camt05400102.Document;
import de.garvovio.format.iso20022.camt05400102.EntryDetails1;
import de.garvovio.format.iso20022.camt05400102.EntryTransaction2;
import de.garvovio.format.iso20022.camt05400102.ReportEntry2;
import de.garvovio.format.iso20022.camt05400104.EntryDetails3;
import de.garvovio.format.iso20022.camt05400104.EntryTransaction4;
import de.garvovio.format.iso20022.camt05400104.ReportEntry4;
import de.garvovio.format.iso20022.camt05400108.EntryDetails9;
import de.garvovio.format.iso20022.camt05400108.EntryTransaction10;
import de.garvovio.format.iso20022.camt05400108.ReportEntry10;
import de.garvovio.iban.IbanUtil;
import de.garvovio.io.Streams;
import de.garvovio.task.Substitution;
import de.garvovio.util.BLLogger;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.SystemUtils;

import io.ebean.Transaction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Holds three parallel pipelines, one per camt.054 schema version, that differ only in the
 * generated entry, details and transaction types they walk; a change to one pipeline usually has
 * to be repeated in the other two.
 */
public class Camt054ProcessingApi extends Camt05XProcessing implements Processing {
	
	/**
	 * Used in two places: as the last suffix of generated target and database file names, and as
	 * one of the two extensions that mark an export path as a file rather than a directory.
	 */
	public static final String C54 = "C54";
	/**
	 * Passed as the format name to every reporter built by getReporter.
	 */
	public static final String FORMAT_NAME = "camt.054";
	/**
	 * Minute-precision formatter used only by isSecondPage, so creation times that differ only in
	 * seconds or milliseconds compare as equal.
	 */
	private final SimpleDateFormat yyyyMMddHHmmFormat = new SimpleDateFormat("yyyyMMddHHmm");
	/**
	 * Handed on unchanged to each CmReporterApi that getReporter creates.
	 */
	private final List<StatementBookingReportHandler> reportHandlers;


	/**
	 * Leaves bank, reporter and accountParentDir unset; doPostProcessing fills them through
	 * initialize before any statement is processed, so processUnzipped must not be called first on
	 * an instance built this way.
	 */
	public Camt054ProcessingApi(BLLogger logger, EncryptData encrypt, DatabasePreferenceStore preferences, List<StatementBookingReportHandler> reportHandlers) {
		super(logger, encrypt, preferences);
		setNamePrefix(WorkspaceFileSystem.DTI_DIRECTORY.toString());
		this.reportHandlers = reportHandlers;
	}
	
	/**
	 * Sets bank, reporter and the per-bank directory at once, so processUnzipped can be called
	 * directly without going through doPostProcessing.
	 */
	public Camt054ProcessingApi(BankSettings bank, CmReporter reporter, BLLogger logger, EncryptData encrypt, DatabasePreferenceStore preferences, List<StatementBookingReportHandler> reportHandlers) {
		super(logger, encrypt, preferences);
		setNamePrefix(WorkspaceFileSystem.DTI_DIRECTORY.toString());
		initialize(bank, reporter);
		this.reportHandlers = reportHandlers;
	}
	
	/**
	 * Stores the bank and reporter that later steps use, and makes sure a directory named after
	 * the bank's unique key exists under the DTI directory; mkdirs is a no-op when it already
	 * exists and its result is ignored.
	 */
	private void initialize(BankSettings bank, CmReporter reporter) {
		this.bank = bank;
		this.reporter = reporter;
		accountParentDir = new File(WorkspaceFileSystem.DTI_DIRECTORY, bank.getUniqueKey());
		accountParentDir.mkdirs();
	}
	
	/**
	 * Builds a fresh reporter in FETCH_DTI mode on every call, so each doPostProcessing run
	 * collects its own results for the current user.
	 */
	protected CmReporter getReporter() {
		return new CmReporterApi(CmReporter.Mode.FETCH_DTI, FORMAT_NAME, logger, encrypt, preferences.getUser(), reportHandlers);
	}

	/**
	 * Order matters here: initialize must run before process, because processing reads bank,
	 * reporter and accountParentDir. The decrypted input is closed in finally whether or not
	 * processing succeeds.
	 */
	public void doPostProcessing(Fetch fetch) throws Exception {
		InputStream is = null;
		// The Ebean transaction is ended when the try block exits; if process throws before
		// commit, the database work of the whole file is rolled back and the exception propagates.
		try (Transaction transaction = DB.beginTransaction()) {
			initialize(fetch.getBank(), getReporter());
        	Util.writeCMStatisticLog(logger);
        	long time = System.currentTimeMillis();
        	is = encrypt.openInputStream(WorkspaceFileSystem.getFile(fetch.getFile()));
			// Inherited entry point that reads the decrypted fetch file; the camt-specific work
			// ends up in processUnzipped and the processCamt054... methods.
			process(is);
        	Util.writePerformanceLogStartTime(logger, this.getClass(), "doPostProcessing-process", time);
        	time = System.currentTimeMillis();
        	transaction.commit();
        	Util.writePerformanceLogStartTime(logger, this.getClass(), "doPostProcessing-commit", time);
        	Util.writeCMStatisticLog(logger);
		} finally {
			Util.closeStream(is);
		}
		// Runs only after a successful commit, outside the transaction; the preference decides
		// whether finishProcessing also removes old advices.
		reporter.finishProcessing(preferences.getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES));
	}

	@SuppressWarnings("resource")
	public void processUnzipped(String filename, InputStream ins) throws Exception {
		this.originalFilename = filename;
		BaseElement document = getDocument(ins);
		if (document instanceof Document) {
			List<Camt054Statement> statements = Camt054Statement.loadStatements((Document)document);
			processCamt05400102(statements);
		} else if(document instanceof de.garvovio.format.iso20022.camt05400104.Document) {
			List<Camt05400104Statement> statements = Camt05400104Statement.loadStatements((de.garvovio.format.iso20022.camt05400104.Document)document);
			processCamt05400104(statements);
		} else if (document instanceof de.garvovio.format.iso20022.camt05400108.Document) {
			List<Camt05400108Statement> statements = Camt05400108Statement.loadStatements((de.garvovio.format.iso20022.camt05400108.Document)document);
			processCamt05400108(statements);
		} else {
			throw new IOException("Unsupported Camt053 version");
		}
		
	}
	
	/**
	 * Registers all three generated Document classes with one resolver, so a single parse call
	 * returns whichever version the XML root matches.
	 */
	private BaseElement getDocument(InputStream ins) throws IOException, SAXException {
		ChildResolver schema = new ChildResolver();
        schema.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05400102.Document.class);
        schema.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05400104.Document.class);
        schema.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05400108.Document.class);
        return DocumentParser.parse(ins, schema);
	}
	
	@SuppressWarnings("resource")
	public void processCamt05400102(List<Camt054Statement> statements) throws Exception {
		long time = System.currentTimeMillis();
    	int nrOfStatements = statements.size();
    	 
    	Util.writePerformanceLogStartTime(logger, this.getClass(), "processUnzipped - loading of "+nrOfStatements+" statements from file", time);
    	time = System.currentTimeMillis();
        // Reprocessing path: no temporary copies are written and no new target file is chosen.
        if (existingFile!=null) {
        	for (Camt054Statement st : statements) {
        		processStatement(st, nrOfStatements);
        	}
        } else {
        	Camt054Writer writer = new Camt054Writer();
        	for (Camt054Statement s : statements) {
        		OutputStream os = null;
        		// The stream is closed in finally, so a failed write still releases the temporary
        		// file before the exception stops the loop.
        		try {
        			os = getTempOutputStream();
            		writer.write(s, os);
            	} finally {
            		SystemUtils.close(os);
            	}
            	processStatement(s, nrOfStatements);
        	}
        }
        Util.writePerformanceLogStartTime(logger, this.getClass(), "processUnzipped - processing of statements", time);
	}
	
	/**
	 * Decision tree for one statement. No stored statement: create it. Stored statement already
	 * split into pages: create, update or skip the page with the same number and creation date.
	 * Stored single statement that now looks like another page: convert it to paged form and add
	 * this page. Otherwise: update it if its content hash changed, else report it as existing.
	 */
	private void processStatement(Camt054Statement statement, int nrOfStatements) throws IOException {
		// Sets latestAccount, which createStatement and the id helpers below read, so this
		// assignment must come first.
		latestAccount = findOrCreateAccount(statement.getAccountIdentifier(), statement.getCurrency());
		// Only on a fresh import is a target path chosen inside the account directory; on
		// reprocessing targetFile keeps the value it already had.
		if (existingFile==null) {
			createAccountDir(latestAccount);
        	targetFile = new File(accountDir, getTargetFileName(statement, nrOfStatements));
		}
		// Two id variants are looked up so a statement stored under either naming scheme is found;
		// both drop the page suffix, so all pages of a statement share one database statement.
		String uniqueStatementId = getDbFileNameWithoutPage(statement.getPageNumber());
		String uniqueStatementIdWithAccountInfo = getDbFileNameWithoutPageAndAccountId(statement.getPageNumber(), latestAccount);
		CmStatement camtStatement = CmStatement.findByAccountAndUniqueId(latestAccount, uniqueStatementId, uniqueStatementIdWithAccountInfo);
		
    	// In each branch that writes data on a fresh import, createTargetFile is called before the
    	// statement or page is saved, so the target file is in place when setFile and
    	// createExportFile run.
    	if (camtStatement==null) {
    		if (existingFile==null) {
    			createTargetFile();
    		}
		    CmStatement newStatement = createStatement(statement, uniqueStatementId);
		    createExportFile(newStatement);
    	} else if (camtStatement.isHasPages()) {
    		// Pages are told apart by number and creation date together; getCreationDate() is
    		// dereferenced here without a null check, so a paged statement needs a creation date.
    		CmPage existingPage = CmPage.findByPageNumberAndCreationDate(camtStatement, statement.getPageNumber(), new Timestamp(statement.getCreationDate().getTime()));
    		if (existingPage==null) {
    			if (existingFile==null) {
        			createTargetFile();
        		}
    			createPage(camtStatement, statement);
    			createExportFile(camtStatement);
    		} else if (hasDifferentContent(getMD5Hash(), existingPage.getMd5Hash())) {
    			if (existingFile==null) {
        			createTargetFile();
        		}
            	updatePage(camtStatement, existingPage, statement);
            	createExportFile(camtStatement);
    		} else {
    			//already processed
    			reporter.existingStatement(camtStatement, existingPage);
    		}
    	} else if (isSecondPage(camtStatement, statement.getPageNumber(), statement.getCreationDate())) {
    		CMProcessingDb.createPageFromStatement(camtStatement);
    		
    		if (existingFile==null) {
    			createTargetFile();
    		}
        	createPage(camtStatement, statement);
    	} else if (hasDifferentContent(getMD5Hash(), camtStatement.getMd5Hash())) {
    		if (existingFile==null) {
    			createTargetFile();
    		}
        	updateStatement(camtStatement, statement);
        	createExportFile(camtStatement);
    	} else {
    		//already processed
    		reporter.existingStatement(camtStatement, null);
    	}
	}
	
	/**
	 * The page is saved before its bookings are processed, so the bookings built in
	 * processBookings belong to a stored page; afterwards every other page of the statement is
	 * flagged as old.
	 */
	private void createPage(CmStatement statement, Camt054Statement camt054statement) {
        CmPage page = CMProcessingDb.createPage(statement);        
        setPageData(page, camt054statement);
        DB.save(page);
        processBookings(statement, page, camt054statement.getStatement().getNtrys());
        reporter.newStatement(statement, page);
        setOldFlagForPages(statement);
    }
	
	/**
	 * Shared by create and update, so an updated page takes over the file link, references, page
	 * number and currency of the incoming statement; a null creation date leaves the stored one
	 * unchanged.
	 */
	private void setPageData(CmPage page, Camt054Statement camt054statement) {
        setFile(page);
        Date creationDate = camt054statement.getCreationDate();
        if (creationDate != null) {
            page.setCreationDate(new Timestamp(creationDate.getTime()));
        }
        page.setPageNumberAsInt(camt054statement.getPageNumber());
        page.setReference1(camt054statement.getMessageId());
        page.setReference2(camt054statement.getReference());
        page.setCurrency(camt054statement.getCurrency());
    }
	
	/**
	 * Rewrites an existing page in place; bookings are matched again by position, and positions
	 * that no longer occur are removed at the end of processBookings.
	 */
	private void updatePage(CmStatement statement, CmPage page, Camt054Statement camt054Statement) {
		setPageData(page, camt054Statement);
    	DB.update(page);
    	processBookings(statement, page, camt054Statement.getStatement().getNtrys());
    	reporter.newStatement(statement, page);
	}
	
	/**
	 * Bookings of an unpaged statement are stored with a null page; the reporter is notified once
	 * they have all been processed.
	 */
	private CmStatement createStatement(Camt054Statement statement, String uniqueStatementId) {
		CmStatement camtStatement = CMProcessingDb.createStatement(uniqueStatementId, CmStatement.Type.CAMT054, latestAccount);
        setStatementData(camtStatement, statement);
        DB.save(camtStatement);
        processBookings(camtStatement, null, statement.getStatement().getNtrys());
        reporter.newStatement(camtStatement, null);
        return camtStatement;
	}
	
	/**
	 * Same steps as createStatement, but it updates the existing row instead of inserting it.
	 */
	private void updateStatement(CmStatement camtStatement, Camt054Statement statement) {
		setStatementData(camtStatement, statement);
		DB.update(camtStatement);
		processBookings(camtStatement, null, statement.getStatement().getNtrys());
    	reporter.newStatement(camtStatement, null);
	}
	
	/**
	 * originalFilename comes from processUnzipped; a null creation date keeps the previous value,
	 * while every other field is always overwritten.
	 */
	private void setStatementData(CmStatement camtStatement, Camt054Statement statement) {
		setFile(camtStatement);
		camtStatement.setOriginalFilename(originalFilename);
		camtStatement.setReference1(statement.getMessageId());
		camtStatement.setReference2(statement.getReference());
		camtStatement.setPageNumberAsInt(statement.getPageNumber());
		camtStatement.setCurrency(statement.getCurrency());
		Date creationDate = statement.getCreationDate();
        if (creationDate != null) {
        	camtStatement.setCreationDate(new Timestamp(creationDate.getTime()));
        }
        camtStatement.setAdditionalInformation(statement.getAdditionalInfo());
	}
	
	/**
	 * Builds the target name from the formatted creation date, a dot and the message id, then the
	 * reference when the file holds more than one statement, then the page number when it is above
	 * zero, then ".C54". Example: prefix P, message id M1, reference R7, two statements, page 3
	 * gives P.M1-R7_3.C54 before transform.
	 */
	private String getTargetFileName(Camt054Statement statement, int nrOfStatements) {
        Date creationDate = statement.getCreationDate();
        // YYMMDD is read through get(), so it holds a formatter per caller; a null creation date
        // is not handled here.
        String prefix = YYMMDD.get().format(creationDate);
        StringBuilder correlationId = new StringBuilder(".");
        correlationId.append(statement.getMessageId());
        if (nrOfStatements>1) {
        	correlationId.append("-");
        	correlationId.append(statement.getReference());
        }
        int pageNr = statement.getPageNumber();
        if (pageNr > 0) {
            correlationId.append("_");
            correlationId.append(pageNr);
        }
        correlationId.append(".").append(C54);
        return MT940Processing.transform(prefix+correlationId.toString());
    }
	
	/**
	 * Walks entry, entry details and transaction details in the same nested order as
	 * processBookings, so each transaction adds exactly one amount to the statistics.
	 */
	private BookingStatistics calculateStatistics(List<ReportEntry2> ntrys) {
		BookingStatistics result = new BookingStatistics();
		for (ReportEntry2 ntry : ntrys) {
			for (EntryDetails1 dtls : ntry.getNtryDtlss()) {
				for (EntryTransaction2 txDtls : dtls.getTxDtlss()) {
					Camt054Booking booking = new Camt054Booking(ntry, dtls, txDtls);
					result.addBooking(booking.getAmount());
				}
			}
		}
		return result;
	}

	/**
	 * Finds candidate parent bookings from the statement reference, stores the amount statistics,
	 * then creates or matches one booking per transaction, numbered by position. Afterwards either
	 * the parent that matches the statement total is flagged as collective, or every candidate
	 * that matched a single booking amount is.
	 */
	private void processBookings(CmStatement camtStatement, CmPage page, List<ReportEntry2> ntrys) {
		long time = System.currentTimeMillis();
		long totalTime = time;
		String statementReference1 = camtStatement.getReference1();
		// A reference longer than 19 characters that starts with an 11-character BIC loses that
		// prefix, and then eight more characters if the rest starts with a YYYYMMDD date. Example:
		// 11 BIC characters, 8 date digits and REF leave REF. The length check guarantees that at
		// least one character remains after both cuts.
		if (statementReference1!=null && statementReference1.length()>19 && PaymentUtils.isBIC(statementReference1.substring(0, 11)) ) {
			statementReference1 = statementReference1.substring(11);
			if (CMProcessingDb.startsWithYYYYMMDD(statementReference1) != null) {
				statementReference1 = statementReference1.substring(8);
			}
		}
		// A null result means no candidates, and then neither a parent nor collective bookings are
		// searched.
		List<CmBooking> possibleParents = CMProcessingDb.findParentBookings(camtStatement, statementReference1, preferences, logger);
		Util.writePerformanceLogStartTime(logger, this.getClass(), "processBookings - find possible parent bookings",  time);
		time = System.currentTimeMillis();
		CmBooking parent = null;
		List<CmBooking> possibleCollectiveBookings = null;
		BookingStatistics statistics = calculateStatistics(ntrys);
		// Statistics are stored for the page when one is given, otherwise for the statement,
		// before any booking is written.
		storeStatistics(camtStatement, page, statistics);
		if (possibleParents!=null) {
			// The statement total is tried first; only when no candidate matches it does the loop
			// collect per-booking matches in possibleCollectiveBookings.
			parent = CMProcessingDb.findParentBooking(possibleParents, camtStatement.getTotalSum(), camtStatement.getCreationDate(), preferences);
			if (parent==null) {
				//search for collective bookings ... parent not known yet
				possibleCollectiveBookings = new ArrayList<>();
			}
		}
		Util.writePerformanceLogStartTime(logger, this.getClass(), "processBookings - before loop",  time);
		time = System.currentTimeMillis();
		long bookingTime = 0;
		long parentTime = 0;
		// Counts every transaction across all entries, so the position of a booking is stable as
		// long as the file's order is unchanged; reprocessing matches existing rows by this
		// position.
		int position = 0;
		for (ReportEntry2 ntry : ntrys) {
			for (EntryDetails1 dtls : ntry.getNtryDtlss()) {
				for (EntryTransaction2 txDtls : dtls.getTxDtlss()) {
					long bookingStartTime = System.currentTimeMillis();
					Camt054Booking camtBooking = new Camt054Booking(ntry, dtls, txDtls);
					// A found parent is passed to every booking, which links them all to it; the
					// final argument is false, so no booking is created as collective here.
					CmBooking booking = findOrCreateBooking(camtStatement, page, position++, camtBooking, parent,false);
					bookingTime += System.currentTimeMillis() - bookingStartTime;
					if (possibleCollectiveBookings!=null) {
						long parentStartTime = System.currentTimeMillis();
						// Each booking amount is compared with the candidates on its own; the same
						// candidate may be added more than once, which only repeats the same flag
						// update.
						CmBooking collectiveBooking = CMProcessingDb.findParentBooking(possibleParents, booking.getAmount(), camtStatement.getCreationDate(), preferences);
						if (collectiveBooking!=null) {
							possibleCollectiveBookings.add(collectiveBooking);
						}
						parentTime += System.currentTimeMillis() - parentStartTime;
					}
					// Charge records are attached per booking, using the charges found on the
					// transaction level.
					createChargeRecords(booking, camtStatement, page, camtBooking.getChargesRecordsOnTxLevel());
				}
			}
		}
		Util.writePerformanceLogTotalTime(logger, this.getClass(), "processBookings - loop - booking part", bookingTime);
		Util.writePerformanceLogTotalTime(logger, this.getClass(), "processBookings - loop - parent part", parentTime);
		Util.writePerformanceLogStartTime(logger, this.getClass(), "processBookings - total loop",  time);
		time = System.currentTimeMillis();
		// When a parent matched, it alone is flagged; the collected list is null in that case, so
		// both flag steps never run together.
		if (parent!=null) {
			parent.setCollective(true);
			DB.update(parent);
		} else if (possibleCollectiveBookings!=null) {
			for (CmBooking cb : possibleCollectiveBookings) {
				cb.setCollective(true);
				DB.update(cb);
			}
		}
		// position now equals the number of transactions processed, and it is the cut-off passed
		// on; with an empty entry list it is zero.
		deleteHigherPositionedBookings(camtStatement, page, position);
		Util.writePerformanceLogStartTime(logger, this.getClass(), "processBookings - after loop",  time);
		Util.writePerformanceLogStartTime(logger, this.getClass(), "processBookings (total)",  totalTime);
	}
	
	@SuppressWarnings("resource")
	public void processCamt05400104(List<Camt05400104Statement> statements) throws Exception {
		long time = System.currentTimeMillis();
    	int nrOfStatements = statements.size();
    	 
    	Util.writePerformanceLogStartTime(logger, this.getClass(), "processUnzipped - loading of "+nrOfStatements+" statements from file", time);
    	time = System.currentTimeMillis();
        if (existingFile!=null) {
        	for (Camt05400104Statement st : statements) {
        		processStatement(st, nrOfStatements);
        	}
        } else {
        	Camt05400104Writer writer = new Camt05400104Writer();
        	for (Camt05400104Statement s : statements) {
        		OutputStream os = null;
        		try {
        			os = getTempOutputStream();
            		writer.write(s, os);
            	} finally {
            		SystemUtils.close(os);
            	}
            	processStatement(s, nrOfStatements);
        	}
        }
        Util.writePerformanceLogStartTime(logger, this.getClass(), "processUnzipped - processing of statements", time);
		
	}
	
	/**
	 * Same decision tree as the 001.02 processStatement, with the 001.04 page, statement and
	 * booking helpers.
	 */
	private void processStatement(Camt05400104Statement statement, int nrOfStatements) throws IOException {
		latestAccount = findOrCreateAccount(statement.getAccountIdentifier(), statement.getCurrency());
		if(existingFile==null) {
			createAccountDir(latestAccount);
			targetFile = new File(accountDir, getTargetFileName(statement, nrOfStatements));
		}
		String uniqueStatementId = getDbFileNameWithoutPage(statement.getPageNumber());
		String uniqueStatementIdWithAccountInfo = getDbFileNameWithoutPageAndAccountId(statement.getPageNumber(),latestAccount);
		CmStatement camtStatement = CmStatement.findByAccountAndUniqueId(latestAccount, uniqueStatementId, uniqueStatementIdWithAccountInfo);
		
    	if (camtStatement==null) {
    		if (existingFile==null) {
    			createTargetFile();
    		}
		    CmStatement newStatement = createStatement(statement, uniqueStatementId);
		    createExportFile(newStatement);
    	} else if (camtStatement.isHasPages()) {
    		// As in the 001.02 path, a paged statement needs a non-null creation date here.
    		CmPage existingPage = CmPage.findByPageNumberAndCreationDate(camtStatement, statement.getPageNumber(), new Timestamp(statement.getCreationDate().getTime()));
    		if (existingPage==null) {
    			if (existingFile==null) {
        			createTargetFile();
        		}
    			createPage(camtStatement, statement);
    			createExportFile(camtStatement);
    		} else if (hasDifferentContent(getMD5Hash(), existingPage.getMd5Hash())) {
    			if (existingFile==null) {
        			createTargetFile();
        		}
            	updatePage(camtStatement, existingPage, statement);
            	createExportFile(camtStatement);
    		} else {
    			//already processed
    			reporter.existingStatement(camtStatement, existingPage);
    		}
    	} else if (isSecondPage(camtStatement, statement.getPageNumber(), statement.getCreationDate())) {
    		CMProcessingDb.createPageFromStatement(camtStatement);
    		
    		if (existingFile==null) {
    			createTargetFile();
    		}
        	createPage(camtStatement, statement);
    	} else if (hasDifferentContent(getMD5Hash(), camtStatement.getMd5Hash())) {
    		if (existingFile==null) {
    			createTargetFile();
    		}
        	updateStatement(camtStatement, statement);
        	createExportFile(camtStatement);
    	} else {
    		//already processed
    		reporter.existingStatement(camtStatement, null);
    	}
	}
	
	/**
	 * Saves the page, processes its 001.04 bookings, notifies the reporter, then flags the
	 * statement's other pages as old.
	 */
	private void createPage(CmStatement statement, Camt05400104Statement camt05400104statement) {
        CmPage page = CMProcessingDb.createPage(statement);        
        setPageData(page, camt05400104statement);
        DB.save(page);
        processCamt05400104Bookings(statement, page, camt05400104statement.getStatement().getNtrys());
        reporter.newStatement(statement, page);
        setOldFlagForPages(statement);
    }
	
	/**
	 * Copies the same page fields as the 001.02 overload; a null creation date keeps the stored
	 * value.
	 */
	private void setPageData(CmPage page, Camt05400104Statement camt05400104statement) {
        setFile(page);
        Date creationDate = camt05400104statement.getCreationDate();
        if (creationDate != null) {
            page.setCreationDate(new Timestamp(creationDate.getTime()));
        }
        page.setPageNumberAsInt(camt05400104statement.getPageNumber());
        page.setReference1(camt05400104statement.getMessageId());
        page.setReference2(camt05400104statement.getReference());
        page.setCurrency(camt05400104statement.getCurrency());
    }
	
	/**
	 * Rewrites an existing page and reprocesses its 001.04 bookings by position.
	 */
	private void updatePage(CmStatement statement, CmPage page, Camt05400104Statement camt05400104Statement) {
		setPageData(page, camt05400104Statement);
    	DB.update(page);
    	processCamt05400104Bookings(statement, page, camt05400104Statement.getStatement().getNtrys());
    	reporter.newStatement(statement, page);
	}
	
	/**
	 * Creates the database statement for the current latestAccount; its bookings carry a null
	 * page.
	 */
	private CmStatement createStatement(Camt05400104Statement statement, String uniqueStatementId) {
		CmStatement camtStatement = CMProcessingDb.createStatement(uniqueStatementId, CmStatement.Type.CAMT054, latestAccount);
        setStatementData(camtStatement, statement);
        DB.save(camtStatement);
        processCamt05400104Bookings(camtStatement, null, statement.getStatement().getNtrys());
        reporter.newStatement(camtStatement, null);
        return camtStatement;
	}
	
	/**
	 * Rewrites an unpaged statement whose content hash changed.
	 */
	private void updateStatement(CmStatement camtStatement, Camt05400104Statement statement) {
		setStatementData(camtStatement, statement);
		DB.update(camtStatement);
		processCamt05400104Bookings(camtStatement, null, statement.getStatement().getNtrys());
    	reporter.newStatement(camtStatement, null);
	}
	
	/**
	 * Same field mapping as the 001.02 overload.
	 */
	private void setStatementData(CmStatement camtStatement, Camt05400104Statement statement) {
		setFile(camtStatement);
		camtStatement.setOriginalFilename(originalFilename);
		camtStatement.setReference1(statement.getMessageId());
		camtStatement.setReference2(statement.getReference());
		camtStatement.setPageNumberAsInt(statement.getPageNumber());
		camtStatement.setCurrency(statement.getCurrency());
		Date creationDate = statement.getCreationDate();
        if (creationDate != null) {
        	camtStatement.setCreationDate(new Timestamp(creationDate.getTime()));
        }
        camtStatement.setAdditionalInformation(statement.getAdditionalInfo());
	}
	
	/**
	 * Same naming rule as the 001.02 overload: the message id, the reference only for files with
	 * more than one statement, the page number when positive, and the C54 suffix.
	 */
	private String getTargetFileName(Camt05400104Statement statement, int nrOfStatements) {
        Date creationDate = statement.getCreationDate();
        String prefix = YYMMDD.get().format(creationDate);
        StringBuilder correlationId = new StringBuilder(".");
        correlationId.append(statement.getMessageId());
        if (nrOfStatements>1) {
        	correlationId.append("-");
        	correlationId.append(statement.getReference());
        }
        int pageNr = statement.getPageNumber();
        if (pageNr > 0) {
            correlationId.append("_");
            correlationId.append(pageNr);
        }
        correlationId.append(".").append(C54);
        return MT940Processing.transform(prefix+correlationId.toString());
    }
	
	/**
	 * One amount per 001.04 transaction, walked in the same order as processCamt05400104Bookings.
	 */
	private BookingStatistics calculateStatisticsForCamt05400104(List<ReportEntry4> ntrys) {
		BookingStatistics result = new BookingStatistics();
		for (ReportEntry4 ntry : ntrys) {
			for (EntryDetails3 dtls : ntry.getNtryDtlss()) {
				for (EntryTransaction4 txDtls : dtls.getTxDtlss()) {
					Camt05400104Booking booking = new Camt05400104Booking(ntry, dtls, txDtls);
					result.addBooking(booking.getAmount());
				}
			}
		}
		return result;
	}

	/**
	 * Same parent and collective logic as processBookings; only the entry types and the booking
	 * wrapper differ.
	 */
	private void processCamt05400104Bookings(CmStatement camtStatement, CmPage page, List<ReportEntry4> ntrys) {
		long time = System.currentTimeMillis();
		long totalTime = time;
		String statementReference1 = camtStatement.getReference1();
		// Same BIC and date prefix stripping as in processBookings: 11 characters, then 8 more
		// when a date follows.
		if (statementReference1!=null && statementReference1.length()>19 && PaymentUtils.isBIC(statementReference1.substring(0, 11)) ) {
			statementReference1 = statementReference1.substring(11);
			if (CMProcessingDb.startsWithYYYYMMDD(statementReference1) != null) {
				statementReference1 = statementReference1.substring(8);
			}
		}
		List<CmBooking> possibleParents = CMProcessingDb.findParentBookings(camtStatement, statementReference1, preferences, logger);
		Util.writePerformanceLogStartTime(logger, this.getClass(), "processBookings - find possible parent bookings",  time);
		time = System.currentTimeMillis();
		CmBooking parent = null;
		List<CmBooking> possibleCollectiveBookings = null;
		BookingStatistics statistics = calculateStatisticsForCamt05400104(ntrys);
		storeStatistics(camtStatement, page, statistics);
		if (possibleParents!=null) {
			// As in processBookings, a parent must match the statement total; if none does, single
			// bookings are matched instead.
			parent = CMProcessingDb.findParentBooking(possibleParents, camtStatement.getTotalSum(), camtStatement.getCreationDate(), preferences);
			if (parent==null) {
				//search for collective bookings ... parent not known yet
				possibleCollectiveBookings = new ArrayList<>();
			}
		}
		Util.writePerformanceLogStartTime(logger, this.getClass(), "processBookings - before loop",  time);
		time = System.currentTimeMillis();
		long bookingTime = 0;
		long parentTime = 0;
		int position = 0;
		for (ReportEntry4 ntry : ntrys) {
			for (EntryDetails3 dtls : ntry.getNtryDtlss()) {
				for (EntryTransaction4 txDtls : dtls.getTxDtlss()) {
					long bookingStartTime = System.currentTimeMillis();
					Camt05400104Booking camtBooking = new Camt05400104Booking(ntry, dtls, txDtls);
					// The position grows across all entries and details, so the numbering matches
					// the order in the file.
					CmBooking booking = findOrCreateBooking(camtStatement, page, position++, camtBooking, parent,false);
					bookingTime += System.currentTimeMillis() - bookingStartTime;
					if (possibleCollectiveBookings!=null) {
						long parentStartTime = System.currentTimeMillis();
						CmBooking collectiveBooking = CMProcessingDb.findParentBooking(possibleParents, booking.getAmount(), camtStatement.getCreationDate(), preferences);
						if (collectiveBooking!=null) {
							possibleCollectiveBookings.add(collectiveBooking);
						}
						parentTime += System.currentTimeMillis() - parentStartTime;
					}
					createChargeRecords(booking, camtStatement, page, camtBooking.getChargesRecordsOnTxLevel());
				}
			}
		}
		Util.writePerformanceLogTotalTime(logger, this.getClass(), "processBookings - loop - booking part", bookingTime);
		Util.writePerformanceLogTotalTime(logger, this.getClass(), "processBookings - loop - parent part", parentTime);
		Util.writePerformanceLogStartTime(logger, this.getClass(), "processBookings - total loop",  time);
		time = System.currentTimeMillis();
		// Either the single parent or all collected candidates are flagged, never both.
		if (parent!=null) {
			parent.setCollective(true);
			DB.update(parent);
		} else if (possibleCollectiveBookings!=null) {
			for (CmBooking cb : possibleCollectiveBookings) {
				cb.setCollective(true);
				DB.update(cb);
			}
		}
		// Passes the count of transactions as the position cut-off for the current statement or
		// page.
		deleteHigherPositionedBookings(camtStatement, page, position);
		Util.writePerformanceLogStartTime(logger, this.getClass(), "processBookings - after loop",  time);
		Util.writePerformanceLogStartTime(logger, this.getClass(), "processBookings (total)",  totalTime);
	}
	
	@SuppressWarnings("resource")
	public void processCamt05400108(List<Camt05400108Statement> statements) throws Exception {
		long time = System.currentTimeMillis();
    	int nrOfStatements = statements.size();
    	 
    	Util.writePerformanceLogStartTime(logger, this.getClass(), "processUnzipped - loading of "+nrOfStatements+" statements from file", time);
    	time = System.currentTimeMillis();
        if (existingFile!=null) {
        	for (Camt05400108Statement st : statements) {
        		processStatement(st, nrOfStatements);
        	}
        } else {
        	Camt05400108Writer writer = new Camt05400108Writer();
        	for (Camt05400108Statement s : statements) {
        		OutputStream os = null;
        		try {
        			os = getTempOutputStream();
            		writer.write(s, os);
            	} finally {
            		SystemUtils.close(os);
            	}
            	processStatement(s, nrOfStatements);
        	}
        }
        Util.writePerformanceLogStartTime(logger, this.getClass(), "processUnzipped - processing of statements", time);
	}
	
	/**
	 * Same decision tree as the 001.02 processStatement, with the 001.08 page, statement and
	 * booking helpers.
	 */
	private void processStatement(Camt05400108Statement statement, int nrOfStatements) throws IOException {
		latestAccount = findOrCreateAccount(statement.getAccountIdentifier(), statement.getCurrency());
		if(existingFile==null) {
        	createAccountDir(latestAccount);
        	targetFile = new File(accountDir, getTargetFileName(statement, nrOfStatements));
		}
		String uniqueStatementId = getDbFileNameWithoutPage(statement.getPageNumber());
		String uniqueStatementIdWithAccountInfo = getDbFileNameWithoutPageAndAccountId(statement.getPageNumber(),latestAccount);
		CmStatement camtStatement = CmStatement.findByAccountAndUniqueId(latestAccount, uniqueStatementId, uniqueStatementIdWithAccountInfo);
		
    	if (camtStatement==null) {
    		if (existingFile==null) {
    			createTargetFile();
    		}
		    CmStatement newStatement = createStatement(statement, uniqueStatementId);
		    createExportFile(newStatement);
    	} else if (camtStatement.isHasPages()) {
    		// A paged statement needs a creation date here as well, because getTime() is called on
    		// it directly.
    		CmPage existingPage = CmPage.findByPageNumberAndCreationDate(camtStatement, statement.getPageNumber(), new Timestamp(statement.getCreationDate().getTime()));
    		if (existingPage==null) {
    			if (existingFile==null) {
        			createTargetFile();
        		}
    			createPage(camtStatement, statement);
    			createExportFile(camtStatement);
    		} else if (hasDifferentContent(getMD5Hash(), existingPage.getMd5Hash())) {
    			if (existingFile==null) {
        			createTargetFile();
        		}
            	updatePage(camtStatement, existingPage, statement);
            	createExportFile(camtStatement);
    		} else {
    			//already processed
    			reporter.existingStatement(camtStatement, existingPage);
    		}
    	} else if (isSecondPage(camtStatement, statement.getPageNumber(), statement.getCreationDate()))  {
    		CMProcessingDb.createPageFromStatement(camtStatement);
    		
    		if (existingFile==null) {
    			createTargetFile();
    		}
        	createPage(camtStatement, statement);
    	} else if (hasDifferentContent(getMD5Hash(), camtStatement.getMd5Hash())) {
    		if (existingFile==null) {
    			createTargetFile();
    		}
    		updateStatement(camtStatement, statement);
    		createExportFile(camtStatement);
    	} else {
    		//already processed
    		reporter.existingStatement(camtStatement, null);
    	}
	}
	
	/**
	 * Saves the page, processes its 001.08 bookings, notifies the reporter, then flags the
	 * statement's other pages as old.
	 */
	private void createPage(CmStatement statement, Camt05400108Statement camt05400108statement) {
        CmPage page = CMProcessingDb.createPage(statement);        
        setPageData(page, camt05400108statement);
        DB.save(page);
        processCamt05400108Bookings(statement, page, camt05400108statement.getStatement().getNtrys());
        reporter.newStatement(statement, page);
        setOldFlagForPages(statement);
    }
	
	/**
	 * Same page field mapping as the other two versions.
	 */
	private void setPageData(CmPage page, Camt05400108Statement camt05400108statement) {
        setFile(page);
        Date creationDate = camt05400108statement.getCreationDate();
        if (creationDate != null) {
            page.setCreationDate(new Timestamp(creationDate.getTime()));
        }
        page.setPageNumberAsInt(camt05400108statement.getPageNumber());
        page.setReference1(camt05400108statement.getMessageId());
        page.setReference2(camt05400108statement.getReference());
        page.setCurrency(camt05400108statement.getCurrency());
    }
	
	/**
	 * Rewrites an existing page and reprocesses its 001.08 bookings by position.
	 */
	private void updatePage(CmStatement statement, CmPage page, Camt05400108Statement camt05400108Statement) {
		setPageData(page, camt05400108Statement);
    	DB.update(page);
    	processCamt05400108Bookings(statement, page, camt05400108Statement.getStatement().getNtrys());
    	reporter.newStatement(statement, page);
	}
	
	/**
	 * Creates the database statement for latestAccount with type CAMT054, the same type used for
	 * every version.
	 */
	private CmStatement createStatement(Camt05400108Statement statement, String uniqueStatementId) {
		CmStatement camtStatement = CMProcessingDb.createStatement(uniqueStatementId, CmStatement.Type.CAMT054, latestAccount);
        setStatementData(camtStatement, statement);
        DB.save(camtStatement);
        processCamt05400108Bookings(camtStatement, null, statement.getStatement().getNtrys());
        reporter.newStatement(camtStatement, null);
        return camtStatement;
	}
	
	/**
	 * Rewrites an unpaged statement whose content hash changed.
	 */
	private void updateStatement(CmStatement camtStatement, Camt05400108Statement statement) {
		setStatementData(camtStatement, statement);
		DB.update(camtStatement);
		processCamt05400108Bookings(camtStatement, null, statement.getStatement().getNtrys());
    	reporter.newStatement(camtStatement, null);
	}
	
	/**
	 * Same field mapping as the other two versions.
	 */
	private void setStatementData(CmStatement camtStatement, Camt05400108Statement statement) {
		setFile(camtStatement);
		camtStatement.setOriginalFilename(originalFilename);
		camtStatement.setReference1(statement.getMessageId());
		camtStatement.setReference2(statement.getReference());
		camtStatement.setPageNumberAsInt(statement.getPageNumber());
		camtStatement.setCurrency(statement.getCurrency());
		Date creationDate = statement.getCreationDate();
        if (creationDate != null) {
        	camtStatement.setCreationDate(new Timestamp(creationDate.getTime()));
        }
        camtStatement.setAdditionalInformation(statement.getAdditionalInfo());
	}
	
	/**
	 * Same naming rule as the other versions, so a file name does not show which schema version it
	 * came from.
	 */
	private String getTargetFileName(Camt05400108Statement statement, int nrOfStatements) {
        Date creationDate = statement.getCreationDate();
        String prefix = YYMMDD.get().format(creationDate);
        StringBuilder correlationId = new StringBuilder(".");
        correlationId.append(statement.getMessageId());
        if (nrOfStatements>1) {
        	correlationId.append("-");
        	correlationId.append(statement.getReference());
        }
        int pageNr = statement.getPageNumber();
        if (pageNr > 0) {
            correlationId.append("_");
            correlationId.append(pageNr);
        }
        correlationId.append(".").append(C54);
        return MT940Processing.transform(prefix+correlationId.toString());
    }
	
	/**
	 * One amount per 001.08 transaction, walked in the same order as processCamt05400108Bookings.
	 */
	private BookingStatistics calculateStatisticsForCamt05400108(List<ReportEntry10> ntrys) {
		BookingStatistics result = new BookingStatistics();
		for (ReportEntry10 ntry : ntrys) {
			for (EntryDetails9 dtls : ntry.getNtryDtlss()) {
				for (EntryTransaction10 txDtls : dtls.getTxDtlss()) {
					Camt05400108Booking booking = new Camt05400108Booking(ntry, dtls, txDtls);
					result.addBooking(booking.getAmount());
				}
			}
		}
		return result;
	}

	/**
	 * Same parent and collective logic as processBookings, for 001.08 entries.
	 */
	private void processCamt05400108Bookings(CmStatement camtStatement, CmPage page, List<ReportEntry10> ntrys) {
		long time = System.currentTimeMillis();
		long totalTime = time;
		String statementReference1 = camtStatement.getReference1();
		// Same reference prefix stripping as in the other two versions.
		if (statementReference1!=null && statementReference1.length()>19 && PaymentUtils.isBIC(statementReference1.substring(0, 11)) ) {
			statementReference1 = statementReference1.substring(11);
			if (CMProcessingDb.startsWithYYYYMMDD(statementReference1) != null) {
				statementReference1 = statementReference1.substring(8);
			}
		}
		List<CmBooking> possibleParents = CMProcessingDb.findParentBookings(camtStatement, statementReference1, preferences, logger);
		Util.writePerformanceLogStartTime(logger, this.getClass(), "processBookings - find possible parent bookings",  time);
		time = System.currentTimeMillis();
		CmBooking parent = null;
		List<CmBooking> possibleCollectiveBookings = null;
		BookingStatistics statistics = calculateStatisticsForCamt05400108(ntrys);
		storeStatistics(camtStatement, page, statistics);
		if (possibleParents!=null) {
			// Tries a parent matching the statement total; without one, candidates are collected
			// per booking amount.
			parent = CMProcessingDb.findParentBooking(possibleParents, camtStatement.getTotalSum(), camtStatement.getCreationDate(), preferences);
			if (parent==null) {
				//search for collective bookings ... parent not known yet
				possibleCollectiveBookings = new ArrayList<>();
			}
		}
		Util.writePerformanceLogStartTime(logger, this.getClass(), "processBookings - before loop",  time);
		time = System.currentTimeMillis();
		long bookingTime = 0;
		long parentTime = 0;
		int position = 0;
		for (ReportEntry10 ntry : ntrys) {
			for (EntryDetails9 dtls : ntry.getNtryDtlss()) {
				for (EntryTransaction10 txDtls : dtls.getTxDtlss()) {
					long bookingStartTime = System.currentTimeMillis();
					Camt05400108Booking camtBooking = new Camt05400108Booking(ntry, dtls, txDtls);
					// The 001.08 wrapper is passed as a Booking, so the shared base-class booking
					// logic handles all three versions.
					CmBooking booking = findOrCreateBooking(camtStatement, page, position++, camtBooking, parent, false);
					bookingTime += System.currentTimeMillis() - bookingStartTime;
					if (possibleCollectiveBookings!=null) {
						long parentStartTime = System.currentTimeMillis();
						CmBooking collectiveBooking = CMProcessingDb.findParentBooking(possibleParents, booking.getAmount(), camtStatement.getCreationDate(), preferences);
						if (collectiveBooking!=null) {
							possibleCollectiveBookings.add(collectiveBooking);
						}
						parentTime += System.currentTimeMillis() - parentStartTime;
					}
					createChargeRecords(booking, camtStatement, page, camtBooking.getChargesRecordsOnTxLevel());
				}
			}
		}
		Util.writePerformanceLogTotalTime(logger, this.getClass(), "processBookings - loop - booking part", bookingTime);
		Util.writePerformanceLogTotalTime(logger, this.getClass(), "processBookings - loop - parent part", parentTime);
		Util.writePerformanceLogStartTime(logger, this.getClass(), "processBookings - total loop",  time);
		time = System.currentTimeMillis();
		// Flags the parent or the collected candidates, never both.
		if (parent!=null) {
			parent.setCollective(true);
			DB.update(parent);
		} else if (possibleCollectiveBookings!=null) {
			for (CmBooking cb : possibleCollectiveBookings) {
				cb.setCollective(true);
				DB.update(cb);
			}
		}
		// Uses the final transaction count as the position cut-off.
		deleteHigherPositionedBookings(camtStatement, page, position);
		Util.writePerformanceLogStartTime(logger, this.getClass(), "processBookings - after loop",  time);
		Util.writePerformanceLogStartTime(logger, this.getClass(), "processBookings (total)",  totalTime);
	}

	@Override
	protected java.sql.Date getBookingDateFromStatement(CmStatement camtStatement) {
		return null;
	}

	@Override
	protected void processBookingData(CmBooking booking, CmStatement camtStatement, CmPage page, Booking camtBooking, CmBooking parent, boolean collective) {
		setBookingData(booking, camtStatement, page, camtBooking, parent, collective);
	}
	
	/**
	 * Runs only when the C54 export directory preference is set. A path ending in .c54 or .xml
	 * counts as a file name and only its parent directories are created; any other path counts as
	 * a directory, is created, and gets the original file name appended. The local targetFile
	 * hides the field, and this.targetFile is the decrypted source that is copied.
	 */
	private void createExportFile(CmStatement statement) throws IOException {
		DatabasePreferenceStore preferenceStore = new DatabasePreferenceStore(Preference.ApplicationId.CM, null);
		String exportFilename = preferenceStore.getString(CmPreferenceConstants.C54_EXPORT_DIRECTORY);
		if (exportFilename!=null) {
			File targetFile = getExportFileName(statement, exportFilename);
			if (isC54OrXmlExtension(targetFile)) {
				targetFile.getParentFile().mkdirs();
			} else {
				targetFile.mkdirs();
				targetFile = new File(targetFile, statement.getOriginalFilename());
			}
			// Appends a counter when the path exists, so an earlier export is never overwritten.
			File f = uniqueFilename(targetFile);
			FileOutputStream fos = new FileOutputStream(f);
			Streams.copy(encrypt.openInputStream(this.targetFile), fos);
		}
	}
	
	/**
	 * Fills the export pattern's placeholders from the statement's account and bank; the first
	 * three values go through transform, while CURRENCY and FILENAME are used unchanged, and the
	 * creation date feeds the date placeholders of Substitution.
	 */
	private File getExportFileName(CmStatement statement, String pattern) {
		Substitution sub = new Substitution(statement.getCreationDate());
		sub.addPlaceHolder("BANK", MT940Processing.transform(statement.getAccount().getBank().getDisplayName()));
		sub.addPlaceHolder("ACCOUNT", MT940Processing.transform(Account.getDefaultDisplayName(statement.getAccount())));
		sub.addPlaceHolder("IBAN", MT940Processing.transform(IbanUtil.formatIBAN(statement.getAccount().getIban())));
		sub.addPlaceHolder("CURRENCY", statement.getAccount().getCurrency());
		sub.addPlaceHolder("FILENAME", statement.getOriginalFilename());
		return new File(sub.substitute(pattern));
	}	
	
	/**
	 * Reads everything after the last dot of the whole path, case-insensitively. Example:
	 * /out/x.C54 gives C54 and true; /out/dir has no dot, so the whole path is compared and the
	 * result is false.
	 */
	private boolean isC54OrXmlExtension(File file) {
		if (file==null) {
			return false;
		}
		int index = file.getPath().lastIndexOf('.');
		String extension = file.getPath().substring(index+1);
		return C54.equalsIgnoreCase(extension) || "xml".equalsIgnoreCase(extension); 
	}
	
	/**
	 * Keeps the path when it does not exist; otherwise tries name_001.ext, name_002.ext and so on
	 * until a free name is found. Example: /exp/a.xml taken gives /exp/a_001.xml. A dot in a
	 * folder name, as in /exp/v.1/report, is not taken as an extension, so report_001 is tried.
	 */
	public static File uniqueFilename(File file) {
		if(file == null) {
			return null;
		}
		int extensionIndex = file.getPath().lastIndexOf('.');
		int lastSlash = Math.max(file.getPath().lastIndexOf('/'), file.getPath().lastIndexOf('\\'));
		// avoid dots in folder names
		String name = extensionIndex > lastSlash ? file.getPath().substring(0, extensionIndex) : file.getPath();
		String extension = extensionIndex > lastSlash ? file.getPath().substring(extensionIndex) : "";
 		int i = 0;
 		StringBuilder b = new StringBuilder();
		while(file.exists()) {
			b.setLength(0);
			b.append(name);
			b.append('_');
			// %03d pads to three digits but does not cap, so a thousandth copy becomes _1000.
			b.append(String.format("%03d", ++i));
			b.append(extension);
			file = new File(b.toString());
		}	
		return file;
	}
	
	/**
	 * Stored page number null: false. Different page number: true. Same number but a creation time
	 * that differs at minute precision: true. Example: both page 1, created at 10:15:30 and
	 * 10:15:59, is false; at 10:15 and 10:16 it is true. Both creation dates must be non-null for
	 * the minute comparison.
	 */
	private boolean isSecondPage(CmStatement statement, int pageNumber, Date creationDate) {
		if (statement.getPageNumber()==null) {
			return false;
		}
		if (pageNumber!=statement.getPageNumberAsInt()) {
			return true;
		}
		// same page number but a different creation date counts as another page
		if (!yyyyMMddHHmmFormat.format(creationDate).equals(yyyyMMddHHmmFormat.format(statement.getCreationDate()))) {
			return true;
		}
		return false;		
	}
	
	/**
	 * Delegates to CmPage.markOtherAsOld for the statement's pages after each new page is added.
	 */
	private void setOldFlagForPages(CmStatement statement) {
		CmPage.markOtherAsOld(statement);
	}
	
	/**
	 * Drops the page suffix so every page maps to one statement id. Example: page 3 and name
	 * abc_3.C54 give abc.C54. Precondition: for a positive page number the name contains _
	 * followed by that number, otherwise lastIndexOf returns -1 and substring throws.
	 */
	private String getDbFileNameWithoutPage(int pageNumber) {
		String result = getDbFileName();
		if (pageNumber>0) {
			result = result.substring(0, result.lastIndexOf("_"+pageNumber)) + "." + C54;
		}
		return result;
	}
	
	/**
	 * Builds the second lookup id: takes the page-free name, finds the last occurrence of the
	 * account id, joined with _ and the IBAN when one is set, and replaces it with the transformed
	 * inherited accountIdentifier. Example: id 42 and IBAN X1 look for 42_X1. If no occurrence is
	 * found, the page-free name is returned unchanged.
	 */
	private String getDbFileNameWithoutPageAndAccountId(int pageNumber, Account account) {
		
		String result = getDbFileNameWithoutPage(pageNumber);
		
		String accountStringWithoutTransform = String.valueOf(account.getId());	
		if(account.getIban() != null && !account.getIban().isEmpty()) {
		accountStringWithoutTransform = accountStringWithoutTransform +'_'+account.getIban();
		}

		// The replacement comes from the inherited accountIdentifier field, not from the account
		// parameter.
		String accountStringWithTransform =  MT940Processing.transform(accountIdentifier);
	
		int index = result.lastIndexOf(accountStringWithoutTransform);
		
		if(index != -1) {
		
		result = result.substring(0, index)
		+accountStringWithTransform
		+result.substring(index + accountStringWithoutTransform.length());
		}				
		return result;
	}

}
