package de.garvovio.banking.awzel.api;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AwzelDikaEntry;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmStatement;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to store imported statement bookings as Awzel entries (if needed).
 */
public abstract class StatementBookingReportCollector {

	// transaction type codes (GVC) of bookings that are not reported
	private static final List<String> IGNORED_TRANSACTION_CODES = new ArrayList<>();
	static {
		// GVC values compared as exact strings against booking.getGvc().
		IGNORED_TRANSACTION_CODES.add("079");
		IGNORED_TRANSACTION_CODES.add("091");
		IGNORED_TRANSACTION_CODES.add("092");
		IGNORED_TRANSACTION_CODES.add("188");
		IGNORED_TRANSACTION_CODES.add("189");
		IGNORED_TRANSACTION_CODES.add("190");
		IGNORED_TRANSACTION_CODES.add("191");
		IGNORED_TRANSACTION_CODES.add("192");
		IGNORED_TRANSACTION_CODES.add("194");
		IGNORED_TRANSACTION_CODES.add("195");
		IGNORED_TRANSACTION_CODES.add("196");
		IGNORED_TRANSACTION_CODES.add("197");
		IGNORED_TRANSACTION_CODES.add("198");
	}

	protected int numberOfImportedStatements;


	/**
	 * Validates the given booking and decides if it should be stored for AWV reporting.
	 * @param booking The new booking
	 * @return <tt>true</tt> if the booking has to be exported or <tt>false</tt> otherwise.
	 */
	protected final boolean checkBooking(final CmBooking booking) {
		// Bookings from advice statements are never reported.
		if (CmStatement.AdviceTypes.contains(booking.getStatement().getType())) {
			return false;
		}
		final String countryCode = determineForeignCountryCode(booking);
		// Null means the own account is not German, or no country could be determined for either
		// side.
		if (countryCode == null || AwzelApi.COUNTRY_CODE_GERMANY.equals(countryCode)) {
			return false;
		}
		if (booking.getAmount() == null) {
			// no amount
			return false;
		}
		final BigDecimal amountInEuro = AwzelApi.getAmountInEuro(booking.getAmount(), booking.getCurrency());
		// An amount equal to the minimum is not reported. If conversion yields null, this check is
		// skipped.
		if (amountInEuro != null && amountInEuro.abs().compareTo(AwzelApi.MIN_REPORT_AMOUNT) <= 0) {
			// not more than MIN_REPORT_AMOUNT
			return false;
		}
		if (booking.getGvc() != null && IGNORED_TRANSACTION_CODES.contains(booking.getGvc())) {
			// ignored transaction type
			return false;
		}
		// Same precedence as in storeStatementBooking (end-to-end ID, then customer reference), so
		// an already stored booking is found again per tenant.
		String endToEndId = null;
		if (booking.getEndToEndId() != null) {
			endToEndId = booking.getEndToEndId();
		} else if (booking.getCustomerReference() != null) {
			endToEndId = booking.getCustomerReference();
		}
		// end to end ID -> reference
		if (endToEndId != null) {
			if (AwzelEntry.hasEntryForEndToEndId(endToEndId, booking.getAccount().getBank().getTenant())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Stores the given booking as Awzel entry.
	 * @param booking The new booking
	 * @return The created entry.
	 */
	public final AwzelEntry storeStatementBooking(final CmBooking booking) {
		if (booking == null) {
			return null;
		}
		// Fallback order for the date is booking date, value date, statement creation time, then
		// the current time.
		Date bookingDate = booking.getBookingDate();
		if (bookingDate == null) {
			bookingDate = booking.getValueDate();
			if (bookingDate == null) {
				final Timestamp ts = booking.getStatement().getCreationDate();
				if (ts != null) {
					bookingDate = new Date(ts.getTime());
				} else {
					bookingDate = new Date(System.currentTimeMillis());
				}
			}
		}
		final String reportMonth = AwzelApi.DATA_FILE_MONTH_FORMAT.format(bookingDate);
		final AwzelEntry entry = new AwzelEntry();
		entry.setReportMonth(reportMonth);
		if (booking.getEndToEndId() != null) {
			entry.setEndToEndId(booking.getEndToEndId());
		} else if (booking.getCustomerReference() != null) {
			entry.setEndToEndId(booking.getCustomerReference());
		}
		entry.setTenant(booking.getAccount().getBank().getTenant());
		entry.setType(AwzelEntry.EntryType.DIKA);
		final AwzelDikaEntry dikaEntry = new AwzelDikaEntry();
		entry.setDikaEntry(dikaEntry);
		dikaEntry.setPurpose(booking.getPurpose());
		String referenceAmount = null;
		if (booking.getCurrency() != null && booking.getAmount() != null) {
			// Example: amount -1234.5 with currency EUR gives "EUR 1234.50". The decimal separator
			// follows the default locale.
			referenceAmount = String.format("%1$s %2$.2f", booking.getCurrency().toString(), Double.valueOf(booking.getAmount().abs().doubleValue()));
		}
		final BigDecimal amountInEuro = AwzelApi.getAmountInEuro(booking.getAmount(), booking.getCurrency());
		if (amountInEuro != null) {
			// Only the absolute value is stored, so the direction of the booking is not kept here.
			dikaEntry.setAmountInEur(amountInEuro.abs().doubleValue());
		}
		dikaEntry.setCountryCode(determineForeignCountryCode(booking));
		dikaEntry.setReferenceAmount(referenceAmount);
		entry.setCmBooking(booking);
		entry.setOrigin(AwzelEntry.Origin.ACCOUNT_STATEMENT);
		entry.save();
		return entry;
	}

	/**
	 * Returns the country code of the counterparty account if the own account is located in Germany or its
	 * country is unknown.
	 * @param booking The new booking
	 * @return The country code or <code>null</code> if the own account is not located in Germany.
	 */
	private String determineForeignCountryCode(final CmBooking booking) {
		final Account account = booking.getAccount();
		String countryCode1 = null;
		// The IBAN takes precedence over the German account number. Without either, "XY" marks the
		// own account as non-German, so the booking is not reported.
		if (account.getIban() != null) {
			countryCode1 = AwzelApi.getCountryCodeFromAccountString(null, account.getIban());
		} else if (account.getGermanAccountNumber() != null) {
			countryCode1 = AwzelApi.getCountryCodeFromAccountString(account.getGermanBankCode(), account.getGermanAccountNumber());
		} else {
			countryCode1 = "XY";
		}
		// An own account whose country is unknown (null) is still checked against the
		// counterparty.
		if (countryCode1 != null && !AwzelApi.COUNTRY_CODE_GERMANY.equals(countryCode1)) {
			return null;
		}
		final String countryCode2 = AwzelApi.getCountryCodeFromAccountString(booking.getCounterPartyBankCode(), booking.getCounterPartyAccountNumber());
		// A German own account yields the counterparty's code, which may itself be German or null.
		if (AwzelApi.COUNTRY_CODE_GERMANY.equals(countryCode1)) {
			return countryCode2;
		} else if (AwzelApi.COUNTRY_CODE_GERMANY.equals(countryCode2)) {
			return countryCode1;
		} else if (countryCode1 != null) {
			return countryCode1;
		} else {
			return countryCode2;
		}
	}

}
