/*
 * Imports camt.054 advice files in the .02, .04 and .08 formats into the account database.
 * processUnzipped parses the stream and picks a format-specific chain by the runtime type of the
 * parsed document. For each statement, that chain resolves the account and, when
 * DELETE_OLD_ADVICES is on, skips statements whose bookings all lie before the account's obsolete
 * date. It then writes the statement to a temporary stream and stores it. Each processStatement
 * decides by unique id, page number, creation minute and MD5 hash whether to create a statement,
 * turn it into pages, add or update a page, or only report it as existing. The booking methods
 * flatten the entry, entry-details and transaction tree into consecutively positioned bookings,
 * with group bookings as parents. latestAccount, originalFilename and existingFile are not
 * declared here and carry state between these steps, so a statement's account must be resolved
 * before the statement is stored.
 */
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
import de.garvovio.format.camt054.Camt05400104Booking;
import de.garvovio.format.camt054.Camt05400104Statement;
import de.garvovio.format.camt054.Camt05400108Booking;
import de.garvovio.format.camt054.Camt05400108Statement;
import de.garvovio.format.camt054.Camt054Booking;
import de.garvovio.format.camt054.Camt054Statement;
import de.garvovio.format.camt05x.Booking;
import de.garvovio.format.iso20022.camt05400102.EntryDetails1;
import de.garvovio.format.iso20022.camt05400102.EntryTransaction2;
import de.garvovio.format.iso20022.camt05400102.ReportEntry2;
import de.garvovio.format.iso20022.camt05400104.EntryDetails3;
import de.garvovio.format.iso20022.camt05400104.EntryTransaction4;
import de.garvovio.format.iso20022.camt05400104.ReportEntry4;
import de.garvovio.format.iso20022.camt05400108.EntryDetails9;
import de.garvovio.format.iso20022.camt05400108.EntryTransaction10;
import de.garvovio.format.iso20022.camt05400108.ReportEntry10;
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
 * Offers methods to process camt.054 advice files (camt.054.001.02, .04 and .08)
 */
public class Camt054AdviceProcessing extends Camt05XProcessing {
	/**
	 * Formats to minute precision; isSecondPage compares two creation dates through it, so
	 * differences in seconds or milliseconds are ignored.
	 */
	private final SimpleDateFormat yyyyMMddHHmmFormat = new SimpleDateFormat("yyyyMMddHHmm");
	
	/**
	 * Fixes the statement type to CAMT054Advice and hands every other collaborator to the base
	 * class unchanged.
	 */
	public Camt054AdviceProcessing(BankSettings settings,CmReporter reporter, BLLogger logger, EncryptData encryptData, 
			DatabasePreferenceStore preferences) {
		super(CmStatement.Type.CAMT054Advice,settings,reporter,"camt053",logger,encryptData,preferences);
	}

	/**
	 * Process a unzipped file
	 * @param fileName file name in the zip, the data is located
	 * @param in
	 * @throws Exception
	 */
	public void processUnzipped(String fileName,InputStream in) throws Exception {
		// Stored before parsing so that every statement created from this file receives it through
		// setStatementData.
		this.originalFilename = fileName;
		BaseElement doc = this.getDocument(in);
		
		// Dispatch is by the concrete Document class the parser produced; any other root ends with
		// an IOException before any account or statement is touched.
		if (doc instanceof de.garvovio.format.iso20022.camt05400102.Document)
			this.processCamt05400102(Camt054Statement.loadStatements((de.garvovio.format.iso20022.camt05400102.Document)doc));
		else if (doc instanceof de.garvovio.format.iso20022.camt05400104.Document)
			this.processCamt05400104(Camt05400104Statement.loadStatements((de.garvovio.format.iso20022.camt05400104.Document)doc));
		else if (doc instanceof de.garvovio.format.iso20022.camt05400108.Document)
			this.processCamt05400108(Camt05400108Statement.loadStatements((de.garvovio.format.iso20022.camt05400108.Document)doc));
		else throw new IOException("Unsupported Camt053 version");
	}
	
	/**
	 * Registers the three supported Document classes with the resolver, so the parser can map the
	 * root element to any of them; only these three types are dispatched by processUnzipped.
	 */
	private BaseElement getDocument(InputStream in) throws IOException,SAXException {
		ChildResolver ctx = new ChildResolver();
		ctx.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05400102.Document.class);
		ctx.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05400104.Document.class);
		ctx.addChildDescriptorFromClass(de.garvovio.format.iso20022.camt05400108.Document.class);
		return DocumentParser.parse(in, ctx);
	}
	
	private void processCamt05400102(List<Camt054Statement> statements) throws Exception {
		// With the preference off, every statement is stored; with it on, only statements for
		// which hasNewBookings finds a booking on or after the account's obsolete date.
		boolean deleteOldCamt = preferences.getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES);
		// One writer serves all statements of the file; each statement gets its own temporary
		// stream.
		Camt054Writer writer = new Camt054Writer();
		
		for (Camt054Statement statement : statements) {
			// latestAccount is shared state read later by processStatement, setStatementData and
			// the unique id lookup, so it must point at this statement's account before anything
			// else runs.
			latestAccount = findOrCreateAccount(statement.getAccountIdentifier(),statement.getCurrency());
			
			// This return leaves the whole method, so the remaining statements of the file are not
			// processed either, not only the one for the ignored account; in import mode the flag
			// is disregarded.
			if (latestAccount.getIgnoreAccountInformation() && !reporter.isImportMode()) {
				return;
			}

			if (!deleteOldCamt || this.hasNewBookings(statement, latestAccount)) {
				// The account directory must exist before processStatement, because
				// createTargetFile resolves the file inside accountDir.
				createAccountDir(latestAccount);
				
				OutputStream out = null;
				try {
					// The statement is written to the temporary stream first; the stream is closed
					// in finally even when write throws, and processStatement runs only after a
					// successful write.
					out = this.getTempOutputStream();
					writer.write(statement, out);
				} finally {
					SystemUtils.close(out);
				}
				
				processStatement(statement);
			}
		}
	}

	/**
	 * Decides whether the statement carries anything not yet obsolete for the account, by walking
	 * entries, entry details and transactions and comparing each booking date with the account's
	 * stop date.
	 */
	public boolean hasNewBookings(Camt054Statement statement, Account account) {		
		// A null stop date means no cut-off applies, so the statement always counts as having new
		// bookings.
		Date stopDate = ValueBalanceCalculator.getObsoleteDateForAdvices(account);

		if (stopDate == null)
			return true;

		java.util.Date creationDate = statement.getCreationDate();
		List<ReportEntry2> entries = statement.getStatement().getNtrys();

		// Checks go from coarse to fine and stop at the first booking date that is not before
		// stopDate; a date equal to stopDate counts as new, because only strictly earlier dates
		// are old.
		for (ReportEntry2 entry : entries) {
			if (entry.getNtryDtlss().size() > 1) {
				// has sub transactions, so all sub entries as well as the booking has to be checked
				Camt054Booking sourceBooking = new Camt054Booking(entry, null, null);
				// A booking without its own date falls back to the statement's creation date.
				java.util.Date bookingDate = getBookingDate(sourceBooking.getBookingDate(), creationDate);

				if (!bookingDate.before(stopDate))
					return true;
			}

			for (EntryDetails1 entryDetail : (List<EntryDetails1>) entry.getNtryDtlss()) {
				if (entryDetail.getTxDtlss().size() > 1) {
					// Built from the entry alone, as processBookings does for a detail with
					// several transactions, so this yields the entry-level date.
					Camt054Booking sourceBooking = new Camt054Booking(entry, null, null);
					java.util.Date bookingDate = getBookingDate(sourceBooking.getBookingDate(), creationDate);

					if (!bookingDate.before(stopDate))
						return true;
				}

				for (EntryTransaction2 txDetail : (List<EntryTransaction2>) entryDetail.getTxDtlss()) {
					// Each transaction is checked with entry, detail and transaction combined, as
					// it is stored as a booking.
					Camt054Booking sourceBooking = new Camt054Booking(entry, entryDetail, txDetail);
					java.util.Date bookingDate = getBookingDate(sourceBooking.getBookingDate(), creationDate);

					if (!bookingDate.before(stopDate))
						return true;
				}
			}
		}

		// Reached only when every checked date lies before stopDate, including when the statement
		// has no entries at all.
		return false;
	}

	/**
	 * Chooses, per advice, between creating a new statement, turning an unpaged statement into
	 * pages, adding or updating a page, and only reporting an unchanged one; every write path
	 * creates the target file first if none is recorded.
	 */
	private void processStatement(Camt054Statement stmt) {
		java.util.Date startDate = stmt.getCreationDate();
		
		// The unique id is built from the creation date and the statement number
		String uniqueId = CMProcessingDb.getUniqueAdviceId(startDate, stmt.getNumber(), "_C54");

		// The lookup is scoped to latestAccount, so the same unique id under another account is
		// treated as a new statement.
		CmStatement camtStmt = CmStatement.findByAccountAndUniqueId(this.latestAccount, uniqueId);

		//Statement is new
		if (camtStmt == null) {
			// The target file is created only while existingFile holds no file; the same guard
			// precedes every branch that stores data.
			if (this.existingFile == null)
				createTargetFile(stmt);

			this.createStatement(stmt, uniqueId);

			//Statement exists
		} else {
			// Paged statements never get their own fields updated here; all changes go to a page
			// row.
			if (camtStmt.isHasPages()) {
				// Try to find the page by this stmts pageNumber and creationDate:
				CmPage existingPage = CmPage.findByPageNumberAndCreationDate(camtStmt, stmt.getPageNumber(), new Timestamp(stmt.getCreationDate().getTime()));

				// Page is new, so create and save it.
				if (existingPage == null) {
					if (this.existingFile == null)
						createTargetFile(stmt);

					this.createPage(camtStmt, stmt);

				} else {
					// Only save page, if the content has changed. Every page is identified by its creation date and pagenumber.
					if (hasDifferentContent(this.getMD5Hash(), existingPage.getMd5Hash())) {
						if (this.existingFile == null)
							createTargetFile(stmt);
						this.updatePage(camtStmt, existingPage, stmt);
					} else {
						// Identical hash: nothing is written, and the reporter is only told that
						// this page already exists.
						this.reporter.existingStatement(camtStmt, existingPage);
					}
				}
			} else {
				// Unpaged statement: a different page number, or a creation time differing in its
				// minute, means this advice is a further part, so the stored statement is first
				// turned into page one and this advice is added as a new page.
				if (isSecondPage(camtStmt, stmt.getPageNumber(), startDate)) {
					// We have to create the first page when this advice is the second one for this statement.
					CMProcessingDb.createPageFromStatement(camtStmt);

					if (this.existingFile == null)
						this.createTargetFile(stmt);

					this.createPage(camtStmt, stmt);
				} else {
					// Same page and same minute: the stored statement is overwritten only when the
					// MD5 hash from getMD5Hash differs from the stored one.
					if (hasDifferentContent(this.getMD5Hash(), camtStmt.getMd5Hash())) {
						if (this.existingFile == null)
							createTargetFile(stmt);
						this.updateStatement(camtStmt, stmt);
					} else {
						this.reporter.existingStatement(camtStmt, null);
					}
				}
			}
		}
	}

	/**
	 * Derives the two target names from the formatted creation date, split after its sixth
	 * character into a head and a tail, and hands them to the base class.
	 */
	private void createTargetFile(Camt054Statement stmt) {
		// The formatted string needs at least six characters, or substring(0,6) throws.
		String dateStr = YYMMDDHHmm.get().format(stmt.getCreationDate());
		String dateFolderName = dateStr.substring(0,6);
		String dateFileName = dateStr.substring(6);
		
		String stmtNumber = stmt.getNumber();
		int pageNumber = stmt.getPageNumber();
		
		// A null, empty or whitespace-only number adds nothing, leaving the head alone.
		if (stmtNumber != null && stmtNumber.trim().length() > 0)
			dateFolderName += "_" + stmtNumber.trim();

		// This name carries neither page nor tail, so every page of a numbered statement shares it
		// within accountDir.
		String tmpFileName = dateFolderName + ".camt054";
		String fileName;
		
		// For statement number " 7 " and page 2 the names are head_7.camt054 and
		// head_7_2-tail.camt054; with no number and page 0 they become head.camt054 and
		// head-tail.camt054, as 0 or below omits the page part.
		if (pageNumber > 0)
			fileName = dateFolderName + "_" + pageNumber + "-" + dateFileName + ".camt054";
		else
			fileName = dateFolderName + "-" + dateFileName + ".camt054";
		
		File file = new File(this.accountDir,tmpFileName);
		createTargetFile(file, fileName);
	}
	
	/**
	 * Saves the new statement before its bookings are processed, because processBookings stores
	 * bookings against dbStmt, and reports it only after all bookings are stored.
	 */
	protected void createStatement(Camt054Statement stmt,String uniqueId) {
		CmStatement dbStmt = new CmStatement();
		dbStmt.setUniqueId(uniqueId);
		
		this.setStatementData(dbStmt,stmt);
		
		DB.save(dbStmt);
		
		List<ReportEntry2> entries = stmt.getStatement().getNtrys();
		
		this.processBookings(dbStmt, null, entries);
		
		this.reporter.newStatement(dbStmt,null);
	}
	
	/**
	 * Overwrites the stored fields in place and reruns booking processing; the reporter receives
	 * newStatement, just as for a created statement.
	 */
	protected void updateStatement(CmStatement dbStmt,Camt054Statement stmt) {
		this.setStatementData(dbStmt,stmt);
		
		DB.update(dbStmt);
		List<ReportEntry2> entries = stmt.getStatement().getNtrys();
		
		this.processBookings(dbStmt, null, entries);
		
		this.reporter.newStatement(dbStmt,null);
	}
	
	/**
	 * CMProcessingDb.createPage creates the page row for the statement; it is filled and saved
	 * before the bookings are attached to it.
	 */
	private void createPage(CmStatement cmStatement, Camt054Statement stmt) {
		CmPage page = CMProcessingDb.createPage(cmStatement);
		this.setPageData(page,stmt);
		DB.save(page);
		
		List<ReportEntry2> entries = stmt.getStatement().getNtrys();
		
		this.processBookings(cmStatement, page, entries);
		
		this.reporter.newStatement(cmStatement,page);
		
		// Mark the other pages of this statement as old
		this.setOldFlagForPages(cmStatement);
	}

	/**
	 * Refreshes an existing page and its bookings; unlike createPage, it leaves the old flag of
	 * the other pages untouched.
	 */
	private void updatePage(CmStatement cmStatement, CmPage existingPage, Camt054Statement stmt) {
		this.setPageData(existingPage, stmt);
		DB.update(existingPage);

		List<ReportEntry2> entries = stmt.getStatement().getNtrys();

		this.processBookings(cmStatement, existingPage, entries);

		this.reporter.newStatement(cmStatement,existingPage);
	}
	
	/**
	 * Copies the advice header into the statement row; shared by createStatement and
	 * updateStatement, so every field set here is overwritten on update.
	 */
	private void setStatementData(CmStatement dbStmt,Camt054Statement stmt) {
		dbStmt.setType(CmStatement.Type.CAMT054Advice);
		dbStmt.setAccount(latestAccount);
		
		dbStmt.setReference1(stmt.getMessageId());
		dbStmt.setReference2(stmt.getReference());
		
		// Integer.valueOf accepts leading zeros, so "0042" becomes 42; a non-numeric number
		// throws, is logged and leaves the statement number unchanged while the remaining fields
		// are still set.
		try {
			if (stmt.getNumber() != null)
				dbStmt.setStatementNumber(Integer.valueOf(stmt.getNumber()));
		} catch (Exception e) {
			logger.logError("Camt054Procesing: Could not parse "+stmt.getNumber()+" to integer",e);
		}
		
		dbStmt.setPageNumberAsInt(stmt.getPageNumber());
		this.setFile(dbStmt);
		// originalFilename is set per file in processUnzipped, so all statements of one file share
		// it.
		dbStmt.setOriginalFilename(originalFilename);
		dbStmt.setCurrency(stmt.getCurrency());
		
		java.util.Date creationDate = stmt.getCreationDate();
		// A missing creation date leaves the stored value as it was, which on update keeps the
		// previous date.
		if (creationDate != null)
			dbStmt.setCreationDate(new Timestamp(creationDate.getTime()));
		
		dbStmt.setAdditionalInformation(stmt.getAdditionalInfo());
	}

	/**
	 * Page counterpart of setStatementData; type, account, statement number, original filename and
	 * additional information stay on the statement row only.
	 */
	private void setPageData(CmPage page, Camt054Statement stmt) {
		this.setFile(page);
		java.util.Date creationDate = stmt.getCreationDate();
		if (creationDate != null)
			page.setCreationDate(new Timestamp(creationDate.getTime()));

		page.setPageNumberAsInt(stmt.getPageNumber());

		page.setReference1(stmt.getMessageId());
		page.setReference2(stmt.getReference());

		page.setCurrency(stmt.getCurrency());
	}

	/**
	 * Flattens the entries into bookings: an entry or a detail with several children becomes a
	 * group booking, and transactions below it become children.
	 */
	protected void processBookings(CmStatement dbStmt,CmPage page, List<ReportEntry2> entries) {
		BookingStatistics stats = new BookingStatistics();

		// Numbers the bookings from 0 in document order, continuing across all entries of the
		// statement.
		int position = 0;
		
		for (ReportEntry2 entry : entries) {
			CmBooking grpBooking = null;
			int ntryDtlsSize = entry.getNtryDtlss().size();

			// Zero or several entry details: the entry itself becomes a booking; it is flagged as
			// a group only for several details, and every transaction below then becomes its
			// child.
			if (ntryDtlsSize != 1) {
				// Process NTRY_BOOKING
				Camt054Booking ntrySource = new Camt054Booking(entry, null, null);

				grpBooking = findOrCreateBooking(dbStmt, page, position++, ntrySource, null,ntryDtlsSize > 1);
				stats.addBooking(grpBooking.getAmount());
				
				createChargeRecords(grpBooking, dbStmt, page, ntrySource.getChargesRecordsOnNtryLevel());
			}

			// Process ENTRY_BOOKING
			for (EntryDetails1 entryDetail : (List<EntryDetails1>) entry.getNtryDtlss()) {
				int txDtlsSize = entryDetail.getTxDtlss().size();

				// Reachable only with exactly one detail; a detail without transactions becomes a
				// single booking from entry and detail, while several transactions produce an
				// entry-level group that carries their count.
				if (grpBooking == null && txDtlsSize != 1) { // We have not processed an NTRY-information. Proccess ENTRY_BOOKING.
					Camt054Booking entrySource;

					if (txDtlsSize == 0) {
						// Process ENTRY_SINGLE_BOOKING
						entrySource = new Camt054Booking(entry, entryDetail, null);
					} else {  // Process ENTRY_NONE_BOOKING
						entrySource = new Camt054Booking(entry, null, null);
						entrySource.setNbOfTxs(txDtlsSize);
					}

					grpBooking = findOrCreateBooking(dbStmt, page, position++, entrySource, null, txDtlsSize > 1);
					stats.addBooking(grpBooking.getAmount());
					
					createChargeRecords(grpBooking, dbStmt, page, entrySource.getChargesRecordsOnNtryLevel());
				}

				// Process TRANSACTION_BOOKING
				for (EntryTransaction2 txDtl : (List<EntryTransaction2>) entryDetail.getTxDtlss()) {
					Camt054Booking transactionSource = new Camt054Booking(entry, entryDetail, txDtl);

					// Only a detail with exactly one transaction keeps the count set by the
					// constructor; children of a group have it cleared.
					if (txDtlsSize != 1)
						transactionSource.setNbOfTxs(null);

					// Example: one detail with three transactions gives the group position 0 and
					// the children positions 1 to 3, with only position 0 counted; one detail with
					// one transaction gives a single booking at 0.
					CmBooking booking = findOrCreateBooking(dbStmt, page, position++, transactionSource, grpBooking, false);

					// A null group occurs only for one detail with one transaction; that booking
					// stands for the whole entry, so it is counted and also receives the
					// entry-level charges.
					if (grpBooking == null) {
						stats.addBooking(booking.getAmount());
						
						createChargeRecords(booking, dbStmt, page, transactionSource.getChargesRecordsOnNtryLevel());
					}
					
					createChargeRecords(booking, dbStmt, null, transactionSource.getChargesRecordsOnTxLevel());
				}
			}
		}
		
		// position now equals the number of bookings written, or 0 without entries, and serves as
		// the boundary for deleteHigherPositionedBookings.
		deleteHigherPositionedBookings(dbStmt, page, position);
		
		// Only top-level bookings were added to stats, so a group's amount is counted once and its
		// children not at all.
		storeStatistics(dbStmt, page, stats);
	}

	/**
	 * Process a list of Camt05400104 statements
	 * @param statements
	 * @throws Exception
	 */
	private void processCamt05400104(List<Camt05400104Statement> statements) throws Exception {
		// Same flow as processCamt05400102, using the .04 writer and the .04 overloads; an ignored
		// account again ends the whole loop.
		boolean deleteOldCamt = preferences.getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES);
		Camt05400104Writer writer = new Camt05400104Writer();

		for (Camt05400104Statement statement : statements) {
			latestAccount = findOrCreateAccount(statement.getAccountIdentifier(),statement.getCurrency());
			
			if (latestAccount.getIgnoreAccountInformation() && !reporter.isImportMode()) {
				return;
			}

			if (!deleteOldCamt || this.hasNewBookings(statement, latestAccount)) {
				createAccountDir(latestAccount);
				
				OutputStream out = null;
				try {
					out = this.getTempOutputStream();
					writer.write(statement, out);
				} finally {
					SystemUtils.close(out);
				}
				
				processStatement(statement);
			}
		}
	}

	/**
	 * Same check as the .02 overload on the .04 entry types: true for a null stop date or at the
	 * first booking date not before it, with the creation date as the fallback date.
	 */
	public boolean hasNewBookings(Camt05400104Statement statement, Account account) {
		Date stopDate = ValueBalanceCalculator.getObsoleteDateForAdvices(account);

		if (stopDate == null)
			return true;

		java.util.Date creationDate = statement.getCreationDate();
		List<ReportEntry4> entries = statement.getStatement().getNtrys();

		for (ReportEntry4 entry : entries) {
			if (entry.getNtryDtlss().size() > 1) {
				// has sub transactions, so all sub entries as well as the booking has to be checked
				Camt05400104Booking sourceBooking = new Camt05400104Booking(entry, null, null);
				java.util.Date bookingDate = getBookingDate(sourceBooking.getBookingDate(), creationDate);

				if (!bookingDate.before(stopDate))
					return true;
			}

			for (EntryDetails3 entryDetail : (List<EntryDetails3>) entry.getNtryDtlss()) {
				if (entryDetail.getTxDtlss().size() > 1) {
					Camt05400104Booking sourceBooking = new Camt05400104Booking(entry, null, null);
					java.util.Date bookingDate = getBookingDate(sourceBooking.getBookingDate(), creationDate);

					if (!bookingDate.before(stopDate))
						return true;
				}

				for (EntryTransaction4 txDetail : (List<EntryTransaction4>) entryDetail.getTxDtlss()) {
					Camt05400104Booking sourceBooking = new Camt05400104Booking(entry, entryDetail, txDetail);
					java.util.Date bookingDate = getBookingDate(sourceBooking.getBookingDate(), creationDate);

					if (!bookingDate.before(stopDate))
						return true;
				}
			}
		}

		return false;
	}

	/**
	 * Same decision tree as the .02 processStatement; the overloads route every branch to the .04
	 * createStatement, updateStatement, createPage or updatePage.
	 */
	private void processStatement(Camt05400104Statement stmt) {
		java.util.Date startDate = stmt.getCreationDate();

		// The unique id is built from the creation date and the statement number
		String uniqueId = CMProcessingDb.getUniqueAdviceId(startDate, stmt.getNumber(), "_C54");

		CmStatement camtStmt = CmStatement.findByAccountAndUniqueId(this.latestAccount, uniqueId);

		//Statement is new
		if (camtStmt == null) {
			if (this.existingFile == null)
				createTargetFile(stmt);

			this.createStatement(stmt, uniqueId);

			//Statement exists
		} else {
			if (camtStmt.isHasPages()) {
				// Try to find the page by this stmts pageNumber and creationDate:
				CmPage existingPage = CmPage.findByPageNumberAndCreationDate(camtStmt, stmt.getPageNumber(), new Timestamp(stmt.getCreationDate().getTime()));

				// Page is new, so create and save it.
				if (existingPage == null) {
					if (this.existingFile == null)
						createTargetFile(stmt);

					this.createPage(camtStmt, stmt);

				} else {
					// Only save page, if the content has changed. Every page is identified by its creation date and pagenumber.
					if (hasDifferentContent(this.getMD5Hash(), existingPage.getMd5Hash())) {
						if (this.existingFile == null)
							createTargetFile(stmt);
						this.updatePage(camtStmt, existingPage, stmt);
					} else {
						this.reporter.existingStatement(camtStmt, existingPage);
					}
				}
			} else {
				// True for another page number or another creation minute; then the statement
				// becomes page one before this advice is added.
				if (isSecondPage(camtStmt, stmt.getPageNumber(), startDate)) {
					// We have to create the first page when this advice is the second one for this statement.
					CMProcessingDb.createPageFromStatement(camtStmt);

					if (this.existingFile == null)
						this.createTargetFile(stmt);

					this.createPage(camtStmt, stmt);
				} else {
					// An unchanged hash leads only to existingStatement, with no page.
					if (hasDifferentContent(this.getMD5Hash(), camtStmt.getMd5Hash())) {
						if (this.existingFile == null)
							createTargetFile(stmt);
						this.updateStatement(camtStmt, stmt);
					} else {
						this.reporter.existingStatement(camtStmt, null);
					}
				}
			}
		}
	}

	/**
	 * Produces the same names as the .02 overload, for example head_7.camt054 and
	 * head_7_2-tail.camt054 for number 7 and page 2.
	 */
	private void createTargetFile(Camt05400104Statement stmt) {
		String dateStr = YYMMDDHHmm.get().format(stmt.getCreationDate());
		String dateFolderName = dateStr.substring(0,6);
		String dateFileName = dateStr.substring(6);

		String stmtNumber = stmt.getNumber();
		int pageNumber = stmt.getPageNumber();

		if (stmtNumber != null && stmtNumber.trim().length() > 0)
			dateFolderName += "_" + stmtNumber.trim();

		String tmpFileName = dateFolderName + ".camt054";
		String fileName;

		if (pageNumber > 0)
			fileName = dateFolderName + "_" + pageNumber + "-" + dateFileName + ".camt054";
		else
			fileName = dateFolderName + "-" + dateFileName + ".camt054";

		File file = new File(this.accountDir,tmpFileName);
		createTargetFile(file, fileName);
	}

	/**
	 * Saved before processCamt05400104Bookings, which stores the bookings against dbStmt.
	 */
	protected void createStatement(Camt05400104Statement stmt,String uniqueId) {
		CmStatement dbStmt = new CmStatement();
		dbStmt.setUniqueId(uniqueId);

		this.setStatementData(dbStmt,stmt);

		DB.save(dbStmt);

		List<ReportEntry4> entries = stmt.getStatement().getNtrys();

		this.processCamt05400104Bookings(dbStmt, null, entries);

		this.reporter.newStatement(dbStmt,null);
	}

	/**
	 * Updates in place and reports through newStatement, as for a created statement.
	 */
	protected void updateStatement(CmStatement dbStmt,Camt05400104Statement stmt) {
		this.setStatementData(dbStmt,stmt);

		DB.update(dbStmt);
		List<ReportEntry4> entries = stmt.getStatement().getNtrys();

		this.processCamt05400104Bookings(dbStmt, null, entries);

		this.reporter.newStatement(dbStmt,null);
	}

	/**
	 * The new page is saved before its bookings; afterwards the statement's other pages are
	 * flagged as old.
	 */
	private void createPage(CmStatement dbStmt,Camt05400104Statement stmt) {
		CmPage page = CMProcessingDb.createPage(dbStmt);
		this.setPageData(page,stmt);
		DB.save(page);

		List<ReportEntry4> entries = stmt.getStatement().getNtrys();

		this.processCamt05400104Bookings(dbStmt, page, entries);

		this.reporter.newStatement(dbStmt,page);

		// Mark the other pages of this statement as old
		this.setOldFlagForPages(dbStmt);
	}

	/**
	 * Does not touch the old flags of the other pages.
	 */
	private void updatePage(CmStatement cmStatement, CmPage existingPage, Camt05400104Statement stmt) {
		this.setPageData(existingPage, stmt);
		DB.update(existingPage);

		List<ReportEntry4> entries = stmt.getStatement().getNtrys();

		this.processCamt05400104Bookings(cmStatement, existingPage, entries);

		this.reporter.newStatement(cmStatement,existingPage);
	}

	/**
	 * A number that Integer.valueOf cannot parse is logged and leaves the statement number
	 * unchanged.
	 */
	private void setStatementData(CmStatement dbStmt,Camt05400104Statement stmt) {
		dbStmt.setType(CmStatement.Type.CAMT054Advice);
		dbStmt.setAccount(latestAccount);

		dbStmt.setReference1(stmt.getMessageId());
		dbStmt.setReference2(stmt.getReference());

		try {
			if (stmt.getNumber() != null)
				dbStmt.setStatementNumber(Integer.valueOf(stmt.getNumber()));
		} catch (Exception e) {
			logger.logError("Camt054Procesing: Could not parse "+stmt.getNumber()+" to integer",e);
		}

		dbStmt.setPageNumberAsInt(stmt.getPageNumber());
		this.setFile(dbStmt);
		dbStmt.setOriginalFilename(originalFilename);
		dbStmt.setCurrency(stmt.getCurrency());

		java.util.Date creationDate = stmt.getCreationDate();
		if (creationDate != null)
			dbStmt.setCreationDate(new Timestamp(creationDate.getTime()));

		dbStmt.setAdditionalInformation(stmt.getAdditionalInfo());
	}

	/**
	 * Only page-level fields are copied; the statement row keeps the rest.
	 */
	private void setPageData(CmPage page, Camt05400104Statement stmt) {
		this.setFile(page);
		java.util.Date creationDate = stmt.getCreationDate();
		if (creationDate != null)
			page.setCreationDate(new Timestamp(creationDate.getTime()));

		page.setPageNumberAsInt(stmt.getPageNumber());

		page.setReference1(stmt.getMessageId());
		page.setReference2(stmt.getReference());

		page.setCurrency(stmt.getCurrency());
	}

	/**
	 * Same flattening rules as processBookings, over ReportEntry4, EntryDetails3 and
	 * EntryTransaction4.
	 */
	protected void processCamt05400104Bookings(CmStatement dbStmt,CmPage page, List<ReportEntry4> entries) {
		BookingStatistics stats = new BookingStatistics();

		int position = 0;

		for (ReportEntry4 entry : entries) {
			CmBooking grpBooking = null;
			int ntryDtlsSize = entry.getNtryDtlss().size();

			// Zero or several details turn the entry into a booking; it is a group only for
			// several.
			if (ntryDtlsSize != 1) {
				// Process NTRY_BOOKING
				Camt05400104Booking ntrySource = new Camt05400104Booking(entry, null, null);

				grpBooking = findOrCreateBooking(dbStmt, page, position++, ntrySource, null,ntryDtlsSize > 1);
				stats.addBooking(grpBooking.getAmount());
				
				createChargeRecords(grpBooking, dbStmt, page, ntrySource.getChargesRecordsOnNtryLevel());
			}

			// Process ENTRY_BOOKING
			for (EntryDetails3 entryDetail : (List<EntryDetails3>) entry.getNtryDtlss()) {
				int txDtlsSize = entryDetail.getTxDtlss().size();

				// With a single detail, zero transactions give a single booking and several give a
				// group carrying their count.
				if (grpBooking == null && txDtlsSize != 1) { // We have not processed an NTRY-information. Process ENTRY_BOOKING.
					Camt05400104Booking entrySource;

					if (txDtlsSize == 0) {
						// Process ENTRY_SINGLE_BOOKING
						entrySource = new Camt05400104Booking(entry, entryDetail, null);
					} else {  // Process ENTRY_NONE_BOOKING
						entrySource = new Camt05400104Booking(entry, null, null);
						entrySource.setNbOfTxs(txDtlsSize);
					}

					grpBooking = findOrCreateBooking(dbStmt, page, position++, entrySource, null, txDtlsSize > 1);
					stats.addBooking(grpBooking.getAmount());
					
					createChargeRecords(grpBooking, dbStmt, page, entrySource.getChargesRecordsOnNtryLevel());
				}

				// Process TRANSACTION_BOOKING
				for (EntryTransaction4 txDtl : (List<EntryTransaction4>) entryDetail.getTxDtlss()) {
					Camt05400104Booking transactionSource = new Camt05400104Booking(entry, entryDetail, txDtl);

					// The count stays only for a lone transaction.
					if (txDtlsSize != 1)
						transactionSource.setNbOfTxs(null);

					CmBooking booking = findOrCreateBooking(dbStmt, page, position++, transactionSource, grpBooking, false);

					// Without a group, the lone transaction is counted and gets the entry-level
					// charges.
					if (grpBooking == null) {
						stats.addBooking(booking.getAmount());
						
						createChargeRecords(booking, dbStmt, page, transactionSource.getChargesRecordsOnNtryLevel());
					}
					
					createChargeRecords(booking, dbStmt, page, transactionSource.getChargesRecordsOnTxLevel());
				}
			}
		}

		// Bookings at or above the final position are handed to deleteHigherPositionedBookings.
		deleteHigherPositionedBookings(dbStmt, page, position);
		
		storeStatistics(dbStmt, page, stats);
	}

	/**
	 * Process a list of Camt05400108 statements
	 * @param statements
	 * @throws Exception
	 */
	private void processCamt05400108(List<Camt05400108Statement> statements) throws Exception {
		// Same flow as for .02 and .04, using the .08 writer and overloads; an ignored account
		// ends the whole loop.
		boolean deleteOldCamt = preferences.getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES);
		Camt05400108Writer writer = new Camt05400108Writer();

		for (Camt05400108Statement statement : statements) {
			latestAccount = findOrCreateAccount(statement.getAccountIdentifier(),statement.getCurrency());
			
			if (latestAccount.getIgnoreAccountInformation() && !reporter.isImportMode()) {
				return;
			}

			if (!deleteOldCamt || this.hasNewBookings(statement, latestAccount)) {
				createAccountDir(latestAccount);
				
				OutputStream out = null;
				try {
					out = this.getTempOutputStream();
					writer.write(statement, out);
				} finally {
					SystemUtils.close(out);
				}
				
				processStatement(statement);
			}
		}
	}

	/**
	 * Same check on ReportEntry10, EntryDetails9 and EntryTransaction10; a date equal to the stop
	 * date counts as new.
	 */
	public boolean hasNewBookings(Camt05400108Statement statement, Account account) {
		Date stopDate = ValueBalanceCalculator.getObsoleteDateForAdvices(account);

		if (stopDate == null)
			return true;

		java.util.Date creationDate = statement.getCreationDate();
		List<ReportEntry10> entries = statement.getStatement().getNtrys();

		for (ReportEntry10 entry : entries) {
			if (entry.getNtryDtlss().size() > 1) {
				// has sub transactions, so all sub entries as well as the booking has to be checked
				Camt05400108Booking sourceBooking = new Camt05400108Booking(entry, null, null);
				java.util.Date bookingDate = getBookingDate(sourceBooking.getBookingDate(), creationDate);

				if (!bookingDate.before(stopDate))
					return true;
			}

			for (EntryDetails9 entryDetail : (List<EntryDetails9>) entry.getNtryDtlss()) {
				if (entryDetail.getTxDtlss().size() > 1) {
					Camt05400108Booking sourceBooking = new Camt05400108Booking(entry, null, null);
					java.util.Date bookingDate = getBookingDate(sourceBooking.getBookingDate(), creationDate);

					if (!bookingDate.before(stopDate))
						return true;
				}

				for (EntryTransaction10 txDetail : (List<EntryTransaction10>) entryDetail.getTxDtlss()) {
					Camt05400108Booking sourceBooking = new Camt05400108Booking(entry, entryDetail, txDetail);
					java.util.Date bookingDate = getBookingDate(sourceBooking.getBookingDate(), creationDate);

					if (!bookingDate.before(stopDate))
						return true;
				}
			}
		}

		return false;
	}

	/**
	 * Same decision tree as the other processStatement overloads, routed to the .08 create and
	 * update methods.
	 */
	private void processStatement(Camt05400108Statement stmt) {
		java.util.Date startDate = stmt.getCreationDate();

		// The unique id is built from the creation date and the statement number
		String uniqueId = CMProcessingDb.getUniqueAdviceId(startDate, stmt.getNumber(), "_C54");

		CmStatement camtStmt = CmStatement.findByAccountAndUniqueId(this.latestAccount, uniqueId);

		//Statement is new
		if (camtStmt == null) {
			if (this.existingFile == null)
				createTargetFile(stmt);

			this.createStatement(stmt, uniqueId);

			//Statement exists
		} else {
			if (camtStmt.isHasPages()) {
				// Try to find the page by this stmts pageNumber and creationDate:
				CmPage existingPage = CmPage.findByPageNumberAndCreationDate(camtStmt, stmt.getPageNumber(), new Timestamp(stmt.getCreationDate().getTime()));

				// Page is new, so create and save it.
				if (existingPage == null) {
					if (this.existingFile == null)
						createTargetFile(stmt);

					this.createPage(camtStmt, stmt);

				} else {
					// Only save page, if the content has changed. Every page is identified by its creation date and pagenumber.
					if (hasDifferentContent(this.getMD5Hash(), existingPage.getMd5Hash())) {
						if (this.existingFile == null)
							createTargetFile(stmt);
						this.updatePage(camtStmt, existingPage, stmt);
					} else {
						this.reporter.existingStatement(camtStmt, existingPage);
					}
				}
			} else {
				// A differing page number or creation minute turns the statement into pages first.
				if (isSecondPage(camtStmt, stmt.getPageNumber(), startDate)) {
					// We have to create the first page when this advice is the second one for this statement.
					CMProcessingDb.createPageFromStatement(camtStmt);

					if (this.existingFile == null)
						this.createTargetFile(stmt);

					this.createPage(camtStmt, stmt);
				} else {
					if (hasDifferentContent(this.getMD5Hash(), camtStmt.getMd5Hash())) {
						if (this.existingFile == null)
							createTargetFile(stmt);
						this.updateStatement(camtStmt, stmt);
					} else {
						this.reporter.existingStatement(camtStmt, null);
					}
				}
			}
		}
	}

	/**
	 * Same naming as the other overloads; a page number of 0 or below leaves out the page part.
	 */
	private void createTargetFile(Camt05400108Statement stmt) {
		String dateStr = YYMMDDHHmm.get().format(stmt.getCreationDate());
		String dateFolderName = dateStr.substring(0,6);
		String dateFileName = dateStr.substring(6);

		String stmtNumber = stmt.getNumber();
		int pageNumber = stmt.getPageNumber();

		if (stmtNumber != null && stmtNumber.trim().length() > 0)
			dateFolderName += "_" + stmtNumber.trim();

		String tmpFileName = dateFolderName + ".camt054";
		String fileName;

		if (pageNumber > 0)
			fileName = dateFolderName + "_" + pageNumber + "-" + dateFileName + ".camt054";
		else
			fileName = dateFolderName + "-" + dateFileName + ".camt054";

		File file = new File(this.accountDir,tmpFileName);
		createTargetFile(file, fileName);
	}

	/**
	 * Saves before processCamt05400108Bookings so the bookings are stored against the saved row.
	 */
	protected void createStatement(Camt05400108Statement stmt,String uniqueId) {
		CmStatement dbStmt = new CmStatement();
		dbStmt.setUniqueId(uniqueId);

		this.setStatementData(dbStmt,stmt);

		DB.save(dbStmt);

		List<ReportEntry10> entries = stmt.getStatement().getNtrys();

		this.processCamt05400108Bookings(dbStmt, null, entries);

		this.reporter.newStatement(dbStmt,null);
	}

	protected void updateStatement(CmStatement dbStmt,Camt05400108Statement stmt) {
		this.setStatementData(dbStmt,stmt);

		DB.update(dbStmt);
		List<ReportEntry10> entries = stmt.getStatement().getNtrys();

		this.processCamt05400108Bookings(dbStmt, null, entries);

		this.reporter.newStatement(dbStmt,null);
	}

	/**
	 * Saves the page, attaches the bookings, reports it, then flags the other pages as old.
	 */
	private void createPage(CmStatement dbStmt,Camt05400108Statement stmt) {
		CmPage page = CMProcessingDb.createPage(dbStmt);
		this.setPageData(page,stmt);
		DB.save(page);

		List<ReportEntry10> entries = stmt.getStatement().getNtrys();

		this.processCamt05400108Bookings(dbStmt, page, entries);

		this.reporter.newStatement(dbStmt,page);

		// Mark the other pages of this statement as old
		this.setOldFlagForPages(dbStmt);
	}

	private void updatePage(CmStatement cmStatement, CmPage existingPage, Camt05400108Statement stmt) {
		this.setPageData(existingPage, stmt);
		DB.update(existingPage);

		List<ReportEntry10> entries = stmt.getStatement().getNtrys();

		this.processCamt05400108Bookings(cmStatement, existingPage, entries);

		this.reporter.newStatement(cmStatement,existingPage);
	}

	/**
	 * Parsing failures of the statement number are logged and leave it unchanged.
	 */
	private void setStatementData(CmStatement dbStmt,Camt05400108Statement stmt) {
		dbStmt.setType(CmStatement.Type.CAMT054Advice);
		dbStmt.setAccount(latestAccount);

		dbStmt.setReference1(stmt.getMessageId());
		dbStmt.setReference2(stmt.getReference());

		try {
			if (stmt.getNumber() != null)
				dbStmt.setStatementNumber(Integer.valueOf(stmt.getNumber()));
		} catch (Exception e) {
			logger.logError("Camt054Procesing: Could not parse "+stmt.getNumber()+" to integer",e);
		}

		dbStmt.setPageNumberAsInt(stmt.getPageNumber());
		this.setFile(dbStmt);
		dbStmt.setOriginalFilename(originalFilename);
		dbStmt.setCurrency(stmt.getCurrency());

		java.util.Date creationDate = stmt.getCreationDate();
		if (creationDate != null)
			dbStmt.setCreationDate(new Timestamp(creationDate.getTime()));

		dbStmt.setAdditionalInformation(stmt.getAdditionalInfo());
	}

	private void setPageData(CmPage page, Camt05400108Statement stmt) {
		this.setFile(page);
		java.util.Date creationDate = stmt.getCreationDate();
		if (creationDate != null)
			page.setCreationDate(new Timestamp(creationDate.getTime()));

		page.setPageNumberAsInt(stmt.getPageNumber());

		page.setReference1(stmt.getMessageId());
		page.setReference2(stmt.getReference());

		page.setCurrency(stmt.getCurrency());
	}

	/**
	 * Same flattening rules as processBookings for the .08 types; position and stats follow the
	 * same counting.
	 */
	protected void processCamt05400108Bookings(CmStatement dbStmt,CmPage page, List<ReportEntry10> entries) {
		BookingStatistics stats = new BookingStatistics();

		int position = 0;

		for (ReportEntry10 entry : entries) {
			CmBooking grpBooking = null;
			int ntryDtlsSize = entry.getNtryDtlss().size();

			// Zero or several details: the entry becomes a booking, a group only for several.
			if (ntryDtlsSize != 1) {
				// Process NTRY_BOOKING
				Camt05400108Booking ntrySource = new Camt05400108Booking(entry, null, null);

				grpBooking = findOrCreateBooking(dbStmt, page, position++, ntrySource, null,ntryDtlsSize > 1);
				stats.addBooking(grpBooking.getAmount());

				createChargeRecords(grpBooking, dbStmt, page, ntrySource.getChargesRecordsOnNtryLevel());
			}

			// Process ENTRY_BOOKING
			for (EntryDetails9 entryDetail : (List<EntryDetails9>) entry.getNtryDtlss()) {
				int txDtlsSize = entryDetail.getTxDtlss().size();

				if (grpBooking == null && txDtlsSize != 1) { // We have not processed an NTRY-information. Process ENTRY_BOOKING.
					Camt05400108Booking entrySource;

					if (txDtlsSize == 0) {
						// Process ENTRY_SINGLE_BOOKING
						entrySource = new Camt05400108Booking(entry, entryDetail, null);
					} else {  // Process ENTRY_NONE_BOOKING
						entrySource = new Camt05400108Booking(entry, null, null);
						entrySource.setNbOfTxs(txDtlsSize);
					}

					grpBooking = findOrCreateBooking(dbStmt, page, position++, entrySource, null, txDtlsSize > 1);
					stats.addBooking(grpBooking.getAmount());

					createChargeRecords(grpBooking, dbStmt, page, entrySource.getChargesRecordsOnNtryLevel());
				}

				// Process TRANSACTION_BOOKING
				for (EntryTransaction10 txDtl : (List<EntryTransaction10>) entryDetail.getTxDtlss()) {
					Camt05400108Booking transactionSource = new Camt05400108Booking(entry, entryDetail, txDtl);

					// The count stays only for a lone transaction.
					if (txDtlsSize != 1)
						transactionSource.setNbOfTxs(null);

					CmBooking booking = findOrCreateBooking(dbStmt, page, position++, transactionSource, grpBooking, false);

					if (grpBooking == null) {
						stats.addBooking(booking.getAmount());

						createChargeRecords(booking, dbStmt, page, transactionSource.getChargesRecordsOnNtryLevel());
					}

					createChargeRecords(booking, dbStmt, page, transactionSource.getChargesRecordsOnTxLevel());
				}
			}
		}

		// The final position is the boundary for deleteHigherPositionedBookings.
		deleteHigherPositionedBookings(dbStmt, page, position);
		
		storeStatistics(dbStmt, page, stats);
	}

	/** Sets the data of the given booking.
	 * @param dbBooking Set this booking's data. */
	@Override
	protected void processBookingData(CmBooking dbBooking, CmStatement statement,CmPage page, Booking srcBooking, CmBooking grpBooking,boolean chargeBooking) {
		// Delegates unchanged to setBookingData; this class adds nothing of its own to the booking
		// fields.
		setBookingData(dbBooking, statement, page, srcBooking, grpBooking,chargeBooking);
	}
	
	@Override
	protected Date getBookingDateFromStatement(CmStatement stmt) {
		// The statement's creation date serves as booking date; a statement without one yields
		// null.
		if (stmt.getCreationDate() != null)
			return new Date(stmt.getCreationDate().getTime());
		else
			return null;
	}
	
	/**
	 * Prefers the booking's own date and falls back to the statement creation date; with both null
	 * the result is null.
	 */
	private java.util.Date getBookingDate(java.util.Date bookingDate, java.util.Date creationDate) {
		if (bookingDate != null)
			return bookingDate;
		else
			return creationDate;
	}
	
	/**
	 * Example: same page number, with creation times that differ only in their seconds, give the
	 * same minute string, so false; a page number 2 against a stored 1 gives true without
	 * comparing dates.
	 */
	private boolean isSecondPage(CmStatement camtStmt, int pageNumber, java.util.Date startDate) {
		if (pageNumber != camtStmt.getPageNumberAsInt())
			return true;
		
		return !yyyyMMddHHmmFormat.format(startDate).equals(yyyyMMddHHmmFormat.format(camtStmt.getCreationDate()));
	}
	
	/**
	 * Called only from createPage, after the new page and its bookings are stored.
	 */
	private void setOldFlagForPages(CmStatement dbStmt) {
		CmPage.markOtherAsOld(dbStmt);
	}
	
}
