/*
 * Renders a list of CFONB160 logical files as localized text. Labels, separators, the date pattern
 * and number patterns all come from the resource bundle named after Ticket. The public appendText
 * loads the bundle and builds the formatters once, then calls the static per-file method. It
 * passes flags so that the opening separator line appears only before the first file and the
 * closing separator line only after the last, with the SEP key between files. The file also totals
 * the amounts, which are in hundredths, and reports the first file's currency.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.cfonb160.CFONB160LogicalFile;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/** DTO to hold the information of a CFONB160 display message. */
public class CFONB160DisplayMessage implements DisplayMessage
{
	private static final long serialVersionUID = 1L;

	private static final String FOUR_SPACES = "     ";
	private static final String FIVE_SPACES = "      ";

	private List<CFONB160LogicalFile> logicalFiles;

	public CFONB160DisplayMessage(List<CFONB160LogicalFile> logicalFiles)
	{
		this.logicalFiles = logicalFiles;
	}

	/** {@inheritDoc} */
	public void appendText(Locale locale, StringBuilder sb)
	{
		// getString throws MissingResourceException for any key that is absent from the bundle for
		// this locale.
		ResourceBundle rb = ResourceBundle.getBundle(Ticket.class.getName(),
				locale);
		SimpleDateFormat dateFormat = new SimpleDateFormat(rb
				.getString("DATE_FORMAT"));
		DecimalFormat eurFormat = new DecimalFormat(rb.getString("EUR_FORMAT"));
		DecimalFormat xpfFormat = new DecimalFormat(rb.getString("XPF_FORMAT"));

		boolean first = true;
		Iterator<CFONB160LogicalFile> iter = logicalFiles.iterator();
		while (iter.hasNext())
		{
			CFONB160LogicalFile file = iter.next();
			// hasNext is checked after next, so it is false only for the last file. A single file
			// is both first and last.
			appendText(file, sb, rb, dateFormat, eurFormat, xpfFormat, first,
					!iter.hasNext());
			first = false;
		}
	}

	private static void appendText(CFONB160LogicalFile file, StringBuilder sb,
			ResourceBundle rb, SimpleDateFormat dateFormat,
			DecimalFormat eurFormat, DecimalFormat xpfFormat,
			boolean firstSubFile, boolean lastSubFile)
	{
		sb.append(FOUR_SPACES);
		if (firstSubFile)
		{
			sb.append(rb.getString("SEP_LINE")).append("\r\n");
			sb.append(FIVE_SPACES);
		}

		// --- LCR or debit or credit ---
		boolean lcr = file.isLCR();
		// The LCR check comes before the credit check, so an LCR file is labelled LCR whatever its
		// credit flag says.
		if (lcr)
		{
			sb.append(rb.getString("LCR"));
		}
		else if (file.isCredit())
		{
			sb.append(rb.getString("CREDIT"));
		}
		else
		{
			sb.append(rb.getString("DEBIT"));
		}

		// --- Bank details the same for all sub items ---
		sb.append("\r\n").append(FIVE_SPACES).append(rb.getString("CODE_BANQUE"))
				.append(file.getOrigBankCode()).append("\r\n").append(
						FIVE_SPACES).append(rb.getString("CODE_GUICHET"))
				.append(file.getOrigBranchCode()).append("\r\n").append(
						FIVE_SPACES).append(rb.getString("ACCOUNT_NUMBER"))
				.append(file.getOrigAccNumber());

		// --- Originator details the same for all sub items ---
		sb.append("\r\n").append(FIVE_SPACES).append(
				lcr ? rb.getString("LCR_CREDITOR") : rb.getString("ORIGINATOR"))
				.append(new String(file.getOrigName()));
		// Only non-LCR files get an identifier line. Its label depends on whether the file is a
		// credit.
		if (!lcr)
		{
			sb.append("\r\n").append(FIVE_SPACES).append(
					file.isCredit() ? rb.getString("SENDER_ID") : rb
							.getString("CREDITOR_ID")).append(
					new String(file.getOrigId()));
		}

		// --- Sums ---
		sb.append("\r\n").append(FIVE_SPACES).append(
				rb.getString("NUMBER_OF_PAYMENTS")).append(
				file.getCountItems()).append("\r\n").append(FIVE_SPACES);
		// The total is held in hundredths and scaled through a double. For example, 123456 becomes
		// 1234.56 before it is formatted with the XPF or EUR pattern.
		if (file.hasCurrencyXPF())
		{
			sb.append(rb.getString("NUMBER_OF_AMOUNT_XPF")).append(
					xpfFormat.format(0.01 * file.getTotalAmount()));
		}
		else
		{
			sb.append(rb.getString("NUMBER_OF_AMOUNT")).append(
					eurFormat.format(0.01 * file.getTotalAmount()));
		}

		// If the execution date is null, the label is still written with no value after it.
		if (!lcr)
		{
			sb.append("\r\n").append(FIVE_SPACES).append(
					rb.getString("EXECUTION_DATE"));
			Date df = file.getExecutionDate();
			if (df != null)
			{
				sb.append(dateFormat.format(df));
			}
		}

		// --- Terminations ---
		sb.append("\r\n").append(FOUR_SPACES);
		if (lastSubFile)
		{
			sb.append(rb.getString("SEP_LINE"));
		}
		else
		{
			sb.append(rb.getString("SEP"));
		}
		sb.append("\r\n");
	}

	public BigDecimal getTotalAmount()
	{
		long totalAmount = 0;
		Iterator<CFONB160LogicalFile> iter = logicalFiles.iterator();
		while (iter.hasNext())
		{
			CFONB160LogicalFile file = iter.next();
			totalAmount += file.getTotalAmount();
		}
		// Sums the per-file totals in hundredths, then shifts the decimal point left by two. For
		// example, 123456 gives 1234.56, and an empty list gives 0.00. The currency is not checked
		// across files.
		return new BigDecimal(totalAmount).movePointLeft(2);
	}

	public List<CFONB160LogicalFile> getLogicalFiles()
	{
		return logicalFiles;
	}

	public Currency getCurrency()
	{
		// Falls back to EUR when there are no logical files.
		if (logicalFiles.size() > 0)
		{
			return logicalFiles.get(0).getCurrency();
		}
		return Currency.getInstance("EUR");
	}
}
