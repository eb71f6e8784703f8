/*
 * Renders MT940 statements as a PDF by acting as the listener that MT940Parser calls while it
 * reads. For each statement the parser must call handle(header) first, then handle(booking) once
 * per booking, then handle(trailer). The header handler stores the header and clears the booking
 * list. Each booking is kept and added to the credit or debit sum. The trailer handler prints the
 * statement as one table: a summary block, then one row per booking. The first statement creates
 * and opens the PDF document, later ones start a new page in it, and close() must be called after
 * parsing to finish the file.
 */
package de.garvovio.format.swift.mt940;

import de.garvovio.format.swift.Field60M;
import de.garvovio.format.swift.Field62M;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.StructuredField86;
import de.garvovio.license.UnsignedJarLicense;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * PDFConverter converts a given MT940 file into a human readable PDF.
 *  
 */

public class PDFConverter implements MT940Listener {
	
	/**
	 * Separator between bank code and account in getOtherBankConnection.
	 */
	private static final String SLASH = "/";
	
	static {
		// Reads this classpath resource and, only when it exists, passes it to UnsignedJarLicense;
		// a missing resource is skipped without error.
		InputStream is = PDFConverter.class.getResourceAsStream("/de/garvovio/format/swift/mt940/license");
		if( is != null ) {
			new UnsignedJarLicense( is);
		}
	}
	
	private final OutputStream out;
	private final Messages messages;
	private final Locale locale;
	
	/**
	 * Created lazily by the first doPrinting call, so it stays null until a trailer has been
	 * handled; close() and getDocument() must allow for that.
	 */
	private BLDocument document = null;
	
	/**
	 * Medium-length date format for the locale, used for the statement date and for every booking
	 * and value date.
	 */
	private final DateFormat sdf;
	
	/**
	 * Printed in the summary under PrintAction.name; when null, buildHeader puts two empty cells
	 * in its place.
	 */
	private String bankName;
	
	/**
	 * When false, bookings are printed in the order the parser delivered them.
	 */
	private boolean sortBookings = false;

	private MT940Header header;
	private MT940Trailer trailer;
	
	/**
	 * Bookings of the statement being read; cleared in handle(header) and printed in
	 * handle(trailer).
	 */
	private final ArrayList<MT940Booking> bookings = new ArrayList<MT940Booking>();
	/**
	 * Running totals for the current statement, reset only after the trailer has printed them.
	 */
	private BigDecimal sumCredits = BigDecimal.ZERO;
	private BigDecimal sumDebits = BigDecimal.ZERO;
	
	/**
	 * Defaults in the PDF library's units; evaluateMargin may replace all four before the document
	 * is created.
	 */
	private float marginLeft = 15;
	private float marginRight = 15;
	private float marginTop = 25;
	private float marginBottom = 25;
	
	public PDFConverter( OutputStream out) {
		this( out, Locale.getDefault());
	}
	/**
	 * The locale drives the message texts, the date format and amount formatting.
	 */
	public PDFConverter( OutputStream out, Locale locale) {
		this.out = out;
		this.messages = new Messages( locale);
		this.locale = locale;
		this.sdf = DateFormat.getDateInstance( DateFormat.MEDIUM, locale);
	}
	
	/**
	 * Everything starts here.<br/>
	 * 
	 * Usage as a command line:<br/>
	 * java -jar mt940.jar &lt;in-file&gt; &lt;out-file&gt;<br/>
	 * <br/>
	 * The MT940 from in-file is read and converted into PDF.<br/>
	 * The result is stored in out-file.<br/>
	 * 
	 * <br/><br/>Alternative usage:<br/>
	 * java -jar mt940.jar &lt;in-file&gt; &lt;out-dir&gt; [[filename-pattern]<br/>
	 * <br/>
	 * The MT940 from in-file is read and splitt into multiple PDF files.<br/>
	 * In the out-directory we create one file for each statement we find.<br/>
	 *  The default filename of the output files are as follows:
	 * <br/>FIELD25_BOOKINGDATE_FIELD28C.PDF<br/>
	 * <br/>
	 * For example 12345678_1234567890_100726_1_0.PDF is written for the<br/>
	 * statement of account 1234567890, bank-code 12345678, booking date of<br/>
	 * 26th July 2010, having the statement number 1, sheet 0.<br/>
	 * <br/>
	 * You can define the output filename by giving the filename-pattern.<br/>
	 * The filename-pattern can contain one of the following replacement-strings:<br/>
	 * FIELD25 is replaced by the complete value of field :25:.<br/>
	 * ACCOUNT is replaced by the account number part of field :25:.<br/>
	 * BANKCODE is replaced by the bank code part of field :25: (if available).<br/>
	 * BOOKINGDATE is replaced by the booking date from field :60F: (or :60:M).<br/>
	 * ENDDATE is replaced by the booking date from field :62F: (or :62:M).<br/>
	 * FIELD28C is replaced by the complete value of field :28C:.<br/>
	 * NUMBER is replaced by the statement number of field :28C:.<br/>
	 * SHEET is replaced by the sheet number of field :28C:.<br/>
	 * <br/>
	 * Default filename pattern is FIELD25_BOOKINGDATE_FIELD28C.PDF<br/>
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main( String[] args) throws Exception {
		// With fewer than two arguments the usage text is printed and the JVM exits with status
		// -1.
		if( args.length < 2 ) {
			System.out.println("Usage as a command line:\njava -jar mt940.jar <in-file> <out-file>");
			System.out.println();
			System.out.println("The MT940 from in-file is read and converted into PDF.");
			System.out.println("The result is stored in out-file.");
			System.out.println();
			System.out.println();
			System.out.println("Alternative usage:\njava -jar mt940.jar <in-file> <out-dir> [[filename-pattern]");
			System.out.println();
			System.out.println("The MT940 from in-file is read and splitt into multiple PDF files.");
			System.out.println("In the out-directory we create one file for each statement we find.");
			System.out.println("The default filename of the output files are as follows:");
			System.out.println();
			System.out.println("FIELD25_BOOKINGDATE_FIELD28C.PDF");
			System.out.println();
			System.out.println("For example 12345678_1234567890_100726_1_0.PDF is written for the");
			System.out.println("statement of account 1234567890, bank-code 12345678, booking date of");
			System.out.println("26th July 2010, having the statement number 1, sheet 0.");
			System.out.println();
			System.out.println("You can define the output filename by giving the filename-pattern.");
			System.out.println("The filename-pattern can contain one of the following replacement-strings:");
			System.out.println("FIELD25 is replaced by the complete value of field :25:.");
			System.out.println("ACCOUNT is replaced by the account number part of field :25:.");
			System.out.println("BANKCODE is replaced by the bank code part of field :25: (if available).");
			System.out.println("BOOKINGDATE is replaced by the booking date from field :60F: (or :60:M).");
			System.out.println("ENDDATE is replaced by the booking date from field :62F: (or :62:M).");
			System.out.println("FIELD28C is replaced by the complete value of field :28C:.");
			System.out.println("NUMBER is replaced by the statement number of field :28C:.");
			System.out.println("SHEET is replaced by the sheet number of field :28C:.");
			System.out.println();
			System.out.println("Default filename pattern is FIELD25_BOOKINGDATE_FIELD28C.PDF");
			System.exit( -1);
		}
		File output = new File( args[1]);
		// An existing directory as second argument selects split mode, with one PDF per statement;
		// anything else is treated as a single output file.
		if( output.isDirectory()) {
			String filenamePattern = "FIELD25_BOOKINGDATE_FIELD28C.PDF";
			if( args.length > 2 ) {
				filenamePattern = args[2];
			}
			/* multiple output files: */
			Splitting splitting = new Splitting( output, "TEMP_" + filenamePattern);
			// Splitting receives the parse callbacks and writes intermediate MT940 files into the
			// output directory, named by the TEMP_-prefixed pattern.
			MT940Parser parser = new MT940Parser( splitting);
			try( FileInputStream in = new FileInputStream( args[0])) {
				parser.parse( in);
			}
			// Each intermediate file is converted on its own, so each gets a PDF of its own.
			for( String fileName: splitting.getNames()) {
				final File src = new File( output, fileName);
				// Drops the first five characters, the length of the TEMP_ prefix added above, so
				// the PDF is named by the user's pattern alone.
				final File target = new File( output, fileName.substring( 5));
				try( FileInputStream in2 = new FileInputStream( src); FileOutputStream out = new FileOutputStream( target)) {
					convert( in2, out);
				}
				// The intermediate file is removed; if deletion fails, removal is scheduled for
				// JVM exit.
				if( !src.delete()) {
					src.deleteOnExit();
				}
			}
		} else {
			// Single-file mode: every statement in the input goes into one PDF, each starting on
			// its own page.
			try( FileInputStream in = new FileInputStream( args[0]); FileOutputStream out = new FileOutputStream( args[1])) {
				convert( in, out);
			}
		}
	}
	
	/**
	 * Converts a given MT940 file into a human readable PDF.<br/><br/>
	 * The PDF is created with the current default locale.
	 * 
	 * @param in The MT940 InputStream
	 * @param out Where the PDFOutputStream goes
	 * @throws IOException
	 * @throws ParseException
	 */
	public static void convert( InputStream in, OutputStream out) throws IOException, ParseException {
		// Uses the default locale; parse drives the handle callbacks, then the document is closed
		// before the stream it writes to.
		final PDFConverter converter = new PDFConverter( out);
		final MT940Parser parser = new MT940Parser( converter);
		parser.parse( in);
		converter.close();
		out.close();
	}
	
	public void close() {
		// If no trailer was ever handled, no document exists and nothing is written to the stream.
		if( document != null ) {
			try {
				document.close();
			} catch( PDFException e) {
				// nop
			}
		}
	}
	
	/**
	 * Starts a new statement. Bookings are cleared here while the sums are cleared after the
	 * trailer, so both start empty only when every header is followed by its trailer.
	 */
	@Override
	public void handle( MT940Header header) {
		this.header = header;
		bookings.clear();
	}
	@Override
	public void handle( MT940Trailer trailer) {
		// The trailer completes the statement, so printing needs the header, this trailer and the
		// collected bookings together; the sums are reset only after they have been printed.
		this.trailer = trailer;
		doPrinting();
		this.sumCredits = BigDecimal.ZERO;
		this.sumDebits = BigDecimal.ZERO;
	}
	@Override
	public void handle( MT940Booking booking) {
		bookings.add( booking);
		BigDecimal amount = booking.getField61().getAmount();
		// Example: 12.50 is added to sumCredits, while -3.00 and also 0 go to sumDebits, so
		// sumDebits stays zero or negative.
		if( amount.signum() > 0 ) {
			sumCredits = sumCredits.add( amount);
		} else {
			sumDebits = sumDebits.add( amount);
		}
	}

	private void evaluateMargin() {
		// Expected format is four comma-separated numbers, left,right,top,bottom, for example
		// "10,10,20,20".
		String paraMargin = System.getProperty("de.garvovio.format.swift.mt940.PDFConverter.margin");
		if (paraMargin != null)  {
			String[] margin = paraMargin.split(",");
			// Any other count of parts leaves all four defaults unchanged.
			if (margin.length != 4) {
				return;
			}
			try {
				// Values are assigned one by one, so "10,x,20,20" sets left to 10, then fails and
				// keeps the other three defaults; the stack trace is printed and creation
				// continues.
				marginLeft = Float.parseFloat(margin[0]);
				marginRight = Float.parseFloat(margin[1]);
				marginTop = Float.parseFloat(margin[2]);
				marginBottom = Float.parseFloat(margin[3]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void doPrinting() {
		try {
			// The first statement creates an A4 document and opens it on the output stream; each
			// later statement begins on a new page of the same document.
			if( document == null ) {
				evaluateMargin();
				document = PDFCreator.getInstance().createDocument( BLDocument.PageLayout.A4, marginLeft, marginRight, marginTop, marginBottom);
				document.addMetaInformation( "MT940 PDF", "Sample Vendor Ltd", "MT940 PDFConverter");
				document.open( out);
			} else {
				document.newPage();
			}
			// Insertion order matters: buildHeader lays the pairs out two per row, giving
			// account|name, statementDate|statementNumber, entry balance|sumCredits, closing
			// balance|sumDebits.
			Map<String, String> values = new LinkedHashMap<>();
			// The closing balance currency is used for every amount of this statement, including
			// each booking row.
			Currency currency = trailer.getField62F().getCurrency();
			values.put( "PrintAction.account", header.getField25().getPlainValue());
			values.put( "PrintAction.name", bankName);
			values.put( "PrintAction.statementDate", sdf.format( trailer.getField62F().getBooking()));
			values.put( "PrintAction.statementNumber", header.getField28C().toString());
			BigDecimal amount = header.getField60F().getBalance();
			String entryBalance = "PrintAction.entryBalance";
			// A Field60M opening balance is labelled as an intermediate entry balance; the same
			// applies to Field62M for the closing balance below.
			if( header.getField60F() instanceof Field60M ) {
				entryBalance = "PrintAction.intermediateEntryBalance";
			}
			// A null balance is stored as null, which buildHeader renders as two empty cells so
			// the grid stays aligned.
			values.put( entryBalance, amount != null ? PaymentUtils.formatAmount( amount, currency, locale) : null);
			values.put( "PrintAction.sumCredits", PaymentUtils.formatAmount( sumCredits, currency, locale));
			amount = trailer.getField62F().getBalance();
			String closingBalance = "PrintAction.closingBalance";
			if( trailer.getField62F() instanceof Field62M) {
				closingBalance = "PrintAction.intermediateClosingBalance";
			}
			values.put( closingBalance, amount != null ? PaymentUtils.formatAmount( amount, currency, locale) : null);
			values.put( "PrintAction.sumDebits", PaymentUtils.formatAmount( sumDebits, currency, locale));
			
			// Four columns with a single amount column; a statement without bookings gets no
			// repeating header rows.
			BLTable<?> table = getBookingTable( values, false, locale, bookings.isEmpty());
			
			if( sortBookings) {
				// Bookings of different sign are ordered negative, then zero, then positive.
				// Same-sign bookings are ordered by value date, then by amount. Example: -5 on 1
				// March, +10 on 2 March and -2 on 1 March sort to -5, -2, +10.
				bookings.sort(
						(b1, b2) -> {
								BigDecimal amount1 = b1.getField61().getAmount();
								BigDecimal amount2 = b2.getField61().getAmount();
								if( amount1.signum() == amount2.signum() ) {
									int compared = b1.getField61().getValuta().compareTo(b2.getField61().getValuta());
									if( compared == 0 ) {
										compared = amount1.compareTo( amount2);
									}
									return compared; 
								}
								if( amount1.signum() > amount2.signum() ) {
									return 1; 
								}
								return -1;
							}
						
					);
			}
			
			for( Iterator<MT940Booking> it = bookings.iterator(); it.hasNext(); ) {
				MT940Booking booking = it.next();
				addBooking( table, booking);
			}
			// The table is added only after all rows are in it.
			document.addTable( table);
		} catch( Exception e) {
			// The handle methods declare no checked exceptions, so any failure while printing is
			// rethrown unchecked and ends the parse.
			throw new RuntimeException( e);
		}
	}

	private void addBooking( BLTable<?> table, MT940Booking booking) throws PDFException {
		// Field 61 derives the booking date with the closing balance field as reference; if it
		// yields none, the statement's closing date is used.
		Date bookingDate = booking.getField61().getBooking( trailer.getField62F());
		if( bookingDate == null ) {
			bookingDate = trailer.getField62F().getBooking();
		}
		table.addCell( sdf.format( bookingDate));
		// A missing value date still takes an empty cell, so each booking fills exactly four
		// cells, one row.
		Date valuta = booking.getField61().getValuta();
		if( valuta != null ) {
			table.addCell( sdf.format( valuta));
		} else {
			table.addEmptyCell();
		}
		/* booking details: */
		table.addCell( createMT94XBookingDetailsTable( booking));
		/* amount: */
		table.addCell(
				PaymentUtils.formatAmount( booking.getField61().getAmount(), trailer.getField62F().getCurrency(), locale),
				Alignment.ALIGN_RIGHT, null);
	}
	
	/**
	 * Builds a borderless two-column label/value table (35/65) that fills the details cell.
	 * Counterparty, original amount, charges, structured :86: data, booking key and references
	 * appear in that order, and most lines are omitted when their value is empty.
	 */
	private BLTable<?> createMT94XBookingDetailsTable( MT940Booking booking) throws PDFException {
		BLTable table = PDFCreator.getInstance().createTable( 2);
		table.setBorder( BLBorder.NO_BORDER);
		table.setWidths( new int[] { 35, 65});
		if( booking.getField86() instanceof StructuredField86 ) {
			StructuredField86 field86 = (StructuredField86) booking.getField86();
			// The counterparty name lines are joined with getContent; an empty result leaves the
			// line out.
			String name = getContent( field86.getOtherName());
			if( name.length() > 0 ) {
				addLine( table, messages.getLocalString( "PrintAction.origRecipName"), name);
			}
			String bankConnection = getOtherBankConnection( field86.getOtherBankcode(), field86.getOtherAccount());
			if( bankConnection.length() > 0 ) {
				addLine( table, messages.getLocalString( "PrintAction.origRecipBankConnection"), bankConnection);
			}
		}
		if( booking.getOCMT() != null ) {
			String OCMT = booking.getOCMT();
			// The original amount is formatted with the currency parsed from the booking's own
			// OCMT text, not the statement currency; the same is done for CHGS below.
			addLine( table, messages.getLocalString( "PrintAction.originalAmount"), PaymentUtils.formatAmount( booking.parseAmount( OCMT), booking.parseCurrency( OCMT), locale));
		}
		if( booking.getCHGS() != null ) {
			String CHGS = booking.getCHGS();
			addLine( table, messages.getLocalString( "PrintAction.chargesAmount"), PaymentUtils.formatAmount( booking.parseAmount( CHGS), booking.parseCurrency( CHGS), locale));
		}
		if( booking.getField86() instanceof StructuredField86 ) {
			StructuredField86 field86 = (StructuredField86) booking.getField86();
			String bookingText = field86.getBookingText();
			if( bookingText != null && bookingText.length() > 0 ) {
				addLine( table, messages.getLocalString( "PrintAction.bookingText"), bookingText);				
			}
			String purpose = getContent( field86.getPurpose());
			if( purpose.length() > 0 ) {
				addLine( table, messages.getLocalString( "PrintAction.purpose"), purpose);
			}
			// Unlike its neighbours this line is always added; a null code becomes an empty cell
			// through checkNull.
			addLine( table, messages.getLocalString( "PrintAction.businessTransactionCode"), field86.getGeschaeftsvorfallcode());	
			String primanota = field86.getPrimaNota();
			if( primanota != null ) {
				addLine( table, messages.getLocalString( "PrintAction.primanota"), primanota);	
			}
			String key = field86.getTextKeyAppendix();
			if( key != null ) {
				addLine( table, messages.getLocalString( "PrintAction.textKeyAppendix"), key);	
			}
		} else if( booking.getField86() != null ) {
			addLine( table, messages.getLocalString( "PrintAction.purpose"), getContent( booking.getField86().getRawLines()));
		}
		addLine( table, messages.getLocalString( "PrintAction.bookingKey"), booking.getField61().getBookingKey());	
		String customerRef = booking.getField61().getCustomerReference();
		// The customer reference is hidden when it equals the localized PrintAction.nonRef text.
		if( !messages.getLocalString( "PrintAction.nonRef").equals( customerRef)) {
			addLine( table, messages.getLocalString( "PrintAction.customerReference"), customerRef);	
		}
		String bankRef = booking.getField61().getBankReference();
		if( bankRef != null && bankRef.length() > 0 ) {
			addLine( table, messages.getLocalString( "PrintAction.bankReference"), bankRef);	
		}
		return table;
	}
	
	private static void addLine( BLTable<?> table, String key, String value) throws PDFException {
		table.addCell( key);
		table.addCell( checkNull( value));
	}
	
	/**
	 * Converts null to an empty string so a label always has a value cell beside it and the row
	 * stays complete.
	 */
	private static String checkNull( String value) {
		return value != null ? value : "";
	}
	
	/**
	 * Example: "12345678" and "987" give "12345678/987", only the bank code gives "12345678/",
	 * only the account gives "/987", and neither gives "", which the caller skips.
	 */
	private static String getOtherBankConnection( String otherBanknode, String otherAccount) {
		StringBuilder result = new StringBuilder();
		if( otherBanknode != null && otherBanknode.length() > 0 ) {
			result.append( otherBanknode).append( SLASH);
		}
		if( otherAccount != null && otherAccount.length() > 0 ) {
			if( result.length() == 0 ) {
				result.append( SLASH);
			}
			result.append( otherAccount);
		}
		return result.toString();
	}

	/**
	 * Trims each line, drops null or blank ones and joins the rest with single spaces; {" A ",
	 * null, "", "B"} gives "A B", and a null array gives "".
	 */
	private static String getContent( String[] lines) {
		StringBuilder content = new StringBuilder();
		if( lines != null ) {
			for( String line: lines ) {
				if( line != null ) {
					line = line.trim();
					if( line.length() > 0 ) {
						if( content.length() > 0 ) {
							content.append( ' ');
						}
						content.append( line);
					}
				}
			}
		}
		return content.toString();
	}

	/**
	 * The first row is the summary block spanning all columns, the second holds the column titles;
	 * the caller then adds four cells per booking, or five when displayDebitCredit is set.
	 */
	public static BLTable<?> getBookingTable( Map<String, String> values, boolean displayDebitCredit, Locale locale, boolean isStatementWithoutBookings) throws PDFException {
		final Messages messages = new Messages( locale);
		BLTable table = PDFCreator.getInstance().createTable( displayDebitCredit ? 5 : 4);
		table.setBorder( BLBorder.NO_BORDER);
		table.setWidth(100);
		if( displayDebitCredit ) {
			table.setWidths( new int[] { 13, 13, 50, 17, 7});
		} else {
			table.setWidths( new int[] { 13, 13, 50, 24});
		}
		// Full colspan makes the summary block one cell across the table; it is reset to 1 before
		// the titles so every later cell fills a single column.
		table.setDefaultColspan( displayDebitCredit ? 5 : 4);
		table.addCell( buildHeader( values, messages));
		table.setDefaultColspan( 1);
		addTableHeaderRow( table, displayDebitCredit, messages);

		/* header and column titles repeat on each page, unless there are no bookings */
		if (!isStatementWithoutBookings) {
			// Two header rows, the summary block and the titles, repeat at the top of each page.
			table.setHeaderRows(2);
		}

		return table;
	}

	/**
	 * With displayDebitCredit the amount column is split into separate debit and credit titles,
	 * matching the five column widths.
	 */
	private static void addTableHeaderRow( BLTable<?> table, boolean displayDebitCredit, Messages messages) throws PDFException {
		table.addCell( messages.getLocalString( "PrintAction.bookingDate"), BLFont.FONT_BOLD);
		table.addCell( messages.getLocalString( "PrintAction.valueDate"), BLFont.FONT_BOLD);
		table.addCell( messages.getLocalString( "PrintAction.bookingDetails"), BLFont.FONT_BOLD);
		if( displayDebitCredit ) {
			table.addCell( messages.getLocalString( "PrintAction.debit"), BLFont.FONT_BOLD, Alignment.ALIGN_RIGHT, null);
			table.addCell( messages.getLocalString( "PrintAction.credit"), BLFont.FONT_BOLD, Alignment.ALIGN_RIGHT, null);
		} else {
			table.addCell( messages.getLocalString( "PrintAction.amount"), BLFont.FONT_BOLD, Alignment.ALIGN_RIGHT, null);
		}
	}

	/**
	 * Generates a Header-Table with values.
	 * 
	 * @param values Key=Value contains the entries for displaying. <br/>
	 * The Key messageTypeIdDate is used as well but not translated (name it separate).
	 * @return
	 * @throws PDFException
	 */
	public static BLTable<?> buildHeader( Map<String, String> values) throws PDFException {
		// Passes no Messages, so the map keys are printed as given instead of being translated.
		return buildHeader( values, null);
	}
	
	private static BLTable<?> buildHeader( Map<String, String> values, Messages messages) throws PDFException {
		BLTable header = PDFCreator.getInstance().createTable( 4);
		header.setWidth(100);
		header.setWidths( new int[] { 17, 33, 17, 33});
		header.setBackgroundColor( new Color( 200,200,200));
		header.setBorder( BLBorder.NO_BORDER);
		header.setUseDescender( true);
		for( Iterator<Map.Entry<String, String>> it = values.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String, String> value = (Map.Entry<String, String>)it.next();
			// This key is not shown; its value alone fills a bold cell spanning all four columns.
			if( value.getKey().equals( "PrintAction.messageTypeIdDate") ) {
				header.addCell( value.getValue(), BLFont.FONT_BOLD, 4);
			} else {
				// A null value takes two empty cells, so the pairs that follow keep their
				// positions in the grid.
				if( value.getValue() != null ) {
					String key = value.getKey();
					if( messages != null ) {
						key = messages.getLocalString( key);
					}
					header.addCell( key, BLFont.FONT_BOLD);
					header.addCell( value.getValue());
				} else {
					header.addEmptyCell();
					header.addEmptyCell();
				}
			}
		}
		return header;
	}
	public String getBankName() {
		return bankName;
	}
	/**
	 * Applies to every statement printed after the call, so it must be set before parsing starts.
	 */
	public void setBankName( String bankName) {
		this.bankName = bankName;
	}
	public boolean isSortBookings() {
		return sortBookings;
	}
	/**
	 * Read when each trailer is printed, so it affects only statements printed after the call.
	 */
	public void setSortBookings( boolean sortBookings) {
		this.sortBookings = sortBookings;
	}
	/**
	 * Null until the first statement trailer has been handled.
	 */
	public BLDocument getDocument() {
		return document;
	}
}
