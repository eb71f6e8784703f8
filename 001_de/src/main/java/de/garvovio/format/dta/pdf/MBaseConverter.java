/*
 * Shared base for the M8 and M9 report converters and their subclasses. addToDocument stores the
 * target document, creates a BundesbankMessageExtractor for the subclass's message type with this
 * converter as listener, and copies the input stream into it. Subclass callbacks wrap
 * PDFExceptions in RuntimeExceptions, and addToDocument unwraps them. The class also supplies the
 * page header, the title choice, date reformatting and the error-code legend. Error codes are
 * gathered in errorCodes by splitErrorCode and are consumed and cleared by printErrorCodes. Errors
 * and warnings are rethrown, and DTAUS items are rejected.
 */
package de.garvovio.format.dta.pdf;

import de.garvovio.format.dta.BundesbankMessageExtractor;
import de.garvovio.format.dta.BundesbankMessageListener;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.io.Streams;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import de.garvovio.util.Currency;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base class for specific M... message converters.
 * <BR> 
 * Converts Bundesbank message files into PDF Reports.
 */
public abstract class MBaseConverter implements BundesbankMessageListener {

	static protected final Currency EUR = Currency.getInstance("EUR");
	/**
	 * Default-style, default-locale date format used to print dates parsed from the six-digit
	 * message dates.
	 */
	private static final DateFormat SDF = DateFormat.getDateInstance();

	/**
	 * Each thread gets its own parser for six-digit day-month-year strings.
	 */
	private static ThreadLocal<SimpleDateFormat> DDMMYY = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("ddMMyy");
        }
    };
	protected BLDocument document;
	/**
	 * Set only by the three-argument addToDocument; a later two-argument call on the same instance
	 * keeps the earlier value.
	 */
	private String bankName;
	
	public void addToDocument(InputStream is, BLDocument doc, String bankName) throws IOException, PDFException {
		this.bankName = bankName;
		addToDocument(is, doc);
	}
	
	public void addToDocument(InputStream is, BLDocument doc) throws IOException, PDFException {
		document = doc;
		// The subclass's message type is passed to the extractor, and this converter receives its
		// callbacks.
		BundesbankMessageExtractor ext = new BundesbankMessageExtractor(this, getMessageType()); 
		try {
			Streams.copy(is, ext);
		} catch (RuntimeException re) {
			// Restores the checked PDFException that a listener callback wrapped; other runtime
			// exceptions propagate unchanged.
			if (re.getCause() instanceof PDFException)
				throw (PDFException)re.getCause();
			
			throw re;
		}
	}
	
	/**
	 * Chooses the resource bundle that printErrorCodes uses for the error-code texts.
	 */
	public enum ErrorType {HBV, EMZ, EKI};
	
	protected abstract String getMessageType();

	/**
	 * With a non-empty bank name, the form key's pattern is filled with the bank name as {0} and
	 * the file's creation date as {1}; otherwise the plain text of the df key is returned.
	 */
	protected String getTitle(String form, String df, DTAUSLogicalFile logFile) {
		if (bankName != null && bankName.length() > 0) {
			return MessageFormat.format(Messages.getString(form), bankName, getFormattedDate(logFile));
		}
		return Messages.getString(df);
	}
	
	/**
	 * Any exception while formatting the creation date yields an empty string.
	 */
	private String getFormattedDate(DTAUSLogicalFile logFile) {
		try {
			return DateFormat.getDateInstance().format(logFile.getCreation());
		} catch (Exception e) {
			return "";
		}
	}
	
	protected void printHeader(String title, String desc, DTAUSLogicalFile message) throws PDFException {
		// Each logical file starts on a new page.
		document.newPage();
		document.addHeadline(title, BLFont.FONT_BOLD, Alignment.ALIGN_CENTER, 20);
		// The description pattern gets the originator account as {0} and the bank code as {1}.
		desc = MessageFormat.format(desc, String.valueOf(message.getOrigAccount()), String.valueOf(message.getOrigBankcode()));
		document.addHeadline(desc, BLFont.FONT_NORMAL, Alignment.ALIGN_CENTER, 20);
	}
	
	/**
	 * Filled by splitErrorCode and emptied by printErrorCodes; as a HashSet it lists each code
	 * once, in no particular order.
	 */
	protected HashSet<String> errorCodes = null;
	
	protected void printErrorCodes(String title, ErrorType et) throws PDFException {
		// Nothing is printed when no codes were collected.
		if (errorCodes != null && !errorCodes.isEmpty()) {
			document.addHeadline(title, BLFont.FONT_NORMAL, Alignment.ALIGN_CENTER, 35, 5);
			// Two columns, 20 and 80 percent of a table 60 wide: the code on the left, its text on
			// the right.
			BLTable table = PDFCreator.getInstance().createTable(2);
			table.setWidth(60f);
			table.setWidths(new float[] {20f, 80f});
			table.setPadding(3f);
			ResourceBundle rb = null;
			// A null ErrorType uses the same hbv bundle as HBV.
			if (et == null)
				rb = ResourceBundle.getBundle("de.garvovio.format.dta.pdf.hbv");
			else
			{
				switch (et) {
				case HBV:
					rb = ResourceBundle.getBundle("de.garvovio.format.dta.pdf.hbv");
					break;
				case EMZ:
					rb = ResourceBundle.getBundle("de.garvovio.format.dta.pdf.emz");
					break;
				case EKI:
					rb = ResourceBundle.getBundle("de.garvovio.format.dta.pdf.eki");
					break;
				}
			}
			// Each code gets a cell; a code missing from the bundle gets an empty text cell, so
			// the two-column rows stay aligned.
			for (String key : errorCodes) {
				table.addCell(key, BLFont.FONT_NORMAL, Alignment.ALIGN_RIGHT, null);
				try {
					String text = rb.getString(key);
					table.addCell(text, BLFont.FONT_NORMAL, Alignment.ALIGN_LEFT, null);
				} catch (MissingResourceException mre) {
					table.addEmptyCell();
				}
			}
			document.addTable(table);
			// Cleared so a later legend starts empty.
			errorCodes.clear();
		}
	}
	
	protected String getFormattedDate(String ddmmyy) {
		try {
			// Input that does not parse as ddMMyy is returned unchanged.
			return SDF.format(DDMMYY.get().parse(ddmmyy));
		} catch (ParseException e) {
			return ddmmyy;
		}
	}

	public BLDocument.PageLayout getPageSize() {
		return BLDocument.PageLayout.A4_LANDSCAPE;
	}

	@Override
	public void consumeError(InvalidFileException e) throws InvalidFileException {
		// Errors and warnings both abort the conversion by rethrowing.
		throw e;
	}

	@Override
	public void handleWarning(InvalidFileException e) throws InvalidFileException {
		throw e;
	}

	@Override
	public void handleItem(DTAUSItem item) {
		throw new RuntimeException("DTAUSItem not expected in Bundesbank-Listener!");
	}

	/**
	 * Splits a code into three-character parts and records each non-"000" part. For example,
	 * "123456000" returns "123 456" and adds 123 and 456; a code of three characters or fewer is
	 * recorded and returned whole.
	 */
	protected String splitErrorCode(String errorCode) {
		if (errorCodes == null)
			errorCodes = new HashSet<String>();
		String errorCode1 = null;
		if (errorCode.length() > 3)
			errorCode1 = errorCode.substring(0, 3);
		else
			errorCode1 = errorCode;
		
		errorCodes.add(errorCode1);

		String errorCode2 = null;
		if (errorCode.length() >= 6) {
			errorCode2 = errorCode.substring(3, 6);
			if ("000".equals(errorCode2))
				errorCode2 = null;
			else
				errorCodes.add(errorCode2);
		}
		
		String errorCode3 = null;
		if (errorCode.length() >= 9) {
			errorCode3 = errorCode.substring(6, 9);
			if ("000".equals(errorCode3))
				errorCode3 = null;
			else
				errorCodes.add(errorCode3);
		}
		
		return (errorCode1 == null ? "000" : errorCode1) + (errorCode2 == null ? "" : " " + errorCode2) + (errorCode3 == null ? "" : " " + errorCode3);
	}
}
