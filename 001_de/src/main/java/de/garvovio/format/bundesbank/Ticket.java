/*
 * Builds a readable report of Bundesbank logical files. For each file, appendText(Locale,
 * StringBuilder) writes a separator and the shared header fields. It then picks an overload by the
 * file's runtime type to add the sums, and ends the block with another separator. Labels come from
 * the display bundle keyed by this class name and the locale. The date and money formats are built
 * once per call and passed to the helpers. Every line ends in CRLF.
 */
package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.BundleUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Display message listing header data and sums of Bundesbank logical files.
 *
 */
public class Ticket implements DisplayMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given, not copied, so changes the caller makes to the list appear in later
	 * renderings.
	 */
	private final List<BundesbankLogicalFile> list;
	
	/**
	 * Constructs a message with BundesbankLogicalFile objects list.
	 * @param list list of logical files
	 */
	public Ticket(List<BundesbankLogicalFile> list) {
		this.list = list;
	}
	@Override
	public void appendText(Locale locale, StringBuilder buf) {
		// Both patterns come from the bundle for the requested locale, so each rendering uses that
		// locale's date and amount layout.
		SimpleDateFormat date = new SimpleDateFormat(BundleUtil.getDisplayString(Ticket.class.getName(),
				"DATE_FORMAT", locale));
	    DecimalFormat money = new DecimalFormat(BundleUtil.getDisplayString(Ticket.class.getName(),
	    		"EUR_FORMAT", locale), new DecimalFormatSymbols(locale));

	    for (BundesbankLogicalFile elem : list) {
	    	appendText(elem, buf, locale, date);
	    	// The first matching type wins. A file of any other type gets only the header fields
	    	// and the separators.
	    	if (elem instanceof BundesbankLogicalFileHBV_EMZ_EKI) {
		    	appendText((BundesbankLogicalFileHBV_EMZ_EKI) elem, buf, locale, money);
	    	} else if (elem instanceof BundesbankLogicalFileClearingDTA) {
		    	appendText((BundesbankLogicalFileClearingDTA) elem, buf, locale, money);
	    	} else if (elem instanceof BundesbankLogicalFileEMZPacked) {
		    	appendText((BundesbankLogicalFileEMZPacked) elem, buf, locale, money);
	    	}
			buf.append("    ");
			buf.append(BundleUtil.getDisplayString(Ticket.class.getName(),
					"SEP_LINE", locale));
			buf.append("\r\n");
		}
	}
		
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		// Uses the JVM default locale for labels and number symbols.
		appendText(Locale.getDefault(), buf);
		return buf.toString();
	}

	private static void appendText(BundesbankLogicalFile files, StringBuilder buf, Locale locale, SimpleDateFormat date) {
			buf.append("    ");
			buf.append(BundleUtil.getDisplayString(Ticket.class.getName(),
					"SEP_LINE", locale));
			buf.append("\r\n");
			buf.append("     ");
			buf.append(BundleUtil.getDisplayString(Ticket.class.getName(),
					"PAYMENT_TYPE", locale));
			buf.append(new String(files.getPaymentType()));
			buf.append("\r\n");
			buf.append("     ");
			buf.append(BundleUtil.getDisplayString(Ticket.class.getName(),
					"BANK_CODE", locale));
			buf.append(Integer.toString(files.getOrigBankcode()));
			buf.append("\r\n");
			buf.append("     ");
			buf.append(BundleUtil.getDisplayString(Ticket.class.getName(),
					"ACCOUNT_NUMBER", locale));
			buf.append(Long.toString(files.getOrigAccount()));
			buf.append("\r\n");
			buf.append("     ");
			buf.append(BundleUtil.getDisplayString(Ticket.class.getName(),
					"ORIGINATOR", locale));
			buf.append(new String(files.getOriginator()));
			buf.append("\r\n");
			buf.append("     ");
			buf.append(BundleUtil.getDisplayString(Ticket.class.getName(),
					"FILE_NUMBER", locale));
			buf.append(Integer.toString(files.getFileNumber()));
			buf.append("\r\n");
			buf.append("     ");
			buf.append(BundleUtil.getDisplayString(Ticket.class.getName(),
					"CREATION_DATE", locale));
			// If getCreation throws ParseException, the raw creation date bytes are shown in place
			// of the formatted date.
			try {
				buf.append(date.format(files.getCreation()));
			} catch (ParseException ex) {
				buf.append(new String(files.getCreationDate()));
			}
			buf.append("\r\n");
			buf.append("     ");
			buf.append(BundleUtil.getDisplayString(Ticket.class.getName(),
					"NUMBER_OF_PAYMENTS", locale));
			// If counting the parts throws InvalidFileException, nothing is appended after the
			// label, not even the line break.
			try {
				buf.append(files.getNumberOfExchangeParts());
				buf.append("\r\n");
			} catch (InvalidFileException ex) {
			}
	}
	private static void appendText(BundesbankLogicalFileHBV_EMZ_EKI files, StringBuilder buf, Locale locale, DecimalFormat money) {
			try {
				buf.append("     ");
				// The string "EUR" selects NUMBER_OF_AMOUNT. Any other value, null included,
				// selects NUMBER_OF_AMOUNT2.
				if (("EUR").equals(files.getHVZCurrency())) {
					buf.append(BundleUtil.getDisplayString(Ticket.class.getName(),
							"NUMBER_OF_AMOUNT", locale));
				} else {
					buf.append(BundleUtil.getDisplayString(Ticket.class.getName(),
							"NUMBER_OF_AMOUNT2", locale));
				}
				// The sum is in hundredths of the unit, so 12345 becomes 123.45 before formatting.
				buf.append(money.format(0.01 * files.getSumAmount()));
				buf.append("\r\n");
			} catch (InvalidFileException ex) {
			}
	}
	private static void appendText(BundesbankLogicalFileClearingDTA files, StringBuilder buf, Locale locale, DecimalFormat money) {
			// If a getter throws InvalidFileException, the lines already appended stay and the
			// remaining ones are skipped.
			try {
				buf.append("     ");
				buf.append(BundleUtil.getDisplayString(Ticket.class.getName(),
						"NUMBER_OF_ACCOUNT", locale));
				buf.append(files.getSumAccount());
				buf.append("\r\n");
				buf.append("     ");
				buf.append(BundleUtil.getDisplayString(Ticket.class.getName(),
						"NUMBER_OF_BANKCODE", locale));
				buf.append(files.getSumBankcode());
				buf.append("\r\n");
				buf.append("     ");
				buf.append(BundleUtil.getDisplayString(Ticket.class.getName(),
						"NUMBER_OF_AMOUNT", locale));
				buf.append(money.format(0.01 * files.getSumAmount()));
				buf.append("\r\n");
			} catch (InvalidFileException ex) {
			}
	}
	private static void appendText(BundesbankLogicalFileEMZPacked files, StringBuilder buf, Locale locale,
			DecimalFormat money) {
		try {
			buf.append("     ");
			buf.append(BundleUtil.getDisplayString(Ticket.class.getName(),
					"NUMBER_OF_AMOUNT", locale));
			buf.append(money.format(0.01 * files.getSumAmount()));
			buf.append("\r\n");
		} catch (InvalidFileException ex) {
		}
	}
	
	/**
	 * Return first logical file.
	 * @return first logical file or null if the list is empty
	 */
	public BundesbankLogicalFile getFirstLogicalFile() {
		// An empty list yields null rather than an exception from get(0).
		if (list.isEmpty()) {
			return null;
		}
		return list.get(0);
	}
}
