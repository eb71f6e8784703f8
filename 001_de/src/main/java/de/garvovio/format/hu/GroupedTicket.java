/*
 * Holds the ordering-party data and running totals of one payment group and writes them as
 * labelled lines between two separators. add sums and counts the payments, and append renders the
 * result.
 */
package de.garvovio.format.hu;

import de.garvovio.format.ticket.AbstractDisplayMessage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;

/**
 * Serializable object to display ordering party data and totals of grouped
 * payments.
 */
public class GroupedTicket extends AbstractDisplayMessage {

	private static final long serialVersionUID = 1L;

	boolean credit;
	String groupIdentifier;
	String originatorBankCode;
	String originatorAccountNumber;
	String originator;
	long totalAmount = 0;
	int count = 0;

	public String getOriginatorName() {
		return originator;
	}

	public String getOriginatorBankCode() {
		return originatorBankCode;
	}

	public String getOriginatorAccountNumber() {
		return originatorAccountNumber;
	}

	/**
	 * Adds the payment's amount to the total and counts it; every call counts, even for a payment
	 * that was added before.
	 */
	void add(GroupedPayment pm) {
		totalAmount += pm.getAmount();
		++count;
	}

	public boolean isCredit() {
		return credit;
	}

	public long getTotalAmount() {
		return totalAmount;
	}

	public int getCount() {
		return count;
	}

	public String getGroupIdentifier() {
		return groupIdentifier;
	}

	/**
	 * Key widths are measured before anything is written so the values line up; the sum label
	 * includes the currency and is widened separately as a raw key.
	 */
	@Override
	public void append() {
		mainSeparator();
		calculateKeyWidth("PMT_INF_ID", "NB_OF_TXS", "BANK_CODE",
				"ACCOUNT_NUMBER", "ORIGINATOR");

		String ctrlSumLabel = MessageFormat.format(bundle
				.getString("CTRL_SUM_CUR"), "HUF");
		// Whole units with grouping, e.g. 1234567 becomes "1,234,567" in an English locale.
		String ctrSumValue = new DecimalFormat("#,###",
				new DecimalFormatSymbols(locale))
				.format(getTotalAmount());
		enlargeRawKeyWidth(ctrlSumLabel);

		writeLine(credit ? "CREDITS"
				: "DEBITS");
		writeKeyValue("PMT_INF_ID", groupIdentifier);
		writeKeyValue("NB_OF_TXS", Integer.toString(count));
		writeRawKeyValue(ctrlSumLabel, ctrSumValue);
		writeKeyValue("BANK_CODE", originatorBankCode);
		writeKeyValue("ACCOUNT_NUMBER", originatorAccountNumber);
		writeKeyValue("ORIGINATOR", originator);
		mainSeparator();
	}

}
