package de.garvovio.banking.awzel.api;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AwzelDikaEntry;
import de.garvovio.banking.database.vo.AwzelEntry;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Decides whether a payment of a given type must be reported and stores it as a DIKA entry.
 * Subclasses supply the payment data.
 */
public abstract class PaymentReportCollector<PaymentType> {

	/**
	 * The number of imported payments
	 */
	protected int numberOfImportedPayments;

	/**
	 * Check if the given payment should be reported to AWZEL
	 * @param payment The payment to check
	 * @return <code>true</code> if the {@code payment} had to get
	 * reported to awzel, <code>false</code> if the {@code payment} doesn't
	 * need to get reported
	 */
	public final boolean checkPayment(final PaymentType payment) {
		// With no originator account the origin check is skipped, so the payment can still be
		// reported.
		Account originatorAccount = getOriginatorAccount(payment);

		if(originatorAccount != null) {
			String originatorCountry;
			// A German bank code with an account number takes precedence over the IBAN.
			if (originatorAccount.getGermanBankCode() != null && originatorAccount.getGermanAccountNumber() != null) {
				originatorCountry = AwzelApi.getCountryCodeFromAccountString(originatorAccount.getGermanBankCode(), originatorAccount.getGermanAccountNumber());
			} else if(originatorAccount.getIban() != null) {
				originatorCountry = AwzelApi.getCountryCodeFromAccountString(null, originatorAccount.getIban());
			} else {
				originatorCountry = AwzelApi.COUNTRY_CODE_UNKNOWN;
			}
			// Only payments from German accounts are reported. An unknown origin counts as
			// non-German.
			if(!AwzelApi.COUNTRY_CODE_GERMANY.equals(originatorCountry)) {
				return false;
			}
		}

		String recipientCountry = getRecipientISOCountry(payment);
		// A missing recipient country, or a German one, means the payment is not reported.
		if(recipientCountry == null || AwzelApi.COUNTRY_CODE_GERMANY.equals(recipientCountry)) {
			return false;
		}
		if(this.getAmount(payment) == null) {
			return false;
		}

		BigDecimal amount = AwzelApi.getAmountInEuro(this.getAmount(payment), this.getCurrency(payment));

		// The limit is exclusive: exactly 50000 EUR is not reported, 50000.01 EUR is. If no
		// exchange rate is known, the amount is null and the payment is reported.
		if(amount != null && amount.compareTo(AwzelApi.MIN_REPORT_AMOUNT) <= 0) {
			return false;
		}

		return true;
	}

	/**
	 * Stores a given payment
	 * @param payment The payment to store
	 * @return The new {@link AwzelEntry}
	 */
	public final AwzelEntry storePayment(final PaymentType payment) {
		if(payment == null) {
			throw new IllegalArgumentException("Unable to store null payment!");
		}

		Date paymentDate = getExecutionDate(payment);

		// The report month is formatted with the shared yyyyMM format.
		return storePayment(payment, AwzelApi.DATA_FILE_MONTH_FORMAT.format(getAWVDate(paymentDate)));
	}

	/**
	 * The report month comes from the later of now and the execution date. Past or missing dates
	 * fall into the current month, and future dates into their own month.
	 */
	private Date getAWVDate(final Date paymentExecutionDate) {

		Date now = Calendar.getInstance().getTime();

		Date calcDate = null;

		if (paymentExecutionDate == null) {
			return now;
		} else {
			if (paymentExecutionDate.before(now)) {
				calcDate = now;
			} else {
				calcDate = paymentExecutionDate;
			}
		}

		return calcDate;
	}

	/**
	 * Stores a given payment using the given {@code dataFileMonth}
	 * @param payment The payment to store
	 * @param dataFileMonth The dataFileMonth for the new {@link AwzelEntry}
	 * @return The new {@link AwzelEntry}
	 */
	public AwzelEntry storePayment(final PaymentType payment, final String dataFileMonth) {
		// This overload lets the caller set the report month directly. A null payment is rejected
		// before anything is created.
		if(payment == null) {
			throw new IllegalArgumentException("Unable to store null payment!");
		}
		AwzelEntry entry = new AwzelEntry();
		entry.setReportMonth(dataFileMonth);

		entry.setType(AwzelEntry.EntryType.DIKA);

		entry.setEndToEndId(this.getReference(payment));

		entry.setTenant(getTenant(payment));

		AwzelDikaEntry dika = new AwzelDikaEntry();
		entry.setDikaEntry(dika);

		// Currency and amount must not be null here. The text is the currency's string form, a
		// space and the amount with two decimals. The decimal separator follows the default
		// locale, so 1234.5 may appear as 1234.50 or 1234,50.
		String referenceAmount = String.format("%1$s %2$.2f", this.getCurrency(payment).toString(), this.getAmount(payment).doubleValue());

		// Euro amounts are stored directly. Other currencies are converted, and without a known
		// rate the euro amount stays unset.
		if(((Object) AwzelApi.EUR).equals(this.getCurrency(payment))) {
			dika.setAmountInEur(this.getAmount(payment).doubleValue());
		} else {
			BigDecimal amount = AwzelApi.getAmountInEuro(this.getAmount(payment), this.getCurrency(payment));
			if(amount != null) {
				dika.setAmountInEur(amount.doubleValue());
			}
		}

		dika.setCountryCode(this.getRecipientISOCountry(payment));
		dika.setReferenceAmount(referenceAmount);
		dika.setPurpose(getPurpose(payment));

		entry.setSignedPayment(getSignedPayment(payment));
		entry.setOrigin(AwzelEntry.Origin.PAYMENT);

		// Saved right away. Each call creates and saves a new entry.
		entry.save();

		return entry;
	}

	/**
	 * Get the {@link de.garvovio.banking.database.vo.Account Account} of the originator
	 * (sender) of a given {@code PaymentType}
	 * @param payment The payment to get the originator account from
	 * @return The account of the originator, can be {@code null} if it cannot be detected
	 */
	protected abstract Account getOriginatorAccount(final PaymentType payment);

	/**
	 * Get the execution date of a given {@code PaymentType}
	 * @param payment The payment to get the execution date from
	 * @return The execution date
	 */
	protected abstract Date getExecutionDate(final PaymentType payment);

	/**
	 * Get the reference (e.g. end to end id or invoice number) of
	 * a given {@code PaymentType}
	 * @param payment The payment to get the reference data from
	 * @return The reference data, can be {@code null}
	 */
	protected abstract String getReference(final PaymentType payment);

	/**
	 * Get the amount of a given {@code PaymentType}
	 * @param payment The payment to get the amount from
	 * @return The amount, must not be {@code null}
	 */
	protected abstract BigDecimal getAmount(final PaymentType payment);

	/**
	 * Get the {@link de.garvovio.util.Currency Currency} if a given {@code PaymentType}
	 * @param payment The payment to get the {@link de.garvovio.util.Currency Currency} from
	 * @return The currency
	 */
	protected abstract Currency getCurrency(final PaymentType payment);

	/**
	 * Get the ISO country code of the recipient of a given {@code PaymentType}
	 * @param payment The payment to get the recipient country from
	 * @return The ISO country code of the recipient, e.g. "DE" for germany
	 */
	protected abstract String getRecipientISOCountry(final PaymentType payment);

	/**
	 * Get a summary purpose string of a given {@code PaymentType}
	 * @param payment Get the purpose from this payment
	 * @return The purpose summary of the given {@code PaymentType}.
	 * Please note that AWZEL doesn't allow empty/null purposes!
	 */
	protected abstract String getPurpose(final PaymentType payment);

	/**
	 * Get the {@link de.garvovio.banking.database.vo.Tenant Tenant}
	 * of a given {@code PaymentType}
	 * @param payment The payment to get the Tenant from
	 * @return The Tenant of a given {@code PaymentType}
	 */
	protected abstract Tenant getTenant(final PaymentType payment);

	/**
	 * Get the {@link de.garvovio.banking.database.vo.SignedPayment SignedPayment}
	 * of a given {@code PaymentType}
	 * @param payment The payment to get the {@link de.garvovio.banking.database.vo.SignedPayment SignedPayment} from
	 * @return The {@link de.garvovio.banking.database.vo.SignedPayment SignedPayment} of the given {@code PaymentType}
	 */
	protected abstract SignedPayment getSignedPayment(final PaymentType payment);
}
