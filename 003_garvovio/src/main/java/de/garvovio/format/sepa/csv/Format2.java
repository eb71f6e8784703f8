/*
 * Describes where each SEPA payment field is found in a CSV row, either as a zero-based column
 * position or as a fixed value, and carries the per-format switches that payment writing reads.
 * Layouts come from the built-in presets, from a pipe-separated format string, or from a
 * configuration file read by parseFile. Entries in a format string are matched to Fields by
 * position, so the enum's declaration order is part of the stored format. minimumColumns derives,
 * and caches, the number of columns a row needs from the mapping. getAmountString normalises
 * amount text using the locale set at construction.
 */
package de.garvovio.format.sepa.csv;

import de.garvovio.format.csv.Column;
import de.garvovio.format.csv.FormatI;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.validation.RegularExpressions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

public class Format2 implements FormatI {

	/**
	 * International payments never require a BIC, and a null version counts as not requiring one.
	 * Otherwise only V24, V25 and V24Iso return true.
	 */
	public boolean isBicMandatory() {
		if (createInternationalPayments) {
			return false;
		}
		if (sepaVersion == null) {
			return false;
		}
		switch (sepaVersion) {
		case V24:
		case V25:
		case V24Iso:
			return true;

		default:
			return false;
		}
	}

	/**
	 * @return true, if the SEPA version allows a differing currency
	 */
	public boolean isDifferingCurrencyAllowed() {
		// Unlike isBicMandatory, there is no null check, so a switch on an unset sepaVersion
		// throws NullPointerException. setSepaVersion must be called first.
		switch (sepaVersion) {
		case V24Iso:
		case V25Iso:
		case V30Ch:
		case Iso00100109:
			return true;
		default:
			return false;
		}
	}
	
	public boolean isSCTInstAllowed() {
		// Switching on a null sepaVersion throws NullPointerException here as well.
		switch (sepaVersion) {
		case V25Iso:
		case Iso00100109:
		case Iso00100108:
		case V30:
			return true;
		default:
			return false;
		}
	}

	private GeneralSEPAWriter.Version sepaVersion;

	public GeneralSEPAWriter.Version getSepaVersion() {
		return sepaVersion;
	}

	public void setSepaVersion(GeneralSEPAWriter.Version sepaVersion) {
		this.sepaVersion = sepaVersion;
	}

	/**
	 * The string constructor maps the i-th entry to Fields.values()[i], and toString writes fields
	 * in this order, so reordering or inserting constants changes the meaning of every stored
	 * format string.
	 */
	public enum Fields implements FieldI, Serializable {
		ORIGINATOR_NAME(70),
		ORIGINATOR_IBAN(RegularExpressions.IBAN),
		AMOUNT(-1),
		RECIPIENT_NAME(70),
		RECIPIENT_IBAN(RegularExpressions.IBAN),
		ORIGINATOR_BIC(RegularExpressions.BIC),
		ULTIMATE_ORIGINATOR(70),
		RECIPIENT_BIC(RegularExpressions.BIC),
		ULTIMATE_RECIPIENT(70),
		DATE(-1),
		CATEGORY_PURPOSE(4),
		END_TO_END(35),
		PURPOSE(140),
		SINGLE_BOOKING(-1),
		CREDIT_TYPE(4),
		MANDATE_ID(35),
		MANDATE_SIGNATURE(-1),
		CREDITOR_ID(RegularExpressions.SEPA_CREDITOR_ID),
		SEQUENCE_TYPE(4),
		DEBIT_TYPE(4),
		PURPOSE_CODE(4),
		RECIPIENT_STREET(70),
		RECIPIENT_TOWN(70),
		RECIPIENT_COUNTRY(2),
		INSTRUCTION_ID(35),
		CURRENCY(3),
		ACCOUNT_CURRENCY(3),
		ORIGINATOR_STREET(70),
		ORIGINATOR_TOWN(70),
		ORIGINATOR_COUNTRY(2),
		INSTRUCTION_PRIORITY(4),
		CHARGE_BEARER(4),
		BANK_NAME(70),
		BANK_STREET(70),
		BANK_TOWN(70),
		BANK_COUNTRY(2),
		CLEARING_SYSTEM_ID(35),
		PURPOSE_REFERENCE(35),
		SENDER_BIC(RegularExpressions.BIC)
		;

		private int maxLength = -1;
		private RegularExpressions pattern;

		/**
		 * Leaves pattern null, so the constant carries only a length to its Column.
		 */
		private Fields(int maxLength) {
			this.maxLength = maxLength;
		}

		/**
		 * Leaves maxLength at -1, so the constant carries only a pattern to its Column.
		 */
		private Fields(RegularExpressions pattern) {
			this.pattern = pattern;
		}
	}

	public Column getColumn(FieldI field) {
		return mapping.get(field);
	}

	/**
	 * Unmapped fields have no entry, so lookups such as getColumn return null for them.
	 */
	private final Map<Fields, Column> mapping = new HashMap<Fields, Column>();
	/**
	 * Cache for minimumColumns; -1 means not yet computed.
	 */
	private int minimum = -1;

	private boolean createInternationalPayments = false;

	public boolean createInternationalPayments() {
		return createInternationalPayments;
	}

	public void setCreateInternationalPayments(boolean createInternationalPayments) {
		this.createInternationalPayments = createInternationalPayments;
	}
	
	private boolean createRelayPayments = false;

	public boolean createRelayPayments() {
		return createRelayPayments;
	}

	public void setCreateRelayPayments(boolean createRelayPayments) {
		this.createRelayPayments = createRelayPayments;
	}
	
	private int leadTimeforDirectDebits = 1;
	
	public int getLeadTimeforDirectDebits() {
		return leadTimeforDirectDebits;
	}

	public void setLeadTimeforDirectDebits(int leadTimeforDirectDebits) {
		this.leadTimeforDirectDebits = leadTimeforDirectDebits;
	}

	private boolean createSwissDomesticPayments = false;

	public boolean createSwissDomesticPayments() {
		return createSwissDomesticPayments;
	}

	public void setCreateSwissDomesticPayments(boolean createSwissDomesticPayments) {
		this.createSwissDomesticPayments = createSwissDomesticPayments;
	}

	private boolean createInstantPayments = false;

	public void setCreateInstantPayments(boolean createInstantPayments) {
		this.createInstantPayments = createInstantPayments;
	}

	/** @return true, if instant payments are to be created. */
	public boolean isCreateInstantPayments() {
		return createInstantPayments;
	}

	private Boolean defaultBatchBooking = null;

	/**
	 * The string goes to the same Column constructor used for "=value" entries, so it is stored as
	 * a fixed value rather than a column position, replacing any earlier CREDIT_TYPE mapping.
	 */
	public void setCreditType(String colIndex) {
		Column column = new Column(colIndex, Fields.CREDIT_TYPE.name(), Fields.CREDIT_TYPE.maxLength, Fields.CREDIT_TYPE.pattern);
		add(Fields.CREDIT_TYPE, column);
	}

	public void setDebitType(String colIndex) {
		Column column = new Column(colIndex, Fields.DEBIT_TYPE.name(), Fields.DEBIT_TYPE.maxLength, Fields.DEBIT_TYPE.pattern);
		add(Fields.DEBIT_TYPE, column);
	}

	/**
	 * Returns this so a preset can chain a fixed column onto the varargs constructor.
	 */
	private Format2 add(Fields field, Column column) {
		mapping.put(field, column);
		return this;
	}

	/**
	 * Assigns consecutive column positions in argument order, so the i-th field is read from
	 * column i.
	 */
	private Format2(Fields... fields) {
		for (int i = 0; i < fields.length; i++) {
			Fields field = fields[i];
			mapping.put(field, new Column(i, field.name(), field.maxLength, field.pattern));
		}
	}

	@SuppressWarnings("serial")
	protected NumberFormat numberFormat = null;

	/**
	 * With a language set, the locale format parses the text and Number.toString gives a
	 * dot-decimal form, for example "1.234,56" under "de" yields "1234.56" and "12,00" yields
	 * "12". Unparseable text returns "" rather than throwing. Without a locale, commas are only
	 * swapped for dots, so "12,50" becomes "12.50".
	 */
	public String getAmountString(String amount) {
		if (amount == null) {
			return "";
		}

		if (numberFormat != null) {
			try {
				Number number = numberFormat.parse(amount);
				return number.toString();
			} catch (ParseException pe) {
				// ignore, no number field
				return "";
			}

		} else {
			if (amount.contains(",")) {
				amount = amount.replace(',', '.');
			}
			return amount;
		}
	}

	@Override
	public String toString() {
		// Walks Fields in declaration order, writing the index or "=value" for mapped fields and a
		// separator for unmapped ones.
		StringBuilder builder = new StringBuilder();
		for (Fields field : Fields.values()) {
			Column column = mapping.get(field);
			if (column != null) {
				if (builder.length() > 0) {
					builder.append(SEPARATOR);
				}
				if (column.getValue() != null) {
					builder.append("=").append(column.getValue());
				} else {
					builder.append(column.getColumnIndex());
				}
			} else {
				builder.append(SEPARATOR);
			}
		}
		return builder.toString();
	}

	@Override
	public int minimumColumns() {
		// Computed once. Later changes to the mapping or to createRelayPayments are not reflected
		// after the first call.
		if (minimum < 0) {
			// The five fields read here must be mapped; a missing one throws NullPointerException.
			minimum = Math.max(minimum, mapping.get(Fields.ORIGINATOR_NAME).getColumnIndex());
			minimum = Math.max(minimum, mapping.get(Fields.ORIGINATOR_IBAN).getColumnIndex());
			minimum = Math.max(minimum, mapping.get(Fields.AMOUNT).getColumnIndex());
			minimum = Math.max(minimum, mapping.get(Fields.RECIPIENT_NAME).getColumnIndex());
			minimum = Math.max(minimum, mapping.get(Fields.RECIPIENT_IBAN).getColumnIndex());
			Column creditTypeColumn = mapping.get(Fields.CREDIT_TYPE);
			if (creditTypeColumn != null) {
				minimum = Math.max(minimum, creditTypeColumn.getColumnIndex());
			}
			Column mandateIdColumn = mapping.get(Fields.MANDATE_ID);
			if (mandateIdColumn != null) {
				minimum = Math.max(minimum, mandateIdColumn.getColumnIndex());
			}
			Column mandateSignatureColumn = mapping.get(Fields.MANDATE_SIGNATURE);
			if (mandateSignatureColumn != null) {
				minimum = Math.max(minimum, mandateSignatureColumn.getColumnIndex());
			}
			Column creditorIdColumn = mapping.get(Fields.CREDITOR_ID);
			if (creditorIdColumn != null) {
				minimum = Math.max(minimum, creditorIdColumn.getColumnIndex());
			}
			if (createRelayPayments) {
				Column senderBicIdColumn = mapping.get(Fields.SENDER_BIC);
				if (senderBicIdColumn != null) {
					minimum = Math.max(minimum, senderBicIdColumn.getColumnIndex());
				}
			}
		}
		// Converts the highest zero-based index into a count. For DEFAULT_DEBIT the largest index
		// among the checked fields is RECIPIENT_IBAN at 14, so 15 columns are required.
		return minimum + 1;
	}

	public boolean isCreditFormat() {
		// True for DEFAULT_CREDIT and both pain.001 presets; false for DEFAULT_DEBIT, which maps
		// DEBIT_TYPE instead.
		return mapping.get(Fields.CREDIT_TYPE) != null;
	}

	/**
	 * The presets are public, static and mutable, so any setter called on one changes it for every
	 * user. CREDIT_TYPE is added as the fixed value "SEPA", not read from a column.
	 */
	public static Format2 DEFAULT_CREDIT = new Format2(
			Fields.ORIGINATOR_NAME, // 0
			Fields.CATEGORY_PURPOSE, // 1
			Fields.DATE, // 2
			Fields.ORIGINATOR_IBAN, // 3
			Fields.ORIGINATOR_BIC, // 4
			Fields.END_TO_END, // 5
			Fields.AMOUNT, // 6
			Fields.ULTIMATE_ORIGINATOR, // 7
			Fields.RECIPIENT_BIC, // 8
			Fields.RECIPIENT_NAME, // 9
			Fields.RECIPIENT_IBAN, // 10
			Fields.ULTIMATE_RECIPIENT, // 11
			Fields.PURPOSE, // 12
			Fields.SINGLE_BOOKING, // 13
			Fields.PURPOSE_CODE, // 14
			Fields.ORIGINATOR_STREET, // 15
			Fields.ORIGINATOR_TOWN, // 16
			Fields.ORIGINATOR_COUNTRY, // 17
			Fields.PURPOSE_REFERENCE, // 18
			Fields.RECIPIENT_STREET, // 19
			Fields.RECIPIENT_TOWN, // 20
			Fields.RECIPIENT_COUNTRY // 21
	).add(Fields.CREDIT_TYPE, new Column("SEPA", Fields.CREDIT_TYPE.name(), Fields.CREDIT_TYPE.maxLength, Fields.CREDIT_TYPE.pattern));
	
	/**
	 * Layout with postal addresses, bank details and currencies. CREDIT_TYPE is read from column
	 * 27 instead of being fixed.
	 */
	public static Format2 DEFAULT_PAIN_001_INTERNATIONAL = new Format2(
			Fields.ORIGINATOR_NAME, Fields.ORIGINATOR_STREET, Fields.ORIGINATOR_TOWN, Fields.ORIGINATOR_COUNTRY,
			Fields.ORIGINATOR_IBAN, Fields.ORIGINATOR_BIC, Fields.ACCOUNT_CURRENCY,
			Fields.RECIPIENT_NAME, Fields.RECIPIENT_STREET, Fields.RECIPIENT_TOWN, Fields.RECIPIENT_COUNTRY,
			Fields.RECIPIENT_IBAN, Fields.RECIPIENT_BIC, // 12
			Fields.CLEARING_SYSTEM_ID, Fields.BANK_NAME, Fields.BANK_STREET, Fields.BANK_TOWN, Fields.BANK_COUNTRY, // 17
			Fields.AMOUNT, Fields.CURRENCY, Fields.DATE, Fields.PURPOSE,
			Fields.END_TO_END, Fields.CATEGORY_PURPOSE, Fields.PURPOSE_CODE, Fields.CHARGE_BEARER,
			Fields.INSTRUCTION_PRIORITY,
			Fields.CREDIT_TYPE // 27
	);

	/**
	 * Same layout as the international preset plus SENDER_BIC at column 28. minimumColumns counts
	 * that column only when createRelayPayments is set.
	 */
	public static Format2 DEFAULT_PAIN_001_RELAY = new Format2(
			Fields.ORIGINATOR_NAME, Fields.ORIGINATOR_STREET, Fields.ORIGINATOR_TOWN, Fields.ORIGINATOR_COUNTRY,
			Fields.ORIGINATOR_IBAN, Fields.ORIGINATOR_BIC, Fields.ACCOUNT_CURRENCY,
			Fields.RECIPIENT_NAME, Fields.RECIPIENT_STREET, Fields.RECIPIENT_TOWN, Fields.RECIPIENT_COUNTRY,
			Fields.RECIPIENT_IBAN, Fields.RECIPIENT_BIC, // 12
			Fields.CLEARING_SYSTEM_ID, Fields.BANK_NAME, Fields.BANK_STREET, Fields.BANK_TOWN, Fields.BANK_COUNTRY, // 17
			Fields.AMOUNT, Fields.CURRENCY, Fields.DATE, Fields.PURPOSE,
			Fields.END_TO_END, Fields.CATEGORY_PURPOSE, Fields.PURPOSE_CODE, Fields.CHARGE_BEARER,
			Fields.INSTRUCTION_PRIORITY,
			Fields.CREDIT_TYPE, // 27
			Fields.SENDER_BIC 
	);

	/**
	 * DEBIT_TYPE is added as the fixed value "CORE". Mandate and creditor fields occupy columns 8
	 * to 10.
	 */
	public static Format2 DEFAULT_DEBIT = new Format2(
			Fields.ORIGINATOR_NAME, // 0
			Fields.CATEGORY_PURPOSE, // 1
			Fields.SEQUENCE_TYPE, // 2
			Fields.DATE, // 3
			Fields.ORIGINATOR_IBAN, // 4
			Fields.ORIGINATOR_BIC, // 5
			Fields.END_TO_END, // 6
			Fields.AMOUNT, // 7
			Fields.MANDATE_ID, // 8
			Fields.MANDATE_SIGNATURE, // 9
			Fields.CREDITOR_ID, // 10
			Fields.ULTIMATE_ORIGINATOR, // 11
			Fields.RECIPIENT_BIC, // 12
			Fields.RECIPIENT_NAME, // 13
			Fields.RECIPIENT_IBAN, // 14
			Fields.ULTIMATE_RECIPIENT, // 15
			Fields.PURPOSE, // 16
			Fields.SINGLE_BOOKING, // 17
			Fields.PURPOSE_CODE, // 18
			Fields.RECIPIENT_STREET, // 19
			Fields.RECIPIENT_TOWN, // 20
			Fields.RECIPIENT_COUNTRY, // 21
			Fields.PURPOSE_REFERENCE // 22
	).add(Fields.DEBIT_TYPE, new Column("CORE", Fields.DEBIT_TYPE.name(), Fields.DEBIT_TYPE.maxLength, Fields.DEBIT_TYPE.pattern));

	public static final String SEPARATOR = "|";
	private static final String FORMATS = "formats";

	private boolean invertBatchBooking = false;

	private static final String LANGUAGE = "language";

	public boolean isInvertBatchBooking() {
		return invertBatchBooking;
	}

	public void setInvertBatchBooking(boolean invertBatchBooking) {
		this.invertBatchBooking = invertBatchBooking;
	}

	/**
	 * Each entry is an index, "=value" for a fixed value, or empty to leave the field unmapped.
	 * For example, "0|3||6" maps ORIGINATOR_NAME to 0, ORIGINATOR_IBAN to 3, leaves AMOUNT
	 * unmapped and maps RECIPIENT_NAME to 6.
	 */
	public Format2(String string, String language, ColumnHandler handler) {
		if (language != null) {
			this.numberFormat = NumberFormat.getInstance(new Locale(language));
		}
		// split takes a regex, so the pipe must be escaped to be matched literally.
		String[] columnList = string.split("\\" + SEPARATOR);
		// compatibility
		if (columnList == null || columnList.length <= 1) {
			columnList = string.split(",");
		}
		for (int i = 0; i < columnList.length; i++) {
			if (columnList[i].length() > 0) {
				// More entries than Fields constants throws ArrayIndexOutOfBoundsException.
				Fields field = Fields.values()[i];
				if (columnList[i].startsWith("=")) {
					this.mapping.put(field, new Column(columnList[i].substring(1), field.name(), field.maxLength, field.pattern));
				} else {
					try {
						this.mapping.put(field, new Column(Integer.parseInt(columnList[i]), field.name(), field.maxLength, field.pattern));
					} catch (NumberFormatException nfe) {
						// Without a handler, as in parseFile, a non-numeric entry leaves its field
						// unmapped.
						if (handler != null) {
							this.mapping.put(field, new Column(handler.convertColStringToIndex(columnList[i]), field.name(), field.maxLength, field.pattern));
						}
					}
				}
			}
		}
	}

	/**
	 * First tries a properties file whose "formats" key lists pipe-separated format strings joined
	 * by commas. Commas therefore cannot act as separators inside a single format here. If that
	 * key is absent or reading fails, the file is parsed again as sections.
	 */
	public static List<Format2> parseFile(File inputFile, ColumnHandler handler) throws IOException {
		List<Format2> formats = new ArrayList<Format2>();

		FileInputStream fis = null;
		try {
			Properties config = new Properties();
			fis = new FileInputStream(inputFile);
			config.load(fis);
			String formatList = config.getProperty(FORMATS);
			String language = config.getProperty(LANGUAGE);
			if (formatList != null) {
				String[] formatStrings = formatList.split(",");
				if (formatStrings != null && formatStrings.length > 0) {
					for (String formatString : formatStrings) {
						Format2 format = new Format2(formatString.trim(), language, null);
						formats.add(format);
					}
				}
				// Returns only when the key exists. Any exception is swallowed, and control falls
				// through to the section parser.
				return formats;
			}
		} catch (Exception ignore) {
			// do nothing / ignore
		} finally {
			// Always close files.
			if (fis != null) {
				// An IOException from close propagates to the caller.
				fis.close();
			}
		}

		// fall back to line-based sections: "[...]" starts a format, "FIELD=index" or "FIELD==value" maps a field
		Format2 format = null;
		Scanner sc = new Scanner(inputFile);
		try {
			while (sc.hasNextLine()) {
				String line = sc.nextLine();
				if (line == null || line.trim().isEmpty()) {
					continue;
				} else if (line.startsWith("[")) {
					// An empty mapping that the following lines fill. A field line before any "["
					// header hits a null format and is reported as an IOException.
					format = new Format2();
					formats.add(format);
				} else if (line.startsWith("#")) {
					continue;
				} else {
					int eq = line.indexOf('=');
					// eq > 0 excludes a leading '=', so such a line is taken whole as a field
					// name.
					String fieldColumn = (eq > 0) ? line.substring(0, eq).trim() : line;
					String columnName = (eq > 0) ? line.substring(eq + 1) : null;
					Fields field = null;
					int colIndex = -1;
					// Unknown field names throw IllegalArgumentException, which surfaces as
					// IOException.
					field = Fields.valueOf(fieldColumn);
					// "AMOUNT==12" gives columnName "=12", so the fixed value "12" is stored.
					// "AMOUNT=6" reads from column 6.
					if (columnName != null && columnName.startsWith("=")) {
						format.mapping.put(field, new Column(columnName.substring(1), field.name(), field.maxLength, field.pattern));
					} else {
						// A line without '=' leaves columnName null, so parsing fails and is
						// reported as IOException.
						colIndex = Integer.parseInt(columnName);
						format.mapping.put(field, new Column(colIndex, field.name(), field.maxLength, field.pattern));
					}
				}
			}
		} catch (Exception e) {
			// Every parse failure in this section, whatever its cause, reaches the caller as an
			// IOException with the original message.
			throw new IOException("Invalid format.txt " + e.toString());
		} finally {
			if (sc != null)
				sc.close();
		}
		return formats;
	}

	/** A tri-state indicator for batch booking; null if not set. */
	public Boolean isDefaultBatchBooking() {
		return defaultBatchBooking;
	}

	public void setDefaultBatchBooking(Boolean batchBooking) {
		this.defaultBatchBooking = batchBooking;
	}

}
