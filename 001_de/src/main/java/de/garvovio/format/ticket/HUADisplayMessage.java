/*
 * Builds the text summary of a parsed HUA file. It writes a header block with the file name,
 * reference, record count, control sum, bank code and ordering party address, then a four-line
 * column legend, then each collected HUADisplayItem after a dashed separator.
 * HUADisplayMessageGenerator fills items directly and may keep fewer than numberOfTransactions,
 * and the record count line then says so. Every line ends with CRLF except the closing rule.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.ptk2.DisplayMessage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HUADisplayMessage implements DisplayMessage {
	private static final long serialVersionUID = 1L;

	private final int numberOfTransactions;
	private final BigDecimal ctrlSum;

	private final String bank;
	private final String ref;
	private final String filename;
	private final String[] orderingParty;

	/**
	 * Package-visible and mutable so the generator can add items while parsing; its size can be
	 * smaller than numberOfTransactions.
	 */
	final List<HUADisplayItem> items = new ArrayList<>();

	protected HUADisplayMessage(final String ref, final BigDecimal ctrlSum, final int numberOfTransactions, final String bank, String[] orderingParty, String filename) {
		this.ref = ref;
		this.ctrlSum = ctrlSum;
		this.numberOfTransactions = numberOfTransactions;
		this.bank = bank;
		this.orderingParty = orderingParty;
		this.filename = filename;
	}

	@Override
	public void appendText(final Locale locale, final StringBuilder tmp) {
		tmp.append("    ==================================================================================================").append("\r\n");
		if (filename != null) {
			tmp.append("    File name                              : ").append(filename).append("\r\n");
		}
		if (ref != null) {
			tmp.append("    File reference                         : ").append(ref).append("\r\n");
		}
		tmp.append("    Number of records                      : ").append(numberOfTransactions);
		// With 1500 records and the generator's 1000-item cap, this appends " (only the first 1000
		// records are displayed)".
		if (items.size() < numberOfTransactions) {
			tmp.append(" (only the first " + items.size() + " records are displayed)");
		}
		tmp.append("\r\n");
		// ctrlSum must not be null. toPlainString avoids exponent notation, so a value such as
		// 1E+3 prints as 1000.
		tmp.append("    Total of amounts                       : ").append(ctrlSum.toPlainString()).append("\r\n");
		if (this.bank != null) {
			tmp.append("    Bank code                              : ").append(this.bank).append("\r\n");
		}
		if (orderingParty != null && orderingParty.length > 0) {
			tmp.append("    Ordering party                         : ").append(orderingParty[0]).append("\r\n");
			// Any further address lines are indented to line up under the first ordering party
			// value.
			for (int i = 1; i < orderingParty.length; ++i) {
				tmp.append("                                             ").append(orderingParty[i]).append("\r\n");
			}
		}
		tmp.append("    --------------------------------------------------------------------------------------------------").append("\r\n");
		// The four legend lines match, in order, the four rows HUADisplayItem.append writes, with
		// the column split at the same width used in appendLine.
		tmp.append("    Beneficiary name                      Ordering party name                                   Amount").append("\r\n");
		tmp.append("    Beneficiary bank SWIFT                Ordering party bank code                            Currency").append("\r\n");
		tmp.append("    Beneficiary account                   Ordering party account                            Value date").append("\r\n");
		tmp.append("    Beneficiary bank name                 Details                                            Reference").append("\r\n");
		for (final HUADisplayItem item : items) {
			tmp.append("    --------------------------------------------------------------------------------------------------").append("\r\n");
			item.append(tmp);
		}
		// The closing rule has no CRLF, so the caller decides what follows.
		tmp.append("    ==================================================================================================");
	}

	public String getBank() {
		return this.bank;
	}

	public String getFilename() {
		return filename;
	}
}
