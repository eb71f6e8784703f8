package de.garvovio.format.ticket;

import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.DTAZVLogicalFile;
import de.garvovio.format.dta.DTAZV_TBlock;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Dispatch note (Begleitzettel) of a DTAUS or DTAZV file: one block per logical file with its
 * header data and control sums. DTAUS amounts are held in cents, DTAZV amounts in thousandths.
 */
public class Ticket implements DisplayMessage {

	private static final long serialVersionUID = 1L;

	private static final String EUR = "EUR";

	private final boolean bbkFile;

	/**
	 * The logical files, DTAUSLogicalFile or DTAZVLogicalFile; kept as passed.
	 */
	private final List<?> list;

	private final boolean containsSalaryPayments;

	/**
	 * @param list logical files of a DTAZV file (DTAZVLogicalFile) or of a DTAUS file.
	 */
	public Ticket(List<?> list) {
		this(false, list, false);
	}

	public Ticket(boolean bbkFile, List<?> list) {
		this(bbkFile, list, false);
	}

	/**
	 * @param bbkFile whether the DTAUS file is a file of the Bundesbank.
	 * @param list the logical files.
	 * @param containsSalaryPayments whether any payment has a salary text key.
	 */
	public Ticket(boolean bbkFile, List<?> list, boolean containsSalaryPayments) {
		this.bbkFile = bbkFile;
		this.list = list;
		this.containsSalaryPayments = containsSalaryPayments;
	}

	public List<?> getList() {
		return list;
	}

	public boolean isBBKFile() {
		return bbkFile;
	}

	public boolean containsSalaryPayments() {
		return containsSalaryPayments;
	}

	/**
	 * @return the sum of all amounts, or null when the DTAZV logical files hold several currencies
	 *         or a sum cannot be read.
	 */
	public BigDecimal getTotalAmount() {
		if (getCurrencyCode() == null) {
			return null;
		}
		return getTotalAmountInAnyCurrency();
	}

	/**
	 * @return the sum of all amounts whatever their currency, or null if a sum cannot be read.
	 */
	public BigDecimal getTotalAmountInAnyCurrency() {
		BigDecimal sum = BigDecimal.ZERO;
		for (Object file : list) {
			if (file instanceof DTAZVLogicalFile) {
				sum = sum.add(BigDecimal.valueOf(((DTAZVLogicalFile) file).getTotalAmount(), 3));
			} else if (file instanceof DTAUSLogicalFile) {
				try {
					sum = sum.add(BigDecimal.valueOf(((DTAUSLogicalFile) file).getSumAmount(), 2));
				} catch (InvalidFileException e) {
					return null;
				}
			}
		}
		return sum;
	}

	/**
	 * @return the currency of all amounts: EUR for DTAUS, the one currency of the DTAZV payments,
	 *         or null if they have several.
	 */
	public Currency getCurrency() {
		String code = getCurrencyCode();
		return code == null ? null : Currency.getInstance(code);
	}

	private String getCurrencyCode() {
		String currency = null;
		for (Object file : list) {
			String c = file instanceof DTAZVLogicalFile ? ((DTAZVLogicalFile) file).getUniqueCurrencyCode() : EUR;
			if (c == null || (currency != null && !currency.equals(c))) {
				return null;
			}
			currency = c;
		}
		return currency == null ? EUR : currency;
	}

	/**
	 * Writes one block per logical file, each opened by a separator line. Field lines are indented
	 * five spaces, separators four; every line ends with CRLF.
	 */
	@Override
	public void appendText(Locale locale, StringBuilder buf) {
		ResourceBundle bundle = ResourceBundle.getBundle(Ticket.class.getName(), locale);
		SimpleDateFormat date = new SimpleDateFormat(bundle.getString("DATE_FORMAT"), locale);
		DecimalFormat money = new DecimalFormat(bundle.getString("AMOUNT_FORMAT"), new DecimalFormatSymbols(locale));
		for (Object file : list) {
			buf.append("    ").append(bundle.getString("SEP_LINE")).append("\r\n");
			if (file instanceof DTAZVLogicalFile) {
				appendDTAZV((DTAZVLogicalFile) file, buf, bundle, date, money);
			} else if (file instanceof DTAUSLogicalFile) {
				appendDTAUS((DTAUSLogicalFile) file, buf, bundle, date, money);
			}
		}
		buf.append("    ").append(bundle.getString("SEP_LINE")).append("\r\n");
	}

	private void appendDTAUS(DTAUSLogicalFile file, StringBuilder buf, ResourceBundle bundle, SimpleDateFormat date, DecimalFormat money) {
		line(buf, bundle, "FILE_TYPE", bundle.getString(file.isCredit() ? "CREDIT" : "DEBIT") + " (" + file.getFileType() + ")");
		line(buf, bundle, "BANKCODE", Integer.toString(file.getOrigBankcode()));
		line(buf, bundle, "ACCOUNT", Long.toString(file.getOrigAccount()));
		line(buf, bundle, "ORIGINATOR", file.getOriginator().trim());
		try {
			line(buf, bundle, "CREATION_DATE", date.format(file.getCreation()));
			if (file.getExecution() != null) {
				line(buf, bundle, "EXECUTION_DATE", date.format(file.getExecution()));
			}
		} catch (ParseException e) {
			line(buf, bundle, "CREATION_DATE", file.getCreationDate());
		}
		// A Bundesbank DTA file has a file number where DTAUS has the reference, and no sums of
		// accounts and bank codes in its E block.
		boolean bundesbank = file instanceof BundesbankDtaLogicalFile;
		if (bundesbank) {
			line(buf, bundle, "FILE_NUMBER", Integer.toString(file.getFileNumber()));
		} else if (file.getReference() > 0) {
			line(buf, bundle, "REFERENCE", Long.toString(file.getReference()));
		}
		try {
			line(buf, bundle, "NUMBER_OF_PAYMENTS", Integer.toString(file.getNumberOfPayments()));
			line(buf, bundle, "SUM_AMOUNT", money.format(BigDecimal.valueOf(file.getSumAmount(), 2)) + " " + EUR);
			if (!bundesbank) {
				line(buf, bundle, "SUM_ACCOUNT", Long.toString(file.getSumAccount()));
				line(buf, bundle, "SUM_BANKCODE", Long.toString(file.getSumBankcode()));
			}
		} catch (InvalidFileException e) {
			line(buf, bundle, "ERROR", e.getMessage(bundle.getLocale()));
		}
	}

	private void appendDTAZV(DTAZVLogicalFile file, StringBuilder buf, ResourceBundle bundle, SimpleDateFormat date, DecimalFormat money) {
		line(buf, bundle, "FILE_TYPE", "DTAZV");
		try {
			line(buf, bundle, "BANKCODE", Integer.toString(file.getOrigBankcode()));
			line(buf, bundle, "CUSTOMER_ID", Long.toString(file.getOrigCustomerId()));
			line(buf, bundle, "CREATION_DATE", date.format(file.getCreationDate()));
			for (int i = 0; i < 4; i++) {
				String s = file.getOriginatorLine(i).trim();
				if (s.length() > 0) {
					line(buf, bundle, i == 0 ? "ORIGINATOR" : "EMPTY", s);
				}
			}
			line(buf, bundle, "NUMBER_OF_PAYMENTS", Long.toString(file.getNumberOfPayments()));
			line(buf, bundle, "CONTROL_SUM", Long.toString(file.getSumAmount()));
		} catch (InvalidFileException e) {
			line(buf, bundle, "ERROR", e.getMessage(bundle.getLocale()));
		}
		// One line per account and currency that the payments are debited from.
		for (Map.Entry<DTAZV_TBlock, Long> e : file.getTBlocks().entrySet()) {
			DTAZV_TBlock block = e.getKey();
			line(buf, bundle, "DEBIT_ACCOUNT", block.getBankcodeAsString().trim() + " / " + block.getAccountAsString().trim() + " "
					+ block.getAccountCurrencyAsString().trim() + ": " + money.format(BigDecimal.valueOf(e.getValue(), 3)) + " "
					+ block.getCurrencyThatCorrespondsToAmount());
		}
	}

	private static void line(StringBuilder buf, ResourceBundle bundle, String key, String value) {
		buf.append("     ").append(bundle.getString(key)).append(value).append("\r\n");
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		appendText(Locale.getDefault(), buf);
		return buf.toString();
	}
}
