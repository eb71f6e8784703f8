/*
 * Holds one reversed payment-information block as filled by C07DisplayMessageGenerator and writes
 * it to a display message. Counts and sums fall back from the reversed values to the original
 * ones, and append and calculateKeyWidth share one key list.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.Currency;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;

public class C07SingleTicket implements Serializable {

	private static final long serialVersionUID = 1L;

	String originalPaymentInformationIdentification;

	Date originalRequestedCollectionDate;

	/**
	 * Starts at zero so the generator can add to it; it ends up holding either the header
	 * OrgnlCtrlSum or the sum of transaction amounts.
	 */
	BigDecimal orgnlCtrlSum = BigDecimal.ZERO;

	long orgnlNbOfTxs;

	String creditorName;

	String creditorAccount;

	String creditorAccountCcy;

	String creditorBIC;

	/**
	 * Sum of the RvsdInstdAmt values; zero means none were seen.
	 */
	BigDecimal ctrlSum = BigDecimal.ZERO;

	long numberOfReversals;

	public String getOriginalPaymentInformationIdentification() {
		return originalPaymentInformationIdentification;
	}

	public Date getOriginalRequestedCollectionDate() {
		return originalRequestedCollectionDate;
	}

	public String getCreditorName() {
		return creditorName;
	}

	public String getCreditorAccount() {
		return creditorAccount;
	}

	public Currency getCreditorAccountCcy() {
		return Currency.getInstance(creditorAccountCcy);
	}

	public String getCreditorBIC() {
		return creditorBIC;
	}

	public BigDecimal getCtrlSum() {
		// A reversed sum of zero, compared by value so 0.00 also counts, falls back to the
		// original sum. For example, no revised amounts and originals of 30.00 and 20.00 give
		// 50.00.
		return ctrlSum.compareTo(BigDecimal.ZERO) == 0 ? orgnlCtrlSum : ctrlSum;
	}

	public long getNumberOfReversals() {
		// The count uses the same fallback: zero reversals yields orgnlNbOfTxs.
		return numberOfReversals > 0 ? numberOfReversals : orgnlNbOfTxs;
	}

	protected void append(AbstractDisplayMessage dm) {
		dm.minorSeparator();
		dm.writeKeyValue("PMT_INF_ID", originalPaymentInformationIdentification);
		dm.writeKeyValue("BANK_CODE", creditorBIC);
		dm.writeKeyValue("ACCOUNT_NUMBER", creditorAccount);
		dm.writeKeyValue("ORIGINATOR2", creditorName);
		dm.writeKeyValue("NB_OF_RVSL", Long.toString(getNumberOfReversals()));
		// Prints two fixed decimals with the display locale's symbols, so 1234.5 becomes 1,234.50
		// with English symbols and 1.234,50 with German ones.
		DecimalFormat df = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(dm.locale));
		dm.writeKeyValue("CTRL_SUM", df.format(getCtrlSum()));
		dm.writeDate("COLLECTION_DATE", "DATE_FORMAT", originalRequestedCollectionDate);
	}

	public void calculateKeyWidth(AbstractDisplayMessage dm) {
		// Lists the same seven keys that append writes, so the computed width covers every line;
		// any key added to append belongs here too.
		dm.calculateKeyWidth("PMT_INF_ID", "BANK_CODE", "ACCOUNT_NUMBER", "ORIGINATOR2", "NB_OF_RVSL", "CTRL_SUM", "COLLECTION_DATE");
	}
}
