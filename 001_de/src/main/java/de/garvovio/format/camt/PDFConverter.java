/*
 * Converts camt XML statements into one PDF file. main checks the license, validates the arguments
 * and creates a converter. It then passes either one input file, or each .xml file of a directory
 * in name order, through printFile and finally calls close. printStream loads the statements, and
 * print appends one booking table per statement to a shared document, which the first print
 * creates and opens. close adds page numbers and resets that document, so it must follow every
 * print call; a later print would open a new document over the same output file.
 */
package de.garvovio.format.camt;

import de.garvovio.license.License;
import de.garvovio.license.LicenseExpiredException;
import de.garvovio.license.NoLicenseException;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.SAXException;

public class PDFConverter {
	
	private static final String CLASSNAME = PDFConverter.class.getName();
	
	private static final Logger LOGGER = Logger.getLogger(CLASSNAME);
	
	private static final String MSG_ERROR_OCCURRED = "An error occurred";

	private static final String MSG_ERROR_CONVERTING_FILE = "Error converting file: ";

	private static final String MSG_ERROR_INPUT = "Invalid input file or directory";

	private static final String MSG_ERROR_OUTPUT_DIR = "Invalid output directory";

	private static final String MSG_ERROR_OUTPUT_FILE = "Invalid output file";

	private static final String BEGIN_CONVERTING_FILE = "Begin converting single file:";

	private static final String BEGIN_CONVERTING_FILES = "Begin converting all files:";
	
	private static final String WRITING_TO_OUT_FILE = "Output file: ";
	
	private static final String VERSION = "VERSION";

	/**
	 * Logged when the margin property does not split into exactly four parts; the current margin
	 * values are then kept unchanged.
	 */
	private final static String marginHelp = "Four margin values separated by a comma were expected. Default margin values will be loaded: 15, 15, 25, 25";
	
	private static final String LINE_SEP = System.lineSeparator();

	private static final int EXIT_INVALID_PARAMETER = -1;

	private static final int EXIT_OK = 0;

	private static final int EXIT_CONVERSION_ERROR = 1;

	/**
	 * If the system parameter <code>-Dde.garvovio.format.camt.PDFConverter.newPagePerStatement=true</code>
	 * is set, the PDFConverter will print every statement in a new PDF page. 
	 */
	private static final String PRINT_EVERY_STATEMENT_IN_NEW_PAGE_PARAM = "de.garvovio.format.camt.PDFConverter.newPagePerStatement";
	
	/**
	 * If the system parameter <code>-Dde.garvovio.format.camt.PDFConverter.margin=15,15,25,25</code>
	 * is set, the PDFConverter will use the defined values to set the margin size for the generated PDF 
	 * file. The order is <code>left, right, top, bottom</code>.
	 */
	private static final String PDF_CONVERTER_MARGIN = "de.garvovio.format.camt.PDFConverter.margin"; //$NON-NLS-1$
	
	/**
	 * If a system parameter
	 * <code>-Dde.garvovio.format.camt.PDFConverter.indentNegativeAmount=true</code> is
	 * set, the PDFConverter will indent negative amounts.
	 */
	private static final String INDENT_NEGATIVE_AMOUNT_PARAM = "de.garvovio.format.camt.PDFConverter.indentNegativeAmount";
	
	private static final String BANK_NAME = "de.garvovio.format.camt.PDFConverter.bankName";

	/**
	 * Read once when the class loads; Boolean.getBoolean yields true only for the value "true" in
	 * any letter case, and false when the property is unset.
	 */
	public final static boolean INDENT_NEGATIVE_AMOUNT = Boolean
	.getBoolean(INDENT_NEGATIVE_AMOUNT_PARAM);

	private final static String helpText = LINE_SEP
			+ "USAGE: java -cp bin/camtconverter.jar de.garvovio.format.camt.PDFConverter <in-file/in-directory> <out-file>" //$NON-NLS-1$
			+ LINE_SEP
			+ "       <in-directory/in-file>: The path to the directory where the input files with suffix .xml are located or the path to a single input file" //$NON-NLS-1$
			+ LINE_SEP
			+ "       <out-file>: The path to the pdf output file" + LINE_SEP + LINE_SEP + "  Use system parameter" + LINE_SEP + "       -D" + PRINT_EVERY_STATEMENT_IN_NEW_PAGE_PARAM + "=true" + LINE_SEP + "  to force a new page for each statement. The default is false." + LINE_SEP + LINE_SEP + "  Use system parameter" + LINE_SEP + "       -D" + PDF_CONVERTER_MARGIN + "=<left>,<right>,<top>,<bottom>" + LINE_SEP + "  to explicitly set the page margins for the generated PDF file." + LINE_SEP + "  The unit for the values is point, where 1 point corresponds to about 0,35mm." + LINE_SEP + "  Hence, for a 2.5cm margin at the left and 1cm margin for the other sides, " + LINE_SEP + "  you would use the values 70,28,28,28." + LINE_SEP + "  The default values for the margins are 15,15,25,25 (5mm,5mm,9mm,9mm)." + LINE_SEP + LINE_SEP + "  Use system parameter" + LINE_SEP + "       -D" + INDENT_NEGATIVE_AMOUNT_PARAM + "=true" + LINE_SEP + "  to automatically indent negative amounts (credit vs debit). The default is false." + LINE_SEP + LINE_SEP + "  Use system parameter" + LINE_SEP + "       -D" + BANK_NAME + "='Some Name'" + LINE_SEP + "  to automatically add a name to the header of the PDF." + LINE_SEP
			+ LINE_SEP + "  To show the version of the program, use" + LINE_SEP
			+ "       java -cp bin/camtconverter.jar de.garvovio.format.camt.PDFConverter --version";
	private static final String PDF_CREATOR = "camt PDFConverter";
	private static final String BUSINESS_LOGICS_GMBH = "Example Corp";
	private boolean printEveryStatementInNewPage = false;
	/**
	 * Null when the property is unset; the value is handed to the statement header in print and
	 * can be replaced through setBankName before the first print.
	 */
	private String bankName = System.getProperty(BANK_NAME);
	private boolean sortBookings = false;

	private final File out;

	private final ResourceBundle bundle;

	/**
	 * Stays null until the first print call and is set back to null by close, so it tells print
	 * whether a new document must be created and opened.
	 */
	private BLDocument document = null;

	private final DateFormat sdf;

	/**
	 * Margins in points in the order left, right, top, bottom; evaluateMargin overwrites them from
	 * the system property.
	 */
	private float marginLeft = 15;
	private float marginRight = 15;
	private float marginTop = 25;
	private float marginBottom = 25;
	
	public PDFConverter(File out) {
		this(out, Locale.getDefault());
	}
	
	@SuppressWarnings("boxing")
	public PDFConverter(File out, Locale locale) {
		this.out = out;
		// Margins are read here and again before the document is created in print, so a property
		// change between construction and the first print still takes effect.
		evaluateMargin();
		this.printEveryStatementInNewPage = Boolean.getBoolean(PRINT_EVERY_STATEMENT_IN_NEW_PAGE_PARAM);
		// The bundle's base name is this class's fully qualified name; ResourceBundle.getBundle
		// throws MissingResourceException when no matching bundle exists.
		this.bundle = ResourceBundle.getBundle(de.garvovio.format.camt.PDFConverter.class.getName(),
				locale);
		this.sdf = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
	}
	
	private void evaluateMargin() {
		String margin = System.getProperty(PDF_CONVERTER_MARGIN);
		if(margin != null) {
			// For "70,28,28,28" the split gives four parts, so left becomes 70 and the other three
			// become 28; for "15,15" it gives two parts, and the warning path keeps the defaults.
			String[] margins = margin.split(","); //$NON-NLS-1$
			if(margins.length != 4) {
				final Level LEVEL = Level.WARNING;
				LOGGER.log(LEVEL, marginHelp);
			} else {
				// Values are assigned one after another, so with "10,x,20,20" the left margin
				// becomes 10 before the parse of "x" fails, and right, top and bottom keep their
				// previous values.
				try {
					marginLeft = Float.parseFloat(margins[0].trim());
					marginRight = Float.parseFloat(margins[1].trim());
					marginTop = Float.parseFloat(margins[2].trim());
					marginBottom = Float.parseFloat(margins[3].trim());
				} catch(Exception e) {
					final Level LEVEL = Level.SEVERE;
					LOGGER.log(LEVEL, "Errors by setting margin values", e);
				}
			}
		}
	}
	
	/**
	 * Builds the PDF title from the account plus the electronic sequence number, falling back to
	 * the legal one. For account "A1" and electronic number "7", the result is "A1 - 7". With
	 * neither number, the result is just the account.
	 */
	private String getTitle(CamtStatement statement) {
		String title = statement.getAccount();
		if(statement.getElctrncSeqNb() != null) {
			title += " - " + statement.getElctrncSeqNb(); //$NON-NLS-1$
		} else if(statement.getLglSeqNb() != null) {
			title += " - " + statement.getLglSeqNb(); //$NON-NLS-1$
		}
		return title;
	}

	private void print(CamtStatement statement) throws FileNotFoundException, PDFException {
		if(document == null) {
			evaluateMargin();
			
			// The page layout is fixed at A4, and the document uses the JVM default locale, not
			// the locale passed to the constructor.
			document = PDFCreator.getInstance().createDocument(BLDocument.PageLayout.A4, Locale.getDefault(), marginLeft, marginRight, marginTop, marginBottom);
			// Metadata is set once, so the title always comes from the first statement printed
			// into this document.
			document.addMetaInformation(getTitle(statement), BUSINESS_LOGICS_GMBH, PDF_CREATOR);
			// FileOutputStream creates or truncates the output file here and throws
			// FileNotFoundException if it cannot be opened for writing.
			document.open(new FileOutputStream(out));
		} else if (printEveryStatementInNewPage) {
			document.newPage();
		}
		de.garvovio.format.swift.mt940.Messages messages = new de.garvovio.format.swift.mt940.Messages(bundle.getLocale());
		// The table and its header come from the static helper of the mt940 converter; the last
		// argument is true exactly when the statement has no bookings, and bookings are added only
		// otherwise.
		BLTable mainTable = de.garvovio.format.swift.mt940.PDFConverter
				.getBookingTable(statement.printHeader(sdf, messages, this.bankName), INDENT_NEGATIVE_AMOUNT, bundle.getLocale(),
						!statement.hasBookings());
		if (statement.hasBookings()) {
			statement.addBookings(mainTable, sortBookings);
		}
		document.addTable(mainTable);
	}

	/**
	 * Page numbers must be set before the document is closed. If addPageNumbers throws, the field
	 * is not reset because the exception leaves the method before the assignment below.
	 */
	public void close() throws PDFException, IOException {
		if (null != document) {
			addPageNumbers(document, bundle);
			document.close();
		}
		document = null;
	}

	public static void addPageNumbers(BLDocument document, ResourceBundle bundle) throws IOException, PDFException {
		// The page number text comes from the bundle key "pageNumbers"; when the key is missing,
		// getString yields "!pageNumbers!" instead.
		document.setPageNumbering(getString("pageNumbers", bundle)); //$NON-NLS-1$
	}

	public void printFile(File file) throws IOException, SAXException, PDFException {
		// The stream opened here is closed by printStream.
		printStream(new FileInputStream(file));
	}

	/**
	 * The stream is closed in the finally block even when loading or printing fails. A null or
	 * empty statement list prints nothing, so no document is created.
	 */
	public void printStream(InputStream inputStream) throws IOException, SAXException, PDFException {
		try {
			List<CamtStatement> statements = CamtStatement.loadStatements(inputStream);
			if(statements != null && !statements.isEmpty()) {
				for(CamtStatement statement : statements) {
					this.print(statement);
				}
			}
		} finally {
			inputStream.close();
		}
	}
	
	public static void main(String[] args) {

		// If any license check fails, the failure is logged and main returns without calling
		// System.exit, before any argument is examined.
		boolean licensed = false;
		try {
			License license = License.getLicense(License.class);
			license.checkValid();
			licensed = true;
			LOGGER.fine(MessageFormat.format(Messages.getString("Logging.licensedFor"), //$NON-NLS-1$
					license.getProperty("recipient")));
		} catch (LicenseExpiredException e) {
			LOGGER.severe(MessageFormat.format(Messages.getString("Logging.licenseExpired"), //$NON-NLS-1$
					e.getExpired()));
		} catch (NoLicenseException e) {
			LOGGER.severe(Messages.getString("Logging.licenseNotFound")); //$NON-NLS-1$
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Error trying to read license file", e); //$NON-NLS-1$
		}
		if (!licensed)
			return;

		// Zero or more than two arguments, or a null array, end in showHelp, which terminates the
		// JVM with status -1.
		if (args == null || (args.length != 1 && args.length != 2)) {
			showHelp();
			return;
		}
		if (args.length == 1) {
			if ("--version".equals(args[0])) { //$NON-NLS-1$
				printVersion();
			} else {
				showHelp();
			}
			return;
		}
		File inFileOrDir = new File(args[0]);
		File outFile = new File(args[1]);

		// A bare file name has no parent and passes this check; only a named parent that is not an
		// existing directory is rejected.
		if (outFile.getParentFile() != null && !outFile.getParentFile().isDirectory()) {
			final Level LEVEL = Level.SEVERE;
			LOGGER.log(LEVEL, MSG_ERROR_OUTPUT_DIR + ": '" + outFile.getAbsolutePath() + "'"); //$NON-NLS-1$ //$NON-NLS-2$
			showHelp();
			
			return;
		}
		if (outFile.isDirectory()) {
			final Level LEVEL = Level.SEVERE;
			LOGGER.log(LEVEL, MSG_ERROR_OUTPUT_FILE + ": '" + outFile.getAbsolutePath() + "'"); //$NON-NLS-1$ //$NON-NLS-2$
			showHelp();
			
			return;
		}

		PDFConverter converter = new PDFConverter(outFile);

		// Holds the most recent conversion exception; it is only used to choose exit status 1 at
		// the end.
		Exception toThrow = null;
		if (inFileOrDir.isFile()) {
			try {
				final Level LEVEL = Level.FINE;
				LOGGER.log(LEVEL, BEGIN_CONVERTING_FILE);
				LOGGER.log(LEVEL, WRITING_TO_OUT_FILE + outFile);
				LOGGER.log(LEVEL, inFileOrDir.getAbsolutePath());
				converter.printFile(inFileOrDir);
			} catch (Exception e) {
				final Level LEVEL = Level.SEVERE;
				LOGGER.log(LEVEL, MSG_ERROR_CONVERTING_FILE
						+ inFileOrDir.getAbsolutePath(), e);
				toThrow = e;
			}
		} else if (inFileOrDir.isDirectory()) {
			// listFiles returns null when the directory cannot be read; in that case nothing is
			// converted, but close still runs.
			File[] list = inFileOrDir.listFiles();
			if (list != null) {
				// Sorting by file name fixes the order of statements in the PDF, e.g. "a.xml"
				// before "b.xml"; String comparison is case-sensitive, so upper-case names sort
				// first.
				Arrays.sort(list, Comparator.comparing(File::getName));
				final Level LEVEL = Level.FINE;
				LOGGER.log(LEVEL, BEGIN_CONVERTING_FILES);
				LOGGER.log(LEVEL, WRITING_TO_OUT_FILE + outFile);
				for (File f : list) {
					// The suffix check is case-sensitive, so "x.XML" is skipped. A failing file is
					// logged and the loop continues with the next one.
					if (f.isFile() && f.getName().endsWith(".xml")) { //$NON-NLS-1$
						LOGGER.log(LEVEL, f.getAbsolutePath());
						try {
							converter.printFile(f);
						} catch (Exception e) {
							final Level LEVELE = Level.SEVERE;
							LOGGER.log(LEVELE, MSG_ERROR_OCCURRED, e);
							toThrow = e;
						}
					}
				}
			}
		} else {
			final Level LEVEL = Level.SEVERE;
			LOGGER.log(LEVEL, MSG_ERROR_INPUT);
			showHelp();
			
			return;
		}

		// close is attempted after every input path that reaches this point; an exception from it
		// is logged but does not change the exit status.
		try {
			converter.close();
		} catch (Exception e) {
			final Level LEVEL = Level.SEVERE;
			LOGGER.log(LEVEL, MSG_ERROR_OCCURRED, e);
		}

		if (toThrow != null) {
			System.exit(EXIT_CONVERSION_ERROR);
		}
	}
	
	/**
	 * Reads the license again and prints the recipient and the VERSION property; it ends the JVM
	 * with status 0 even when the license cannot be read.
	 */
	protected static void printVersion() {
		try {
			final License license = License.getLicense(License.class);
			System.out.println(MessageFormat.format(Messages.getString("Logging.licensedFor"), //$NON-NLS-1$
					license.getProperty("recipient")));
			System.out.println("Version: " + license.getProperty(VERSION));
		} catch (NoLicenseException e) {
			LOGGER.severe(Messages.getString("Logging.licenseNotFound")); //$NON-NLS-1$
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Error trying to read license file", e); //$NON-NLS-1$
		}
		System.exit(EXIT_OK);
	}

	public void setPrintEveryStatementInNewPage(final boolean printEveryStatementInNewPage) {
		this.printEveryStatementInNewPage = printEveryStatementInNewPage;
	}

	private static void showHelp() {
		LOGGER.log(Level.INFO, helpText);
		System.exit(EXIT_INVALID_PARAMETER);
	}
	
	/**
	 * Returns the bundle text for the key, or the key wrapped in exclamation marks when it is
	 * missing, e.g. "!pageNumbers!".
	 */
	private static String getString(String key, ResourceBundle bundle) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return "!" + key + "!";
		}
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public boolean isSortBookings() {
		return sortBookings;
	}

	public void setSortBookings(boolean sortBookings) {
		this.sortBookings = sortBookings;
	}
	
}
