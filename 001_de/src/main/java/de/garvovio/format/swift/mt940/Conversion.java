package de.garvovio.format.swift.mt940;

import de.garvovio.format.swift.Field60M;
import de.garvovio.format.swift.Field62M;
import de.garvovio.format.swift.StructuredField86;
import de.garvovio.format.swift.StructuredNLField86;
import de.garvovio.format.swift.mt942.MT942Header;
import de.garvovio.format.swift.mt942.MT942Listener;
import de.garvovio.format.swift.mt942.MT942Trailer;
import de.garvovio.iban.IbanUtil;
import de.garvovio.license.UnsignedJarLicense;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Tool class to convert MT940 and MT942 files into CSV files. The generated CSV format is
 * configurable.
 * 
 */
public class Conversion implements MT940Listener, MT942Listener, Closeable {

	/**
	 * Empty field.
	 */
	public static final int EMPTY_FIELD = 0;

	// STATEMENT FIELDS

	/**
	 * Type of the output/export format (MT940, MT942).
	 */
	public static final int STATEMENT_FIELD_FORMAT = 1;

	/**
	 * Name of the bank responsible.
	 */
	public static final int STATEMENT_FIELD_BANK_NAME = 2;

	/**
	 * Name of the account holder.
	 */
	public static final int STATEMENT_FIELD_ACCOUNT_NAME = 3;

	/**
	 * Internal account identifier.
	 */
	public static final int STATEMENT_FIELD_ACCOUNT_IDENTIFIER = 4;

	/**
	 * Bank code.
	 */
	public static final int STATEMENT_FIELD_BANK_CODE = 5;

	/**
	 * Account number.
	 */
	public static final int STATEMENT_FIELD_ACCOUNT_NUMBER = 6;

	/**
	 * Account currency.
	 */
	public static final int STATEMENT_FIELD_CURRENCY = 7;

	/**
	 * Statement date.
	 */
	public static final int STATEMENT_FIELD_DATE = 8;

	/**
	 * Total account balance.
	 */
	public static final int STATEMENT_FIELD_BALANCE = 9;

	/**
	 * Statement opening date.
	 */
	public static final int STATEMENT_FIELD_OPENING_DATE = 10;

	/**
	 * Statement opening balance.
	 */
	public static final int STATEMENT_FIELD_OPENING_BALANCE = 11;

	/**
	 * Statement number.
	 */
	public static final int STATEMENT_FIELD_NUMBER = 12;

	/**
	 * Statement sub-number.
	 */
	public static final int STATEMENT_FIELD_SUB_NUMBER = 13;

	/**
	 * Statement number with sub-number, separated by a single slash.
	 */
	public static final int STATEMENT_FIELD_NUMBER_WITH_SUB_NUMBER = 14;

	/**
	 * Number of bookings contained in the record.
	 */
	public static final int STATEMENT_FIELD_COUNT_BOOKINGS = 15;

	/**
	 * Sum of all credit bookings.
	 */
	public static final int STATEMENT_FIELD_SUM_CREDITS = 16;

	/**
	 * Sum of all debit bookings.
	 */
	public static final int STATEMENT_FIELD_SUM_DEBITS = 17;

	/**
	 * Number of credit bookings.
	 */
	public static final int STATEMENT_FIELD_COUNT_CREDITS = 18;

	/**
	 * Number of debit bookings.
	 */
	public static final int STATEMENT_FIELD_COUNT_DEBITS = 19;

	/**
	 * Value of the highest credit.
	 */
	public static final int STATEMENT_FIELD_HIGHEST_CREDIT = 20;

	/**
	 * Value of the smallest credit.
	 */
	public static final int STATEMENT_FIELD_SMALLEST_CREDIT = 21;

	/**
	 * Value of the highest debit.
	 */
	public static final int STATEMENT_FIELD_HIGHEST_DEBIT = 22;

	/**
	 * Value of the smallest debit.
	 */
	public static final int STATEMENT_FIELD_SMALLEST_DEBIT = 23;

	/**
	 * First part of the reference entered by the bank.
	 */
	public static final int STATEMENT_FIELD_REFERENCE_1 = 24;

	/**
	 * Second part of the reference entered by the bank.
	 */
	public static final int STATEMENT_FIELD_REFERENCE_2 = 25;

	/**
	 * Maximum statement field index.
	 */
	private static final int MAX_STATEMENT_FIELD_INDEX = 100;

	// BOOKING FIELDS

	/**
	 * Amount of the booking.
	 */
	public static final int BOOKING_FIELD_AMOUNT = 101;

	/**
	 * Value date.
	 */
	public static final int BOOKING_FIELD_VALUE_DATE = 103;

	/**
	 * Posting date.
	 */
	public static final int BOOKING_FIELD_BOOKING_DATE = 104;

	/**
	 * Purpose line, part 1.
	 */
	public static final int BOOKING_FIELD_PURPOSE = 105;

	/**
	 * Complete transaction purpose (SVWZ).
	 */
	public static final int BOOKING_FIELD_TOTAL_PURPOSE = 106;

	/**
	 * Booking is a reversal booking (yes/no).
	 */
	public static final int BOOKING_FIELD_REVERSAL = 107;

	/**
	 * Non-negative amount of the booking.
	 */
	public static final int BOOKING_FIELD_ABS_AMOUNT = 108;

	/**
	 * Sign of the amount (D = debit, C = credit).
	 */
	public static final int BOOKING_FIELD_AMOUNT_SIGN = 109;

	/**
	 * Concatenated name of the originator/recipient of the transaction.
	 */
	public static final int BOOKING_FIELD_TOTAL_ORIG_RECIP = 111;

	/**
	 * Bank code of the originator/recipient of the transaction.
	 */
	public static final int BOOKING_FIELD_ORIG_RECIP_BANK_CODE = 112;

	/**
	 * Account number of the originator/recipient of the transaction.
	 */
	public static final int BOOKING_FIELD_ORIG_RECIP_ACCOUNT_NUMBER = 113;

	/**
	 * Original amount.
	 */
	public static final int BOOKING_FIELD_ORIGINAL_AMOUNT = 121;

	/**
	 * Original currency.
	 */
	public static final int BOOKING_FIELD_ORIGINAL_CURRENCY = 122;

	/**
	 * Charges.
	 */
	public static final int BOOKING_FIELD_CHARGES_AMOUNT = 123;

	/**
	 * Currency of the charges.
	 */
	public static final int BOOKING_FIELD_CHARGES_CURRENCY = 124;

	/**
	 * Originator/recipient bank code.
	 */
	public static final int BOOKING_FIELD_ORIG_RECIP_BLZ = 125;

	/**
	 * Originator/recipient account number.
	 */
	public static final int BOOKING_FIELD_ORIG_RECIP_KTO = 126;

	/**
	 * Originator/recipient bank BIC.
	 */
	public static final int BOOKING_FIELD_ORIG_RECIP_BIC = 127;

	/**
	 * Originator/recipient IBAN.
	 */
	public static final int BOOKING_FIELD_ORIG_RECIP_IBAN = 128;

	/**
	 * Booking key.
	 */
	public static final int BOOKING_FIELD_BOOKING_KEY = 151;

	/**
	 * Customer reference.
	 */
	public static final int BOOKING_FIELD_CUSTOMER_REFERENCE = 152;

	/**
	 * Bank reference.
	 */
	public static final int BOOKING_FIELD_BANK_REFERENCE = 153;

	/**
	 * Additional information.
	 */
	public static final int BOOKING_FIELD_ADDITIONAL_INFO = 154;

	/**
	 * SEPA End-To-End-ID (EREF).
	 */
	public static final int BOOKING_FIELD_END_TO_END_ID = 155;

	/**
	 * SEPA mandate reference (MREF).
	 */
	public static final int BOOKING_FIELD_MANDATE_REFERENCE = 156;

	/**
	 * SEPA creditor ID (CRED).
	 */
	public static final int BOOKING_FIELD_CREDITOR_ID = 157;

	/**
	 * GVC booking code (field 86).
	 */
	public static final int BOOKING_FIELD_GVC = 161;

	/**
	 * Booking text.
	 */
	public static final int BOOKING_FIELD_BOOKING_TEXT = 162;

	/**
	 * Prima note.
	 */
	public static final int BOOKING_FIELD_PRIMANOTA = 163;

	/**
	 * Text key appendix.
	 */
	public static final int BOOKING_FIELD_TEXT_KEY_APPENDIX = 164;

	/**
	 * Originator/recipient name, part 1.
	 */
	public static final int BOOKING_FIELD_ORIG_RECIP_1 = 165;

	/**
	 * Originator/recipient name, part 2.
	 */
	public static final int BOOKING_FIELD_ORIG_RECIP_2 = 166;

	/**
	 * Purpose line, part 2.
	 */
	public static final int BOOKING_FIELD_PURPOSE_2 = 171;

	/**
	 * Purpose line, part 3.
	 */
	public static final int BOOKING_FIELD_PURPOSE_3 = 172;

	/**
	 * Purpose line, part 4.
	 */
	public static final int BOOKING_FIELD_PURPOSE_4 = 173;

	/**
	 * Purpose line, part 5.
	 */
	public static final int BOOKING_FIELD_PURPOSE_5 = 174;

	/**
	 * Purpose line, part 6.
	 */
	public static final int BOOKING_FIELD_PURPOSE_6 = 175;

	/**
	 * Purpose line, part 7.
	 */
	public static final int BOOKING_FIELD_PURPOSE_7 = 176;

	/**
	 * Purpose line, part 8.
	 */
	public static final int BOOKING_FIELD_PURPOSE_8 = 177;

	/**
	 * Purpose line, part 9.
	 */
	public static final int BOOKING_FIELD_PURPOSE_9 = 178;

	/**
	 * Purpose line, part 10.
	 */
	public static final int BOOKING_FIELD_PURPOSE_10 = 179;

	/**
	 * Purpose line, part 11.
	 */
	public static final int BOOKING_FIELD_PURPOSE_11 = 180;

	/**
	 * Purpose line, part 12.
	 */
	public static final int BOOKING_FIELD_PURPOSE_12 = 181;

	/**
	 * Purpose line, part 13.
	 */
	public static final int BOOKING_FIELD_PURPOSE_13 = 182;

	/**
	 * Purpose line, part 14.
	 */
	public static final int BOOKING_FIELD_PURPOSE_14 = 183;

	/**
	 * Export type.
	 */
	private static enum Type {
		
		/**
		 * The records do not contain bookings but only overall statistics.
		 */
		Statement, 
		
		/**
		 * The records contain booking details.
		 */
		Booking;
	}

	/**
	 * Known statement fields with descriptive names.
	 */
	private static final List<Integer> statementFields = new ArrayList<>();

	/**
	 * Known booking fields with descriptive names.
	 */
	private static final List<Integer> bookingFields = new ArrayList<>();

	// CONFIGURATION
	
    private static final String FIELD_SEPARATOR;

    private static final String TEXT_SEPARATOR;
    
    private static final boolean USE_HEADER;

    private static final String DATE_FORMAT;

    private static final String NUMBER_FORMAT;
    
    private static final boolean ACCOUNT_TRIM;

    private static final boolean BOOKING_EXPORT_PER_PAGE;

    private static String[] AMOUNT_SIGN_CHARS;

	static {

		// The license object is built from the resource and not kept. The block is skipped when
		// the resource is absent.
		InputStream in = Conversion.class.getResourceAsStream("/de/garvovio/format/swift/mt940/license"); //$NON-NLS-1$
        if (in != null) {

            @SuppressWarnings("unused")
            UnsignedJarLicense license = new UnsignedJarLicense(in);
        }

	    // The field separator defaults to a semicolon.
	    String str = System.getProperty(Conversion.class.getName() + ".FIELD_SEPARATOR", ";"); //$NON-NLS-1$ //$NON-NLS-2$

	    // The two-character value \t is turned into a real tab. Any other value is used as given.
	    FIELD_SEPARATOR = (str.equals("\\t") ? "\t" : str); //$NON-NLS-1$ //$NON-NLS-2$

	    // The text separator defaults to a double quote.
	    TEXT_SEPARATOR = System.getProperty(Conversion.class.getName() + ".TEXT_SEPARATOR", "\""); //$NON-NLS-1$ //$NON-NLS-2$

	    USE_HEADER = Boolean.parseBoolean(System.getProperty(Conversion.class.getName() + ".USE_HEADER", "true")); //$NON-NLS-1$ //$NON-NLS-2$

	    // Left null when unset, so the constructor falls back to the locale date format. A pattern
	    // that SimpleDateFormat rejects throws IllegalArgumentException when a Conversion is
	    // built.
	    DATE_FORMAT = System.getProperty(Conversion.class.getName() + ".DATE_FORMAT", null); //$NON-NLS-1$

	    NUMBER_FORMAT = System.getProperty(Conversion.class.getName() + ".NUMBER_FORMAT", null); //$NON-NLS-1$
	    
	    // Enables accountTrim: "0001234" becomes "1234", and an account of only zeros becomes
	    // empty.
	    ACCOUNT_TRIM = Boolean.parseBoolean(System.getProperty(Conversion.class.getName() + ".ACCOUNT_TRIM", "false")); //$NON-NLS-1$ //$NON-NLS-2$

	    BOOKING_EXPORT_PER_PAGE = Boolean.parseBoolean(System.getProperty(Conversion.class.getName() + ".BOOKING_EXPORT_PER_PAGE", "false")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Characters used as amount sign: non-negative amounts first, negative amounts second.
	 */
	private final String[] amountSignChars;

	/**
	 * Type of export. Depends on the defined fields.
	 */
	private final Type type;

	/**
	 * Field separator.
	 */
	private final String fieldSeparator;

	/**
	 * Text separator enclosing free text fields.
	 */
	private final String textSeparator;

	/**
	 * Field/text separator tuple.
	 */
	private final String totalSeparator;

	/**
	 * Date format.
	 */
	private final DateFormat dateFormat;

	/**
	 * Number format.
	 */
	private final NumberFormat numberFormat;

	/**
	 * Configured fields.
	 */
	private final int[] fields;

	/**
	 * Output to write to.
	 */
	private final PrintWriter out;

	/**
	 * Sum of all credit bookings.
	 */
	private BigDecimal sumCredits = BigDecimal.ZERO;

	/**
	 * Sum of all debit bookings.
	 */
	private BigDecimal sumDebits = BigDecimal.ZERO;

	/**
	 * Number of credit bookings.
	 */
	private int countCredits = 0;

	/**
	 * Value of the smallest credit.
	 */
	private BigDecimal smallestCredit;

	/**
	 * Value of the highest credit.
	 */
	private BigDecimal highestCredit;

	/**
	 * Number of debit bookings.
	 */
	private int countDebits = 0;

	/**
	 * Value of the smallest debit.
	 */
	private BigDecimal smallestDebit;

	/**
	 * Value of the highest debit.
	 */
	private BigDecimal highestDebit;

	/**
	 * Header field of a statement or statement page.
	 */
	private MT940Header header;

	/**
	 * Intermediate header field.
	 */
	private MT940Header interHeader;

	/**
	 * Intermediate trailer field.
	 */
	private MT940Trailer interTrailer;

	/**
	 * Bookings of the current statement page.
	 */
	private final ArrayList<MT940Booking> bookings = new ArrayList<MT940Booking>();

	/**
	 * Indicates that the current format is in fact a MT942 format: without balance information.
	 */
	private boolean mt942Format = false;

	static {

		String signChars = System.getProperty(Conversion.class.getName() + ".SIGN_CHARS"); //$NON-NLS-1$
		// SIGN_CHARS needs at least two characters. The first is used for non-negative amounts,
		// all the rest for negative ones: "CDR" gives "C" and "DR". Shorter values keep the locale
		// defaults.
		if (signChars != null && signChars.length() > 1) {
			AMOUNT_SIGN_CHARS = new String[2];
			AMOUNT_SIGN_CHARS[0] = signChars.substring(0, 1);
			AMOUNT_SIGN_CHARS[1] = signChars.substring(1);
		}
		else {
			AMOUNT_SIGN_CHARS = null;
		}

		// This order is the order usage() prints.
		statementFields.add(STATEMENT_FIELD_FORMAT);
		statementFields.add(STATEMENT_FIELD_BANK_NAME);
		statementFields.add(STATEMENT_FIELD_ACCOUNT_NAME);
		statementFields.add(STATEMENT_FIELD_ACCOUNT_IDENTIFIER);
		statementFields.add(STATEMENT_FIELD_BANK_CODE);
		statementFields.add(STATEMENT_FIELD_ACCOUNT_NUMBER);
		statementFields.add(STATEMENT_FIELD_CURRENCY);
		statementFields.add(STATEMENT_FIELD_DATE);
		statementFields.add(STATEMENT_FIELD_BALANCE);
		statementFields.add(STATEMENT_FIELD_OPENING_DATE);
		statementFields.add(STATEMENT_FIELD_OPENING_BALANCE);
		statementFields.add(STATEMENT_FIELD_NUMBER);
		statementFields.add(STATEMENT_FIELD_SUB_NUMBER);
		statementFields.add(STATEMENT_FIELD_NUMBER_WITH_SUB_NUMBER);
		statementFields.add(STATEMENT_FIELD_COUNT_BOOKINGS);
		statementFields.add(STATEMENT_FIELD_SUM_CREDITS);
		statementFields.add(STATEMENT_FIELD_SUM_DEBITS);
		statementFields.add(STATEMENT_FIELD_COUNT_CREDITS);
		statementFields.add(STATEMENT_FIELD_COUNT_DEBITS);
		statementFields.add(STATEMENT_FIELD_HIGHEST_CREDIT);
		statementFields.add(STATEMENT_FIELD_SMALLEST_CREDIT);
		statementFields.add(STATEMENT_FIELD_HIGHEST_DEBIT);
		statementFields.add(STATEMENT_FIELD_SMALLEST_DEBIT);
		statementFields.add(STATEMENT_FIELD_REFERENCE_1);
		statementFields.add(STATEMENT_FIELD_REFERENCE_2);

		// Booking exports may use statement columns, but not the counts, sums and extremes.
		bookingFields.add(STATEMENT_FIELD_FORMAT);
		bookingFields.add(STATEMENT_FIELD_BANK_NAME);
		bookingFields.add(STATEMENT_FIELD_ACCOUNT_NAME);
		bookingFields.add(STATEMENT_FIELD_ACCOUNT_IDENTIFIER);
		bookingFields.add(STATEMENT_FIELD_BANK_CODE);
		bookingFields.add(STATEMENT_FIELD_ACCOUNT_NUMBER);
		bookingFields.add(STATEMENT_FIELD_CURRENCY);
		bookingFields.add(STATEMENT_FIELD_DATE);
		bookingFields.add(STATEMENT_FIELD_BALANCE);
		bookingFields.add(STATEMENT_FIELD_OPENING_DATE);
		bookingFields.add(STATEMENT_FIELD_OPENING_BALANCE);
		bookingFields.add(STATEMENT_FIELD_NUMBER);
		bookingFields.add(STATEMENT_FIELD_SUB_NUMBER);
		bookingFields.add(STATEMENT_FIELD_NUMBER_WITH_SUB_NUMBER);
		bookingFields.add(STATEMENT_FIELD_REFERENCE_1);
		bookingFields.add(STATEMENT_FIELD_REFERENCE_2);

		bookingFields.add(BOOKING_FIELD_AMOUNT);
		bookingFields.add(BOOKING_FIELD_VALUE_DATE);
		bookingFields.add(BOOKING_FIELD_BOOKING_DATE);
		bookingFields.add(BOOKING_FIELD_TOTAL_PURPOSE);
		bookingFields.add(BOOKING_FIELD_PURPOSE);
		bookingFields.add(BOOKING_FIELD_PURPOSE_2);
		bookingFields.add(BOOKING_FIELD_PURPOSE_3);
		bookingFields.add(BOOKING_FIELD_PURPOSE_4);
		bookingFields.add(BOOKING_FIELD_PURPOSE_5);
		bookingFields.add(BOOKING_FIELD_PURPOSE_6);
		bookingFields.add(BOOKING_FIELD_PURPOSE_7);
		bookingFields.add(BOOKING_FIELD_PURPOSE_8);
		bookingFields.add(BOOKING_FIELD_PURPOSE_9);
		bookingFields.add(BOOKING_FIELD_PURPOSE_10);
		bookingFields.add(BOOKING_FIELD_PURPOSE_11);
		bookingFields.add(BOOKING_FIELD_PURPOSE_12);
		bookingFields.add(BOOKING_FIELD_PURPOSE_13);
		bookingFields.add(BOOKING_FIELD_PURPOSE_14);
		bookingFields.add(BOOKING_FIELD_REVERSAL);
		bookingFields.add(BOOKING_FIELD_ABS_AMOUNT);
		bookingFields.add(BOOKING_FIELD_AMOUNT_SIGN);
		bookingFields.add(BOOKING_FIELD_TOTAL_ORIG_RECIP);
		bookingFields.add(BOOKING_FIELD_ORIG_RECIP_1);
		bookingFields.add(BOOKING_FIELD_ORIG_RECIP_2);
		bookingFields.add(BOOKING_FIELD_ORIG_RECIP_BANK_CODE);
		bookingFields.add(BOOKING_FIELD_ORIG_RECIP_ACCOUNT_NUMBER);
		bookingFields.add(BOOKING_FIELD_ORIGINAL_AMOUNT);
		bookingFields.add(BOOKING_FIELD_ORIGINAL_CURRENCY);
		bookingFields.add(BOOKING_FIELD_CHARGES_AMOUNT);
		bookingFields.add(BOOKING_FIELD_CHARGES_CURRENCY);
		bookingFields.add(BOOKING_FIELD_ORIG_RECIP_BLZ);
		bookingFields.add(BOOKING_FIELD_ORIG_RECIP_KTO);
		bookingFields.add(BOOKING_FIELD_ORIG_RECIP_BIC);
		bookingFields.add(BOOKING_FIELD_ORIG_RECIP_IBAN);
		bookingFields.add(BOOKING_FIELD_BOOKING_KEY);
		bookingFields.add(BOOKING_FIELD_CUSTOMER_REFERENCE);
		bookingFields.add(BOOKING_FIELD_BANK_REFERENCE);
		bookingFields.add(BOOKING_FIELD_ADDITIONAL_INFO);
		bookingFields.add(BOOKING_FIELD_END_TO_END_ID);
		bookingFields.add(BOOKING_FIELD_MANDATE_REFERENCE);
		bookingFields.add(BOOKING_FIELD_CREDITOR_ID);
		bookingFields.add(BOOKING_FIELD_GVC);
		bookingFields.add(BOOKING_FIELD_BOOKING_TEXT);
		bookingFields.add(BOOKING_FIELD_PRIMANOTA);
		bookingFields.add(BOOKING_FIELD_TEXT_KEY_APPENDIX);
	}

	/**
	 * Create a new conversion instance writing to the given output.
	 * 
	 * @param writeHeader
	 *            Indicates, if a header needs to be written.
	 * @param csvSep
	 *            Field separator.
	 * @param textSep
	 *            Text separator enclosing free text fields.
	 * @param dateFormat
	 *            Date format.
	 * @param numberFormat
	 *            Number format.
	 * @param fields
	 *            Indexes of the fields to be exported.
	 * @param out
	 *            Output to write the result to.
	 * @see #STATEMENT_FIELD_ACCOUNT_IDENTIFIER
	 * @see #STATEMENT_FIELD_ACCOUNT_NAME
	 * @see #STATEMENT_FIELD_ACCOUNT_NUMBER
	 * @see #STATEMENT_FIELD_BALANCE
	 * @see #STATEMENT_FIELD_BANK_CODE
	 * @see #STATEMENT_FIELD_BANK_NAME
	 * @see #STATEMENT_FIELD_COUNT_BOOKINGS
	 * @see #STATEMENT_FIELD_COUNT_CREDITS
	 * @see #STATEMENT_FIELD_COUNT_DEBITS
	 * @see #STATEMENT_FIELD_CURRENCY
	 * @see #STATEMENT_FIELD_DATE
	 * @see #STATEMENT_FIELD_FORMAT
	 * @see #STATEMENT_FIELD_HIGHEST_CREDIT
	 * @see #STATEMENT_FIELD_HIGHEST_DEBIT
	 * @see #STATEMENT_FIELD_NUMBER
	 * @see #STATEMENT_FIELD_NUMBER_WITH_SUB_NUMBER
	 * @see #STATEMENT_FIELD_OPENING_BALANCE
	 * @see #STATEMENT_FIELD_OPENING_DATE
	 * @see #STATEMENT_FIELD_REFERENCE_1
	 * @see #STATEMENT_FIELD_REFERENCE_2
	 * @see #STATEMENT_FIELD_SMALLEST_CREDIT
	 * @see #STATEMENT_FIELD_SMALLEST_DEBIT
	 * @see #STATEMENT_FIELD_SUB_NUMBER
	 * @see #STATEMENT_FIELD_SUM_CREDITS
	 * @see #STATEMENT_FIELD_SUM_DEBITS
	 * 
	 * @see #BOOKING_FIELD_ADDITIONAL_INFO
	 * @see #BOOKING_FIELD_AMOUNT
	 * @see #BOOKING_FIELD_AMOUNT_SIGN
	 * @see #BOOKING_FIELD_BANK_REFERENCE
	 * @see #BOOKING_FIELD_CHARGES_AMOUNT
	 * @see #BOOKING_FIELD_CHARGES_CURRENCY
	 * @see #BOOKING_FIELD_CUSTOMER_REFERENCE
	 * @see #BOOKING_FIELD_ORIG_RECIP_ACCOUNT_NUMBER
	 * @see #BOOKING_FIELD_ORIG_RECIP_BANK_CODE
	 * @see #BOOKING_FIELD_ORIG_RECIP_BIC
	 * @see #BOOKING_FIELD_ORIG_RECIP_BLZ
	 * @see #BOOKING_FIELD_ORIG_RECIP_KTO
	 * @see #BOOKING_FIELD_ORIG_RECIP_IBAN
	 * @see #BOOKING_FIELD_BOOKING_DATE
	 * @see #BOOKING_FIELD_BOOKING_KEY
	 * @see #BOOKING_FIELD_GVC
	 * @see #BOOKING_FIELD_BOOKING_TEXT
	 * @see #BOOKING_FIELD_PRIMANOTA
	 * @see #BOOKING_FIELD_TEXT_KEY_APPENDIX
	 * @see #BOOKING_FIELD_ORIG_RECIP_1
	 * @see #BOOKING_FIELD_ORIG_RECIP_2
	 * @see #BOOKING_FIELD_ORIGINAL_AMOUNT
	 * @see #BOOKING_FIELD_ORIGINAL_CURRENCY
	 * @see #BOOKING_FIELD_PURPOSE
	 * @see #BOOKING_FIELD_PURPOSE_2
	 * @see #BOOKING_FIELD_PURPOSE_3
	 * @see #BOOKING_FIELD_PURPOSE_4
	 * @see #BOOKING_FIELD_PURPOSE_5
	 * @see #BOOKING_FIELD_PURPOSE_6
	 * @see #BOOKING_FIELD_PURPOSE_7
	 * @see #BOOKING_FIELD_PURPOSE_8
	 * @see #BOOKING_FIELD_PURPOSE_9
	 * @see #BOOKING_FIELD_PURPOSE_10
	 * @see #BOOKING_FIELD_PURPOSE_11
	 * @see #BOOKING_FIELD_PURPOSE_12
	 * @see #BOOKING_FIELD_PURPOSE_13
	 * @see #BOOKING_FIELD_PURPOSE_14
	 * @see #BOOKING_FIELD_REVERSAL
	 * @see #BOOKING_FIELD_BOOKING_DATE
	 * @see #BOOKING_FIELD_VALUE_DATE
	 */
	public Conversion(boolean writeHeader, String csvSep, String textSep, DateFormat dateFormat, NumberFormat numberFormat, int[] fields,
			PrintWriter out) {

		fieldSeparator = csvSep;
		textSeparator = textSep;

		// Example: text separator " and field separator ; give the tuple ";". Without a text
		// separator only the field separator is placed between columns.
		if (textSep != null && textSep.length() > 0) {

			totalSeparator = textSep + csvSep + textSep;
		}
		else {

			totalSeparator = csvSep;
		}

		// Priority: explicit argument, then the DATE_FORMAT system property as a SimpleDateFormat
		// pattern, then the default locale's date instance.
		if (dateFormat == null) {
			
			if (DATE_FORMAT == null) {
				
				this.dateFormat = DateFormat.getDateInstance();
			}
			else {
				
				this.dateFormat = new SimpleDateFormat(DATE_FORMAT);
			}
		}
		else {
			
			this.dateFormat = dateFormat;
		}
		
		// Priority: explicit argument, then the NUMBER_FORMAT system property as a DecimalFormat
		// pattern, then the fixed "0.00" pattern.
		if (numberFormat == null) {
			
			if (NUMBER_FORMAT == null) {
				
				this.numberFormat = getDefaultNumberFormat();
			}
			else {
			
				this.numberFormat = new DecimalFormat(NUMBER_FORMAT);
			}
		}
		else {
			
			this.numberFormat = numberFormat;
		}


		// The sign characters from the SIGN_CHARS system property win over the locale defaults.
		if (AMOUNT_SIGN_CHARS != null) {

			this.amountSignChars = AMOUNT_SIGN_CHARS;
		}
		else {

			this.amountSignChars = new String[2];

			// A German default locale gives H for non-negative and S for negative amounts. All
			// other locales give C and D.
			this.amountSignChars[0] = Locale.getDefault().getLanguage().equalsIgnoreCase("DE") ? "H" : "C";
			this.amountSignChars[1] = Locale.getDefault().getLanguage().equalsIgnoreCase("DE") ? "S" : "D";
		}

		this.fields = fields;

		this.out = out;

		if (writeHeader) {

			// The header line is written at once in the constructor, before any statement data
			// arrives.
			out.println(getHeader());
		}

		Type type = Type.Statement;
		for (int field : fields) {

			// Any index above MAX_STATEMENT_FIELD_INDEX makes this a booking export, with one line
			// per booking. Otherwise one line is written per statement. For example {5, 6, 101} is
			// a booking export and {5, 6, 9} a statement export. EMPTY_FIELD (0) never changes the
			// type.
			if (field > MAX_STATEMENT_FIELD_INDEX) {

				type = Type.Booking;
				break;
			}
		}
		this.type = type;
	}

	/**
	 * All statement fields that are currently supported by this conversion tool.
	 * 
	 * @return Array of indexes of known statement fields.
	 */
	public static List<Integer> getAvailableStatementFields() {
		// Returns the shared static list itself, so a caller's change affects usage() and later
		// callers.
		return statementFields;
	}

	/**
	 * All booking fields that are currently supported by this conversion tool.
	 * 
	 * @return Array of indexes of known booking fields.
	 */
	public static List<Integer> getAvailableBookingFields() {
		return bookingFields;
	}

	/**
	 * Get the descriptive name of a field index.
	 * 
	 * @param field
	 *            Field index.
	 * @return Descriptive name.
	 */
	public static String getFieldName(int field) {

		// The bundle is looked up for the default locale on every call. Indexes without a case
		// return an empty string.
		ResourceBundle bundle = ResourceBundle.getBundle(Conversion.class.getName(), Locale.getDefault());

		switch (field) {
			case EMPTY_FIELD:
				return bundle.getString("emptyField");

			case STATEMENT_FIELD_BANK_NAME:
				return bundle.getString("statementField.bankName");

			case STATEMENT_FIELD_ACCOUNT_NAME:
				return bundle.getString("statementField.accountName");

			case STATEMENT_FIELD_ACCOUNT_IDENTIFIER:
				return bundle.getString("statementField.account");

			case STATEMENT_FIELD_FORMAT:
				return bundle.getString("statementField.format");

			case STATEMENT_FIELD_BANK_CODE:
				return bundle.getString("statementField.bankCode");

			case STATEMENT_FIELD_ACCOUNT_NUMBER:
				return bundle.getString("statementField.accountNumber");

			case STATEMENT_FIELD_CURRENCY:
				return bundle.getString("statementField.currency");

			case STATEMENT_FIELD_DATE:
				return bundle.getString("statementField.date");

			case STATEMENT_FIELD_BALANCE:
				return bundle.getString("statementField.balance");

			case STATEMENT_FIELD_OPENING_DATE:
				return bundle.getString("statementField.openingDate");

			case STATEMENT_FIELD_OPENING_BALANCE:
				return bundle.getString("statementField.openingBalance");

			case STATEMENT_FIELD_NUMBER:
				return bundle.getString("statementField.number");

			case STATEMENT_FIELD_SUB_NUMBER:
				return bundle.getString("statementField.subNumber");

			case STATEMENT_FIELD_NUMBER_WITH_SUB_NUMBER:
				return bundle.getString("statementField.numberWithSubNumber");

			case STATEMENT_FIELD_COUNT_BOOKINGS:
				return bundle.getString("statementField.countBookings");

			case STATEMENT_FIELD_SUM_CREDITS:
				return bundle.getString("statementField.sumCredits");

			case STATEMENT_FIELD_SUM_DEBITS:
				return bundle.getString("statementField.sumDebits");

			case STATEMENT_FIELD_COUNT_CREDITS:
				return bundle.getString("statementField.countCredits");

			case STATEMENT_FIELD_COUNT_DEBITS:
				return bundle.getString("statementField.countDebits");

			case STATEMENT_FIELD_HIGHEST_CREDIT:
				return bundle.getString("statementField.highestCredit");

			case STATEMENT_FIELD_SMALLEST_CREDIT:
				return bundle.getString("statementField.smallestCredit");

			case STATEMENT_FIELD_HIGHEST_DEBIT:
				return bundle.getString("statementField.highestDebit");

			case STATEMENT_FIELD_SMALLEST_DEBIT:
				return bundle.getString("statementField.smallestDebit");

			case STATEMENT_FIELD_REFERENCE_1:
				return bundle.getString("statementField.reference1");

			case STATEMENT_FIELD_REFERENCE_2:
				return bundle.getString("statementField.reference2");

			case BOOKING_FIELD_AMOUNT:
				return bundle.getString("bookingField.amount");

			case BOOKING_FIELD_AMOUNT_SIGN:
				return bundle.getString("bookingField.amountSign");

			case BOOKING_FIELD_VALUE_DATE:
				return bundle.getString("bookingField.valueDate");

			case BOOKING_FIELD_BOOKING_DATE:
				return bundle.getString("bookingField.bookingDate");

			case BOOKING_FIELD_TOTAL_PURPOSE:
				return bundle.getString("bookingField.totalPurpose");

			case BOOKING_FIELD_PURPOSE:
				return bundle.getString("bookingField.purpose");

			case BOOKING_FIELD_PURPOSE_2:
				return bundle.getString("bookingField.purpose2");

			case BOOKING_FIELD_PURPOSE_3:
				return bundle.getString("bookingField.purpose3");

			case BOOKING_FIELD_PURPOSE_4:
				return bundle.getString("bookingField.purpose4");

			case BOOKING_FIELD_PURPOSE_5:
				return bundle.getString("bookingField.purpose5");

			case BOOKING_FIELD_PURPOSE_6:
				return bundle.getString("bookingField.purpose6");

			case BOOKING_FIELD_PURPOSE_7:
				return bundle.getString("bookingField.purpose7");

			case BOOKING_FIELD_PURPOSE_8:
				return bundle.getString("bookingField.purpose8");

			case BOOKING_FIELD_PURPOSE_9:
				return bundle.getString("bookingField.purpose9");

			case BOOKING_FIELD_PURPOSE_10:
				return bundle.getString("bookingField.purpose10");

			case BOOKING_FIELD_PURPOSE_11:
				return bundle.getString("bookingField.purpose11");

			case BOOKING_FIELD_PURPOSE_12:
				return bundle.getString("bookingField.purpose12");

			case BOOKING_FIELD_PURPOSE_13:
				return bundle.getString("bookingField.purpose13");

			case BOOKING_FIELD_PURPOSE_14:
				return bundle.getString("bookingField.purpose14");

			case BOOKING_FIELD_REVERSAL:
				return bundle.getString("bookingField.reversal");

			case BOOKING_FIELD_ABS_AMOUNT:
				return bundle.getString("bookingField.absAmount");

			case BOOKING_FIELD_TOTAL_ORIG_RECIP:
				return bundle.getString("bookingField.totalOrigRecipName");

			case BOOKING_FIELD_ORIG_RECIP_BANK_CODE:
				return bundle.getString("bookingField.origRecipBankCode");

			case BOOKING_FIELD_ORIG_RECIP_ACCOUNT_NUMBER:
				return bundle.getString("bookingField.origRecipAccountNumber");

			case BOOKING_FIELD_ORIG_RECIP_1:
				return bundle.getString("bookingField.origRecipName1");

			case BOOKING_FIELD_ORIG_RECIP_2:
				return bundle.getString("bookingField.origRecipName2");

			case BOOKING_FIELD_ORIGINAL_AMOUNT:
				return bundle.getString("bookingField.originalAmount");

			case BOOKING_FIELD_ORIGINAL_CURRENCY:
				return bundle.getString("bookingField.originalCurrency");

			case BOOKING_FIELD_CHARGES_AMOUNT:
				return bundle.getString("bookingField.chargesAmount");

			case BOOKING_FIELD_CHARGES_CURRENCY:
				return bundle.getString("bookingField.chargesCurrency");

			case BOOKING_FIELD_ORIG_RECIP_BLZ:
				return bundle.getString("bookingField.origRecipBlz");

			case BOOKING_FIELD_ORIG_RECIP_KTO:
				return bundle.getString("bookingField.origRecipKto");

			case BOOKING_FIELD_ORIG_RECIP_BIC:
				return bundle.getString("bookingField.origRecipBic");

			case BOOKING_FIELD_ORIG_RECIP_IBAN:
				return bundle.getString("bookingField.origRecipIban");

			case BOOKING_FIELD_BOOKING_KEY:
				return bundle.getString("bookingField.bookingKey");

			case BOOKING_FIELD_CUSTOMER_REFERENCE:
				return bundle.getString("bookingField.customerReference");

			case BOOKING_FIELD_BANK_REFERENCE:
				return bundle.getString("bookingField.bankReference");

			case BOOKING_FIELD_ADDITIONAL_INFO:
				return bundle.getString("bookingField.additionalInformation");

			case BOOKING_FIELD_END_TO_END_ID:
				return bundle.getString("bookingField.endToEndReference");

			case BOOKING_FIELD_MANDATE_REFERENCE:
				return bundle.getString("bookingField.mandateReference");

			case BOOKING_FIELD_CREDITOR_ID:
				return bundle.getString("bookingField.creditorId");

			case BOOKING_FIELD_GVC:
				return bundle.getString("bookingField.gvc");

			case BOOKING_FIELD_BOOKING_TEXT:
				return bundle.getString("bookingField.bookingText");

			case BOOKING_FIELD_PRIMANOTA:
				return bundle.getString("bookingField.primanota");

			case BOOKING_FIELD_TEXT_KEY_APPENDIX:
				return bundle.getString("bookingField.textKeyAppendix");
		}

		return "";
	}

	private String accountTrim(String account) {

	    if (account == null) {

	        return null;
	    }

	    if (ACCOUNT_TRIM) {

	        // Only leading zeros are removed, e.g. "0001234" becomes "1234"; inner and trailing
	        // zeros stay.
	        int i = 0;
	        while (i < account.length() && account.charAt(i) == '0') {
	            i++;
	        }

	        return account.substring(i);
	    }
	    
	    return account;
	}

	private String getStatementField(int field, MT940Header header, MT940Trailer trailer) {

		switch (field) {

			case STATEMENT_FIELD_FORMAT:
				return mt942Format ? formatString("MT942") : formatString("MT940");

			case STATEMENT_FIELD_BANK_NAME:
				// The bank name column is always empty.
				return formatString("");

			case STATEMENT_FIELD_ACCOUNT_NAME:
			// Account name and account identifier both give the plain value of field 25.
			case STATEMENT_FIELD_ACCOUNT_IDENTIFIER:
				return formatString(header.getField25().getPlainValue());

			case STATEMENT_FIELD_BANK_CODE:
				return formatString(header.getField25().getBankcode());

			case STATEMENT_FIELD_ACCOUNT_NUMBER:
				// With ACCOUNT_TRIM set, leading zeros are removed from the account number.
				return formatString(accountTrim(header.getField25().getAccount()));

			case STATEMENT_FIELD_CURRENCY:
				// In MT942 mode the currency, date and balance columns stay empty, and fields 62F
				// and 60F are not read at all.
				return mt942Format ? "" : formatCurrency(trailer.getField62F().getCurrency());

			case STATEMENT_FIELD_DATE:
				return mt942Format ? "" : formatDate(trailer.getField62F().getBooking());

			case STATEMENT_FIELD_BALANCE:
				return mt942Format ? "" : formatAmount(trailer.getField62F().getBalance());

			case STATEMENT_FIELD_OPENING_DATE:
				return mt942Format ? "" : formatDate(header.getField60F().getBooking());

			case STATEMENT_FIELD_OPENING_BALANCE:
				return mt942Format ? "" : formatAmount(header.getField60F().getBalance());

			case STATEMENT_FIELD_NUMBER:
				return formatString(String.valueOf(header.getField28C().getNumber()));

			case STATEMENT_FIELD_SUB_NUMBER:
				return formatString(String.valueOf(header.getField28C().getSheet()));

			case STATEMENT_FIELD_NUMBER_WITH_SUB_NUMBER:
				return formatString(header.getField28C().toString());

			case STATEMENT_FIELD_COUNT_BOOKINGS:
				// Counts every booking collected since the last reset. For a statement spread over
				// several pages this covers all its pages.
				return String.valueOf(bookings.size());

			case STATEMENT_FIELD_SUM_CREDITS:
				// Sums and extremes are written as absolute values, so a debit sum of -25.00
				// appears as 25.00.
				return formatAmount(sumCredits.abs());

			case STATEMENT_FIELD_SUM_DEBITS:
				return formatAmount(sumDebits.abs());

			case STATEMENT_FIELD_COUNT_CREDITS:
				return String.valueOf(countCredits);

			case STATEMENT_FIELD_COUNT_DEBITS:
				return String.valueOf(countDebits);

			case STATEMENT_FIELD_HIGHEST_CREDIT:
				// Without any credit the extremes are still null, so the count guards the access
				// and the column stays empty. The same holds for debits below.
				return countCredits > 0 ? formatAmount(highestCredit.abs()) : "";

			case STATEMENT_FIELD_SMALLEST_CREDIT:
				return countCredits > 0 ? formatAmount(smallestCredit.abs()) : "";

			case STATEMENT_FIELD_HIGHEST_DEBIT:
				return countDebits > 0 ? formatAmount(highestDebit.abs()) : "";

			case STATEMENT_FIELD_SMALLEST_DEBIT:
				return countDebits > 0 ? formatAmount(smallestDebit.abs()) : "";

			case STATEMENT_FIELD_REFERENCE_1:
				return header.getField20().getReference();

			case STATEMENT_FIELD_REFERENCE_2:
				// Field 21 may be absent, which leaves the column empty.
				return header.getField21() != null ? header.getField21().getReference() : "";
		}

		return "";
	}

	private String getBookingField(int field, MT940Booking booking, StructuredField86 structField, StructuredNLField86 structNLField, MT940Trailer trailer) {

		switch (field) {

			case BOOKING_FIELD_AMOUNT:
				return formatAmount(booking.getField61().getAmount());

			case BOOKING_FIELD_AMOUNT_SIGN:
				return formatAmountSign(booking.getField61().getAmount());

			case BOOKING_FIELD_VALUE_DATE:
				return formatDate(booking.getField61().getValuta());

			case BOOKING_FIELD_BOOKING_DATE:
				// The booking date is obtained from field 61 together with the trailer's field
				// 62F.
				return formatDate(booking.getField61().getBooking(trailer.getField62F()));

			case BOOKING_FIELD_TOTAL_PURPOSE:
				if(structField != null){
					// An SVWZ identifier in the structured purpose takes precedence over the
					// joined purpose lines. It is returned as found, without going through
					// formatString.
					String identifier = MT940Booking.extractIdentifiers(structField.getPurpose()).get("SVWZ");
					if (identifier != null) {
						return identifier;
					}

					return formatString(StringUtils.getStringFromStringArray(structField.getPurpose()));
				}
				else if(structNLField != null){
					return formatString(structNLField.getPurpose());
				}
				else{
					// Without any structured form the raw lines of field 86 are joined. Without
					// field 86 the column is empty.
					return booking.getField86() == null ? "" : formatString(StringUtils.getStringFromStringArray(booking.getField86().getRawLines()));
				}

			case BOOKING_FIELD_REVERSAL:
				// Written as the text true or false.
				return String.valueOf(booking.getField61().isReversal());

			case BOOKING_FIELD_ABS_AMOUNT:
				return booking.getField61().getAmount() != null ? formatAmount(booking.getField61().getAmount().abs()) : "";

			case BOOKING_FIELD_TOTAL_ORIG_RECIP:
				return structField == null ? "" : formatString(StringUtils.getStringFromStringArray(structField.getOtherName()));

			case BOOKING_FIELD_ORIG_RECIP_BANK_CODE:
				return structField == null ? "" : formatString(structField.getOtherBankcode());

			case BOOKING_FIELD_ORIG_RECIP_ACCOUNT_NUMBER:
				if(structField != null){
					return formatString(accountTrim(structField.getOtherAccount()));
				}
				else if(structNLField != null){
					// For NL-structured field 86, the counterparty account is taken from the
					// additional information of field 61.
					return formatString(booking.getField61().getAdditionalInformation());
				}
				else{
					return "";
				}

			case BOOKING_FIELD_ORIGINAL_AMOUNT:
				// OCMT and CHGS each yield two columns: amount and currency are parsed separately
				// from the same string. Both columns are empty when the booking has no such value.
				final String ocmt = booking.getOCMT();
				if (ocmt != null) {

					return formatAmount(booking.parseAmount(ocmt));
				}
				return "";

			case BOOKING_FIELD_ORIGINAL_CURRENCY:
				final String ocmt2 = booking.getOCMT();
				if (ocmt2 != null) {

					return formatCurrency(booking.parseCurrency(ocmt2));
				}
				return "";

			case BOOKING_FIELD_CHARGES_AMOUNT:
				final String chgs = booking.getCHGS();
				if (chgs != null) {

					return formatAmount(booking.parseAmount(chgs));
				}
				return "";

			case BOOKING_FIELD_CHARGES_CURRENCY:
				final String chgs2 = booking.getCHGS();
				if (chgs2 != null) {

					return formatCurrency(booking.parseCurrency(chgs2));
				}
				return "";

			case BOOKING_FIELD_ORIG_RECIP_BLZ:
				// A German IBAN as counterparty account supplies the bank code. Otherwise the raw
				// bank code is used, but only if it is numeric.
				return structField == null ? "" : formatString(getBLZ(structField.getOtherBankcode(), accountTrim(structField.getOtherAccount())));

			case BOOKING_FIELD_ORIG_RECIP_KTO:
				return structField == null ? "" : formatString(getKTO(accountTrim(structField.getOtherAccount())));

			case BOOKING_FIELD_ORIG_RECIP_BIC:
				return structField == null ? "" : formatString(getBIC(structField.getOtherBankcode()));

			case BOOKING_FIELD_ORIG_RECIP_IBAN:
				if(structField != null){
					return formatString(getIBAN(accountTrim(structField.getOtherAccount())));
				}
				else if(structNLField != null){
					return formatString(getIBAN(booking.getField61().getAdditionalInformation()));
				}
				else{
					return "";
				}

			case BOOKING_FIELD_ORIG_RECIP_1:
				if(structField != null){
					// Name parts 1 and 2 are the first and second entries of the structured name.
					// A missing entry gives an empty column.
					return getArrayElement(structField.getOtherName(), 0);
				}
				else if(structNLField != null){
					return formatString(structNLField.getCounterpartyName());
				}
				else{
					return "";
				}

			case BOOKING_FIELD_ORIG_RECIP_2:
				if(structField != null){
					return getArrayElement(structField.getOtherName(), 1);
				}
				else if(structNLField != null){
					return formatString(structNLField.getCounterpartyAddress());
				}
				else{
					return "";
				}

			case BOOKING_FIELD_BOOKING_KEY:
				return formatString(booking.getField61().getBookingKey());

			case BOOKING_FIELD_GVC:
				// NL-structured field 86 has its own transaction code and is checked before the
				// classic structured form.
				if(structNLField != null){
					return formatString(structNLField.getTransactionCode());
				}
				else{
					return structField == null ? "" : formatString(structField.getGeschaeftsvorfallcode());
				}

			case BOOKING_FIELD_BANK_REFERENCE:
				return formatString(booking.getField61().getBankReference());

			case BOOKING_FIELD_ADDITIONAL_INFO:
				return formatString(booking.getField61().getAdditionalInformation());

			case BOOKING_FIELD_END_TO_END_ID:
				if(structNLField != null){
					return formatString(structNLField.getEndToEndId());
				}
				else{
					// Without NL structure, the identifier is searched in the structured purpose,
					// or else in the raw field 86 lines.
					String identifier = MT940Booking.extractIdentifiers(
						structField == null ? booking.getField86().getRawLines() : structField.getPurpose())
						.get("EREF");

					return identifier == null ? "" : identifier;
				}

			case BOOKING_FIELD_MANDATE_REFERENCE:
				if(structNLField != null){
					return formatString(structNLField.getMandateReference());
				}
				else{
					String identifier = MT940Booking.extractIdentifiers(
						structField == null ? booking.getField86().getRawLines() : structField.getPurpose())
					.get("MREF");

					return identifier == null ? "" : identifier;
				}

			case BOOKING_FIELD_CREDITOR_ID:
				if(structNLField != null){
					return formatString(structNLField.getCreditorIdentifier());
				}
				else{
					String identifier = MT940Booking.extractIdentifiers(
						structField == null ? booking.getField86().getRawLines() : structField.getPurpose())
						.get("CRED");

					return identifier == null ? "" : identifier;
				}

			case BOOKING_FIELD_BOOKING_TEXT:
				return structField == null ? "" : formatString(structField.getBookingText());

			case BOOKING_FIELD_PRIMANOTA:
				return structField == null ? "" : formatString(structField.getPrimaNota());

			case BOOKING_FIELD_TEXT_KEY_APPENDIX:
				return structField == null ? "" : formatString(structField.getTextKeyAppendix());

			case BOOKING_FIELD_PURPOSE:
				if(structField != null){
					return getArrayElement(structField.getPurpose(), 0);
				}
				else if(structNLField != null){
					return formatString(structNLField.getRemittanceInformation());
				}
				else{
					return booking.getField86() == null ? "" : getArrayElement(booking.getField86().getRawLines(), 0);
				}

			case BOOKING_FIELD_CUSTOMER_REFERENCE:
				return formatString(findCustomerReference(booking, structField));

			case BOOKING_FIELD_PURPOSE_2:
				// PURPOSE_n reads array index n-1, e.g. PURPOSE_14 reads index 13. Only the
				// classic structured form fills these columns.
				return structField == null ? "" : getArrayElement(structField.getPurpose(), 1);

			case BOOKING_FIELD_PURPOSE_3:
				return structField == null ? "" : getArrayElement(structField.getPurpose(), 2);

			case BOOKING_FIELD_PURPOSE_4:
				return structField == null ? "" : getArrayElement(structField.getPurpose(), 3);

			case BOOKING_FIELD_PURPOSE_5:
				return structField == null ? "" : getArrayElement(structField.getPurpose(), 4);

			case BOOKING_FIELD_PURPOSE_6:
				return structField == null ? "" : getArrayElement(structField.getPurpose(), 5);

			case BOOKING_FIELD_PURPOSE_7:
				return structField == null ? "" : getArrayElement(structField.getPurpose(), 6);

			case BOOKING_FIELD_PURPOSE_8:
				return structField == null ? "" : getArrayElement(structField.getPurpose(), 7);

			case BOOKING_FIELD_PURPOSE_9:
				return structField == null ? "" : getArrayElement(structField.getPurpose(), 8);

			case BOOKING_FIELD_PURPOSE_10:
				return structField == null ? "" : getArrayElement(structField.getPurpose(), 9);

			case BOOKING_FIELD_PURPOSE_11:
				return structField == null ? "" : getArrayElement(structField.getPurpose(), 10);

			case BOOKING_FIELD_PURPOSE_12:
				return structField == null ? "" : getArrayElement(structField.getPurpose(), 11);

			case BOOKING_FIELD_PURPOSE_13:
				return structField == null ? "" : getArrayElement(structField.getPurpose(), 12);

			case BOOKING_FIELD_PURPOSE_14:
				return structField == null ? "" : getArrayElement(structField.getPurpose(), 13);

		}

		return "";
	}

	private String getBLZ(String str, String acct) {

		// Returns null when neither a bank code nor an account is given. A non-numeric bank code
		// also gives null, so the column stays empty.
		if (str == null && acct == null) {

			return null;
		}

		// A German IBAN holds 2 letters and 2 check digits, then the 8-digit bank code, then the
		// account number. So substring(4, 12) is the bank code: for "DE" + "00" + "12345678" +
		// "0001234567" it is "12345678".
		if (IbanUtil.isGermanIban(acct)) {

			return acct.substring(4, 12);
		}
		else if (str != null) {

			// Used only as a digit check. Letters, or more digits than a long can hold (over 19),
			// end in NumberFormatException and a null result.
			try {

				// Check, if the BLZ is valid...
				Long.parseLong(str);

				return str;
			}
			catch (NumberFormatException nfe) {

				return null;
			}
		}

		return null;
	}

	private String getKTO(String acct) {

		if (acct == null) {

			return null;
		}

		if (IbanUtil.isGermanIban(acct)) {

			// The account part after the bank code, "0001234567" in the example above, kept with
			// its leading zeros.
			return acct.substring(12);
		}
		else {

			try {

				// Check, if the KTO is valid...
				Long.parseLong(acct);

				return acct;
			}
			catch (NumberFormatException nfe) {

				return null;
			}
		}
	}

	private String getBIC(String str) {

		if (str == null) {

			return null;
		}

		// A value that does not match RegularExpressions.BIC gives null, so the column stays
		// empty.
		if (RegularExpressions.BIC.matches(str)) {

			return str;
		}

		return null;
	}

	private String getIBAN(String str) {

		if (str == null) {

			return null;
		}

		if (RegularExpressions.IBAN.matches(str)) {

			return str;
		}

		return null;
	}

	private String findCustomerReference(MT940Booking booking, StructuredField86 structField) {

		String customerReference = booking.getField61().getCustomerReference();

		// Only the literal placeholder "KREF+" in field 61 triggers the KREF lookup in the
		// structured purpose. The lookup may give null, which formatString turns into an empty
		// column.
		if ("KREF+".equals(customerReference) && structField != null) {

			customerReference = MT940Booking.extractIdentifiers(structField.getPurpose()).get("KREF");
		}

		return customerReference;
	}

	private String getArrayElement(String[] arr, int pos) {

		// A null array or an index past its end gives an empty column rather than an exception.
		if (arr != null && arr.length > pos) {

			return formatString(arr[pos]);
		}

		return "";
	}

	private String formatString(String value) {

		if (value != null) {

			if (this.textSeparator != null) {

				// The text separator is escaped by doubling it: with textSeparator " the value a"b
				// becomes a""b.
				return value.replace(this.textSeparator, this.textSeparator + this.textSeparator);
			}

			return value;
		}

		return "";
	}

	private String formatDate(Date date) {

		if (date != null) {

			return this.dateFormat.format(date);
		}

		return "";
	}

	private String formatAmountSign(BigDecimal amount) {

		if (amount != null) {

			// Zero takes the first, non-negative sign character.
			if (amount.signum() >= 0) {

				return this.amountSignChars[0];
			}

			return this.amountSignChars[1];
		}

		return "";
	}

	private String formatAmount(BigDecimal amount) {

		if (amount != null) {

			return numberFormat.format(amount);
		}

		return "";
	}

	private String formatCurrency(Currency currency) {

		if (currency != null) {

			return currency.getCurrencyCode();
		}

		return "";
	}

	private NumberFormat getDefaultNumberFormat() {

		// Two fixed decimals and no grouping. 1234.5 becomes 1234.50, and the decimal separator
		// follows the default locale, e.g. 1234,50 in a German locale. DecimalFormat rounds
		// half-even, so 2.345 gives 2.34.
		NumberFormat numberFormat = new DecimalFormat("0.00");

		return numberFormat;
	}

	/**
	 * Create the header line.
	 * 
	 * @return The header line.
	 */
	private String getHeader() {

		StringBuilder bldr = new StringBuilder(256);

		for (int i = 0; i < fields.length; i++) {

			// Header names are joined with the field separator only, without the text separator
			// that encloses data columns. EMPTY_FIELD gets the bundle's emptyField text, and
			// unknown indexes get an empty name.
			bldr.append(getFieldName(fields[i]));

			if (i < fields.length - 1) {

				bldr.append(this.fieldSeparator);
			}
		}

		return bldr.toString();
	}

	/**
	 * Handle the header of a statement or statement page.
	 * 
	 * @param header
	 *            The statement header.
	 * @see de.garvovio.format.swift.mt940.MT940Listener#handle(de.garvovio.format.swift.mt940.MT940Header)
	 */
	@Override
	public void handle(MT940Header header) {

		// A pending statement was opened by a trailer with an intermediate balance. It continues
		// when the new page opens with an intermediate opening balance (Field60M), the same field
		// 25 plain value and the same field 28C statement number. The early return skips the reset
		// below, so the first page's header, the collected bookings and the latest trailer are all
		// kept, and all pages end up in one output.
		if (Type.Statement.equals(this.type) && this.interHeader != null) {

			// End of statement page but without booking details -> normal statement with only
			// acounting...

			if (header.getField60F() instanceof Field60M && this.interHeader.getField25().getPlainValue().equals(header.getField25().getPlainValue())
					&& this.interHeader.getField28C().getNumber() == header.getField28C().getNumber()) {
				// continue -> try to finish on one line...
				return;
			}
			else {

				// The new header starts a different statement, so the pending one is written with
				// its first header and last trailer. This must happen before this.header and the
				// bookings are replaced below.
				doStatement(this.header, this.interTrailer);

				this.interHeader = null;
				this.interTrailer = null;
			}
		}
		else if (Type.Booking.equals(this.type) && this.interHeader != null) {

			// End of statement page, but only if this is not a continuation, i.e.
			// if the the account number is different...

			if (header.getField60F() instanceof Field60M && this.interHeader.getField25().getPlainValue().equals(header.getField25().getPlainValue())
					&& this.interHeader.getField28C().getNumber() == header.getField28C().getNumber()) {

				// continue
				return;
			}
			else {

				// Same rule as for statements: the held bookings are written before the reset
				// below discards them.
				doBooking(this.header, this.interTrailer);

				this.interHeader = null;
				this.interTrailer = null;
			}
		}

		// From here on everything collected for the previous statement is gone. Bookings, sums,
		// counts and extremes start over for each new statement, or for each page written on its
		// own.
		this.header = header;

		bookings.clear();
		sumCredits = BigDecimal.ZERO;
		sumDebits = BigDecimal.ZERO;
		countCredits = 0;
		smallestCredit = null;
		highestCredit = null;
		countDebits = 0;
		smallestDebit = null;
		highestDebit = null;
	}

	/**
	 * Finish this export.
	 * 
	 * @see java.io.Closeable#close()
	 */
	@Override
	public void close() {

		// Writes a statement still held open by an intermediate trailer, using the first header
		// and last trailer seen. Writes nothing when no statement is pending. It has to run before
		// closeOutput().
		if (Type.Statement.equals(this.type) && this.interHeader != null) {

			doStatement(this.header, this.interTrailer);
		}
		else if (Type.Booking.equals(this.type) && this.interHeader != null) {

			doBooking(this.header, this.interTrailer);
		}
	}

	/**
	 * Close the output.
	 */
	public void closeOutput() {

		out.close();
	}

	/**
	 * Write out the statement details.
	 * 
	 * @param header
	 *            MT940 statement header.
	 * @param trailer
	 *            MT940 statement trailer.
	 */
	private void doStatement(MT940Header header, MT940Trailer trailer) {

		StringBuilder bldr = new StringBuilder(256);

		for (int i = 0; i < fields.length; i++) {

			// The text separator opens the first column. totalSeparator closes and reopens it
			// between columns, and the text separator closes the last one. With " and ; the
			// columns A, B, C become "A";"B";"C", and an EMPTY_FIELD column becomes "".
			if (i == 0) {

				bldr.append(this.textSeparator);
			}

			if (fields[i] != EMPTY_FIELD) {

				bldr.append(getStatementField(fields[i], header, trailer));
			}

			if (i < fields.length - 1) {

				bldr.append(this.totalSeparator);
			}
			else {

				bldr.append(this.textSeparator);
			}
		}

		out.println(bldr);
	}

	/**
	 * Handle the statement trailer.
	 * 
	 * @param trailer
	 *            The MT940 trailer.
	 * @see de.garvovio.format.swift.mt940.MT940Listener#handle(de.garvovio.format.swift.mt940.MT940Trailer)
	 */
	@Override
	public void handle(MT940Trailer trailer) {

		if (Type.Statement.equals(this.type)) {

			// Field62M is an intermediate closing balance, so the statement goes on in a later
			// page. Only the first header and the latest trailer are kept. Nothing is written
			// until a page closes with a final balance, a non-continuing header arrives, or
			// close() is called.
			if (trailer.getField62F() instanceof Field62M) { // The statement continues on another statement page

				if (this.interHeader == null) {

					this.interHeader = this.header; // The first header...
				}

				this.interTrailer = trailer; // The last trailer...

				return;
			}

			this.interHeader = null;
			this.interTrailer = null;

			// Sums are built once over all collected bookings, right before output. They were set
			// back to zero by the header that started this statement.
			updateSums();

			doStatement(this.header, trailer);
		}
		else if (Type.Booking.equals(this.type)) {

			// With BOOKING_EXPORT_PER_PAGE (system property, default false) each page's bookings
			// are written as soon as its trailer arrives. Otherwise they are held until the
			// statement's final page.
			if (trailer.getField62F() instanceof Field62M && !BOOKING_EXPORT_PER_PAGE) {

				if (this.interHeader == null) {

					this.interHeader = this.header; // The first header...
				}

				this.interTrailer = trailer; // The last trailer...

				return;
			}

			this.interHeader = null;
			this.interTrailer = null;

			updateSums();

			doBooking(this.header, trailer);
		}
	}

	/**
	 * Handle MT940 bookings. No conversion is done yet. Store it first until the right header
	 * and/or trailer records are found.
	 * 
	 * @param booking
	 *            MT940 booking.
	 * @see de.garvovio.format.swift.mt940.MT940Listener#handle(de.garvovio.format.swift.mt940.MT940Booking)
	 */
	@Override
	public void handle(MT940Booking booking) {

		bookings.add(booking);
	}

	/**
	 * Update all summary values. The values are used to create statement details.
	 */
	private void updateSums() {

		for (MT940Booking booking : bookings) {
			
			updateSum(booking);
		}
	}

	private void updateSum(MT940Booking booking) {
		
		BigDecimal amount = booking.getField61().getAmount();
		
		// Only amounts above zero count as credits. A zero amount is counted as a debit here,
		// while formatAmountSign gives zero the non-negative sign character.
		if (amount.signum() > 0) {
			
			this.countCredits++;
			this.sumCredits = this.sumCredits.add(amount);
			
			// The first credit has no earlier extreme to compare with, so both extremes start at
			// that amount. Example: credits 5, 20, 3 give smallest 3 and highest 20.
			if (this.countCredits > 1) {
				
				this.smallestCredit = this.smallestCredit.min(amount);
				this.highestCredit = this.highestCredit.max(amount);
			}
			else {
				
				this.smallestCredit = amount;
				this.highestCredit = amount;
			}
		}
		else {
			
			// Debit amounts are negative: the smallest debit is the largest value
			this.countDebits++;
			this.sumDebits = this.sumDebits.add(amount);
			
			if (this.countDebits > 1) {
				
				// Example: debits -5, -20, -3 give smallestDebit -3 and highestDebit -20. The
				// statement columns print them through abs() as 3 and 20.
				this.smallestDebit = this.smallestDebit.max(amount);
				this.highestDebit = this.highestDebit.min(amount);
			}
			else {
				
				this.smallestDebit = amount;
				this.highestDebit = amount;
			}
		}
	}

	/**
	 * Write out all bookings.
	 * 
	 * @param header
	 *            MT940 header record.
	 * @param trailer
	 *            MT940 trailer record.
	 */
	private void doBooking(MT940Header header, MT940Trailer trailer) {

        for (MT940Booking booking : bookings) {

			// All bookings collected since the last reset are written, each with the first page's
			// header and the last trailer.
			exportBooking(header, booking, trailer);
		}
	}

	/**
	 * Export a booking.
	 * 
	 * @param header
	 *            MT940 header of the booking (statement).
	 * @param booking
	 *            The booking.
	 * @param trailer
	 *            MT940 trailer of the booking (statement).
	 */
	private void exportBooking(MT940Header header, MT940Booking booking, MT940Trailer trailer) {

		// Lines are written only in booking mode. Statement mode never reaches here through
		// doBooking.
		if (Type.Booking.equals(this.type)) {

			StructuredField86 structField = null;
			StructuredNLField86 structNLField = null;
			
			// The two checks are separate, so at most the matching subtype variable is set and the
			// other stays null. getBookingField relies on this.
			if (booking.getField86() instanceof StructuredField86) {

				structField = (StructuredField86) booking.getField86();
			}
			if (booking.getField86() instanceof StructuredNLField86) {

				structNLField = (StructuredNLField86) booking.getField86();
			}

			StringBuilder bldr = new StringBuilder(256);

			for (int i = 0; i < fields.length; i++) {

				if (i == 0) {

					bldr.append(this.textSeparator);
				}

				if (fields[i] != EMPTY_FIELD) {

					// Indexes up to MAX_STATEMENT_FIELD_INDEX are filled from the statement header
					// and trailer, so every booking line repeats that statement data.
					if (fields[i] <= MAX_STATEMENT_FIELD_INDEX) {

						bldr.append(getStatementField(fields[i], header, trailer));
					}
					else {

						bldr.append(getBookingField(fields[i], booking, structField, structNLField, trailer));
					}
				}

				if (i < fields.length - 1) {

					bldr.append(this.totalSeparator);
				}
				else {

					bldr.append(this.textSeparator);
				}
			}

			out.println(bldr);
		}
	}

	/**
	 * Get a conversion instance for the given export format.
	 * 
	 * @param format
	 *            Desired export format: <code>AUSZUG</code>, <code>UMSATZ</code>, or a format
	 *            specifier (list of comma separated field indexes).
	 * @param out
	 *            Output to write to.
	 * @return Conversion instance for the desired format.
	 */
	public static Conversion getInstance(String format, PrintWriter out) {

		// Fixed column layouts. EMPTY_FIELD entries keep positions in the output that no value
		// fills.
		if ("AUSZUG".equals(format)) {

			int[] fields = { STATEMENT_FIELD_BANK_CODE, STATEMENT_FIELD_ACCOUNT_NUMBER, STATEMENT_FIELD_NUMBER, STATEMENT_FIELD_DATE, STATEMENT_FIELD_CURRENCY, STATEMENT_FIELD_OPENING_BALANCE, STATEMENT_FIELD_SUM_DEBITS, STATEMENT_FIELD_SUM_CREDITS, STATEMENT_FIELD_BALANCE, EMPTY_FIELD, STATEMENT_FIELD_ACCOUNT_NAME, EMPTY_FIELD, EMPTY_FIELD, STATEMENT_FIELD_COUNT_BOOKINGS };

			return new Conversion(USE_HEADER, FIELD_SEPARATOR, TEXT_SEPARATOR, null, null, fields, out);
		}
		else if ("UMSATZ".equals(format)) {

			int[] fields = { STATEMENT_FIELD_BANK_CODE, STATEMENT_FIELD_ACCOUNT_NUMBER, STATEMENT_FIELD_NUMBER, BOOKING_FIELD_VALUE_DATE, BOOKING_FIELD_PRIMANOTA, BOOKING_FIELD_PURPOSE, BOOKING_FIELD_BOOKING_TEXT, EMPTY_FIELD, BOOKING_FIELD_TEXT_KEY_APPENDIX, BOOKING_FIELD_CUSTOMER_REFERENCE, BOOKING_FIELD_AMOUNT, EMPTY_FIELD, EMPTY_FIELD, BOOKING_FIELD_BOOKING_DATE, EMPTY_FIELD, EMPTY_FIELD, BOOKING_FIELD_PURPOSE_2, BOOKING_FIELD_PURPOSE_3, BOOKING_FIELD_PURPOSE_4, BOOKING_FIELD_PURPOSE_5, BOOKING_FIELD_PURPOSE_6, BOOKING_FIELD_PURPOSE_7, BOOKING_FIELD_PURPOSE_8, BOOKING_FIELD_PURPOSE_9, BOOKING_FIELD_PURPOSE_10, BOOKING_FIELD_PURPOSE_11, BOOKING_FIELD_PURPOSE_12, BOOKING_FIELD_PURPOSE_13, BOOKING_FIELD_PURPOSE_14, BOOKING_FIELD_ORIG_RECIP_1, BOOKING_FIELD_ORIG_RECIP_2, BOOKING_FIELD_ORIG_RECIP_BANK_CODE, BOOKING_FIELD_ORIG_RECIP_ACCOUNT_NUMBER, BOOKING_FIELD_GVC, BOOKING_FIELD_REVERSAL };

			return new Conversion(USE_HEADER, FIELD_SEPARATOR, TEXT_SEPARATOR, null, null, fields, out);
		}
		else {

			// Explicit field specification - comma separated list of field indexes
			String[] tmp = format.split(",");
			// Example: "5, 6,101" gives {5, 6, 101}, a booking export. A non-numeric entry throws
			// NumberFormatException, and an unknown number yields an empty column.
			int[] fields = new int[tmp.length];
			for (int i = 0; i < tmp.length; i++) {
				// TODO It should be checked here that the string tmp[i] consists of digits only!
				fields[i] = Integer.parseInt(tmp[i].trim());
			}

			return new Conversion(USE_HEADER, FIELD_SEPARATOR, TEXT_SEPARATOR, null, null, fields, out);
		}
	}

	/**
	 * Display line usage.
	 */
	private static void usage() {

		ResourceBundle bundle = ResourceBundle.getBundle(Conversion.class.getName());

		System.err.println(bundle.getString("usage"));
		System.err.println();
		System.err.println(bundle.getString("statementList"));
		System.err.println();
		for (Integer field : getAvailableStatementFields()) {

			// "% 3d" pads to width 3 with a leading space for positives: 5 becomes "  5" and 101
			// becomes " 101".
			System.err.println(String.format("% 3d", field) + ": " + getFieldName(field));
		}
		System.err.println();
		System.err.println(bundle.getString("bookingList"));
		System.err.println();
		for (Integer field : getAvailableBookingFields()) {

			System.err.println(String.format("% 3d", field) + ": " + getFieldName(field));
		}
	}

	/**
	 * Main entry point - executing the conversion tool as a command line application.
	 * 
	 * @param args
	 *            Command line arguments.
	 * @throws Exception
	 *             An error occurred.
	 */
	public static void main(String[] args) throws Exception {

		// Arguments are the input file followed by pairs of format and output file, so the count
		// is odd and at least 3. Example: in.sta AUSZUG a.csv UMSATZ b.csv.
		if (args.length < 3 || args.length % 2 == 0) {

			usage();

			System.exit(-1);
		}

		try (FileInputStream in = new FileInputStream(args[0])) {

			final ArrayList<Conversion> converter = new ArrayList<Conversion>();
			for (int i = 1; i < args.length; i = i + 2) {

				// Each output file is opened, and any header written, before parsing starts.
				PrintWriter out = new PrintWriter(args[i + 1]);

				converter.add(getInstance(args[i], out));
			}

			// Every parser event goes to every converter in list order, so all outputs see the
			// same sequence.
			new MT940Parser(new MT940Listener() {

				@Override
				public void handle(MT940Header header) {

					for (Conversion conv : converter) {

						conv.handle(header);
					}
				}

				@Override
				public void handle(MT940Trailer trailer) {

					for (Conversion conv : converter) {

						conv.handle(trailer);
					}
				}

				@Override
				public void handle(MT940Booking booking) {

					for (Conversion conv : converter) {

						conv.handle(booking);
					}
				}
			}).parse(in);

			// All pending statements are written before any output is closed.
			for (Conversion conv : converter) {

				conv.close();
			}
			for (Conversion conv : converter) {

				conv.closeOutput();
			}
		}
	}

	/**
	 * Handle the header of a statement or statement page.
	 * 
	 * @param mt942Header
	 *            The MT942 statement header.
	 * @see de.garvovio.format.swift.mt942.MT942Listener#handle(de.garvovio.format.swift.mt942.MT942Header)
	 */
	@Override
	public void handle(MT942Header mt942Header) {

		// An MT942 header has no opening balance (null field 60F), so it never satisfies the
		// Field60M continuation check.
		handle(new MT940Header(mt942Header.getField20(), mt942Header.getField21(), mt942Header.getField25(), mt942Header.getField28C(), null));
	}

	/**
	 * Handle the trailer of a statement or statement page.
	 * 
	 * @param trailer
	 *            The MT942 statement trailer.
	 * @see de.garvovio.format.swift.mt942.MT942Listener#handle(de.garvovio.format.swift.mt942.MT942Trailer)
	 */
	@Override
	public void handle(MT942Trailer trailer) {

		// The trailer carries no field 62F, so it is never taken as Field62M. Every MT942 trailer
		// therefore ends the statement, and output needs markAsMT942Format to keep the balance
		// columns from reading 62F.
		handle(new MT940Trailer(null, null, null, null));
	}

	/**
	 * Marks this conversion as being used for MT942 statements. Otherwise not all fields might be filled.
	 * 
	 */
	public void markAsMT942Format() {
		// Has to be set before the first MT942 event reaches this instance. Until then the balance
		// and date columns read fields 60F and 62F.
		this.mt942Format = true;
	}
}
