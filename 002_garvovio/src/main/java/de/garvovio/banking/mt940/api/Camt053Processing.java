/*
 * Imports camt.053 bank statement XML in the 001.02, 001.04 and 001.08 schema variants into the
 * statement, page and booking records of a bank account. processUnzipped parses the stream, picks
 * the variant from the class of the parsed root, and passes the statement list to the matching
 * processCamt053001xx method. That method writes each statement to a temporary output and then
 * runs processStatement. processStatement skips statements already imported as MT940, then creates
 * or updates a statement or one of its pages, guided by what is stored and by the content hash.
 * Each of those paths ends in the variant's bookings method, which turns entries, entry details
 * and transaction details into parent and child bookings whose running balances live in two
 * instance fields updated by processBookingData, so bookings passes on one instance must not
 * overlap. A non-null existingFile switches every path into migration mode, in which this class
 * creates no account directories or target files.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.BookingStatistics;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.ChildResolver;
import de.garvovio.format.camt053.Camt05300104Booking;
import de.garvovio.format.camt053.Camt05300104Statement;
import de.garvovio.format.camt053.Camt05300108Booking;
import de.garvovio.format.camt053.Camt05300108Statement;
import de.garvovio.format.camt053.Camt053Booking;
import de.garvovio.format.camt053.Camt053Statement;
import de.garvovio.format.camt05x.Booking;
import de.garvovio.format.iso20022.camt05300102.Document;
import de.garvovio.format.iso20022.camt05300102.EntryDetails1;
import de.garvovio.format.iso20022.camt05300102.EntryTransaction2;
import de.garvovio.format.iso20022.camt05300102.ReportEntry2;
import de.garvovio.format.iso20022.camt05300104.EntryDetails3;
import de.garvovio.format.iso20022.camt05300104.EntryTransaction4;
import de.garvovio.format.iso20022.camt05300104.ReportEntry4;
import de.garvovio.format.iso20022.camt05300108.EntryDetails9;
import de.garvovio.format.iso20022.camt05300108.EntryTransaction10;
import de.garvovio.format.iso20022.camt05300108.ReportEntry10;
import de.garvovio.util.BLLogger;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Fields such as existingFile, latestAccount, accountDir, reporter, logger and preferences are not
 * declared here and are inherited from Camt05XProcessing.
 */
public class Camt053Processing extends Camt05XProcessing {

	/**
	 * Directory name handed to the superclass constructor for files of this format.
	 */
	protected static final String DIR_NAME = "camt053";
	/**
	 * Running balance of top-level bookings during one bookings pass; seeded from the page or
	 * statement opening balance and advanced in processBookingData.
	 */
	private BigDecimal currentBalance;
	/**
	 * Running balance of the children of the current pseudo parent booking; the bookings loops
	 * reset it to currentBalance just before each parent is created.
	 */
	private BigDecimal collectiveCurrentBalance;
	
	public Camt053Processing(BankSettings account, CmReporter reporter, BLLogger logger, EncryptData encryptData,
			DatabasePreferenceStore preferenceStore) {
		// Every statement created by this processor is typed CAMT053, whatever schema variant the
		// file uses.
		super(CmStatement.Type.CAMT053, account, reporter, DIR_NAME, logger, encryptData, preferenceStore);
	}
	
	public void processUnzipped(String filename, InputStream is) throws Exception {
		// Kept in a field so setStatementData can record it on every statement created from this
		// stream.
		this.originalFilename = filename;
		BaseElement document = getDocument(is);
		// The concrete class of the parsed root selects the schema variant; the 001.02 Document is
		// imported unqualified, while the other two are named in full.
		if (document instanceof Document) {
			List<Camt053Statement> camtList = Camt053Statement.loadStatements((Document)document);
			processCamt05300102(camtList);
		}
		else  if (document instanceof de.garvovio.format.iso20022.camt05300104.Document) {
			List<Camt05300104Statement> camtList = Camt05300104Statement.loadStatements((de.garvovio.format.iso20022.camt05300104.Document)document);
			processCamt05300104(camtList);
		}
		else if (document instanceof de.garvovio.format.iso20022.camt05300108.Document) {
			List<Camt05300108Statement> camtList = Camt05300108Statement.loadStatements((de.garvovio.format.iso20022.camt05300108.Document)document);
			processCamt05300108(camtList);
		}
		else {
			// Any other root class stops the import of this stream with an IOException.
			throw new IOException("Unsupported Camt053 version");
		}
	}
	
	private BaseElement getDocument(InputStream is) throws IOException, SAXException {
		ChildResolver bindingDefinition = new ChildResolver();
		// Each supported Document class is registered for its own namespace; the two explicit
		// descriptors bind two further namespace identifiers to the 001.02 Document class, so such
		// files are handled as 001.02.
		bindingDefinition.addChildDescriptorFromClass(Document.class);
		bindingDefinition.addChildDescriptor("ISO:camt.053.001.02:APC:STUZZA:payments:004", "Document", Document.class);
		bindingDefinition.addChildDescriptor("ISO:camt.053.001.02:APC:STUZZA:payments:003", "Document", Document.class);
		bindingDefinition.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05300104.Document.class);
		bindingDefinition.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05300108.Document.class);
		// Reads and parses the whole stream against the registered descriptors; IO and SAX errors
		// propagate to the caller of processUnzipped.
		BaseElement document = DocumentParser.parse(is, bindingDefinition);
		return document;
	}

	public void processCamt05300102(List<Camt053Statement> camtList) throws Exception {

		// migration
		if (existingFile != null) {
			// Migration re-reads an existing file and expects exactly one statement in it; a list
			// of any other size, including an empty one, is only logged as a migration error.
			if (camtList.size() == 1)
				processStatement(camtList.get(0));
			else
				logMigrationError(existingFile);
		}
		// normal processing
		else
			for (Camt053Statement statement : camtList) {
				// Each statement is written to a fresh temporary output before it is processed;
				// the finally block closes the stream even if writing fails, and in that case the
				// exception ends the loop before processStatement runs.
				OutputStream os = null;
				try {
					os = this.getTempOutputStream();
					Camt053Writer.write(statement, os);
				} finally {
					SystemUtils.close(os);
				}
				
				processStatement(statement);
			}
	}
	
	private void processStatement(Camt053Statement s) throws IOException {
		
		// latestAccount is shared state: mt940StatementExists, the statement lookup and
		// createStatement all read it, so it must be set before those calls.
		latestAccount = findOrCreateAccount(s.getAccountIdentifier(), s.getCurrency());
		// Accounts flagged to ignore account information are skipped unless the reporter runs in
		// import mode.
		if (latestAccount.getIgnoreAccountInformation() && !reporter.isImportMode())
			return;
		
		if (existingFile == null)
			createAccountDir(latestAccount);
			
		// Closing date is preferred and creation date used as fallback; createTargetFile makes the
		// same choice, so the file name and the unique id use the same date.
		Date date = s.getClosingDate() != null ? s.getClosingDate() : s.getCreationDate();
		String number = s.getNumber();
		
		// When an MT940 statement with the same date and number is already stored for this
		// account, this camt.053 statement is not imported at all.
		if (mt940StatementExists(date, number))
			return;
		
		// The _C53 suffix keeps camt.053 ids apart from the _STA ids checked just above, so the
		// same date and number can exist under both.
		String uniqueStatementId = CMProcessingDb.getUniqueStatementId(date, number, "_C53");
		CmStatement cmStatement = CmStatement.findByAccountAndUniqueId(latestAccount, uniqueStatementId);
		
		// Outcomes: a new statement, a new or changed page of a paged statement, an unpaged
		// statement split into pages, or a changed unpaged statement; unchanged content is only
		// reported as existing.
		if (cmStatement == null) {
			if (existingFile == null)
				createTargetFile(s);
			createStatement(uniqueStatementId, s);
		}
		else {
			// Paged statements are matched page by page; a stored page is rewritten only when the
			// current content hash differs from its stored hash.
			if (cmStatement.isHasPages()) {
				CmPage cmPage = CmPage.findByPageNumber(cmStatement, s.getPageNumber());
				if (cmPage == null) {
					if (existingFile == null)
						createTargetFile(s);
					createPage(cmStatement, s);
				}
				else if (hasDifferentContent(getMD5Hash(), cmPage.getMd5Hash())) {
					if (existingFile == null)
						createTargetFile(s);
					updatePage(cmStatement, cmPage, s);
				} else {
					reporter.existingStatement(cmStatement, cmPage);
				}
			} else if (s.getPageNumber() != 0 && s.getPageNumber() != cmStatement.getPageNumberAsInt()) {
				CMProcessingDb.createPageFromStatement(cmStatement);
				if (existingFile == null)
					createTargetFile(s);
				createPage(cmStatement, s);
			} else {
				if (hasDifferentContent(getMD5Hash(), cmStatement.getMd5Hash())) {
					if (existingFile == null)
						createTargetFile(s);
					updateStatement(cmStatement, s);
				} else {
					reporter.existingStatement(cmStatement, null);
				}
			}
		}
	}
	
	/**
	 * Names start with the formatted date and the statement number; for number 17 on page 2 the
	 * name passed on is <date>_17_2.camt053, while the File in accountDir is built from the base
	 * alone as <date>_17.camt053. Page 0 adds no page suffix.
	 */
	private void createTargetFile(Camt053Statement s) {
		Date date = s.getClosingDate() != null ? s.getClosingDate() : s.getCreationDate();
		String fileBase = YYMMDD.get().format(date) + "_" + s.getNumber();
		String filename = fileBase + ".camt053";
		if (s.getPageNumber() > 0)
			filename = fileBase + "_" + s.getPageNumber() + ".camt053";
		
		File targetFile = new File(accountDir, fileBase + ".camt053");
		createTargetFile(targetFile, filename);
	}

	/**
	 * The new statement is saved before its bookings are processed, then reported as new with no
	 * page.
	 */
	private void createStatement(String uniqueStatementId, Camt053Statement s) {
		CmStatement statement = CMProcessingDb.createStatement(uniqueStatementId, CmStatement.Type.CAMT053, latestAccount);
		setStatementData(statement, s);
		DB.save(statement);
		processCamt05300102Bookings(statement, null, s.getStatement().getNtrys());
		reporter.newStatement(statement, null);
	}
	
	/**
	 * Overwrites the stored statement's data, reprocesses its bookings from position 0 and reports
	 * it through newStatement, the same call used for new statements.
	 */
	private void updateStatement(CmStatement statement, Camt053Statement s) {
		setStatementData(statement, s);
		DB.update(statement);
		processCamt05300102Bookings(statement, null, s.getStatement().getNtrys());
		reporter.newStatement(statement, null);
	}
	
	/**
	 * Saves the page, lets it refresh the parent statement's opening and closing fields, then
	 * books the entries against the page instead of the statement.
	 */
	private void createPage(CmStatement statement, Camt053Statement s) {
		CmPage page = CMProcessingDb.createPage(statement);
		setPageData(page, s);
		DB.save(page);
		
		updateStatementByPage(statement, page);
		
		processCamt05300102Bookings(statement, page, s.getStatement().getNtrys());
		reporter.newStatement(statement, page);
	}
	
	/**
	 * Same steps as createPage but on an existing page row, which is updated rather than saved
	 * anew.
	 */
	private void updatePage(CmStatement statement, CmPage page, Camt053Statement s) {
		setPageData(page, s);
		DB.update(page);
		
		updateStatementByPage(statement, page);
		
		processCamt05300102Bookings(statement, page, s.getStatement().getNtrys());
		reporter.newStatement(statement, page);
	}
	
	/**
	 * Opening, closing and creation dates are written only when present, so on an update a missing
	 * date leaves the stored value in place.
	 */
	private  void setStatementData(CmStatement dbStatement, Camt053Statement s) {
		setFile(dbStatement);
		dbStatement.setOriginalFilename(originalFilename);
		dbStatement.setReference1(s.getMessageId());
		dbStatement.setReference2(s.getReference());
		
		try {
			// A non-numeric statement number is logged and leaves statementNumber unchanged; the
			// import carries on.
			dbStatement.setStatementNumber(Integer.valueOf(s.getNumber()));
		} catch (Exception e) {
			logger.logError("Camt053Procesing: Could not parse statement number '"+s.getNumber()+"' to integer", e);
		}
		
		dbStatement.setPageNumberAsInt(s.getPageNumber());
		// A missing legal number clears the stored one; an unparsable one is logged and the stored
		// value kept.
		if (s.getLegalNumber() != null)
			try {
				dbStatement.setLegalNumber(Integer.valueOf(s.getLegalNumber()));
			} catch (Exception e) {
				logger.logError("Camt053Procesing: Could not parse legal number '"+s.getLegalNumber()+"' to integer", e);
			}
		else
			dbStatement.setLegalNumber(null);
		dbStatement.setCurrency(s.getCurrency());
		dbStatement.setOpeningBalance(s.getOpeningBalance());
		
		Date openingDate = s.getOpeningDate();
		if (openingDate != null)
			dbStatement.setOpeningDate(new java.sql.Date(openingDate.getTime()));
		
		// The opening balance counts as final only on the first page and the closing balance only
		// on the last page.
		dbStatement.setOpeningFinal(s.isFirstPage());
		
		dbStatement.setClosingBalance(s.getClosingBalance());
		if (s.getClosingDate() != null)
			dbStatement.setClosingDate(new java.sql.Date(s.getClosingDate().getTime()));
		
		dbStatement.setClosingFinal(s.isLastPage());
		
		Date creationDate = s.getCreationDate();
		if (creationDate != null)
			dbStatement.setCreationDate(new Timestamp(creationDate.getTime()));
		
		dbStatement.setAdditionalInformation(s.getAdditionalInfo());
	}
	
	/**
	 * Page-level subset of setStatementData: no original filename, statement number, legal number
	 * or additional information.
	 */
	private  void setPageData(CmPage page, Camt053Statement s) {
		setFile(page);
		
		Date creationDate = s.getCreationDate();
		if (creationDate != null)
			page.setCreationDate(new Timestamp(creationDate.getTime()));
		page.setPageNumberAsInt(s.getPageNumber());
		page.setReference1(s.getMessageId());
		page.setReference2(s.getReference());
		page.setCurrency(s.getCurrency());
		page.setOpeningBalance(s.getOpeningBalance());
		
		Date openingDate = s.getOpeningDate();
		if (openingDate != null)
			page.setOpeningDate(new java.sql.Date(openingDate.getTime()));
		
		page.setOpeningFinal(s.isFirstPage());
		
		page.setClosingBalance(s.getClosingBalance());
		if (s.getClosingDate() != null)
			page.setClosingDate(new java.sql.Date(s.getClosingDate().getTime()));
		
		page.setClosingFinal(s.isLastPage());
	}
	
	private  void updateStatementByPage(CmStatement statement, CmPage page) {
		// Closing data follow the highest page seen: with the statement at page 2, page 3 replaces
		// closing balance, flag, date, creation date and page number, while a late page 1 leaves
		// them as they are.
		if (page.getPageNumberAsInt() >= statement.getPageNumberAsInt()) {
			statement.setClosingBalance(page.getClosingBalance());
			statement.setClosingFinal(page.isClosingFinal());
			statement.setClosingDate(page.getClosingDate());
			statement.setCreationDate(page.getCreationDate());
			statement.setPageNumber(page.getPageNumber());
		}
		
		// Opening data come only from a page whose opening is final; unlike setStatementData, a
		// missing opening date here clears the stored one.
		if (page.isOpeningFinal()) {
			statement.setOpeningBalance(page.getOpeningBalance());
			statement.setOpeningFinal(true);
			Date openingDate = page.getOpeningDate();
			if (openingDate != null)
				statement.setOpeningDate(new java.sql.Date(openingDate.getTime()));
			else
				statement.setOpeningDate(null);
		}
	}

	/**
	 * Walks entries in order and stores one booking per position, counting from 0 for each
	 * statement or page. An entry with other than one entry details gets a collective pseudo
	 * parent; with exactly one details but other than one transaction, the details get the pseudo
	 * parent instead. Transactions become children of that parent, or top-level bookings when
	 * there is none. Only parents and top-level bookings enter the statistics and receive
	 * entry-level charges.
	 */
	private void processCamt05300102Bookings(CmStatement statement, CmPage cmPage, List<ReportEntry2> entries) {
		
		BookingStatistics bookingStatistics = new BookingStatistics();
		
		int position = 0;
		// The running balance starts at the page's opening balance when booking a page, else the
		// statement's; a missing opening balance starts at zero.
		if (cmPage != null)
			currentBalance = cmPage.getOpeningBalance();
		else
			currentBalance = statement.getOpeningBalance();
		if (currentBalance == null)
			currentBalance = BigDecimal.ZERO;
			
		for (ReportEntry2 entry : entries) {
			CmBooking parent = null;
		
			int detailsCount = entry.getNtryDtlss().size(); 
			// create a pseudo booking for the collective booking if 
			// we don't have exactly 1 entry details
			if (detailsCount != 1) {
				// The last flag is detailsCount > 1, so an entry without details gets a pseudo
				// booking with false. Example: 2 details of 3 transactions each give the parent at
				// position 0 and six children at positions 1 to 6.
				Camt053Booking booking = new Camt053Booking(entry, null, null);
				// Children then start their running balance from the balance held before the
				// parent itself is booked.
				collectiveCurrentBalance = currentBalance;
				parent = findOrCreateBooking(statement, cmPage, position++, booking, null, detailsCount > 1);
				bookingStatistics.addBooking(parent.getAmount());
				createChargeRecords(parent, statement, cmPage, booking.getChargesRecordsOnNtryLevel());
			}
			
			// parent stays set across the details of one entry, so the pseudo booking below can
			// only arise when the entry has exactly one details.
			for (EntryDetails1 details : (List<EntryDetails1>) (List) entry.getNtryDtlss()) {
				int txDetailsCount = details.getTxDtlss().size();
				
				// create a pseudo booking for this entry details if 
				// we have no parent yet and don't have exactly 1 transaction details
				if (parent == null && txDetailsCount != 1) {
					Camt053Booking booking;
					// Without transactions the details themselves form the booking; with several,
					// an entry-level booking carrying the transaction count becomes the parent.
					// Example: one details with 3 transactions gives the parent at position 0 with
					// NbOfTxs 3 and children at 1 to 3.
					if (txDetailsCount == 0)
						booking = new Camt053Booking(entry, details, null);
					else {
						booking = new Camt053Booking(entry, null, null);
						booking.setNbOfTxs(txDetailsCount);
					}
					collectiveCurrentBalance = currentBalance;
					parent = findOrCreateBooking(statement, cmPage, position++, booking, null, txDetailsCount > 0);
					bookingStatistics.addBooking(parent.getAmount());
					createChargeRecords(parent, statement, cmPage, booking.getChargesRecordsOnNtryLevel());
				}

				for (EntryTransaction2 tx : (List<EntryTransaction2>) (List) details.getTxDtlss()) {
					Camt053Booking txBooking = new Camt053Booking(entry, details, tx);
					// The transaction count stays only on a lone transaction; siblings get null.
					if (txDetailsCount != 1)
						txBooking.setNbOfTxs(null);
					
					CmBooking dbBooking = findOrCreateBooking(statement, cmPage, position++, txBooking, parent, false);

					// A lone transaction with no parent is the top-level booking: it is linked to
					// single bookings by customer reference and to signed payments, counted in the
					// statistics and given entry-level charges. A failed signed-payment link is
					// only logged.
					if (parent == null) {
						CMProcessingDb.connectToSingleBookings(dbBooking, dbBooking.getCustomerReference(), preferences);
						
						try {
							CMProcessingDb.connectToSignedPayments(dbBooking, logger);
						} catch (Exception e) {
							logger.logError("Error connecting the booking to signedPayments", e);
						}
						
						bookingStatistics.addBooking(dbBooking.getAmount());
						createChargeRecords(dbBooking, statement, cmPage, txBooking.getChargesRecordsOnNtryLevel());
					}
					// Transaction-level charges are recorded for every transaction booking,
					// whether child or top-level.
					createChargeRecords(dbBooking, statement, cmPage, txBooking.getChargesRecordsOnTxLevel());
				}
			}
		}
		
		// position now equals the number of bookings written in this pass and is handed on with
		// the statement and page before the statistics are stored.
		deleteHigherPositionedBookings(statement, cmPage, position);
		storeStatistics(statement, cmPage, bookingStatistics);
	}

	/**
	 * Same migration and normal flow as the 001.02 variant, writing through Camt05300104Writer
	 * instead.
	 */
	public void processCamt05300104(List<Camt05300104Statement> camtList) throws Exception {
		// migration
		if (existingFile != null) {
			if (camtList.size() == 1)
				processStatement(camtList.get(0));
			else
				logMigrationError(existingFile);
		}
		// normal processing
		else
			for (Camt05300104Statement statement : camtList) {
				OutputStream os = null;
				try {
					os = this.getTempOutputStream();
					Camt05300104Writer.write(statement, os);
				} finally {
					SystemUtils.close(os);
				}
				
				processStatement(statement);
			}
	}
	
	/**
	 * Identical decision tree to the 001.02 processStatement, including the _STA skip and the _C53
	 * id, so both variants share one id space per account.
	 */
	private void processStatement(Camt05300104Statement s) throws IOException {
		
		latestAccount = findOrCreateAccount(s.getAccountIdentifier(), s.getCurrency());
		if (latestAccount.getIgnoreAccountInformation() && !reporter.isImportMode())
			return;
		
		if (existingFile == null)
			createAccountDir(latestAccount);
			
		Date date = s.getClosingDate() != null ? s.getClosingDate() : s.getCreationDate();
		String number = s.getNumber();
		
		if (mt940StatementExists(date, number))
			return;
		
		String uniqueStatementId = CMProcessingDb.getUniqueStatementId(date, number, "_C53");
		CmStatement cmStatement = CmStatement.findByAccountAndUniqueId(latestAccount, uniqueStatementId);
		
		if (cmStatement == null) {
			if (existingFile == null)
				createTargetFile(s);
			createStatement(uniqueStatementId, s);
		}
		else {
			if (cmStatement.isHasPages()) {
				CmPage cmPage = CmPage.findByPageNumber(cmStatement, s.getPageNumber());
				if (cmPage == null) {
					if (existingFile == null)
						createTargetFile(s);
					createPage(cmStatement, s);
				}
				else if (hasDifferentContent(getMD5Hash(), cmPage.getMd5Hash())) {
					if (existingFile == null)
						createTargetFile(s);
					updatePage(cmStatement, cmPage, s);
				} else {
					reporter.existingStatement(cmStatement, cmPage);
				}
			} else if (s.getPageNumber() != 0 && s.getPageNumber() != cmStatement.getPageNumberAsInt()) {
				CMProcessingDb.createPageFromStatement(cmStatement);
				if (existingFile == null)
					createTargetFile(s);
				createPage(cmStatement, s);
			} else {
				if (hasDifferentContent(getMD5Hash(), cmStatement.getMd5Hash())) {
					if (existingFile == null)
						createTargetFile(s);
					updateStatement(cmStatement, s);
				} else {
					reporter.existingStatement(cmStatement, null);
				}
			}
		}
	}
	
	/**
	 * Same naming as the 001.02 variant: date and number, with a page suffix only in the name
	 * passed on.
	 */
	private void createTargetFile(Camt05300104Statement s) {
		Date date = s.getClosingDate() != null ? s.getClosingDate() : s.getCreationDate();
		String fileBase = YYMMDD.get().format(date) + "_" + s.getNumber();
		String filename = fileBase + ".camt053";
		if (s.getPageNumber() > 0)
			filename = fileBase + "_" + s.getPageNumber() + ".camt053";
		
		File targetFile = new File(accountDir, fileBase + ".camt053");
		createTargetFile(targetFile, filename);
	}

	/**
	 * Saves the statement before booking its 001.04 entries, then reports it as new without a
	 * page.
	 */
	private void createStatement(String uniqueStatementId, Camt05300104Statement s) {
		CmStatement statement = CMProcessingDb.createStatement(uniqueStatementId, CmStatement.Type.CAMT053, latestAccount);
		setStatementData(statement, s);
		DB.save(statement);
		processCamt05300104Bookings(statement, null, s.getStatement().getNtrys());
		reporter.newStatement(statement, null);
	}
	
	private void updateStatement(CmStatement statement, Camt05300104Statement s) {
		setStatementData(statement, s);
		DB.update(statement);
		processCamt05300104Bookings(statement, null, s.getStatement().getNtrys());
		reporter.newStatement(statement, null);
	}
	
	private void createPage(CmStatement statement, Camt05300104Statement s) {
		CmPage page = CMProcessingDb.createPage(statement);
		setPageData(page, s);
		DB.save(page);
		
		updateStatementByPage(statement, page);
		
		processCamt05300104Bookings(statement, page, s.getStatement().getNtrys());
		reporter.newStatement(statement, page);
	}
	
	private void updatePage(CmStatement statement, CmPage page, Camt05300104Statement s) {
		setPageData(page, s);
		DB.update(page);
		
		updateStatementByPage(statement, page);
		
		processCamt05300104Bookings(statement, page, s.getStatement().getNtrys());
		reporter.newStatement(statement, page);
	}
	
	/**
	 * Same field mapping as the 001.02 variant; parse failures of statement or legal number are
	 * logged and do not stop the import.
	 */
	private  void setStatementData(CmStatement dbStatement, Camt05300104Statement s) {
		setFile(dbStatement);
		dbStatement.setOriginalFilename(originalFilename);
		dbStatement.setReference1(s.getMessageId());
		dbStatement.setReference2(s.getReference());
		
		try {
			dbStatement.setStatementNumber(Integer.valueOf(s.getNumber()));
		} catch (Exception e) {
			logger.logError("Camt053Procesing: Could not parse statement number '"+s.getNumber()+"' to integer", e);
		}
		
		dbStatement.setPageNumberAsInt(s.getPageNumber());
		if (s.getLegalNumber() != null)
			try {
				dbStatement.setLegalNumber(Integer.valueOf(s.getLegalNumber()));
			} catch (Exception e) {
				logger.logError("Camt053Procesing: Could not parse legal number '"+s.getLegalNumber()+"' to integer", e);
			}
		else
			dbStatement.setLegalNumber(null);
		dbStatement.setCurrency(s.getCurrency());
		dbStatement.setOpeningBalance(s.getOpeningBalance());
		
		Date openingDate = s.getOpeningDate();
		if (openingDate != null)
			dbStatement.setOpeningDate(new java.sql.Date(openingDate.getTime()));
		
		dbStatement.setOpeningFinal(s.isFirstPage());
		
		dbStatement.setClosingBalance(s.getClosingBalance());
		if (s.getClosingDate() != null)
			dbStatement.setClosingDate(new java.sql.Date(s.getClosingDate().getTime()));
		
		dbStatement.setClosingFinal(s.isLastPage());
		
		Date creationDate = s.getCreationDate();
		if (creationDate != null)
			dbStatement.setCreationDate(new Timestamp(creationDate.getTime()));
		
		dbStatement.setAdditionalInformation(s.getAdditionalInfo());
	}
	
	/**
	 * Page-level subset of the statement mapping, as in the 001.02 variant.
	 */
	private  void setPageData(CmPage page, Camt05300104Statement s) {
		setFile(page);
		
		Date creationDate = s.getCreationDate();
		if (creationDate != null)
			page.setCreationDate(new Timestamp(creationDate.getTime()));
		page.setPageNumberAsInt(s.getPageNumber());
		page.setReference1(s.getMessageId());
		page.setReference2(s.getReference());
		page.setCurrency(s.getCurrency());
		page.setOpeningBalance(s.getOpeningBalance());
		
		Date openingDate = s.getOpeningDate();
		if (openingDate != null)
			page.setOpeningDate(new java.sql.Date(openingDate.getTime()));
		
		page.setOpeningFinal(s.isFirstPage());
		
		page.setClosingBalance(s.getClosingBalance());
		if (s.getClosingDate() != null)
			page.setClosingDate(new java.sql.Date(s.getClosingDate().getTime()));
		
		page.setClosingFinal(s.isLastPage());
	}

	/**
	 * Same parent, child and position rules as the 001.02 bookings pass, built from ReportEntry4,
	 * EntryDetails3 and EntryTransaction4 through Camt05300104Booking.
	 */
	private void processCamt05300104Bookings(CmStatement statement, CmPage cmPage, List<ReportEntry4> entries) {
		
		BookingStatistics bookingStatistics = new BookingStatistics();
		
		int position = 0;
		if (cmPage != null)
			currentBalance = cmPage.getOpeningBalance();
		else
			currentBalance = statement.getOpeningBalance();
		if (currentBalance == null)
			currentBalance = BigDecimal.ZERO;
			
		for (ReportEntry4 entry : entries) {
			CmBooking parent = null;
		
			int detailsCount = entry.getNtryDtlss().size(); 
			// create a pseudo booking for the collective booking if 
			// we don't have exactly 1 entry details
			if (detailsCount != 1) {
				Camt05300104Booking booking = new Camt05300104Booking(entry, null, null);
				// Children of this parent start from the balance before the parent is booked.
				collectiveCurrentBalance = currentBalance;
				parent = findOrCreateBooking(statement, cmPage, position++, booking, null, detailsCount > 1);
				bookingStatistics.addBooking(parent.getAmount());
				createChargeRecords(parent, statement, cmPage, booking.getChargesRecordsOnNtryLevel());
			}
			
			for (EntryDetails3 details : (List<EntryDetails3>) (List) entry.getNtryDtlss()) {
				int txDetailsCount = details.getTxDtlss().size();
				
				// create a pseudo booking for this entry details if 
				// we have no parent yet and don't have exactly 1 transaction details
				if (parent == null && txDetailsCount != 1) {
					Camt05300104Booking booking;
					if (txDetailsCount == 0)
						booking = new Camt05300104Booking(entry, details, null);
					else {
						booking = new Camt05300104Booking(entry, null, null);
						booking.setNbOfTxs(txDetailsCount);
					}
					collectiveCurrentBalance = currentBalance;
					parent = findOrCreateBooking(statement, cmPage, position++, booking, null, txDetailsCount > 0);
					bookingStatistics.addBooking(parent.getAmount());
					createChargeRecords(parent, statement, cmPage, booking.getChargesRecordsOnNtryLevel());
				}

				// Siblings lose the transaction count; only a transaction without a parent is
				// linked to payments, counted and given entry-level charges.
				for (EntryTransaction4 tx : (List<EntryTransaction4>) (List) details.getTxDtlss()) {
					Camt05300104Booking txBooking = new Camt05300104Booking(entry, details, tx);
					if (txDetailsCount != 1)
						txBooking.setNbOfTxs(null);
					
					CmBooking dbBooking = findOrCreateBooking(statement, cmPage, position++, txBooking, parent, false);

					if (parent == null) {
						CMProcessingDb.connectToSingleBookings(dbBooking, dbBooking.getCustomerReference(), preferences);
						
						try {
							CMProcessingDb.connectToSignedPayments(dbBooking, logger);
						} catch (Exception e) {
							logger.logError("Error connecting the booking to signedPayments", e);
						}
						
						bookingStatistics.addBooking(dbBooking.getAmount());
						createChargeRecords(dbBooking, statement, cmPage, txBooking.getChargesRecordsOnNtryLevel());
					}
					createChargeRecords(dbBooking, statement, cmPage, txBooking.getChargesRecordsOnTxLevel());
				}
			}
		}
		
		// The final position is the count of bookings written for this statement or page.
		deleteHigherPositionedBookings(statement, cmPage, position);
		storeStatistics(statement, cmPage, bookingStatistics);
	}

	/**
	 * Same migration and normal flow as the other variants, writing through Camt05300108Writer.
	 */
	public void processCamt05300108(List<Camt05300108Statement> camtList) throws Exception {
		// migration
		if (existingFile != null) {
			if (camtList.size() == 1)
				processStatement(camtList.get(0));
			else
				logMigrationError(existingFile);
		}
		// normal processing
		else
			for (Camt05300108Statement statement : camtList) {
				OutputStream os = null;
				try {
					os = this.getTempOutputStream();
					Camt05300108Writer.write(statement, os);
				} finally {
					SystemUtils.close(os);
				}
				
				processStatement(statement);
			}
	}
	
	/**
	 * Identical decision tree to the other variants; the MT940 check and the _C53 id are shared
	 * across all three schema versions.
	 */
	private void processStatement(Camt05300108Statement s) throws IOException {
		
		latestAccount = findOrCreateAccount(s.getAccountIdentifier(), s.getCurrency());
		if (latestAccount.getIgnoreAccountInformation() && !reporter.isImportMode())
			return;
		
		if (existingFile == null)
			createAccountDir(latestAccount);
			
		Date date = s.getClosingDate() != null ? s.getClosingDate() : s.getCreationDate();
		String number = s.getNumber();
		
		if (mt940StatementExists(date, number))
			return;
		
		String uniqueStatementId = CMProcessingDb.getUniqueStatementId(date, number, "_C53");
		CmStatement cmStatement = CmStatement.findByAccountAndUniqueId(latestAccount, uniqueStatementId);
		
		if (cmStatement == null) {
			if (existingFile == null)
				createTargetFile(s);
			createStatement(uniqueStatementId, s);
		}
		else {
			if (cmStatement.isHasPages()) {
				CmPage cmPage = CmPage.findByPageNumber(cmStatement, s.getPageNumber());
				if (cmPage == null) {
					if (existingFile == null)
						createTargetFile(s);
					createPage(cmStatement, s);
				}
				else if (hasDifferentContent(getMD5Hash(), cmPage.getMd5Hash())) {
					if (existingFile == null)
						createTargetFile(s);
					updatePage(cmStatement, cmPage, s);
				} else {
					reporter.existingStatement(cmStatement, cmPage);
				}
			} else if (s.getPageNumber() != 0 && s.getPageNumber() != cmStatement.getPageNumberAsInt()) {
				CMProcessingDb.createPageFromStatement(cmStatement);
				if (existingFile == null)
					createTargetFile(s);
				createPage(cmStatement, s);
			} else {
				if (hasDifferentContent(getMD5Hash(), cmStatement.getMd5Hash())) {
					if (existingFile == null)
						createTargetFile(s);
					updateStatement(cmStatement, s);
				} else {
					reporter.existingStatement(cmStatement, null);
				}
			}
		}
	}
	
	/**
	 * Same naming rule as the other variants, so files of all three versions land under the same
	 * names in accountDir.
	 */
	private void createTargetFile(Camt05300108Statement s) {
		Date date = s.getClosingDate() != null ? s.getClosingDate() : s.getCreationDate();
		String fileBase = YYMMDD.get().format(date) + "_" + s.getNumber();
		String filename = fileBase + ".camt053";
		if (s.getPageNumber() > 0)
			filename = fileBase + "_" + s.getPageNumber() + ".camt053";
		
		File targetFile = new File(accountDir, fileBase + ".camt053");
		createTargetFile(targetFile, filename);
	}

	/**
	 * Saves the statement before booking its 001.08 entries, then reports it as new without a
	 * page.
	 */
	private void createStatement(String uniqueStatementId, Camt05300108Statement s) {
		CmStatement statement = CMProcessingDb.createStatement(uniqueStatementId, CmStatement.Type.CAMT053, latestAccount);
		setStatementData(statement, s);
		DB.save(statement);
		processCamt05300108Bookings(statement, null, s.getStatement().getNtrys());
		reporter.newStatement(statement, null);
	}
	
	private void updateStatement(CmStatement statement, Camt05300108Statement s) {
		setStatementData(statement, s);
		DB.update(statement);
		processCamt05300108Bookings(statement, null, s.getStatement().getNtrys());
		reporter.newStatement(statement, null);
	}
	
	private void createPage(CmStatement statement, Camt05300108Statement s) {
		CmPage page = CMProcessingDb.createPage(statement);
		setPageData(page, s);
		DB.save(page);
		
		updateStatementByPage(statement, page);
		
		processCamt05300108Bookings(statement, page, s.getStatement().getNtrys());
		reporter.newStatement(statement, page);
	}
	
	private void updatePage(CmStatement statement, CmPage page, Camt05300108Statement s) {
		setPageData(page, s);
		DB.update(page);
		
		updateStatementByPage(statement, page);
		
		processCamt05300108Bookings(statement, page, s.getStatement().getNtrys());
		reporter.newStatement(statement, page);
	}
	
	/**
	 * Same field mapping as the other variants, with unparsable numbers logged and skipped.
	 */
	private  void setStatementData(CmStatement dbStatement, Camt05300108Statement s) {
		setFile(dbStatement);
		dbStatement.setOriginalFilename(originalFilename);
		dbStatement.setReference1(s.getMessageId());
		dbStatement.setReference2(s.getReference());
		
		try {
			dbStatement.setStatementNumber(Integer.valueOf(s.getNumber()));
		} catch (Exception e) {
			logger.logError("Camt053Procesing: Could not parse statement number '"+s.getNumber()+"' to integer", e);
		}
		
		dbStatement.setPageNumberAsInt(s.getPageNumber());
		if (s.getLegalNumber() != null)
			try {
				dbStatement.setLegalNumber(Integer.valueOf(s.getLegalNumber()));
			} catch (Exception e) {
				logger.logError("Camt053Procesing: Could not parse legal number '"+s.getLegalNumber()+"' to integer", e);
			}
		else
			dbStatement.setLegalNumber(null);
		dbStatement.setCurrency(s.getCurrency());
		dbStatement.setOpeningBalance(s.getOpeningBalance());
		
		Date openingDate = s.getOpeningDate();
		if (openingDate != null)
			dbStatement.setOpeningDate(new java.sql.Date(openingDate.getTime()));
		
		dbStatement.setOpeningFinal(s.isFirstPage());
		
		dbStatement.setClosingBalance(s.getClosingBalance());
		if (s.getClosingDate() != null)
			dbStatement.setClosingDate(new java.sql.Date(s.getClosingDate().getTime()));
		
		dbStatement.setClosingFinal(s.isLastPage());
		
		Date creationDate = s.getCreationDate();
		if (creationDate != null)
			dbStatement.setCreationDate(new Timestamp(creationDate.getTime()));
		
		dbStatement.setAdditionalInformation(s.getAdditionalInfo());
	}
	
	/**
	 * Page-level subset of the statement mapping, as in the other variants.
	 */
	private  void setPageData(CmPage page, Camt05300108Statement s) {
		setFile(page);
		
		Date creationDate = s.getCreationDate();
		if (creationDate != null)
			page.setCreationDate(new Timestamp(creationDate.getTime()));
		page.setPageNumberAsInt(s.getPageNumber());
		page.setReference1(s.getMessageId());
		page.setReference2(s.getReference());
		page.setCurrency(s.getCurrency());
		page.setOpeningBalance(s.getOpeningBalance());
		
		Date openingDate = s.getOpeningDate();
		if (openingDate != null)
			page.setOpeningDate(new java.sql.Date(openingDate.getTime()));
		
		page.setOpeningFinal(s.isFirstPage());
		
		page.setClosingBalance(s.getClosingBalance());
		if (s.getClosingDate() != null)
			page.setClosingDate(new java.sql.Date(s.getClosingDate().getTime()));
		
		page.setClosingFinal(s.isLastPage());
	}

	/**
	 * Same parent, child and position rules as the other variants, built from ReportEntry10,
	 * EntryDetails9 and EntryTransaction10 through Camt05300108Booking.
	 */
	private void processCamt05300108Bookings(CmStatement statement, CmPage cmPage, List<ReportEntry10> entries) {
		
		BookingStatistics bookingStatistics = new BookingStatistics();
		
		int position = 0;
		if (cmPage != null)
			currentBalance = cmPage.getOpeningBalance();
		else
			currentBalance = statement.getOpeningBalance();
		if (currentBalance == null)
			currentBalance = BigDecimal.ZERO;
			
		for (ReportEntry10 entry : entries) {
			CmBooking parent = null;
		
			int detailsCount = entry.getNtryDtlss().size(); 
			// create a pseudo booking for the collective booking if 
			// we don't have exactly 1 entry details
			if (detailsCount != 1) {
				Camt05300108Booking booking = new Camt05300108Booking(entry, null, null);
				// Children of this parent start from the balance before the parent is booked.
				collectiveCurrentBalance = currentBalance;
				parent = findOrCreateBooking(statement, cmPage, position++, booking, null, detailsCount > 1);
				bookingStatistics.addBooking(parent.getAmount());
				createChargeRecords(parent, statement, cmPage, booking.getChargesRecordsOnNtryLevel());
			}
			
			for (EntryDetails9 details : (List<EntryDetails9>) (List) entry.getNtryDtlss()) {
				int txDetailsCount = details.getTxDtlss().size();
				
				// create a pseudo booking for this entry details if 
				// we have no parent yet and don't have exactly 1 transaction details
				if (parent == null && txDetailsCount != 1) {
					Camt05300108Booking booking;
					if (txDetailsCount == 0)
						booking = new Camt05300108Booking(entry, details, null);
					else {
						booking = new Camt05300108Booking(entry, null, null);
						booking.setNbOfTxs(txDetailsCount);
					}
					collectiveCurrentBalance = currentBalance;
					parent = findOrCreateBooking(statement, cmPage, position++, booking, null, txDetailsCount > 0);
					bookingStatistics.addBooking(parent.getAmount());
					createChargeRecords(parent, statement, cmPage, booking.getChargesRecordsOnNtryLevel());
				}

				// Siblings lose the transaction count; only a transaction without a parent is
				// linked to payments, counted and given entry-level charges.
				for (EntryTransaction10 tx : (List<EntryTransaction10>) (List) details.getTxDtlss()) {
					Camt05300108Booking txBooking = new Camt05300108Booking(entry, details, tx);
					if (txDetailsCount != 1)
						txBooking.setNbOfTxs(null);
					
					CmBooking dbBooking = findOrCreateBooking(statement, cmPage, position++, txBooking, parent, false);

					if (parent == null) {
						CMProcessingDb.connectToSingleBookings(dbBooking, dbBooking.getCustomerReference(), preferences);
						
						try {
							CMProcessingDb.connectToSignedPayments(dbBooking, logger);
						} catch (Exception e) {
							logger.logError("Error connecting the booking to signedPayments", e);
						}
						
						bookingStatistics.addBooking(dbBooking.getAmount());
						createChargeRecords(dbBooking, statement, cmPage, txBooking.getChargesRecordsOnNtryLevel());
					}
					createChargeRecords(dbBooking, statement, cmPage, txBooking.getChargesRecordsOnTxLevel());
				}
			}
		}
		
		// The final position is the count of bookings written for this statement or page.
		deleteHigherPositionedBookings(statement, cmPage, position);
		storeStatistics(statement, cmPage, bookingStatistics);
	}

	/**
	 * Fills the booking, then sets its running balance: top-level bookings advance currentBalance
	 * and children advance collectiveCurrentBalance. Example: with currentBalance 100, a top-level
	 * booking of -50 gets 50; with collectiveCurrentBalance 100, children of -20 and -30 get 80
	 * and then 50.
	 */
	@Override
	protected void processBookingData(CmBooking dbBooking, CmStatement statement, CmPage cmPage, Booking booking,
			CmBooking parent, boolean reducedValueDate) {
		setBookingData(dbBooking, statement, cmPage, booking, parent, reducedValueDate);
		// A null running balance leaves the booking's balance unset.
		if (currentBalance != null && parent == null) {
			currentBalance = currentBalance.add(dbBooking.getAmount());
			dbBooking.setBalance(currentBalance);
		}
		else if (collectiveCurrentBalance != null && parent != null) {
			collectiveCurrentBalance = collectiveCurrentBalance.add(dbBooking.getAmount());
			dbBooking.setBalance(collectiveCurrentBalance);
		}
	}

	@Override
	protected java.sql.Date getBookingDateFromStatement(CmStatement statement) {
		// For camt.053 bookings the fallback booking date is the statement's closing date.
		return statement.getClosingDate();
	}
	
	/**
	 * Builds the _STA id of an MT940 statement with the same date and number and looks it up for
	 * latestAccount, so latestAccount must already belong to this statement.
	 */
	private boolean mt940StatementExists(Date date, String number) {
		
		String uniqueStatementId = CMProcessingDb.getUniqueStatementId(date, number, "_STA");
		CmStatement cmStatement = CmStatement.findByAccountAndUniqueId(latestAccount, uniqueStatementId);
		if (cmStatement != null) {
			// The logger may be null, so the info message is written only when one is present.
			if (logger != null)
				logger.logInfo("No processing of camt.053-file since corresponding MT940 statement " + uniqueStatementId + " exists.");
			return true;
		}
		
		return false;
	}
}
