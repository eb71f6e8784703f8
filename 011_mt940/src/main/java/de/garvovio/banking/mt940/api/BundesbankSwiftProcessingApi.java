/*
 * Listens to Bundesbank SWIFT extractors and turns each logical file's SWIFT items into statement
 * bookings. For each logical file, startLogicalFile resets the shared items list and the writer,
 * handleSwiftItem collects the items, and endLogicalFile hands off to the inherited
 * processLogicalFile. When no existing file is set, the items are also copied into a temporary
 * output through BundesbankSwiftWriter. processBookings reads the collected items: it creates or
 * updates one booking per item position, links parent bookings, then marks those parents
 * collective and removes leftover positions. Callbacks must therefore arrive in the order start,
 * items, end for each logical file.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.BookingStatistics;
import de.garvovio.banking.mt940.BundesbankOrderTypes;
import de.garvovio.banking.mt940.report.api.StatementBookingReportHandler;
import de.garvovio.format.dta.BundesbankEMZSwiftItem;
import de.garvovio.format.dta.BundesbankPackedSwiftExtractor;
import de.garvovio.format.dta.BundesbankSwiftExtractor;
import de.garvovio.format.dta.BundesbankSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftListener;
import de.garvovio.format.dta.BundesbankSwiftPaymentItem;
import de.garvovio.format.dta.BundesbankSwiftWriter;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.SLF;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class BundesbankSwiftProcessingApi extends BaseDtaProcessing implements BundesbankSwiftListener {

	/** STEP 2 order types which support packed files */
	private static final String[] STEP2_COMPRESSED_ORDER_TYPES = new String[] { "YCS", "QE7" };

	/** writer for the temporary copy of the current logical file */
	private BundesbankSwiftWriter dtaw;

	/**
	 * Extractor for STEP 2 files.
	 *
	 * @param listener listener for the created binary
	 * @param fileFormat order type which determines file format
	 * @return extractor
	 */
	public static OutputStream getStep2Extractor(final DTAUSExtractor.DTAUSListener listener, final String fileFormat, final boolean expectOnly120Or129RecordLength) {
		// If the order type is in the packed list, for example "YCS", the packed extractor is
		// used. Any other order type gets the uncompressed SLF_4 extractor.
		if (StringUtils.isContainedInArray(fileFormat, STEP2_COMPRESSED_ORDER_TYPES)) {
			return new BundesbankPackedSwiftExtractor(listener);
		}
		return new BundesbankSwiftExtractor(listener, SLF.SLF_4_UNCOMPRESSED);
	}

	/** List of items */
	private final List<BundesbankSwiftItem> items = new ArrayList<>();

	/** report handlers applied to the processed statement bookings */
	private final List<StatementBookingReportHandler> reportHandlers;

	/**
	 * Process data for the given transfer.
	 *
	 * @param logger logger
	 * @param encrypt encryptor
	 * @param preference user preferences
	 * @param reportHandlers report handlers applied to the processed statement bookings
	 */
	public BundesbankSwiftProcessingApi(final BLLogger logger, final EncryptData encrypt, final DatabasePreferenceStore preference,
			final List<StatementBookingReportHandler> reportHandlers) {
		super(logger, encrypt, preference);
		// These handlers are kept only to be passed to the reporter built in getReporter.
		this.reportHandlers = reportHandlers;
	}

	/**
	 * Process data for the given transfer.
	 *
	 * @param account database container for the bank to which the call was made
	 * @param reporter reporter
	 * @param orderType order type for the call
	 * @param logger logger
	 * @param encrypt encryptor
	 * @param preference user preferences
	 * @param reportHandlers report handlers applied to the processed statement bookings
	 */
	public BundesbankSwiftProcessingApi(final BankSettings account, final CmReporter reporter, final String orderType,
			final BLLogger logger, final EncryptData encrypt, final DatabasePreferenceStore preference,
			final List<StatementBookingReportHandler> reportHandlers) {
		super(account, reporter, orderType, logger, encrypt, preference);
		this.reportHandlers = reportHandlers;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.mt940.api.BaseDtaProcessing#getExtractor()
	 */
	@Override
	protected OutputStream getExtractor() {
		// Valid STEP 2 order types use the STEP 2 extractor choice. Every other order type is
		// parsed with the uncompressed SLF_6 layout.
		if (BundesbankOrderTypes.isValidStep2OrderType(this.orderType)) {
			return getStep2Extractor(this, this.orderType, true);
		}
		return new BundesbankSwiftExtractor(this, SLF.SLF_6_UNCOMPRESSED);
	}

	/* (non-Javadoc)
	 * @see de.garvovio.format.dta.BundesbankSwiftListener#startLogicalFile(de.garvovio.format.dta.DTAUSLogicalFile)
	 */
	@Override
	public void startLogicalFile(final DTAUSLogicalFile logicalFile) {
		// Both are reset for every logical file, so items and the writer from the previous file
		// never carry over into the next one.
		this.dtaw = null;
		this.items.clear();
		// The temporary copy is written only when no existing file is set. Otherwise dtaw stays
		// null and items are only collected.
		if (this.existingFile == null) {
			try {
				this.dtaw = new BundesbankSwiftWriter(getTempOutputStream());
				this.dtaw.startLogicalFile(logicalFile);
			} catch (Exception ex) {
				// A start failure is stored through setException rather than thrown, so parsing of
				// the logical file continues.
				setException(ex);
			}
		}
	}

	/* (non-Javadoc)
	 * @see de.garvovio.format.dta.DTAUSExtractor.DTAUSListener#handleItem(de.garvovio.format.dta.DTAUSItem)
	 */
	@Override
	public void handleItem(final DTAUSItem item) {
		// SWIFT items are handled in handleSwiftItem
	}

	/* (non-Javadoc)
	 * @see de.garvovio.format.dta.BundesbankSwiftListener#handleSwiftItem(de.garvovio.format.dta.BundesbankSwiftItem)
	 */
	@Override
	public void handleSwiftItem(final BundesbankSwiftItem item) {
		// The item is always kept for booking creation, even when the temporary copy is missing or
		// fails to write.
		this.items.add(item);
		if (this.dtaw != null) {
			try {
				this.dtaw.write(item);
			} catch (Exception ex) {
				// A write failure is only logged, unlike start and close failures, which are
				// stored as the processing exception.
				this.logger.logError("Exception", ex);
			}
		}
	}

	@Override
	public void consumeError(final InvalidFileException exception) throws InvalidFileException {
		// Parser errors are rethrown unchanged, which aborts extraction.
		throw exception;
	}

	@Override
	public void handleWarning(final InvalidFileException exception) throws InvalidFileException {
		// Warnings are rethrown too, so any parser warning stops processing just as an error does.
		throw exception;
	}

	public void setException(final Exception ex) {
		// This stores the failure in the inherited exception field.
		this.exception = ex;
	}

	@Override
	public void endLogicalFile(final DTAUSLogicalFile logicalFile) {
		if (this.dtaw != null) {
			try {
				// The logical file is closed before the underlying stream. Either failure is
				// stored, not thrown.
				this.dtaw.closeLogicalFile();
				this.dtaw.close();
			} catch (Exception ex) {
				setException(ex);
			}
		}
		// Processing runs even when the temporary copy failed, because the bookings come from the
		// collected items.
		processLogicalFile(logicalFile);
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.mt940.api.BaseDtaProcessing#getReferenceNumber(de.garvovio.format.dta.DTAUSLogicalFile)
	 */
	@Override
	protected String getReferenceNumber(final DTAUSLogicalFile logicalFile) {
		// As for DTA files, the reference is the logical file number as a decimal string.
		return String.valueOf(logicalFile.getFileNumber());
	}

	/**
	 * Builds signed totals from the collected items. A payment item with flag "D" counts as
	 * negative and any other payment item as positive. An EMZ item always counts as negative, and
	 * any other item type is skipped. For example, a credit of 100, a "D" payment of 30 and an EMZ
	 * item of 20 add +100, -30 and -20.
	 */
	private BookingStatistics calculateStatistics(final List<BundesbankSwiftItem> items) {
		BookingStatistics statistics = new BookingStatistics();
		for (final BundesbankSwiftItem swiftitem : items) {
			if (swiftitem instanceof BundesbankSwiftPaymentItem) {
				final BundesbankSwiftPaymentItem item = (BundesbankSwiftPaymentItem) swiftitem;
				if ("D".equals(item.getCreditDebitFlag())) {
					statistics.addBooking(item.getAmount().negate());
				}
				else {
					statistics.addBooking(item.getAmount());
				}
			}
			else if (swiftitem instanceof BundesbankEMZSwiftItem) {
				final BundesbankEMZSwiftItem emzitem = (BundesbankEMZSwiftItem) swiftitem;
				statistics.addBooking(emzitem.getAmount().negate());
			}
		}
		return statistics;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.mt940.api.BaseDtaProcessing#processBookings(de.garvovio.banking.database.vo.CmStatement, de.garvovio.format.dta.DTAUSLogicalFile)
	 */
	@Override
	protected void processBookings(final CmStatement statement, final DTAUSLogicalFile logicalFile) {
		// The debit flag for every booking comes from the logical file as a whole, not from each
		// item's own credit or debit flag.
		final boolean creditStatement = logicalFile.isCredit();
		// find possible parent bookings for this statement
		List<CmBooking> parents = CMProcessingDb.findParentBookings(statement, statement.getReference1(), this.preferences, this.logger);
		// There are two parent modes. A single parent matches the statement total, while the
		// collective list gathers parents matched per booking amount.
		CmBooking parentBooking = null;
		List<CmBooking> collectiveParentBookings = null;
		/* calculate statistics */
		final BookingStatistics statistics = calculateStatistics(this.items);
		// Statistics are stored on the statement before its bookings are created, and they are
		// taken from the same items list.
		statistics.storeStatistics(statement);
		if (parents != null) {
			// One parent is first sought by the statement total and creation date. If none
			// matches, the code switches to matching each booking amount on its own.
			parentBooking = CMProcessingDb.findParentBooking(parents, statement.getTotalSum(), statement.getCreationDate(), this.preferences);
			if (parentBooking == null) {
				collectiveParentBookings = new ArrayList<>();
			}
		}
		/* create positions */
		int pos = 0;
		for (final BundesbankSwiftItem swiftitem : this.items) {
			// Positions are 1-based and follow the order in which the items were collected.
			++pos;
			/* find booking at the given position */
			CmBooking booking = findBooking(statement, null, pos);
			// An existing booking at this position is updated in place rather than duplicated.
			// Only a new booking needs its position set.
			if (booking == null) {
				booking = new CmBooking();
				booking.setPos(pos);
			}
			booking.setCollective(false);
			booking.setAccount(this.latestAccount);
			booking.setStatement(statement);
			// The statement creation timestamp is copied into a java.sql.Date for the booking
			// date.
			booking.setBookingDate(new Date(statement.getCreationDate().getTime()));
			BigDecimal amount = null;
			/* create a booking for payment items */
			if (swiftitem instanceof BundesbankSwiftPaymentItem) {
				final BundesbankSwiftPaymentItem item = (BundesbankSwiftPaymentItem) swiftitem;
				// For a debit the parties are copied as given. For a credit they are swapped, so
				// the item's counterparty becomes the booking's local party.
				boolean debit = "D".equals(item.getCreditDebitFlag());
				if (debit) {
					amount = item.getAmount().negate();
					booking.setLocalParty(StringUtils.getStringFromStringArray(item.getLocalParty(), "\n"));
					booking.setLocalPartyBankCode(item.getLocalPartyBankCode());
					booking.setLocalPartyAccountNumber(item.getLocalPartyAccountNumber());
					booking.setCounterParty(StringUtils.getStringFromStringArray(item.getCounterParty(), "\n"));
					booking.setCounterPartyBankCode(item.getCounterPartyBankCode());
					booking.setCounterPartyAccountNumber(item.getCounterPartyAccountNumber());
				}
				else {
					amount = item.getAmount();
					booking.setLocalParty(StringUtils.getStringFromStringArray(item.getCounterParty(), "\n"));
					booking.setLocalPartyBankCode(item.getCounterPartyBankCode());
					booking.setLocalPartyAccountNumber(item.getCounterPartyAccountNumber());
					booking.setCounterParty(StringUtils.getStringFromStringArray(item.getLocalParty(), "\n"));
					booking.setCounterPartyBankCode(item.getLocalPartyBankCode());
					booking.setCounterPartyAccountNumber(item.getLocalPartyAccountNumber());
				}
				booking.setPurpose(StringUtils.getStringFromStringArray(item.getPurpose(), "\n"));
				// The overview joins the purpose lines with spaces instead of newlines and
				// shortens the result to 140 characters.
				booking.setPurposeOverview(StringUtils.shorten(StringUtils.getStringFromStringArray(item.getPurpose(), " "), 140));
				// Original and settlement amounts are negated for debits, so they carry the same
				// sign as the booking amount.
				setOriginalAmount(booking, item.getOriginalAmount(), item.getOriginalCurrency(), debit);
				setSettlementAmount(booking, item.getSettlementAmount(), item.getSettlementCurrency(), debit);
				// The exchange rate is stored only when both its date and its value are present.
				if (item.getExchangeRateDate() != null && item.getExchangeRate() != null) {
					booking.setExchangeRateDate(new Date(item.getExchangeRateDate().getTime()));
					booking.setExchangeRate(item.getExchangeRate());
				}
				booking.setFeeType(item.getFeeType());
				if (item.getSenderToReceiverInformation() != null) {
					final String info = StringUtils.getStringFromStringArray(item.getSenderToReceiverInformation(), "\n");
					// Sender-to-receiver text is stored only when it differs from the purpose, so
					// identical text is not kept twice.
					if (!info.equals(booking.getPurpose())) {
						booking.setAdditionalInformation(info);
					}
				}
			}
			else if (swiftitem instanceof BundesbankEMZSwiftItem) {
				/* create a booking for EMZ items */
				final BundesbankEMZSwiftItem item = (BundesbankEMZSwiftItem) swiftitem;
				// EMZ items are always treated as outgoing. The amount is negated here, and the
				// original amount is negated below.
				amount = item.getAmount().negate();
				booking.setLocalParty(StringUtils.getStringFromStringArray(item.getLocalParty(), "\n"));
				booking.setLocalPartyBankCode(item.getLocalPartyBankCode());
				booking.setLocalPartyAccountNumber(item.getLocalPartyAccountNumber());
				booking.setCounterParty(StringUtils.getStringFromStringArray(item.getCounterParty(), "\n"));
				// For EMZ items the counterparty bank code field is filled from the BIC.
				booking.setCounterPartyBankCode(item.getCounterPartyBIC());
				booking.setCounterPartyAccountNumber(item.getCounterPartyAccountNumber());
				booking.setPurpose(StringUtils.getStringFromStringArray(item.getPurpose(), "\n"));
				booking.setPurposeOverview(StringUtils.shorten(StringUtils.getStringFromStringArray(item.getPurpose(), " "), 140));
				setOriginalAmount(booking, item.getOriginalAmount(), item.getOriginalCurrency(), true);
				booking.setFeeType(item.getFeeType());
			}
			// The amount stays null for an item that is neither a payment nor an EMZ item.
			booking.setAmount(amount);
			// The currency is always set to EURO, whatever currency the item carries.
			booking.setCurrency(EURO);
			// Every booking of this statement gets the same debit value, the opposite of the
			// logical file's credit flag.
			booking.setDebit(!creditStatement);
			/* search and set parent booking if collectivestatement & parent found */
			if (parentBooking != null) {
				booking.setParentBooking(parentBooking);
			}
			else if (collectiveParentBookings != null) {
				// In collective mode each booking looks up its own parent by its own amount. Every
				// match is remembered so it can be marked collective after the loop.
				CmBooking realParent = CMProcessingDb.findParentBooking(parents, booking.getAmount(), statement.getCreationDate(), this.preferences);
				if (realParent != null) {
					booking.setParentBooking(realParent);
					collectiveParentBookings.add(realParent);
				}
				else {
					// Clearing the parent here removes a link left over from an earlier run when a
					// reused booking no longer matches.
					booking.setParentBooking(null);
				}
			}
			else {
				booking.setParentBooking(null);
			}
			/* save or update booking */
			if (booking.getId() == null) {
				// Bookings without an id are new and are saved. Reused bookings already have an id
				// and are updated.
				DB.save(booking);
			}
			else {
				DB.update(booking);
			}
		}
		/* mark parent bookings as collective */
		if (parentBooking != null) {
			// The single matching parent is marked collective once, after all its child bookings
			// have been written.
			parentBooking.setCollective(true);
			DB.update(parentBooking);
		}
		else if (collectiveParentBookings != null) {
			for (CmBooking tmpBooking : collectiveParentBookings) {
				// Each parent matched in collective mode is flagged. A parent matched by several
				// bookings is simply updated again.
				tmpBooking.setCollective(true);
				DB.update(tmpBooking);
			}
		}
		/* delete positions with higher value, e.g. if booking was collective but not anymore */
		deleteHigherPositionedBookings(statement, null, pos);
	}

	/**
	 * The value is written only when both amount and currency are present, and the currency is
	 * stored as its code.
	 */
	private void setOriginalAmount(final CmBooking booking, final BigDecimal amount, final Currency currency, final boolean negate) {
		if (amount != null && currency != null) {
			booking.setOriginalAmount(negate ? amount.negate() : amount);
			booking.setOriginalCurrency(currency.getCurrencyCode());
		}
	}

	/**
	 * This works like setOriginalAmount but fills the settlement fields.
	 */
	private void setSettlementAmount(final CmBooking booking, final BigDecimal amount, final Currency currency, final boolean negate) {
		if (amount != null && currency != null) {
			booking.setSettlementAmount(negate ? amount.negate() : amount);
			booking.setSettlementCurrency(currency.getCurrencyCode());
		}
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.mt940.api.BaseDtaProcessing#getReporter(java.lang.String)
	 */
	@Override
	protected CmReporter getReporter(final String orderType) {
		// The reporter always runs in FETCH_DTI mode with the handlers given to the constructor.
		return new CmReporterApi(CmReporter.Mode.FETCH_DTI, orderType, this.logger, this.encrypt, this.preferences.getUser(), this.reportHandlers);
	}

}
