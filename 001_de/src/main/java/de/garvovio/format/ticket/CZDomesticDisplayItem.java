/*
 * Holds one Czech domestic payment as immutable values and renders it as a fixed-width block of
 * CRLF-terminated text lines. append writes the party and partner lines, each with an account laid
 * out by appendAccount, then the bank code, symbols, order form, sequence number, date and amount.
 * Amounts are integers in hundredths and are printed with two decimals.
 */
package de.garvovio.format.ticket;

import java.io.Serializable;

public class CZDomesticDisplayItem implements Serializable {

	private static final long	serialVersionUID	= 1L;

	private final String		orderingPartyName;
	private final long			orderingPartyAccount;
	private final String		partnerName;
	private final int			partnerBankCode;
	private final long			partnerAccount;
	private final long			variableSymbol;
	private final long			specificSymbol;
	private final long			constantSymbol;
	private final int			sequenceNumber;
	private final int			valueDate;

	private final long			amount;

	protected CZDomesticDisplayItem(String orderingPartyName,
									long orderingPartyAccount,
									String partnerName,
									int partnerBankCode,
									long partnerAccount,
									long variableSymbol,
									long specificSymbol,
									long constantSymbol,
									int sequenceNumber,
									int valueDate,
									long amount)
	{
		this.orderingPartyName = orderingPartyName;
		this.orderingPartyAccount = orderingPartyAccount;
		this.partnerName = partnerName;
		this.partnerAccount = partnerAccount;
		this.partnerBankCode = partnerBankCode;
		this.variableSymbol = variableSymbol;
		this.specificSymbol = specificSymbol;
		this.constantSymbol = constantSymbol;
		this.sequenceNumber = sequenceNumber;
		this.valueDate = valueDate;
		this.amount = amount;
	}

	/** Writes formatted payment data into given {@link StringBuilder}. */
	public void append(StringBuilder sb, String orderForm)
	{
		sb.append("       Ordering party: ").append(orderingPartyName);
		// Pads the name to 42 columns; a name of 42 or more characters gets no padding, so the
		// account after it shifts right.
		for (int j = 42 - orderingPartyName.length(); --j >= 0;) {
			sb.append(' ');
		}
		appendAccount(sb, orderingPartyAccount);
		sb.append("\r\n");
		sb.append("       Partner:        ").append(partnerName);
		for (int j = 42 - partnerName.length(); --j >= 0;) {
			sb.append(' ');
		}
		appendAccount(sb, partnerAccount);
		sb.append("\r\n");
		sb.append("       BankID:         ");
		String s = Integer.toString(partnerBankCode);
		// Zero-pads the bank code to four digits, e.g. 800 becomes "0800".
		for (int i = s.length(); i < 4; ++i) {
			sb.append('0');
		}
		sb.append(s).append("\r\n");
		s = Long.toString(variableSymbol);
		sb.append("       Var. symbol:    ").append(s);
		for (int j = 17 - s.length(); j > 0; --j) {
			sb.append(' ');
		}
		sb.append(" Spec. symbol:");
		// A specific symbol of 0 is left out, so only the label is printed.
		if (specificSymbol != 0) {
			sb.append(' ').append(specificSymbol);
		}
		sb.append("\r\n");
		sb.append("       Order form:     ");
		sb.append(orderForm);
		for (int j = 17 - orderForm.length(); j > 0; --j) {
			sb.append(' ');
		}
		sb.append(" ConstSymbol: ");
		s = Long.toString(constantSymbol);
		for (int i = s.length(); i < 4; ++i) {
			sb.append('0');
		}
		sb.append(s).append("   Nr ").append(sequenceNumber).append("\r\n");
		sb.append("       Date:           ");
		s = Integer.toString(valueDate);
		// Left-pads the date to six digits so the substring indices below are valid, e.g. 50314
		// becomes "050314" and prints as "14/03/05" because the digit pairs are written in reverse
		// order.
		while (s.length() < 6) {
			s = "0" + s;
		}
		sb.append(s, 4, 6).append('/').append(s, 2, 4).append('/').append(s, 0, 2).append("          Amount:");
		s = Long.toString(amount);
		// Ensures at least one digit before the decimal point: 5 becomes "005" and prints "0.05",
		// while 12345 prints "123.45"; the padding right-aligns the amount in 29 columns including
		// the point.
		while (s.length() < 3) {
			s = "0" + s;
		}
		int k = s.length();
		for (int j = 28 - k; j > 0; --j) {
			sb.append(' ');
		}
		sb.append(s, 0, k - 2).append('.').append(s, k - 2, k).append("  CZK").append("\r\n");
	}

	/**
	 * Splits the account at 10^10: the higher digits go right-aligned in six columns (blank when
	 * zero), then a space and the lower ten digits right-aligned; e.g. 191234567890 gives "    19
	 * 1234567890".
	 */
	private static void appendAccount(StringBuilder sb, long account)
	{
		long bank = account / 10000000000L;
		if (bank == 0) {
			sb.append("      ");
		}
		else {
			String s = Long.toString(bank);
			for (int i = s.length(); i < 6; ++i) {
				sb.append(' ');
			}
			sb.append(s);
			account -= bank * 10000000000L;
		}
		sb.append(' ');
		String s = Long.toString(account);
		for (int i = s.length(); i < 10; ++i) {
			sb.append(' ');
		}
		sb.append(s);
	}

}
