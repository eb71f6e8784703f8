package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.BookingStatistics;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.ChildResolver;
import de.garvovio.format.camt052.Camt05200104Booking;
import de.garvovio.format.camt052.Camt05200104Statement;
import de.garvovio.format.camt052.Camt05200108Booking;
import de.garvovio.format.camt052.Camt05200108Statement;
import de.garvovio.format.camt052.Camt052Booking;
import de.garvovio.format.camt052.Camt052Statement;
import de.garvovio.format.camt05x.Booking;
import de.garvovio.format.iso20022.camt05200102.Document;
import de.garvovio.format.iso20022.camt05200102.EntryDetails1;
import de.garvovio.format.iso20022.camt05200102.EntryTransaction2;
import de.garvovio.format.iso20022.camt05200102.ReportEntry2;
import de.garvovio.format.iso20022.camt05200104.EntryDetails3;
import de.garvovio.format.iso20022.camt05200104.EntryTransaction4;
import de.garvovio.format.iso20022.camt05200104.ReportEntry4;
import de.garvovio.format.iso20022.camt05200108.EntryDetails9;
import de.garvovio.format.iso20022.camt05200108.EntryTransaction10;
import de.garvovio.format.iso20022.camt05200108.ReportEntry10;
import de.garvovio.util.BLLogger;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * The processing of the camt052/CreditAdvice file. 
 */
public class Camt052Processing extends Camt05XProcessing {
	
	/**
	 * Used only by isSecondPage to compare creation times to the minute. SimpleDateFormat keeps
	 * internal state, so this instance must not be used by several threads at once.
	 */
	private final SimpleDateFormat yyyyMMddHHmmFormat = new SimpleDateFormat("yyyyMMddHHmm");
	
	/**
	 * Constructor.
	 * @param bankSettings The current bank settings.
	 * @param reporter Reporting of results.
	 * @param logger The logger.
	 * @param encrypt The string encrypt for passwords.
	 * @param store The preferences for processing locations.
	 */
	public Camt052Processing(BankSettings bankSettings, CmReporter reporter, BLLogger logger, EncryptData encrypt, DatabasePreferenceStore store) {
		super(CmStatement.Type.CAMT052, bankSettings, reporter, "camt053", logger, encrypt, store);
	}

	/**
	 * Parses one unzipped camt.052 stream and dispatches on its schema version (02, 04 or 08). Any
	 * other document type raises IOException. The original filename is stored first because
	 * setStatementData copies it onto every statement.
	 */
	public void processUnzipped(String originalFilename, InputStream zs) throws Exception {
		// store the original filename
		this.originalFilename = originalFilename;
		
		BaseElement camt052 = getDocument(zs);
		
		if (camt052 instanceof Document) {
			processCamt05200102(Camt052Statement.loadStatements((Document)camt052));
		} 
		else if (camt052 instanceof de.garvovio.format.iso20022.camt05200104.Document) {
			processCamt05200104(Camt05200104Statement.loadStatements((de.garvovio.format.iso20022.camt05200104.Document)camt052));
		}
		else if (camt052 instanceof de.garvovio.format.iso20022.camt05200108.Document) {
			processCamt05200108(Camt05200108Statement.loadStatements((de.garvovio.format.iso20022.camt05200108.Document)camt052));
		}
		else {
			throw new IOException("Unsupported camt.052 version");
		}
	}
	
	/**
	 * Return the input stream as document
	 * @param input The stream.
	 * @return The document.
	 * @throws IOException In case of errors.
	 * @throws SAXException In case of errors.
	 */
	private BaseElement getDocument(InputStream input) throws IOException, SAXException {
		
		ChildResolver classList = new ChildResolver();
		classList.addChildDescriptorFromClass(Document.class);
		// Version 02 is registered a second time with an extra identifier string and root name,
		// mapped to the same Document class. Both are dispatched to processCamt05200102.
		classList.addChildDescriptor("ISO:camt.052.001.02:APC:STUZZA:payments:003","Document", Document.class);
		classList.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05200104.Document.class);
		classList.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05200108.Document.class);

		return DocumentParser.parse(input, classList);
	}

	/**
	 * Processes a camt.052.001.02 document. It can consist of several statements per page.
	 * @param statements The list of statements.
	 * @throws Exception In case of errors.
	 */
	private void processCamt05200102(List<Camt052Statement> statements) throws Exception {
		// parse optional preferences
		boolean deleteOldAdvices = preferences.getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES);
		
		if (existingFile != null) { // migration mode
			// A migration file with no statement or with several is only logged, and nothing is
			// stored.
			if (statements.size() == 1) { // protection against wrong migration files
				Camt052Statement statement = statements.get(0);
				
				// determines the target account
				latestAccount = findOrCreateAccount(statement.getAccountIdentifier(), statement.getCurrency());
				// An ignored account ends processing, unless the reporter is in import mode.
				if (latestAccount.getIgnoreAccountInformation() && !reporter.isImportMode()) {
					return;
				}
				
				processStatement(statement);
			} else { // state error
				logMigrationError(existingFile);
			}
		} else {
			Camt052Writer camtWriter = new Camt052Writer();
			
			for (Camt052Statement statement : statements) {
			
				// determines the target account
				latestAccount = findOrCreateAccount(statement.getAccountIdentifier(), statement.getCurrency());
				// This leaves the method, so the later statements of the same file are not
				// processed either.
				if (latestAccount.getIgnoreAccountInformation() && !reporter.isImportMode()) {
					return;
				}
				// When old advices are to be deleted, a statement without new bookings gets
				// neither a file nor a database record.
				if (deleteOldAdvices && !hasNewBookings(statement, latestAccount)) {
					continue;
				}
				
				// create output file
				createAccountDir(latestAccount);
				OutputStream os = null;
				try {
					// Each statement is written on its own to the temp stream before
					// processStatement runs. The stream is closed even if writing fails, and the
					// exception then ends the loop.
					os = getTempOutputStream();
					camtWriter.write(statement, os);
				} finally {
					SystemUtils.close(os);
				}
				
				processStatement(statement);
			}
		}
	}
	
	/**
	 * Returns <code>true</code> if there are new bookings that should be stored
	 * locally.
	 * @param statement The current statement.
	 * @param account The current account.
	 * @return <code>true</code> or <code>false</code>.
	 */
	public boolean hasNewBookings(Camt052Statement statement, Account account) {
		// Without an obsolete date nothing counts as old, so every statement is kept.
		Date obsoleteDate  = ValueBalanceCalculator.getObsoleteDateForAdvices(account);
		if (obsoleteDate == null) {
			return true;
		} 
		java.util.Date creationDate = statement.getCreationDate();
		// A statement created after the newest stored statement of this account is kept, whatever
		// its booking dates.
		CmStatement newestDbStatement = CmStatement.findNewestStatement(account, (Date) null);
		if (newestDbStatement != null && newestDbStatement.getCreationDate().before(statement.getCreationDate())) {
			return true;
		}
		// A creation date exactly at the obsolete date does not return here and falls through to
		// the booking checks.
		if (creationDate.after(obsoleteDate)) {
			return true; // creation date after obsolete date
		} 
		// check for values in the obsolete time range
		List<ReportEntry2> entries = statement.getStatement().getNtrys();
		for (ReportEntry2 entry: entries) {
			CmBooking parentBooking = null; // remember the parent booking if several entries details
			
			// This checks the entry date only when the entry has several details. A missing
			// booking date falls back to the creation date. A date equal to the obsolete date
			// counts as new, because only "before" is old.
			if (entry.getNtryDtlss().size() > 1 && !getBookingDate(new Camt052Booking(entry, null, null).getBookingDate(), creationDate).before(obsoleteDate)) {
				return true; // booking date of parent booking after obsolete date
			}
			
			List<EntryDetails1> details = entry.getNtryDtlss();
			for (EntryDetails1 detail : details) {
				
				int nbOfEntryDetails = detail.getTxDtlss().size();
				
				// if there are several bookings on entry level. Sure, this list can be stored blindly but it maintains the original 
				// information about ntryDtls
				if (parentBooking == null && nbOfEntryDetails > 1 && !getBookingDate(new Camt052Booking(entry, null, null).getBookingDate(), creationDate).before(obsoleteDate)) {
					return true; // booking date of parent booking after obsolete date
				}
				
				List<EntryTransaction2> transactions = detail.getTxDtlss();
				for (EntryTransaction2 transaction : transactions) {
					Camt052Booking booking = new Camt052Booking(entry, detail, transaction);
					// Every transaction is checked on its own date, falling back to the creation
					// date.
					if (!getBookingDate(booking.getBookingDate(), creationDate).before(obsoleteDate)) {
						return true; // booking date after obsolete date
					}
				}
			}
		}
		
		// This is reached only when every checked date lies before the obsolete date. An entry
		// without details, or a detail without transactions, adds no date to the check.
		return false;
	}

	/**
	 * Processes a current statement from the input file.
	 * @param statement The statement from the file.
	 */
	private void processStatement(Camt052Statement statement) {
		java.util.Date creationDate = statement.getCreationDate();
		// Statements are matched per account by this id, built from creation date, statement
		// number and the "_C52" suffix. Inputs giving the same id are handled as the same
		// statement or as pages of it.
		String uniqueId = CMProcessingDb.getUniqueAdviceId(creationDate, statement.getNumber(), "_C52");

		// check if there is already a db statement
		CmStatement dbStatement = CmStatement.findByAccountAndUniqueId(latestAccount, uniqueId);
		
		if (dbStatement == null) {
			// The input is copied into the account folder only outside migration mode. The copy
			// always runs before the database write, which calls setFile.
			if (existingFile == null) {
				createTargetFile(statement);
			}
			createStatement(statement, uniqueId);
		} else {
			// Pages are matched by page number and creation timestamp together. Another time for
			// the same number yields a new page.
			if (dbStatement.isHasPages()) { // existing statement has pages
				CmPage dbStatementPage = CmPage.findByPageNumberAndCreationDate(dbStatement, statement.getPageNumber(), new Timestamp(statement.getCreationDate().getTime()));
				if (dbStatementPage == null) {
					if (existingFile == null) {
						createTargetFile(statement);
					}
					createPage(dbStatement, statement);
				} else { // update the page
					// Unchanged content (same MD5 hash) is only reported. A changed hash rewrites
					// the page data and all its bookings.
					if (hasDifferentContent(getMD5Hash(), dbStatementPage.getMd5Hash())) {
						if (existingFile == null) {
							createTargetFile(statement);
						}
						updatePage(dbStatement ,dbStatementPage, statement);
					} else {
						reporter.existingStatement(dbStatement, dbStatementPage);
					}
				}
			} else { // existing statement is build by a single page
				// The stored single-page statement is first turned into a page, then the input is
				// added as another page. Afterwards both exist as pages of one statement.
				if (isSecondPage(dbStatement, statement.getPageNumber(), creationDate)) { // in cass of several pages with the same page number
					// create a page from the input and handle it as a statement
					CMProcessingDb.createPageFromStatement(dbStatement);
					if (existingFile == null) {
						createTargetFile(statement);
					}
					createPage(dbStatement, statement);
				}
				else { // it's the same page
					// Same page and same minute: only a differing hash triggers an update of the
					// statement and its bookings.
					if (hasDifferentContent(getMD5Hash(), dbStatement.getMd5Hash())) {
						if (existingFile == null) {
							createTargetFile(statement);
						}
						updateStatement(dbStatement, statement);
					} else {
						reporter.existingStatement(dbStatement, null);
					}
				}
			}
		}
	}
	
	/**
	 * Determines a file name as a mix of statement and/ or page number.
	 * @param statement The current statement.
	 */
	private void createTargetFile(Camt052Statement statement) {
		// file naming for CAMT052, schema: yyMMdd + statement number + page number + HHmm.camt052
		String date = YYMMDDHHmm.get().format(statement.getCreationDate());
		// The split at 6 relies on the formatted value starting with six date digits followed by
		// the time. Example: statement number "12" and page 2 give "<yyMMdd>_12.camt052" and
		// "<yyMMdd>_12_2-<HHmm>.camt052". A page number of 0 or below drops "_2", and a blank
		// number drops "_12".
		String firstPart = date.substring(0, 6); // yyMMdd
		String secondPart = date.substring(6); // HHmm
		String statementNumber = statement.getNumber();
		int pageNumer = statement.getPageNumber();
		if (statementNumber != null && statementNumber.trim().length() > 0) {
			firstPart += "_" + statementNumber.trim();
		}
		String singleStatementFileName = firstPart + ".camt052";
		String singlePageFileName;
		if (pageNumer > 0) {
			singlePageFileName = firstPart + "_" + pageNumer + "-" + secondPart + ".camt052"; 
		} else {
			singlePageFileName = firstPart + "-" + secondPart + ".camt052"; 
		}
		
		// copy the input file to the corresponding folder
		createTargetFile(new File(accountDir, singleStatementFileName), singlePageFileName);
	}
	
	/**
	 * Creates a statement in the database.
	 * @param statement The camt.052 statement.
	 * @param uniqueId The unique id of the statement.
	 */
	protected void createStatement(Camt052Statement statement, String uniqueId) {
		CmStatement cmStatement = new CmStatement();
		cmStatement.setUniqueId(uniqueId);
		setStatementData(cmStatement, statement);
		// Saved before its bookings are processed against it; reported only after all bookings are
		// written.
		DB.save(cmStatement);
		processBookings(cmStatement, null, statement.getStatement().getNtrys());
		reporter.newStatement(cmStatement, null);
	}
	
	/**
	 * Update a statement in the database.
	 * @param statement The db statement. 
	 * @param camtStatement The camt.052 statement.
	 */
	protected void updateStatement(CmStatement statement, Camt052Statement camtStatement) {
		setStatementData(statement, camtStatement);
		// On update the bookings and statistics are rebuilt from the input, not merged.
		DB.update(statement);
		processBookings(statement, null, camtStatement.getStatement().getNtrys());
		reporter.newStatement(statement, null);
	}
	
	/**
	 * Creates a page in the database.
	 * @param statement The db statement.
	 * @param camtStatement The camt.052 statement.
	 */
	private void createPage(CmStatement statement, Camt052Statement camtStatement) {
		// The page is saved before its bookings. The other pages are marked old only after its
		// bookings are written and it is reported.
		CmPage page = CMProcessingDb.createPage(statement);
		setPageData(page, camtStatement);
		DB.save(page);
		processBookings(statement, page, camtStatement.getStatement().getNtrys());
		reporter.newStatement(statement, page);
		// set old flag for the previous page
		setOldFlagForPages(statement);
	}
	
	/**
	 * Updates a page in the database.
	 * @param statement The db statement.
	 * @param page The existing page.
	 * @param camtStatement The camt.052 statement.
	 */
	private void updatePage(CmStatement statement, CmPage page, Camt052Statement camtStatement) {
		setPageData(page, camtStatement);
		DB.update(page);
		processBookings(statement, page, camtStatement.getStatement().getNtrys());
		reporter.newStatement(statement, page);
	}
	
	/**
	 * Sets the content of the camt.052 statement into the cm statement.
	 * @param statement The cm statement.
	 * @param camtStatement The camt.052 statement.
	 */
	private void setStatementData(CmStatement statement, Camt052Statement camtStatement) {
		statement.setType(CmStatement.Type.CAMT052);

		statement.setAccount(latestAccount);
		statement.setReference1(camtStatement.getMessageId());
		statement.setReference2(camtStatement.getReference());
		
		// A number that is not an integer, such as "12A" or one beyond int range, is logged. The
		// statement number then keeps its previous value, and the remaining data is still set.
		try {
			if (camtStatement.getNumber() != null) {
				statement.setStatementNumber(Integer.valueOf(camtStatement.getNumber()));
			}
		} catch (Exception e) {
			logger.logError("Camt052Procesing: Could not parse "+camtStatement.getNumber()+" to integer", e);
		}

		statement.setPageNumberAsInt(camtStatement.getPageNumber());
		statement.setOriginalFilename(originalFilename);
		setFile(statement);
		statement.setCurrency(camtStatement.getCurrency());
		statement.setOpeningBalance(camtStatement.getOpeningBalance());
		// A null date leaves the stored value unchanged, which keeps earlier values when an
		// existing statement is updated.
		java.util.Date openingDate = camtStatement.getOpeningDate(); 
		if (openingDate != null) {
			statement.setOpeningDate(new Date(openingDate.getTime()));
		}
		statement.setClosingBalance(camtStatement.getClosingBalance());
		java.util.Date closingDate = camtStatement.getClosingDate(); 
		if (closingDate != null) {
			statement.setClosingDate(new Date(closingDate.getTime()));
		}
		java.util.Date creationDate = camtStatement.getCreationDate(); 
		if (creationDate != null) {
			statement.setCreationDate(new Timestamp(creationDate.getTime()));
		}
		statement.setAdditionalInformation(camtStatement.getAdditionalInfo());
	}
	
	/**
	 * Sets the page data in a new (db) page.
	 * @param page The db page.
	 * @param statement The camt.052 statement.
	 */
	private void setPageData(CmPage page, Camt052Statement statement) {
		// Unlike setStatementData, no balances, dates other than creation, or statement number are
		// set here; those stay on the statement.
		setFile(page);
		java.util.Date creationDate = statement.getCreationDate(); 
		if (creationDate != null) {
			page.setCreationDate(new Timestamp(creationDate.getTime()));
		}
		page.setPageNumberAsInt(statement.getPageNumber()); 
		page.setReference1(statement.getMessageId());
		page.setReference2(statement.getReference());
		page.setCurrency(statement.getCurrency());
	}

	/**
	 * Write new bookings or replace them. In the CAMT the bookings are already grouped by 
	 * Parent booking/ entry details/ booking.
	 * File bookings are also considered, related to reference numbers.
	 * @param statement The cm database statement.
	 * @param page The db page.
	 * @param ntrys The booking list.
	 */
	protected void processBookings(CmStatement statement, CmPage page, List<ReportEntry2> ntrys) { 
		// calculate fresh, because of errors during processing
		BookingStatistics statistics = new BookingStatistics();
		
		int bookingNumber = 0;
		for (ReportEntry2 entry : ntrys) {
			
			CmBooking parentBooking = null; // remember the parent booking if several entry details
			// An entry with zero or several entry details becomes a parent booking first. With
			// several, the last argument is true and every transaction below is stored as its
			// child. With none, it is false and the detail loop does not run, so the entry alone
			// is one booking.
			int nbOfEntryDetails = entry.getNtryDtlss().size();
			
			// if there are several bookings on entry level. Sure, this list can be stored blindly but it maintains the original 
			// information about ntryDtls
			if (nbOfEntryDetails != 1) {
				Camt052Booking entryBooking = new Camt052Booking(entry, null, null);
				parentBooking = findOrCreateBooking(statement, page, bookingNumber++, entryBooking, null, nbOfEntryDetails > 1);
				statistics.addBooking(parentBooking.getAmount());
				createChargeRecords(parentBooking, statement, page, entryBooking.getChargesRecordsOnNtryLevel());
			}
			
			List<EntryDetails1> details = entry.getNtryDtlss();
			for (EntryDetails1 detail : details) {
				// A detail-level parent is built only when the entry produced none. Once an
				// entry-level parent exists, the transactions of every detail of that entry hang
				// under it.
				int nbOfSubEntryDetails = detail.getTxDtlss().size();
				
				// if there are several bookings on entry details level. 
				if (parentBooking == null && nbOfSubEntryDetails != 1) {
					// With no transactions the detail itself becomes the booking, and the last
					// argument is false. With several, a booking built from the entry carries the
					// transaction count: 3 transactions give NbOfTxs 3 on the parent and null on
					// each child.
					Camt052Booking entryDetailsBooking;
					if (nbOfSubEntryDetails == 0) { // special case: single booking on entry detail level, prepare the source information accordingly
						entryDetailsBooking = new Camt052Booking(entry, detail, null);
					} else {
						entryDetailsBooking = new Camt052Booking(entry, null, null);
						entryDetailsBooking.setNbOfTxs(nbOfSubEntryDetails);
					}
					parentBooking = findOrCreateBooking(statement, page, bookingNumber++, entryDetailsBooking, null, nbOfSubEntryDetails > 0);
					statistics.addBooking(parentBooking.getAmount());
					createChargeRecords(parentBooking, statement, page, entryDetailsBooking.getChargesRecordsOnNtryLevel());
				}
				
				List<EntryTransaction2> transactions = detail.getTxDtlss();
				for (EntryTransaction2 transaction : transactions) {
					// extract booking on transaction level
					Camt052Booking transactionBooking = new Camt052Booking(entry, detail, transaction);
					// With exactly one transaction the source count stays on the transaction
					// booking, even when an entry-level parent exists.
					if (nbOfSubEntryDetails != 1) { // the number of transactions is set at parent, if there is no parent, the source information is correct
						transactionBooking.setNbOfTxs(null);
					}
					// bookingNumber rises once per stored booking, in document order and with
					// parents before their children. The same input therefore gives every booking
					// the same position when it is processed again.
					CmBooking dbTransactionBooking = findOrCreateBooking(statement, page, bookingNumber++, transactionBooking, parentBooking, false);
					
					// it is a single booking without parent booking
					if (parentBooking == null) { // add into statistic only for single bookings (the parent has the correct amount)
						// for single bookings at the database booking the connection to the corresponding file booking
						CMProcessingDb.connectToSingleBookings(dbTransactionBooking, dbTransactionBooking.getCustomerReference(), preferences);
					
						// add completely new booking into statistics
						statistics.addBooking(dbTransactionBooking.getAmount());
						// Only a booking without a parent is counted and gets the entry-level
						// charges here. Otherwise the parent already holds both. Example: an entry
						// of 100 split into 60 and 40 adds 100 to the statistics once, not 200.
						createChargeRecords(dbTransactionBooking, statement, page, transactionBooking.getChargesRecordsOnNtryLevel());
					}
					// Transaction-level charges always go to the transaction booking, whether or
					// not it has a parent.
					createChargeRecords(dbTransactionBooking, statement, page, transactionBooking.getChargesRecordsOnTxLevel());
				}
			}
		}
		// bookingNumber now equals the number of bookings written in this pass. Example: two
		// entries, each with one detail holding one transaction, give 2.
		deleteHigherPositionedBookings(statement, page, bookingNumber);
		// Stored last, so the totals cover every booking of this pass.
		storeStatistics(statement, page, statistics);
	}
	
	/**
	 * Processes a camt.052.001.04 document. It can consist of several statements per page.
	 * @param statements The list of statements.
	 * @throws Exception In case of errors.
	 */
	private void processCamt05200104(List<Camt05200104Statement> statements) throws Exception {
		// parse optional preferences
		boolean deleteOldAdvices = preferences.getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES);
		
		// Same flow as the version 02 method, using the version 04 types; the notes there apply.
		if (existingFile != null) { // migration mode
			if (statements.size() == 1) { // protection against wrong migration files
				Camt05200104Statement statement = statements.get(0);
				
				// determines the target account
				latestAccount = findOrCreateAccount(statement.getAccountIdentifier(), statement.getCurrency());
				if (latestAccount.getIgnoreAccountInformation() && !reporter.isImportMode()) {
					return;
				}
				
				processStatement(statement);
			} else { // state error
				logMigrationError(existingFile);
			}
		} else {
			Camt05200104Writer camtWriter = new Camt05200104Writer();
			
			for (Camt05200104Statement statement : statements) {
			
				// determines the target account
				latestAccount = findOrCreateAccount(statement.getAccountIdentifier(), statement.getCurrency());
				// This leaves the method as well, so later statements of the file are skipped.
				if (latestAccount.getIgnoreAccountInformation() && !reporter.isImportMode()) {
					return;
				}
				
				if (deleteOldAdvices && !hasNewBookings(statement, latestAccount)) {
					 continue;
				}
				
				// create output file
				createAccountDir(latestAccount);
				OutputStream os = null;
				try {
					os = getTempOutputStream();
					camtWriter.write(statement, os);
				} finally {
					SystemUtils.close(os);
				}
				
				processStatement(statement);
			}
		}
	}
	
	/**
	 * Returns <code>true</code> if there are new bookings that should be stored
	 * locally.
	 * @param statement The current statement.
	 * @param account The current account.
	 * @return <code>true</code> or <code>false</code>.
	 */
	public boolean hasNewBookings(Camt05200104Statement statement, Account account) {
		// Same rules as the version 02 check: no obsolete date, a newer statement than the stored
		// one, or any date on or after the obsolete date keeps the statement.
		Date obsoleteDate  = ValueBalanceCalculator.getObsoleteDateForAdvices(account);
		if (obsoleteDate == null) {
			return true;
		} 
		java.util.Date creationDate = statement.getCreationDate();
		CmStatement newestDbStatement = CmStatement.findNewestStatement(account, (Date) null);
		if (newestDbStatement != null && newestDbStatement.getCreationDate().before(statement.getCreationDate())) {
			return true;
		}
		if (creationDate.after(obsoleteDate)) {
			return true; // creation date after obsolete date
		} 
		// check for values in the obsolete time range
		List<ReportEntry4> entries = statement.getStatement().getNtrys();
		for (ReportEntry4 entry: entries) {
			CmBooking parentBooking = null; // remember the parent booking if several entries details
			
			if (entry.getNtryDtlss().size() > 1 && !getBookingDate(new Camt05200104Booking(entry, null, null).getBookingDate(), creationDate).before(obsoleteDate)) {
				return true; // booking date of parent booking after obsolete date
			}
			
			List<EntryDetails3> details = entry.getNtryDtlss();
			for (EntryDetails3 detail : details) {
				int nbOfEntryDetails = detail.getTxDtlss().size();
				// if there are several bookings on entry level. Sure, this list can be stored blindly but it maintains the original 
				// information about ntryDtls
				if (parentBooking == null && nbOfEntryDetails > 1 && !getBookingDate(new Camt05200104Booking(entry, null, null).getBookingDate(), creationDate).before(obsoleteDate)) {
					return true; // booking date of parent booking after obsolete date
				}	
				List<EntryTransaction4> transactions = detail.getTxDtlss();
				for (EntryTransaction4 transaction : transactions) {
					Camt05200104Booking booking = new Camt05200104Booking(entry, detail, transaction);
					if (!getBookingDate(booking.getBookingDate(), creationDate).before(obsoleteDate)) {
						return true; // booking date after obsolete date
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Processes a current statement from the input file.
	 * @param statement The statement from the file.
	 */
	private void processStatement(Camt05200104Statement statement) {
		// Same matching as the version 02 processStatement: unique id first, then page number and
		// creation time, then MD5 hash.
		java.util.Date creationDate = statement.getCreationDate();
		String uniqueId = CMProcessingDb.getUniqueAdviceId(creationDate, statement.getNumber(), "_C52");

		// check if there is already a db statement
		CmStatement dbStatement = CmStatement.findByAccountAndUniqueId(latestAccount, uniqueId);
				
		if (dbStatement == null) {
			if (existingFile == null) {
				createTargetFile(statement);
			}
			createStatement(statement, uniqueId);
		} else {
			if (dbStatement.isHasPages()) { // existing statement has pages
				CmPage dbStatementPage = CmPage.findByPageNumberAndCreationDate(dbStatement, statement.getPageNumber(), new Timestamp(statement.getCreationDate().getTime()));
				if (dbStatementPage == null) {
					if (existingFile == null) {
						createTargetFile(statement);
					}
					createPage(dbStatement, statement);
				} else { // update the page
					if (hasDifferentContent(getMD5Hash(), dbStatementPage.getMd5Hash())) {
						if (existingFile == null) {
							createTargetFile(statement);
						}
						updatePage(dbStatement ,dbStatementPage, statement);
					} else {
						reporter.existingStatement(dbStatement, dbStatementPage);
					}
				}
			} else { // existing statement is build by a single page
				if (isSecondPage(dbStatement, statement.getPageNumber(), creationDate)) { // in cass of several pages with the same page number
					// create a page from the input and handle it as a statement
					CMProcessingDb.createPageFromStatement(dbStatement);
					if (existingFile == null) {
						createTargetFile(statement);
					}
					createPage(dbStatement, statement);
				}
				else { // it's the same page
					if (hasDifferentContent(getMD5Hash(), dbStatement.getMd5Hash())) {
						if (existingFile == null) {
							createTargetFile(statement);
						}
						updateStatement(dbStatement, statement);
					} else {
						reporter.existingStatement(dbStatement, null);
					}
				}
			}
		}
	}
	
	/**
	 * Determines a file name as a mix of statement and/ or page number.
	 * @param statement The current statement.
	 */
	private void createTargetFile(Camt05200104Statement statement) {
		// file naming for CAMT052, schema: yyMMdd + statement number + page number + HHmm.camt052
		String date = YYMMDDHHmm.get().format(statement.getCreationDate());
		// Same naming scheme as for version 02; the split at 6 relies on six leading date digits.
		String firstPart = date.substring(0, 6); // yyMMdd
		String secondPart = date.substring(6); // HHmm
		String statementNumber = statement.getNumber();
		int pageNumer = statement.getPageNumber();
		if (statementNumber != null && statementNumber.trim().length() > 0) {
			firstPart += "_" + statementNumber.trim();
		}
		String singleStatementFileName = firstPart + ".camt052";
		String singlePageFileName;
		if (pageNumer > 0) {
			singlePageFileName = firstPart + "_" + pageNumer + "-" + secondPart + ".camt052"; 
		} else {
			singlePageFileName = firstPart + "-" + secondPart + ".camt052"; 
		}
		
		// copy the input file to the corresponding folder
		createTargetFile(new File(accountDir, singleStatementFileName), singlePageFileName);
	}
	
	/**
	 * Creates a statement in the database.
	 * @param statement The camt.052 statement.
	 * @param uniqueId The unique id of the statement.
	 */
	protected void createStatement(Camt05200104Statement statement, String uniqueId) {
		CmStatement cmStatement = new CmStatement();
		cmStatement.setUniqueId(uniqueId);
		setStatementData(cmStatement, statement);
		DB.save(cmStatement);
		processCamt05200104Bookings(cmStatement, null, statement.getStatement().getNtrys());
		reporter.newStatement(cmStatement, null);
	}
	
	/**
	 * Update a statement in the database.
	 * @param statement The db statement. 
	 * @param camtStatement The camt.052 statement.
	 */
	protected void updateStatement(CmStatement statement, Camt05200104Statement camtStatement) {
		setStatementData(statement, camtStatement);
		DB.update(statement);
		processCamt05200104Bookings(statement, null, camtStatement.getStatement().getNtrys());
		reporter.newStatement(statement, null);
	}
	
	/**
	 * Creates a page in the database.
	 * @param statement The db statement.
	 * @param camtStatement The camt.052 statement.
	 */
	private void createPage(CmStatement statement, Camt05200104Statement camtStatement) {
		CmPage page = CMProcessingDb.createPage(statement);
		setPageData(page, camtStatement);
		DB.save(page);
		processCamt05200104Bookings(statement, page, camtStatement.getStatement().getNtrys());
		reporter.newStatement(statement, page);
		// set old flag for the previous page
		setOldFlagForPages(statement);
	}
	
	/**
	 * Updates a page in the database.
	 * @param statement The db statement.
	 * @param page The existing page.
	 * @param camtStatement The camt.052 statement.
	 */
	private void updatePage(CmStatement statement, CmPage page, Camt05200104Statement camtStatement) {
		setPageData(page, camtStatement);
		DB.update(page);
		processCamt05200104Bookings(statement, page, camtStatement.getStatement().getNtrys());
		reporter.newStatement(statement, page);
	}
	
	/**
	 * Sets the content of the camt.052 statement into the cm statement.
	 * @param statement The cm statement.
	 * @param camtStatement The camt.052 statement.
	 */
	private void setStatementData(CmStatement statement, Camt05200104Statement camtStatement) {
		statement.setType(CmStatement.Type.CAMT052);

		statement.setAccount(latestAccount);
		statement.setReference1(camtStatement.getMessageId());
		statement.setReference2(camtStatement.getReference());
		
		try {
			if (camtStatement.getNumber() != null) {
				statement.setStatementNumber(Integer.valueOf(camtStatement.getNumber()));
			}
		} catch (Exception e) {
			logger.logError("Camt052Procesing: Could not parse "+camtStatement.getNumber()+" to integer", e);
		}

		statement.setPageNumberAsInt(camtStatement.getPageNumber());
		statement.setOriginalFilename(originalFilename);
		setFile(statement);
		statement.setCurrency(camtStatement.getCurrency());
		statement.setOpeningBalance(camtStatement.getOpeningBalance());
		java.util.Date openingDate = camtStatement.getOpeningDate(); 
		if (openingDate != null) {
			statement.setOpeningDate(new Date(openingDate.getTime()));
		}
		statement.setClosingBalance(camtStatement.getClosingBalance());
		java.util.Date closingDate = camtStatement.getClosingDate(); 
		if (closingDate != null) {
			statement.setClosingDate(new Date(closingDate.getTime()));
		}
		java.util.Date creationDate = camtStatement.getCreationDate(); 
		if (creationDate != null) {
			statement.setCreationDate(new Timestamp(creationDate.getTime()));
		}
		statement.setAdditionalInformation(camtStatement.getAdditionalInfo());
	}
	
	/**
	 * Sets the page data in a new (db) page.
	 * @param page The db page.
	 * @param statement The camt.052 statement.
	 */
	private void setPageData(CmPage page, Camt05200104Statement statement) {
		setFile(page);
		java.util.Date creationDate = statement.getCreationDate(); 
		if (creationDate != null) {
			page.setCreationDate(new Timestamp(creationDate.getTime()));
		}
		page.setPageNumberAsInt(statement.getPageNumber()); 
		page.setReference1(statement.getMessageId());
		page.setReference2(statement.getReference());
		page.setCurrency(statement.getCurrency());
	}

	/**
	 * Write new bookings or replace them. In the CAMT the bookings are already grouped by 
	 * Parent booking/ entry details/ booking.
	 * File bookings are also considered, related to reference numbers.
	 * @param statement The cm database statement.
	 * @param page The db page.
	 * @param ntrys The booking list.
	 */
	protected void processCamt05200104Bookings(CmStatement statement, CmPage page, List<ReportEntry4> ntrys) { 
		// calculate fresh, because of errors during processing
		BookingStatistics statistics = new BookingStatistics();
		
		// Same booking tree as for version 02. Parents are counted in the statistics, children are
		// not, and positions follow document order.
		int bookingNumber = 0;
		for (ReportEntry4 entry : ntrys) {
			
			CmBooking parentBooking = null; // remember the parent booking if several entry details
			int nbOfEntryDetails = entry.getNtryDtlss().size();
			
			// if there are several bookings on entry level. Sure, this list can be stored blindly but it maintains the original 
			// information about ntryDtls
			if (nbOfEntryDetails != 1) {
				Camt05200104Booking entryBooking = new Camt05200104Booking(entry, null, null);
				parentBooking = findOrCreateBooking(statement, page, bookingNumber++, entryBooking, null, nbOfEntryDetails > 1);
				statistics.addBooking(parentBooking.getAmount());
				createChargeRecords(parentBooking, statement, page, entryBooking.getChargesRecordsOnNtryLevel());
			}
			
			List<EntryDetails3> details = entry.getNtryDtlss();
			for (EntryDetails3 detail : details) {
				int nbOfSubEntryDetails = detail.getTxDtlss().size();
				
				// if there are several bookings on entry details level. 
				if (parentBooking == null && nbOfSubEntryDetails != 1) {
					Camt05200104Booking entryDetailsBooking;
					if (nbOfSubEntryDetails == 0) { // special case: single booking on entry detail level, prepare the source information accordingly
						entryDetailsBooking = new Camt05200104Booking(entry, detail, null);
					} else {
						entryDetailsBooking = new Camt05200104Booking(entry, null, null);
						entryDetailsBooking.setNbOfTxs(nbOfSubEntryDetails);
					}
					parentBooking = findOrCreateBooking(statement, page, bookingNumber++, entryDetailsBooking, null, nbOfSubEntryDetails > 0);
					statistics.addBooking(parentBooking.getAmount());
					createChargeRecords(parentBooking, statement, page, entryDetailsBooking.getChargesRecordsOnNtryLevel());
				}
				
				List<EntryTransaction4> transactions = detail.getTxDtlss();
				for (EntryTransaction4 transaction : transactions) {
					// extract booking on transaction level
					Camt05200104Booking transactionBooking = new Camt05200104Booking(entry, detail, transaction);
					if (nbOfSubEntryDetails != 1) { // the number of transactions is set at parent, if there is no parent, the source information is correct
						transactionBooking.setNbOfTxs(null);
					}
					CmBooking dbTransactionBooking = findOrCreateBooking(statement, page, bookingNumber++, transactionBooking, parentBooking, false);
					
					// it is a single booking without parent booking
					if (parentBooking == null) { // add into statistic only for single bookings (the parent has the correct amount)
						// for single bookings at the database booking the connection to the corresponding file booking
						CMProcessingDb.connectToSingleBookings(dbTransactionBooking, dbTransactionBooking.getCustomerReference(), preferences);
					
						// add completely new booking into statistics
						statistics.addBooking(dbTransactionBooking.getAmount());
						createChargeRecords(dbTransactionBooking, statement, page, transactionBooking.getChargesRecordsOnNtryLevel());
					}
					createChargeRecords(dbTransactionBooking, statement, page, transactionBooking.getChargesRecordsOnTxLevel());
				}
			}
		}
		deleteHigherPositionedBookings(statement, page, bookingNumber);
		storeStatistics(statement, page, statistics);
	}
	
	
	/**
	 * Processes a camt.052.001.08 document. It can consist of several statements per page.
	 * @param statements The list of statements.
	 * @throws Exception In case of errors.
	 */
	private void processCamt05200108(List<Camt05200108Statement> statements) throws Exception {
		// parse optional preferences
		boolean deleteOldAdvices = preferences.getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES);
		
		// Same flow as the version 02 method, using the version 08 types.
		if (existingFile != null) { // migration mode
			if (statements.size() == 1) { // protection against wrong migration files
				Camt05200108Statement statement = statements.get(0);
				
				// determines the target account
				latestAccount = findOrCreateAccount(statement.getAccountIdentifier(), statement.getCurrency());
				if (latestAccount.getIgnoreAccountInformation() && !reporter.isImportMode()) {
					return;
				}
				
				processStatement(statement);
			} else { // state error
				logMigrationError(existingFile);
			}
		} else {
			Camt05200108Writer camtWriter = new Camt05200108Writer();
			
			for (Camt05200108Statement statement : statements) {
			
				// determines the target account
				latestAccount = findOrCreateAccount(statement.getAccountIdentifier(), statement.getCurrency());
				// This leaves the method as well, so later statements of the file are skipped.
				if (latestAccount.getIgnoreAccountInformation() && !reporter.isImportMode()) {
					return;
				}
				
				if (deleteOldAdvices && !hasNewBookings(statement, latestAccount)) {
					 continue;
				}
				
				// create output file
				createAccountDir(latestAccount);
				OutputStream os = null;
				try {
					os = getTempOutputStream();
					camtWriter.write(statement, os);
				} finally {
					SystemUtils.close(os);
				}
				
				processStatement(statement);
			}
		}
	}

	/**
	 * Returns <code>true</code> if there are new bookings that should be stored
	 * locally.
	 * @param statement The current statement.
	 * @param account The current account.
	 * @return <code>true</code> or <code>false</code>.
	 */
	public boolean hasNewBookings(Camt05200108Statement statement, Account account) {
		// Same rules as the version 02 check, including the on-or-after comparison.
		Date obsoleteDate  = ValueBalanceCalculator.getObsoleteDateForAdvices(account);
		if (obsoleteDate == null) {
			return true;
		} 
		java.util.Date creationDate = statement.getCreationDate();
		CmStatement newestDbStatement = CmStatement.findNewestStatement(account, (Date) null);
		if (newestDbStatement != null && newestDbStatement.getCreationDate().before(statement.getCreationDate())) {
			return true;
		}
		if (creationDate.after(obsoleteDate)) {
			return true; // creation date after obsolete date
		} 
		// check for values in the obsolete time range
		List<ReportEntry10> entries = statement.getStatement().getNtrys();
		for (ReportEntry10 entry: entries) {
			CmBooking parentBooking = null; // remember the parent booking if several entries details
			
			if (entry.getNtryDtlss().size() > 1 && !getBookingDate(new Camt05200108Booking(entry, null, null).getBookingDate(), creationDate).before(obsoleteDate)) {
				return true; // booking date of parent booking after obsolete date
			}
			
			List<EntryDetails9> details = entry.getNtryDtlss();
			for (EntryDetails9 detail : details) {
				int nbOfEntryDetails = detail.getTxDtlss().size();
				// if there are several bookings on entry level. Sure, this list can be stored blindly but it maintains the original 
				// information about ntryDtls
				if (parentBooking == null && nbOfEntryDetails > 1 && !getBookingDate(new Camt05200108Booking(entry, null, null).getBookingDate(), creationDate).before(obsoleteDate)) {
					return true; // booking date of parent booking after obsolete date
				}	
				List<EntryTransaction10> transactions = detail.getTxDtlss();
				for (EntryTransaction10 transaction : transactions) {
					Camt05200108Booking booking = new Camt05200108Booking(entry, detail, transaction);
					if (!getBookingDate(booking.getBookingDate(), creationDate).before(obsoleteDate)) {
						return true; // booking date after obsolete date
					}
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Processes a current statement from the input file.
	 * @param statement The statement from the file.
	 */
	private void processStatement(Camt05200108Statement statement) {
		// Same matching as the version 02 processStatement.
		java.util.Date creationDate = statement.getCreationDate();
		String uniqueId = CMProcessingDb.getUniqueAdviceId(creationDate, statement.getNumber(), "_C52");

		// check if there is already a db statement
		CmStatement dbStatement = CmStatement.findByAccountAndUniqueId(latestAccount, uniqueId);
				
		if (dbStatement == null) {
			if (existingFile == null) {
				createTargetFile(statement);
			}
			createStatement(statement, uniqueId);
		} else {
			if (dbStatement.isHasPages()) { // existing statement has pages
				CmPage dbStatementPage = CmPage.findByPageNumberAndCreationDate(dbStatement, statement.getPageNumber(), new Timestamp(statement.getCreationDate().getTime()));
				if (dbStatementPage == null) {
					if (existingFile == null) {
						createTargetFile(statement);
					}
					createPage(dbStatement, statement);
				} else { // update the page
					if (hasDifferentContent(getMD5Hash(), dbStatementPage.getMd5Hash())) {
						if (existingFile == null) {
							createTargetFile(statement);
						}
						updatePage(dbStatement ,dbStatementPage, statement);
					} else {
						reporter.existingStatement(dbStatement, dbStatementPage);
					}
				}
			} else { // existing statement is build by a single page
				if (isSecondPage(dbStatement, statement.getPageNumber(), creationDate)) { // in cass of several pages with the same page number
					// create a page from the input and handle it as a statement
					CMProcessingDb.createPageFromStatement(dbStatement);
					if (existingFile == null) {
						createTargetFile(statement);
					}
					createPage(dbStatement, statement);
				}
				else { // it's the same page
					if (hasDifferentContent(getMD5Hash(), dbStatement.getMd5Hash())) {
						if (existingFile == null) {
							createTargetFile(statement);
						}
						updateStatement(dbStatement, statement);
					} else {
						reporter.existingStatement(dbStatement, null);
					}
				}
			}
		}
	}
	
	/**
	 * Determines a file name as a mix of statement and/ or page number.
	 * @param statement The current statement.
	 */
	private void createTargetFile(Camt05200108Statement statement) {
		// file naming for CAMT052, schema: yyMMdd + statement number + page number + HHmm.camt052
		String date = YYMMDDHHmm.get().format(statement.getCreationDate());
		// Same naming scheme as for version 02.
		String firstPart = date.substring(0, 6); // yyMMdd
		String secondPart = date.substring(6); // HHmm
		String statementNumber = statement.getNumber();
		int pageNumer = statement.getPageNumber();
		if (statementNumber != null && statementNumber.trim().length() > 0) {
			firstPart += "_" + statementNumber.trim();
		}
		String singleStatementFileName = firstPart + ".camt052";
		String singlePageFileName;
		if (pageNumer > 0) {
			singlePageFileName = firstPart + "_" + pageNumer + "-" + secondPart + ".camt052"; 
		} else {
			singlePageFileName = firstPart + "-" + secondPart + ".camt052"; 
		}
		
		// copy the input file to the corresponding folder
		createTargetFile(new File(accountDir, singleStatementFileName), singlePageFileName);
	}
	
	/**
	 * Creates a statement in the database.
	 * @param statement The camt.052 statement.
	 * @param uniqueId The unique id of the statement.
	 */
	protected void createStatement(Camt05200108Statement statement, String uniqueId) {
		CmStatement cmStatement = new CmStatement();
		cmStatement.setUniqueId(uniqueId);
		setStatementData(cmStatement, statement);
		DB.save(cmStatement);
		processCamt05200108Bookings(cmStatement, null, statement.getStatement().getNtrys());
		reporter.newStatement(cmStatement, null);
	}
	
	/**
	 * Update a statement in the database.
	 * @param statement The db statement. 
	 * @param camtStatement The camt.052 statement.
	 */
	protected void updateStatement(CmStatement statement, Camt05200108Statement camtStatement) {
		setStatementData(statement, camtStatement);
		DB.update(statement);
		processCamt05200108Bookings(statement, null, camtStatement.getStatement().getNtrys());
		reporter.newStatement(statement, null);
	}
	
	/**
	 * Creates a page in the database.
	 * @param statement The db statement.
	 * @param camtStatement The camt.052 statement.
	 */
	private void createPage(CmStatement statement, Camt05200108Statement camtStatement) {
		CmPage page = CMProcessingDb.createPage(statement);
		setPageData(page, camtStatement);
		DB.save(page);
		processCamt05200108Bookings(statement, page, camtStatement.getStatement().getNtrys());
		reporter.newStatement(statement, page);
		// set old flag for the previous page
		setOldFlagForPages(statement);
	}
	
	/**
	 * Updates a page in the database.
	 * @param statement The db statement.
	 * @param page The existing page.
	 * @param camtStatement The camt.052 statement.
	 */
	private void updatePage(CmStatement statement, CmPage page, Camt05200108Statement camtStatement) {
		setPageData(page, camtStatement);
		DB.update(page);
		processCamt05200108Bookings(statement, page, camtStatement.getStatement().getNtrys());
		reporter.newStatement(statement, page);
	}
	
	/**
	 * Sets the content of the camt.052 statement into the cm statement.
	 * @param statement The cm statement.
	 * @param camtStatement The camt.052 statement.
	 */
	private void setStatementData(CmStatement statement, Camt05200108Statement camtStatement) {
		statement.setType(CmStatement.Type.CAMT052);

		statement.setAccount(latestAccount);
		statement.setReference1(camtStatement.getMessageId());
		statement.setReference2(camtStatement.getReference());
		
		try {
			if (camtStatement.getNumber() != null) {
				statement.setStatementNumber(Integer.valueOf(camtStatement.getNumber()));
			}
		} catch (Exception e) {
			logger.logError("Camt052Procesing: Could not parse "+camtStatement.getNumber()+" to integer", e);
		}

		statement.setPageNumberAsInt(camtStatement.getPageNumber());
		statement.setOriginalFilename(originalFilename);
		setFile(statement);
		statement.setCurrency(camtStatement.getCurrency());
		statement.setOpeningBalance(camtStatement.getOpeningBalance());
		java.util.Date openingDate = camtStatement.getOpeningDate(); 
		if (openingDate != null) {
			statement.setOpeningDate(new Date(openingDate.getTime()));
		}
		statement.setClosingBalance(camtStatement.getClosingBalance());
		java.util.Date closingDate = camtStatement.getClosingDate(); 
		if (closingDate != null) {
			statement.setClosingDate(new Date(closingDate.getTime()));
		}
		java.util.Date creationDate = camtStatement.getCreationDate(); 
		if (creationDate != null) {
			statement.setCreationDate(new Timestamp(creationDate.getTime()));
		}
		statement.setAdditionalInformation(camtStatement.getAdditionalInfo());
	}
	
	/**
	 * Sets the page data in a new (db) page.
	 * @param page The db page.
	 * @param statement The camt.052 statement.
	 */
	private void setPageData(CmPage page, Camt05200108Statement statement) {
		setFile(page);
		java.util.Date creationDate = statement.getCreationDate(); 
		if (creationDate != null) {
			page.setCreationDate(new Timestamp(creationDate.getTime()));
		}
		page.setPageNumberAsInt(statement.getPageNumber()); 
		page.setReference1(statement.getMessageId());
		page.setReference2(statement.getReference());
		page.setCurrency(statement.getCurrency());
	}

	/**
	 * Write new bookings or replace them. In the CAMT the bookings are already grouped by 
	 * Parent booking/ entry details/ booking.
	 * File bookings are also considered, related to reference numbers.
	 * @param statement The cm database statement.
	 * @param page The db page.
	 * @param ntrys The booking list.
	 */
	protected void processCamt05200108Bookings(CmStatement statement, CmPage page, List<ReportEntry10> ntrys) { 
		// calculate fresh, because of errors during processing
		BookingStatistics statistics = new BookingStatistics();
		
		// Same booking tree as for version 02, including the charge placement and the final
		// position count.
		int bookingNumber = 0;
		for (ReportEntry10 entry : ntrys) {
			
			CmBooking parentBooking = null; // remember the parent booking if several entry details
			int nbOfEntryDetails = entry.getNtryDtlss().size();
			
			// if there are several bookings on entry level. Sure, this list can be stored blindly but it maintains the original 
			// information about ntryDtls
			if (nbOfEntryDetails != 1) {
				Camt05200108Booking entryBooking = new Camt05200108Booking(entry, null, null);
				parentBooking = findOrCreateBooking(statement, page, bookingNumber++, entryBooking, null, nbOfEntryDetails > 1);
				statistics.addBooking(parentBooking.getAmount());
				createChargeRecords(parentBooking, statement, page, entryBooking.getChargesRecordsOnNtryLevel());
			}
			
			List<EntryDetails9> details = entry.getNtryDtlss();
			for (EntryDetails9 detail : details) {
				int nbOfSubEntryDetails = detail.getTxDtlss().size();
				
				// if there are several bookings on entry details level. 
				if (parentBooking == null && nbOfSubEntryDetails != 1) {
					Camt05200108Booking entryDetailsBooking;
					if (nbOfSubEntryDetails == 0) { // special case: single booking on entry detail level, prepare the source information accordingly
						entryDetailsBooking = new Camt05200108Booking(entry, detail, null);
					} else {
						entryDetailsBooking = new Camt05200108Booking(entry, null, null);
						entryDetailsBooking.setNbOfTxs(nbOfSubEntryDetails);
					}
					parentBooking = findOrCreateBooking(statement, page, bookingNumber++, entryDetailsBooking, null, nbOfSubEntryDetails > 0);
					statistics.addBooking(parentBooking.getAmount());
					createChargeRecords(parentBooking, statement, page, entryDetailsBooking.getChargesRecordsOnNtryLevel());
				}
				
				List<EntryTransaction10> transactions = detail.getTxDtlss();
				for (EntryTransaction10 transaction : transactions) {
					// extract booking on transaction level
					Camt05200108Booking transactionBooking = new Camt05200108Booking(entry, detail, transaction);
					if (nbOfSubEntryDetails != 1) { // the number of transactions is set at parent, if there is no parent, the source information is correct
						transactionBooking.setNbOfTxs(null);
					}
					CmBooking dbTransactionBooking = findOrCreateBooking(statement, page, bookingNumber++, transactionBooking, parentBooking, false);
					
					// it is a single booking without parent booking
					if (parentBooking == null) { // add into statistic only for single bookings (the parent has the correct amount)
						// for single bookings at the database booking the connection to the corresponding file booking
						CMProcessingDb.connectToSingleBookings(dbTransactionBooking, dbTransactionBooking.getCustomerReference(), preferences);
					
						// add completely new booking into statistics
						statistics.addBooking(dbTransactionBooking.getAmount());
						createChargeRecords(dbTransactionBooking, statement, page, transactionBooking.getChargesRecordsOnNtryLevel());
					}
					createChargeRecords(dbTransactionBooking, statement, page, transactionBooking.getChargesRecordsOnTxLevel());
				}
			}
		}
		deleteHigherPositionedBookings(statement, page, bookingNumber);
		storeStatistics(statement, page, statistics);
	}

	@Override
	protected void processBookingData(CmBooking dbBooking, CmStatement statement, CmPage page, Booking booking, CmBooking parentBooking, boolean calculateAmount) {
		// Amount calculation and field mapping are left entirely to setBookingData, with the flag
		// passed through unchanged.
		setBookingData(dbBooking, statement, page, booking, parentBooking, calculateAmount);
	}

	@Override
	protected Date getBookingDateFromStatement(CmStatement statement) {
		// The statement creation date stands in as the booking date, converted to java.sql.Date.
		// Returns null when the statement has none.
		if (statement.getCreationDate() != null) {
			return new Date(statement.getCreationDate().getTime());
		} 
		return null;
	}
	
	/**
	 * Return the booking date if available or the creation date.
	 * @param bookingDate The booking date.
	 * @param creationDate The creation date.
	 * @return The found date or null.
	 */
	private java.util.Date getBookingDate(java.util.Date bookingDate, java.util.Date creationDate) {
		// A missing booking date is replaced by the creation date, so the obsolete-date checks
		// always compare a value when the creation date is set.
		if (bookingDate == null) {
			return creationDate;
		}
		return bookingDate;
	}

	/**
	 * A differing page number or creation time (to the minute) marks the input as a page
	 * of the existing statement.
	 * @param dbStatement The existing db statement.
	 * @param pageNumber The page number of the input statement.
	 * @param creationDate The creation date of the input statement.
	 * @return <code>true</code> if it is a page. 
	 */
	private boolean isSecondPage(CmStatement dbStatement, int pageNumber, java.util.Date creationDate) {
		// Creation times are compared to the minute only. 10:15:05 and 10:15:50 count as the same
		// page; 10:15:50 and 10:16:00 count as different pages.
		if (pageNumber != dbStatement.getPageNumberAsInt()) {
			return true;
		} else if (!yyyyMMddHHmmFormat.format(creationDate).equals(yyyyMMddHHmmFormat.format(dbStatement.getCreationDate()))) {
			return true; // it's the same page number but created at a different time --> a new page
		}
		return false;
	}
	
	/**
	 * The page flag will be changed.
	 * @param dbStatement The db statement.
	 */
	private void setOldFlagForPages(CmStatement dbStatement) {
		CmPage.markOtherAsOld(dbStatement);
	}
}
