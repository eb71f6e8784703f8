package de.garvovio.format.ticket;

import de.garvovio.format.cfonb320.CFONB320Block03;
import de.garvovio.format.cfonb320.CFONB320LogicalFile;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/** DTO to hold the information of a CFONB320 display message. */
public class CFONB320DisplayMessage implements DisplayMessage
{
	private static final long serialVersionUID = 1L;

	/**
	 * Prefix of separator lines, one character shorter than the content indent FIVE_SPACES.
	 */
	private static final String FOUR_SPACES = "     ";
	private static final String FIVE_SPACES = "      ";

	private List<CFONB320LogicalFile> logicalFiles;
	
	/**
	 * Set only by getTotalAmount. It is null before that call, after mixed currencies, or when
	 * there are no files.
	 */
	private String currencyCode;

	public CFONB320DisplayMessage(List<CFONB320LogicalFile> logicalFiles)
	{
		this.logicalFiles = logicalFiles;
	}

	/** {@inheritDoc} */
	@Override
	public void appendText(Locale locale, StringBuilder sb)
	{
		ResourceBundle rb = ResourceBundle.getBundle(Ticket.class.getName(),
				locale);
		SimpleDateFormat dateFormat = new SimpleDateFormat(rb
				.getString("DATE_FORMAT"));
		// Unlike the dates, the amount format comes from the locale, not from the bundle.
		NumberFormat eurFormat = DecimalFormat.getInstance(locale);

		Iterator<CFONB320LogicalFile> iter = logicalFiles.iterator();
		while (iter.hasNext())
		{
			CFONB320LogicalFile logicalFile = iter.next();
			CFONB320Block03 header = logicalFile.getHeader();

			sb.append(FOUR_SPACES).append(rb.getString("SEP_LINE")).append(
					"\r\n");
			sb.append(FIVE_SPACES).append(rb.getString("BIC")).append(
					header.getBic()).append("\r\n");
			sb.append(FIVE_SPACES).append(rb.getString("IBAN")).append(
					header.getAccountNumber()).append("\r\n");
			sb.append(FIVE_SPACES).append(rb.getString("ACCOUNT_CURRENCY"))
					.append(header.getAccountCurrency().getCurrencyCode())
					.append("\r\n");

			// --- Originator details the same for all sub items ---
			sb.append(FIVE_SPACES).append(rb.getString("ORIGINATOR2"));
			// At least four entries are needed; entries 0 to 3 are printed and any further ones
			// ignored.
			String[] originator = header.getOriginatorArray();
			sb.append(originator[0]).append("\r\n");
			// Prefix the remaining originator lines with blanks.
			sb.append(FIVE_SPACES).append(rb.getString("BLANKS")).append(
					originator[1]).append("\r\n");
			sb.append(FIVE_SPACES).append(rb.getString("BLANKS")).append(
					originator[2]).append("\r\n");
			sb.append(FIVE_SPACES).append(rb.getString("BLANKS")).append(
					originator[3]).append("\r\n");

			// --- Dates and sums ---
			sb.append(FIVE_SPACES).append(rb.getString("CREATION_DATE"))
					.append(dateFormat.format(header.getCreationDate()))
					.append("\r\n");
			sb.append(FIVE_SPACES).append(rb.getString("EXECUTION_DATE"))
					.append(dateFormat.format(header.getExecutionDate()))
					.append("\r\n");
			sb.append(FIVE_SPACES);

			// The original currency line appears only when the header has a currency.
			if (header.getCurrency() != null)
			{
				sb.append(rb.getString("ORIG_CURRENCY")).append(
						header.getCurrency().getCurrencyCode()).append("\r\n")
						.append(FIVE_SPACES);
			}

			sb.append(rb.getString("NUMBER_OF_PAYMENTS")).append(
					logicalFile.getCountItems()).append("\r\n").append(
					FIVE_SPACES).append(rb.getString("SUM_AMOUNT")).append(
					eurFormat.format(logicalFile.getTotalAmount()));

			// --- Terminator ---
			sb.append("\r\n").append(FOUR_SPACES).append(
					rb.getString("SEP_LINE")).append("\r\n");
		}
	}

	/** Sums up the amounts across all sub files. Note that this indicator will
	 * be valid only if the currencies are the same across all sub files. See
	 * {@link #currencyCode}.<br>
	 * Use {@link #getCurrency()} to know the currency of the total amount. */
	public BigDecimal getTotalAmount()
	{
		BigDecimal totalAmount = BigDecimal.ZERO;
		// Reset on each call so getCurrency reflects only the latest call.
		currencyCode = null;
		
		Iterator<CFONB320LogicalFile> iter = logicalFiles.iterator();
		while (iter.hasNext())
		{
		  CFONB320LogicalFile file = iter.next();
		  // Every header needs a currency here.
		  String fileCurrencyCode = file.getHeader().getCurrency().getCurrencyCode();
		  if (currencyCode == null) {
		    currencyCode = fileCurrencyCode; // we use the first currency code we find...
		  } else {
		    if (!currencyCode.equals(fileCurrencyCode)) { 
		      currencyCode = null; // ...and we invalidate the currency code if the second one is different.
		      // On mixed currencies both the total and currencyCode are null, so getCurrency
		      // returns null too.
		      return null;
		    }
		  }
			totalAmount = totalAmount.add(file.getTotalAmount());
		}
		
		// here: currencyCode.equals(fileCurrencyCode) for all files

		return totalAmount;
	}

	/** Returns the Currency that went into the getTotalAmount(). */
	public Currency getCurrency() {
	  // Meaningful only after getTotalAmount has been called.
	  if (currencyCode != null) {
	    return Currency.getInstance(currencyCode);
	  }
	  return null;
	}
	
	public List<CFONB320LogicalFile> getLogicalFiles()
	{
		return logicalFiles;
	}
	
	/**
	 * Null until getTotalAmount has run, or when currencies differ.
	 */
	public String getCurrencyCode() 
	{
	  return currencyCode;
	}
}
