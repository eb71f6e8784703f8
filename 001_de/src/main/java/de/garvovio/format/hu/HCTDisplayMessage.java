/*
 * Renders the header data and transfer items of one transfer file as plain text. appendText writes
 * a summary of the reference, record count, total, bank and an optional ordering party, then one
 * block per item. Each line is indented and ends with CRLF, but the final separator has no line
 * end. Fields other than the reference are set through package access.
 */
package de.garvovio.format.hu;

import de.garvovio.format.ptk2.DisplayMessage;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serializable object to display data from Hungarian transfer files.
 */
public class HCTDisplayMessage implements DisplayMessage {

	private static final long serialVersionUID = 1L;

	private final String msgId;
	int nbOfTxs;
	BigDecimal ctrlSum;
	String initgPtyNm;
	String bank;

	List<HCTDisplayItem> items = new ArrayList<HCTDisplayItem>();

	HCTDisplayMessage(String msgId) {
		this.msgId = msgId;
	}

	@Override
	public void appendText(Locale locale, StringBuilder sb) {
		final String CUR = "HUF";
		// Two decimals with grouping, e.g. 1234.5 becomes "1,234.50" in an English locale.
		DecimalFormat df = new DecimalFormat("#,##0.00",
				new DecimalFormatSymbols(locale));
		sb
				.append("    ")
				.append("=======================================================================")
				.append("\r\n")
				.append("    ")
				.append("File reference      : ").append(msgId)
				.append("\r\n")
				.append("    ")
				.append("No. of records      : ").append(nbOfTxs);
		// items may hold fewer entries than nbOfTxs; e.g. 10 records with 5 items adds " (only the
		// first 5 records are displayed)".
		if (items.size() < nbOfTxs)
			sb.append(
					" (only the first " + items.size() + " records are displayed)");
		sb
				.append("\r\n")
				.append("    ")
				.append("Total of amounts    : ").append(df.format(ctrlSum))
				.append("\r\n")
				.append("    ")
				.append("Bank code           : ").append(bank)
				.append("\r\n");
		// The ordering-party line is left out when no name is set.
		if (initgPtyNm != null)
			sb
					.append("    ")
					.append("Ordering party      : ").append(initgPtyNm)
					.append("\r\n");

		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		for (HCTDisplayItem l : items) {
			sb.append("    ")
					.append("-----------------------------------------------------------------------")
					.append("\r\n")
					.append("    ")
					.append("Account number      : ").append(l.getDbtrAcct())
					.append("\r\n")
					.append("    ")
					.append("Beneficiary").append("\r\n");
			if (l.getCdtrNm() != null)
				sb
						.append("       ")
						.append("Name             : ").append(l.getCdtrNm())
						.append("\r\n");
			// The bank is characters 4 to 11 of the IBAN and the account number is everything from
			// 12 on, so a 28-character IBAN gives 8 and 16 characters. The IBAN must be non-null
			// and at least 12 characters long, or substring throws.
			sb
					.append("       ")
					.append("Bank             : ").append(
							l.getCdtrIban().substring(4, 12))
					.append("\r\n")
					.append("       ")
					.append("Account number   : ").append(
							l.getCdtrIban().substring(12))
					.append("\r\n")
					.append("    ")
					.append("Currency            : ").append(CUR)
					.append("\r\n")
					.append("    ")
					.append("Amount              : ")
					.append(df.format(l.getAmt()))
					.append("\r\n")
					.append("    ")
					.append("Value date          : ").append(
							sdf.format(l.getReqdExctnDt()))
					.append("\r\n");

		}
		sb
				.append("    ")
				.append("=======================================================================");
	}

	public String getMsgId() {
		return msgId;
	}

	public int getNbOfTxs() {
		return nbOfTxs;
	}

	public BigDecimal getCtrlSum() {
		return ctrlSum;
	}

	public String getInitgPtyNm() {
		return initgPtyNm;
	}

	public String getBank() {
		return bank;
	}

	public List<HCTDisplayItem> getItems() {
		// Returns the live list, so a caller that adds to it changes what appendText prints.
		return items;
	}

}
