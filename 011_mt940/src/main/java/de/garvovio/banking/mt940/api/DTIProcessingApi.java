/*
 * Imports DTAUS or MCV payment files as statements with one booking per payment item, acting as
 * the DTAUS listener. getExtractor picks the parser from orderType, and the parser calls
 * startLogicalFile, then handleItem for each item, then endLogicalFile. These callbacks buffer the
 * items in the shared list, optionally write a DTAUS copy to a temporary stream, and pass the
 * logical file to processLogicalFile from the base class. processBookings turns the buffered items
 * into saved or updated CmBooking rows linked to parent bookings, and convertFiles writes a
 * converted sibling file for each recorded target file. Errors inside the callbacks are stored
 * with setException, while parser errors and warnings are rethrown.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.banking.mt940.BookingStatistics;
import de.garvovio.banking.mt940.report.api.StatementBookingReportHandler;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.DTAUSWriter;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.MCVConverter;
import de.garvovio.format.dta.McvExtractor;
import de.garvovio.io.Streams;
import de.garvovio.util.BLLogger;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class DTIProcessingApi extends BaseDtaProcessing implements DTAUSExtractor.DTAUSListener {

	/**
	 * Order type for DTAUS input; getExtractor and convertFiles treat any other orderType as MCV.
	 */
	public static final String DTI = "DTI";

	/**
	 * Writer for the temporary DTAUS copy of the current logical file; null when no copy is
	 * written.
	 */
	private DTAUSWriter dtaw;
	/**
	 * Items of the current logical file, cleared when it starts and read by processBookings.
	 */
	private final List<DTAUSItem> items = new ArrayList<DTAUSItem>();
	private final List<StatementBookingReportHandler> reportHandlers;

	/**
	 * @param logger Logger
	 * @param encrypt Encrypt
	 * @param preferences DatabasePreferenceStore
	 * @param reportHandlers {@link StatementBookingReportHandler}s to call
	 */
	public DTIProcessingApi(BLLogger logger, EncryptData encrypt, DatabasePreferenceStore preferences, List<StatementBookingReportHandler> reportHandlers) {
		super(logger, encrypt, preferences);
		this.reportHandlers = reportHandlers;
	}

	public DTIProcessingApi(BankSettings bank, CmReporter reporter, BLLogger logger, EncryptData encrypt, DatabasePreferenceStore preferences, List<StatementBookingReportHandler> reportHandlers) {
		super(bank, reporter, DTI, logger, encrypt, preferences);
		this.reportHandlers = reportHandlers;
	}

	/**
	 * @param bank BankSettings
	 * @param reporter CmReporter
	 * @param orderType Was the file delivered in DTA (DTI) or MCV-Format?
	 * @param logger Logger
	 * @param encrypt Encrypt
	 * @param preferences DatabasePreferenceStore
	 * @param reportHandlers {@link StatementBookingReportHandler}s to call
	 */
	public DTIProcessingApi(BankSettings bank, CmReporter reporter, String orderType, BLLogger logger, EncryptData encrypt, DatabasePreferenceStore preferences, List<StatementBookingReportHandler> reportHandlers) {
		super(bank, reporter, orderType, logger, encrypt, preferences);
		this.reportHandlers = reportHandlers;
	}

	@Override
	protected OutputStream getExtractor() {
		// DTI input is parsed as DTAUS and every other order type with the MCV extractor; both
		// report back to this object.
		if(DTI.equals(orderType)) {
			return new DTAUSExtractor(this);
		} else {
			return new McvExtractor(this);
		}
	}

	@Override
	public void startLogicalFile(DTAUSLogicalFile lf) {
		// Reset for each logical file so the items and writer of the previous one are never mixed
		// in.
		this.dtaw = null;
		this.items.clear();
		// The copy is written only when existingFile is null; a failure while opening or starting
		// it is stored, not thrown.
		if(existingFile == null) {
			try {
				dtaw = new DTAUSWriter(getTempOutputStream());
				dtaw.startLogicalFile(lf);
			} catch (Exception e) {
				setException(e);
			}
		}
	}

	@Override
	public void handleItem(DTAUSItem lt) {
		// Buffered before writing, so processBookings still sees the item when writing the copy
		// fails.
		items.add(lt);
		if(dtaw != null) {
			try {
				dtaw.write(lt);
			} catch (Exception e) {
				setException(e);
			}
		}
	}

	@Override
	public void consumeError(InvalidFileException ex)
			throws InvalidFileException {
		// Parser errors and warnings both abort parsing by being rethrown.
		throw ex;
	}

	@Override
	public void handleWarning(InvalidFileException ex)
			throws InvalidFileException {
		throw ex;
	}

	@Override
	public void setException(Exception e) {
		this.exception = e;
	}

	@Override
	public void endLogicalFile(DTAUSLogicalFile lf) {
		// The copy is finished and closed before the logical file is processed; close errors are
		// stored, not thrown, so processing still runs.
		if(dtaw != null) {
			try {
				dtaw.closeLogicalFile();
				dtaw.close();
			} catch (Exception e) {
				setException(e);
			}
		}
		processLogicalFile(lf);
	}

	@Override
	protected String getReferenceNumber(DTAUSLogicalFile lf) {
		// Uses the reference when it is positive, otherwise the file number: reference 0 with file
		// number 7 gives "7".
		long ref = lf.getReference();
		return ref > 0 ? String.valueOf(ref) : String.valueOf(lf.getFileNumber());
	}

	/**
	 * Amounts are read as cents with scale 2 and negated for debit files: 12345 becomes 123.45, or
	 * -123.45 when credit is false.
	 */
	private BookingStatistics calculateStatistics(boolean credit, List<DTAUSItem> recs) {
		BookingStatistics stats = new BookingStatistics();
		for (DTAUSItem item : recs) {
			BigDecimal bdAmount = BigDecimal.valueOf(item.getAmount(), 2);
			if(!credit) {
				bdAmount = bdAmount.negate();
			}
			stats.addBooking(bdAmount);
		}
		return stats;
	}

	@Override
	protected void processBookings(CmStatement stmt, DTAUSLogicalFile lf) {
		boolean credit = lf.isCredit();

		// The statement's first reference is the key for looking up candidate parent bookings.
		String mark = stmt.getReference1();

		List<CmBooking> pbList = CMProcessingDb.findParentBookings(stmt, mark, preferences, logger);
		CmBooking currentPb = null;
		List<CmBooking> pbModifiedList = null;

		BookingStatistics stats = calculateStatistics(credit, items);
		stats.storeStatistics(stmt);

		// When candidates exist, a parent matching the statement total and creation date takes all
		// items; failing that, an empty list is prepared and each item is matched below on its own
		// amount.
		if(pbList != null) {
			currentPb = CMProcessingDb.findParentBooking(pbList, stmt.getTotalSum(), stmt.getCreationDate(), preferences);

			if(currentPb == null) {
				pbModifiedList = new ArrayList<CmBooking>();
			}
		}

		int pos = 0;
		for (DTAUSItem item : items) {
			pos = pos + 1;

			// Positions count from 1; a booking already stored at the same position of this
			// statement is reused and updated, otherwise a new one is created.
			CmBooking booking = findBooking(stmt, null, pos);

			if(booking == null) {
				booking = new CmBooking();
				booking.setPos(pos);
			}

			booking.setCollective(false);
			booking.setAccount(this.latestAccount);
			booking.setStatement(stmt);

			// Each booking takes the statement's creation date as a java.sql.Date and EURO as its
			// currency.
			booking.setBookingDate(new Date(stmt.getCreationDate().getTime()));
			BigDecimal bdAmount = BigDecimal.valueOf(item.getAmount(), 2);
			if(!credit) {
				bdAmount = bdAmount.negate();
			}
			booking.setAmount(bdAmount);
			booking.setCurrency(EURO);
			booking.setDebit(!credit);
			// The recipient fields fill the local party and the customer and originator fields
			// fill the counter party.
			booking.setLocalParty(StringUtils.getStringFromStringArray(item.getRecipient()));
			booking.setLocalPartyBankCode(String.valueOf(item.getRecipientBankcode()));
			booking.setLocalPartyAccountNumber(String.valueOf(item.getRecipientAccount()));
			booking.setCounterParty(StringUtils.getStringFromStringArray(item.getCustomer()));
			booking.setCounterPartyBankCode(String.valueOf(item.getOriginatorBankcode()));
			booking.setCounterPartyAccountNumber(String.valueOf(item.getOriginatorAccount()));
			booking.setPurpose(StringUtils.getStringFromStringArray(item.getPurpose(), "\n"));
			// The purpose lines are joined by newlines in full, and joined by spaces and passed
			// through StringUtils.shorten with 140 for the overview.
			booking.setPurposeOverview(StringUtils.shorten(StringUtils.getStringFromStringArray(item.getPurpose(), " "), 140));

			// Parent choice: the statement-wide parent, else a match on the item amount, else
			// none; items without a match have their parent cleared.
			if(currentPb != null) {
				booking.setParentBooking(currentPb);
			}
			else if(pbModifiedList != null){
				CmBooking newPb = CMProcessingDb.findParentBooking(pbList, booking.getAmount(), stmt.getCreationDate(), preferences);
				if(newPb != null) {
					booking.setParentBooking(newPb);
					pbModifiedList.add(newPb);
				}
				else {
					booking.setParentBooking(null);
				}
			}
			else {
				booking.setParentBooking(null);
			}

			// A null id means the booking is new and is inserted; otherwise the existing row is
			// updated.
			if(booking.getId() == null) {
				DB.save(booking);
			}
			else {
				DB.update(booking);
			}
		}

		// Every parent that received children here is marked collective and saved.
		if(currentPb != null) {
			currentPb.setCollective(true);
			DB.update(currentPb);
		}
		else if(pbModifiedList != null){
			for (CmBooking pb : pbModifiedList) {
				pb.setCollective(true);
				DB.update(pb);
			}
		}

		// Called with the last position used, which is 0 when there were no items.
		deleteHigherPositionedBookings(stmt, null, pos);
	}

	@Override
	protected void convertFiles() {
		// Nothing happens when no target files are recorded.
		if(targetFileMap != null && targetFileMap.keySet().size() > 0){
			String fileEnding;
			// DTI files get a converted copy with the suffix .CONVERTED_MCV; for other files the
			// copy takes the suffix .ORIGINAL and the workspace file path is changed to match.
			if(DTI.equals(orderType)){
				fileEnding = ".CONVERTED_MCV";
			} else {
				fileEnding = ".ORIGINAL";
			}

			for (File dtausFile : targetFileMap.keySet()) {
				OutputStream out = null;
				InputStream in = null;
				try {
					File mcvFile = new File(dtausFile.getParentFile(), dtausFile.getName() + fileEnding);

					out = encrypt.openOutputStream(mcvFile);
					in = encrypt.openInputStream(dtausFile);

					// The DTAUS extractor parses the source file and feeds the MCVConverter, which
					// writes to the new sibling file opened through encrypt.
					MCVConverter converter = new MCVConverter(4, out);
					DTAUSExtractor dtause = new DTAUSExtractor(converter);

					Streams.copy(in, dtause);

					if(!DTI.equals(orderType)){
						WorkspaceFile workspaceFile = targetFileMap.get(dtausFile).getFile();
						workspaceFile.setPath(workspaceFile.getPath() + ".ORIGINAL");
						DB.update(workspaceFile);
					}

				} catch (Exception e) {
					logger.logError("Exception while converting " + dtausFile.getAbsolutePath() + " to packed EBCDIC", e);
				} finally {
					SystemUtils.close(in);
					SystemUtils.close(out);
				}
			}
		}
	}

	@Override
	protected CmReporter getReporter(String orderType) {
		// Creates a new reporter in FETCH_DTI mode for the preference store's user and passes the
		// report handlers along.
		return new CmReporterApi(CmReporter.Mode.FETCH_DTI, orderType, logger, encrypt, preferences.getUser(), reportHandlers);
	}
}
