/*
 * Collects display items plus a running transaction count and control sum, which same-package code
 * fills, and renders them as a framed CRLF text block. appendText picks a title and totals heading
 * from the payment type code. It writes each item with that title passed as the order form and
 * notes when fewer items are stored than counted. It then writes the right-aligned record count
 * and control sum.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.ptk2.DisplayMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Display representation of parsed Czech domestic payments. */
public class CZDomesticDisplayMessage implements DisplayMessage {

	private static final long			serialVersionUID	= 1L;

	private final int					paymentType;
	/**
	 * Package-private so the generator updates these directly; numberOfTransactions may exceed
	 * items.size() when items were capped.
	 */
	int									numberOfTransactions;
	long								ctrlSum;
	List<CZDomesticDisplayItem>			items				= new ArrayList<CZDomesticDisplayItem>();

	/** Constructs new <code>CZDomesticDisplayMessage</code>. */
	CZDomesticDisplayMessage(int paymentType) {
		this.paymentType = paymentType;
	}

	/* Appends a textual display representation of the given transfer display message to the given StringBuilder. */
	@Override
	public void appendText(Locale locale, StringBuilder sb)
	{
		sb.append("    ================================================================================").append("\r\n");
		String title, thead;
		// Only codes 1, 11 and 32 have real titles; each thead is 17 characters wide so the totals
		// line stays aligned.
		switch (paymentType) {
			case 1:
				title = "Express transfer";
				thead = "credit transfers:";
				break;
			case 11:
				title = "Credit transfer";
				thead = "credit transfers:";
				break;
			case 32:
				title = "Direct debit";
				thead = "direct debits:   ";
				break;
			default:
				title = "DUMMY";
				thead = "transfers:       ";
				break;
		}
		for (CZDomesticDisplayItem item : items) {
			item.append(sb, title);
			sb.append("    --------------------------------------------------------------------------------").append("\r\n");
		}
		if (numberOfTransactions > items.size()) {
			sb.append("       Only the first ").append(items.size()).append(" records are shown.").append("\r\n");
		}
		sb.append("       Total number of records");
		String s = Integer.toString(numberOfTransactions);
		// The label takes 30 characters, so the count ends at column 77.
		for (int j = s.length(); j < 47; ++j) {
			sb.append(' ');
		}
		sb.append(s).append("\r\n");
		sb.append("       Total of ").append(thead);
		s = Long.toString(ctrlSum);
		// Same hundredths scaling as the items: a ctrlSum of 123456 prints as "1234.56".
		while (s.length() < 3) {
			s = "0" + s;
		}
		int i = s.length();
		for (int j = i; j < 43; ++j) {
			sb.append(' ');
		}
		sb.append(s, 0, i - 2).append('.').append(s, i - 2, i).append("  CZK").append("\r\n");
		// The closing rule has no trailing CRLF.
		sb.append("    ================================================================================");
	}

	public long getCtrlSum()
	{
		return ctrlSum;
	}

	public int getNumberOfTransactions()
	{
		return numberOfTransactions;
	}

}
