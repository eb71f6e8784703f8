/*
 * Holds one payment's display fields and renders them as four fixed-column text rows. The
 * constructor keeps only the first line of each address and of the details, raises the amount's
 * scale to the currency's default fraction digits, and stores just the currency code. append then
 * writes four rows through appendLine: beneficiary data in the left column, ordering party data in
 * the middle, and amount, currency, value date and reference right-aligned at the end.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.Currency;

import java.io.Serializable;
import java.math.BigDecimal;

public class HUADisplayItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String beneficiaryName;
	private final String beneficiaryBic;
	private final String beneficiaryBank;
	private final String beneficiaryAccount;
	private final String orderingPartyName;
	private final String orderingPartyBank;
	private final String orderingPartyAccount;
	private final int valueDate;
	private final String currency;
	private final BigDecimal amt;
	private final String details;
	private final String reference;

	protected HUADisplayItem(String[] beneficiaryAddress,
			String beneficiaryBic,
			String[] beneficiaryBankAddress,
			String beneficiaryAccount,
			String[] orderingPartyAddress,
			String orderingPartyBank,
			String orderingPartyAccount,
			int valueDate,
			BigDecimal amt,
			Currency currency, String[] detailsLines,
			String reference) {
		// Only element 0 of each address array is kept; a null or empty array gives null, which
		// appendLine prints as a blank column.
		this.beneficiaryName = beneficiaryAddress != null && beneficiaryAddress.length > 0 ? beneficiaryAddress[0] : null;
		this.beneficiaryBic = beneficiaryBic;
		this.beneficiaryBank = beneficiaryBankAddress != null && beneficiaryBankAddress.length > 0 ? beneficiaryBankAddress[0] : null;
		this.beneficiaryAccount = beneficiaryAccount;
		this.orderingPartyName = orderingPartyAddress != null && orderingPartyAddress.length > 0 ? orderingPartyAddress[0] : null;
		this.orderingPartyBank = orderingPartyBank;
		this.orderingPartyAccount = orderingPartyAccount;
		this.valueDate = valueDate;
		// amt and currency are dereferenced here, so neither may be null. The scale is only ever
		// raised, so setScale cannot lose digits: 12.5 with two default digits becomes 12.50,
		// while 12.505 stays unchanged.
		if (amt.scale() < currency.getDefaultFractionDigits()) {
			amt = amt.setScale(currency.getDefaultFractionDigits());
		}
		this.amt = amt;
		this.currency = currency.getCurrencyCode();
		this.details = detailsLines != null && detailsLines.length > 0 ? detailsLines[0] : null;
		this.reference = reference;
	}

	void append(final StringBuilder tmp) {
		appendLine(tmp, beneficiaryName, orderingPartyName, amt.toPlainString());
		appendLine(tmp, beneficiaryBic, orderingPartyBank, currency);
		// valueDate is an int and has lost its leading zeros, so it is padded back to six digits
		// and its three two-digit groups are reversed; for example, 50607 becomes "050607" and
		// then "07/06/05". Longer values use only their first six digits.
		String s = Integer.toString(valueDate);
		while (s.length() < 6) {
			s = "0" + s;
		}
		s = s.substring(4, 6) + "/" + s.substring(2, 4) + "/" + s.substring(0, 2);
		appendLine(tmp, beneficiaryAccount, orderingPartyAccount, s);
		appendLine(tmp, beneficiaryBank, details, reference);
	}

	/**
	 * Each row is a 4-space indent, then s1 padded to 38 characters, then s2 and s3 with spaces
	 * between them so that together they fill 60 characters. For example, s2 "ABC" and s3 "100.00"
	 * get 51 spaces, which puts s3 flush right under the header's "Amount". If s1 is over 38
	 * characters, or s2 plus s3 is over 60, no padding is added and later columns shift.
	 */
	private static void appendLine(final StringBuilder tmp, final String s1, final String s2, final String s3) {
		tmp.append("    ");
		int fill = 38;
		if (s1 != null) {
			tmp.append(s1);
			fill -= s1.length();
		}
		// A row whose columns are all null or empty becomes just the indent, with no trailing
		// spaces.
		if (fill == 38 && ((s2 == null || s2.length() == 0) && (s3 == null || s3.length() == 0))) {
			// don't pad if everything is empty
			fill = 0;
		}
		while (--fill >= 0) {
			tmp.append(' ');
		}
		fill = 60;
		if (s2 != null) {
			tmp.append(s2);
			fill -= s2.length();
		}
		if (s3 != null && s3.length() > 0) {
			while (--fill - s3.length() >= 0) {
				tmp.append(' ');
			}
			tmp.append(s3);
		}
		tmp.append("\r\n");
	}
}
