/*
 * Imports CFONB120 statement files by acting as the listener of CFONB120Parser, which calls the
 * block handlers in file order. A 01 block starts a statement and a temporary copy of the file,
 * and each 04 block starts a booking and commits the previous one. 05 blocks extend the current
 * booking, and the 07 trailer closes the copy, resolves the French account and stores the
 * statement with its bookings. The fields statement, booking, foundHeaderBlock and out carry this
 * state between the handler calls.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.BookingStatistics;
import de.garvovio.format.cfonb120.CFONB120Block01;
import de.garvovio.format.cfonb120.CFONB120Block04;
import de.garvovio.format.cfonb120.CFONB120Block05;
import de.garvovio.format.cfonb120.CFONB120Block07;
import de.garvovio.format.cfonb120.CFONB120Block08;
import de.garvovio.format.cfonb120.CFONB120Block09;
import de.garvovio.format.cfonb120.CFONB120Booking;
import de.garvovio.format.cfonb120.CFONB120Listener;
import de.garvovio.format.cfonb120.CFONB120Parser;
import de.garvovio.format.cfonb120.CFONB120Statement;
import de.garvovio.util.BLLogger;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;

/**
 * CFONB120Processing processes CFONB120 statement files:
 * the CFONB120Parser parses the file and forwards the blocks to this listener,
 * which creates the statement and booking records.
 */
public class CFONB120Processing extends CMProcessingDb implements CFONB120Listener {

	protected static final String DIR_NAME = "cfonb120";
	
	/**
	 * Running balance while the bookings of one statement are written; it starts at the opening
	 * balance.
	 */
	private BigDecimal currentBalance;
	private CFONB120Statement statement; 
	private CFONB120Booking booking;
	/**
	 * Set by a 01 block and cleared by the 07 trailer, so 04, 05 and 07 blocks outside a
	 * header-trailer pair raise an IOException.
	 */
	private boolean foundHeaderBlock = false;
	private OutputStreamWriter out;
	
	/**
	 * <code>CFONB120Processing</code> constructor (only with setup info, no import info)
	 */
	public CFONB120Processing(BankSettings bankSetting, CmReporter reporter, BLLogger logger, EncryptData enc, DatabasePreferenceStore prefStore) {
		super(bankSetting, reporter, DIR_NAME, logger, enc, prefStore);
	}
	/**
	 * the method findOrCreateAccount() can not the used, as we need the account info to create the account...
	 */
	@Override
	protected Account findOrCreateAccount() {
		// The account is resolved in handleBlock07 from the trailer's bank, branch, account and
		// currency codes instead.
		return null;
	}
	/**
	 * Parsing drives all work through the handler methods below; nothing is stored until a 07
	 * block arrives.
	 */
	@Override
	public void process(InputStream stream) throws Exception {
		CFONB120Parser parser = new CFONB120Parser(this);
		parser.parse(stream);
	}
	
	/**
	 * Resetting booking keeps a pending booking of an earlier statement in the same stream from
	 * being attached to this one.
	 */
	@Override
	public void handleBlock01(CFONB120Block01 block) throws IOException {
		this.foundHeaderBlock=true;
		out = new OutputStreamWriter(getTempOutputStream());
		out.write(block.getContent());
		statement = new CFONB120Statement(block);
		booking = null;
	}

	/**
	 * A booking is added to the statement only when the next 04 block or the trailer arrives,
	 * because 05 blocks may still extend it.
	 */
	@Override
	public void handleBlock04(CFONB120Block04 block) throws IOException {
		if(!this.foundHeaderBlock) throw new IOException("Block04 appeared without Block01");
		out.write(block.getContent());
		if(booking != null) statement.getBookings().add(booking);
		booking = new CFONB120Booking(block);
	}

	/**
	 * A 05 block before any 04 block of the statement is written to the copy but otherwise
	 * dropped.
	 */
	@Override
	public void handleBlock05(CFONB120Block05 block) throws IOException {
		if(!this.foundHeaderBlock) throw new IOException("Block05 appeared without Block01");
		out.write(block.getContent());
		if(booking != null) booking.addBlock(block);
	}

	@Override
	public void handleBlock08(CFONB120Block08 block) {
		// just consume this info
	}

	@Override
	public void handleBlock09(CFONB120Block09 block) {
		// just consume this info
	}

	/**
	 * The temporary copy is flushed and closed before the account is resolved and the statement is
	 * stored.
	 */
	@Override
	public void handleBlock07(CFONB120Block07 block) throws IOException {
		if(!this.foundHeaderBlock) throw new IOException("Block07 appeared without Block01");
		out.write(block.getContent());
		out.flush();
		SystemUtils.close(out);
		this.foundHeaderBlock=false;
		if(booking != null) statement.getBookings().add(booking);
		statement.setTrailer(block);
		
		this.latestAccount = findOrCreateFrenchAccount(bank, block.getBankCode(), block.getBranchCode(), block.getAccountNumber(), block.getCurrencyCode());
		// Accounts set to ignore their information are skipped unless the reporter is in import
		// mode; the temporary copy has already been written by then.
		if(latestAccount.getIgnoreAccountInformation() && !reporter.isImportMode() ) {
			return;
		}
		block.getAccountIdentifier();
		if(existingFile==null) {
			createAccountDir(latestAccount);
		}
		String id = getUniqueStatementId(block.getDate(), null, "_CFONB120");
		CmStatement cmStmt = CmStatement.findByAccountAndUniqueId(latestAccount, id);
		
		// An unknown id creates the statement. A known id is rewritten only when the hash differs
		// from the stored one; otherwise nothing is saved.
		if(cmStmt==null) {
			if(existingFile==null) {
				createAccountDir(latestAccount);
				createTargetFile(accountDir, id.substring(0, 6));
			}
			statement.parseContent();
			createStatement(id, statement);
		} else if(hasDifferentContent(getMD5Hash(),cmStmt.getMd5Hash())) {
			if(existingFile==null) {
				createAccountDir(latestAccount);
				createTargetFile(accountDir, id.substring(0, 6));
			}
			updateStatement(cmStmt, statement);
		}
	}

	/**creates and stores the statement bean and its bookings
	 * @param id the unique statement id
	 * @param statement the parsed statement
	 * @return  cmStmt the business bean
	 */
	private CmStatement createStatement(String id, CFONB120Statement statement) {
		statement.parseContent();
		CmStatement cmStmt = createStatement(id, CmStatement.Type.CFONB120, latestAccount);
		setStatementData(cmStmt, statement);
		DB.save(cmStmt);
		processBookings(cmStmt, statement);
		reporter.newStatement(cmStmt, null);
		return cmStmt;
	}

	private void updateStatement(CmStatement cmStmt, CFONB120Statement statement) {
		statement.parseContent();
		setStatementData(cmStmt, statement);
		DB.update(cmStmt);
		processBookings(cmStmt, statement);
		reporter.newStatement(cmStmt, null);
	}

	/**
	 * Values are read from the statement field, which is the same object that handleBlock07 passes
	 * in; the creation timestamp takes the closing date's time value.
	 */
	private void setStatementData(CmStatement cmStmt, CFONB120Statement statement) {
		setFile(cmStmt);
		cmStmt.setOpeningBalance(this.statement.getOpeningBalance());
		cmStmt.setOpeningDate(new java.sql.Date(this.statement.getOpeningDate().getTime()));
		cmStmt.setClosingBalance(this.statement.getBalance());
		cmStmt.setClosingDate(new java.sql.Date(this.statement.getDate().getTime()));
		cmStmt.setCreationDate(new java.sql.Timestamp(cmStmt.getClosingDate().getTime()));
		cmStmt.setCurrency(this.statement.getCurrency());
	}

	/**
	 * Bookings are matched to stored ones by position, counted from 0, so re-importing a statement
	 * updates existing rows. The final count is then passed to deleteHigherPositionedBookings.
	 */
	private void processBookings(CmStatement cmStmt, CFONB120Statement statement) {
		int pos = 0;
		currentBalance = cmStmt.getOpeningBalance();
		// A missing opening balance counts as zero, so the running balance can still be computed.
		if(currentBalance == null) currentBalance = BigDecimal.ZERO;
		BookingStatistics stats = new BookingStatistics();
		for(CFONB120Booking booking : (List<CFONB120Booking>) (List) statement.getBookings()) {
			CmBooking cmBooking = findOrCreateBooking(cmStmt, pos++, booking);
			BigDecimal amount = cmBooking.getAmount();
			stats.addBooking(amount);
		}
		int lastPos = pos;
		deleteHigherPositionedBookings(cmStmt, null, lastPos);
		storeStatistics(cmStmt, null, stats);
	}
	

	/**
	 * Looks up the stored booking at this position of the statement; a new one is saved and an
	 * existing one updated.
	 */
	private CmBooking findOrCreateBooking(CmStatement cmStmt, int pos, CFONB120Booking booking) {
		CmBooking cmBooking = findBooking(cmStmt, null, pos);
		if(cmBooking==null) {
			cmBooking = new CmBooking();
			cmBooking.setPos(pos);
		}
		setBookingData(cmBooking, cmStmt, booking);
		if(cmBooking.getId()==null) {
			DB.save(cmBooking);
		} else {
			DB.update(cmBooking);
		}
		return cmBooking;
	}
	private void setBookingData(CmBooking cmBooking, CmStatement cmStmt, CFONB120Booking booking) {
		cmBooking.setAccount(latestAccount);
		cmBooking.setAmount(booking.getAmount());
		cmBooking.setCurrency(cmStmt.getCurrency());
		// Example: an opening balance of 100.00 and bookings of -30.00 and +5.00 give balances of
		// 70.00 and 75.00.
		if(currentBalance != null) {
			currentBalance = currentBalance.add(cmBooking.getAmount());
			cmBooking.setBalance(currentBalance);
		}
		
		
		if(booking.getValueDate() != null) cmBooking.setValueDate(new Date(booking.getValueDate().getTime()));
		// A booking without its own booking date takes the statement's closing date.
		if(booking.getBookingDate() != null) cmBooking.setBookingDate(new Date(booking.getBookingDate().getTime()));
		else cmBooking.setBookingDate(cmStmt.getClosingDate());
		
		 List<String> list = booking.getPurposeLines();
		 // Purpose lines are joined by line breaks for the full text, and by spaces, cut to 140
		 // characters, for the overview.
		 if(list != null && list.size() > 0) {
			 String[] matr = list.toArray(new String[0]);

			 cmBooking.setPurpose(StringUtils.getStringFromStringArray(matr, "\n"));
			 cmBooking.setPurposeOverview(StringUtils.shorten(StringUtils.getStringFromStringArray(matr, " "), 140));
		 }
		cmBooking.setTransactionCode(booking.getTransactionCode());
		cmBooking.setInterbankTransactionCode(booking.getInterbankTransactionCode());
		cmBooking.setRejectionCauseCode(booking.getRejectionCauseCode());
		String entryNumber = booking.getEntryNumber();
		// An entry number of all zeros is stored as null.
		if("0000000".equals(entryNumber)) entryNumber = null;
		cmBooking.setEntryNumber(entryNumber);
		cmBooking.setExemption(convertToBoolean(booking.getExemption()));
		cmBooking.setUnavailabiltyRating(convertToBoolean(booking.getUnavailabiltyRating()));
		
		// CFONB120 bookings are always stored as single, non-collective bookings.
		cmBooking.setCollective(false);
		cmBooking.setStatement(cmStmt);
	}
	
	/**
	 * Maps "1" to TRUE and "0" to FALSE; any other value, including null, gives null.
	 */
	private Boolean convertToBoolean(String value) {
		if("1".equals(value)) {
			return Boolean.TRUE;
		} else if("0".equals(value)) {
			return Boolean.FALSE;
		} else {
			return null;
		}
	}


}
