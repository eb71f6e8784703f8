/*
 * Renders account statements, statement pages, DTI files and free booking selections into one PDF
 * document built through BLDocument and BLTable. The constructor reads every layout preference
 * once and opens the output. print chooses between two paths. The statement path draws, for each
 * statement or page, a grey header box with account, dates and balances, then optionally a booking
 * table streamed from a database query. The booking path draws caller-supplied bookings grouped by
 * statement. Per-currency totals are collected along the way. close() appends the grand total
 * table for the statement path and finishes the PDF, so it must run after print.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmCharge;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.SclDirectory;
import de.garvovio.banking.mt940.api.EclipseFreeHelper;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.format.sepa.SEPAPurposeCode;
import de.garvovio.format.swift.mt940.CMUtil;
import de.garvovio.iban.IbanUtil;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;

import io.ebean.PagedList;
import io.ebean.Query;

import java.awt.Color;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Constructing the printer opens the target file. Later calls append content in call order, so the
 * document grows as statements are printed. Instances carry mutable printing state, such as the
 * first-statement flag, the table counter, the row shading toggle and the running totals, so one
 * instance serves one document.
 */
public class CmPrinter implements Closeable {

	/**
	 * Number of statements fetched per database page when print walks all statements of an
	 * account. The loop keeps asking for the next page until the paged list reports there is none.
	 */
	private static final int PAGING_SIZE_STATEMENTS = 100;
	/**
	 * Background for every second booking row when alternating shading is on; addBooking resets it
	 * to none after each row.
	 */
	private static final Color PALE_GREY = new Color(235, 235, 235);
	/**
	 * Background of the header boxes; printHeader uses it only when bookings are printed, while
	 * getBookingHeaderTable always uses it.
	 */
	private static final Color GREY = new Color(200, 200, 200);

	/**
	 * Short aliases for the normal and bold fonts, passed to nearly every addCell call: labels use
	 * the bold one and values the normal one.
	 */
	public static final BLFont F = BLFont.FONT_NORMAL;
	public static final BLFont BF = BLFont.FONT_BOLD;

	/**
	 * Sentinel dates set in the static block: midnight of 1 January 1970 and of 31 December 2999
	 * in the JVM default time zone.
	 */
	public static final Date NO_START_DATE;
	public static final Date NO_END_DATE;

	private final BLDocument document;
	/**
	 * The flags below come from the preference store in the constructor and stay fixed for the
	 * printer's lifetime, except printGrandTotalAmount, which the caller may override.
	 */
	private final boolean printBookings;
	private final boolean insertSeparatorLineBetweenStatements;
	private final boolean newPageForSheet;
	private final boolean printPageInformations;
	private final boolean repeatHeaderBoxOnNewPage;
	private final boolean printAllBookingDetails;
	private final boolean printSingleBookings;
	private final boolean printOneBookingPerPage;
	private final boolean enrichDti;
	private final boolean printGrandTotalAmount;
	private final boolean printTotalAmount;
	private final boolean printAdditionalStatementInfo;
	private final boolean conversionUsePositiveDebits;
	private final boolean printAlternatingBackground;
	private final boolean printAccountOwner;
	/**
	 * Parsed from a stored string with valueOf, and passed to every booking query so rows arrive
	 * already ordered.
	 */
	private final CmBooking.BookingSorting bookingSorting;
	/**
	 * Used for every message lookup and amount format, and for the two date formats below.
	 */
	private final Locale locale;
	/**
	 * Grand totals per currency for the statement path, filled only by
	 * MyQueryConsumer.addTotalsToPrinter after each booking table. LinkedHashMap keeps currencies
	 * in the order they were first seen, and createGrandTotalAmountTable prints them in that
	 * order.
	 */
	private final Map<Currency, AmountAndCountCollector> totalAmountMap = new LinkedHashMap<>();
	/**
	 * False until the first statement or page is written. Before each later one it triggers a page
	 * break or separator, and print throws if it is still false at the end of the statement path.
	 */
	private boolean hasPrintedFirstStatement = false;
	/**
	 * Counts header boxes created by printHeader; close() uses a value above 1 to decide that a
	 * grand total adds information beyond a single statement total.
	 */
	private int numberOfTables = 0;
	/**
	 * Toggled per booking row by addBooking and reset to false whenever a new header box starts,
	 * so the first booking row under each header is never shaded.
	 */
	private boolean alternatingBackgroundPosition = false;
	/**
	 * A DateFormat is not thread-safe, and both formats here are shared by all methods, so an
	 * instance must be used from one thread. sdf prints dates only, while dateTimeFormat adds the
	 * time for advice creation stamps.
	 */
	private final DateFormat sdf;
	private final DateFormat dateTimeFormat;

	static {
		// clear() is needed before set, because getInstance fills in the current time of day.
		// Without it, the two sentinel dates would carry the clock time at class loading instead
		// of midnight.
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.YEAR, 1970);
		cal.set(Calendar.MONTH, Calendar.JANUARY);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		NO_START_DATE = cal.getTime();
		cal.clear();
		cal.set(Calendar.YEAR, 2999);
		cal.set(Calendar.MONTH, Calendar.DECEMBER);
		cal.set(Calendar.DAY_OF_MONTH, 31);
		NO_END_DATE = cal.getTime();
	}
	/**
	 * Orders statements by bank id, default display name and type. It then uses opening date,
	 * closing date, statement number, page number and unique id, but each of these only when both
	 * sides have a value; if either is null that key is skipped. The id breaks the last tie.
	 * Example: two statements of the same account and type, one with a null opening date, fall
	 * through to the closing dates.
	 */
	private static final Comparator<CmStatement> STATEMENT_COMPARATOR = (o1, o2) -> {
		int ret = o1.getAccount().getBank().getBankId().compareTo(o2.getAccount().getBank().getBankId());
		if (ret != 0) return ret;
		String displayName1 = Account.getDefaultDisplayName(o1.getAccount());
		String displayName2 = Account.getDefaultDisplayName(o2.getAccount());
		ret = displayName1.compareTo(displayName2);
		if (ret != 0) return ret;
		ret = o1.getType().compareTo(o2.getType());
		if (ret != 0) return ret;
		if (o1.getOpeningDate() != null && o2.getOpeningDate() != null) {
			ret = o1.getOpeningDate().compareTo(o2.getOpeningDate());
			if (ret != 0) return ret;
		}
		if (o1.getClosingDate() != null && o2.getClosingDate() != null) {
			ret = o1.getClosingDate().compareTo(o2.getClosingDate());
			if (ret != 0) return ret;
		}
		if (o1.getStatementNumberToPrint() != null && o2.getStatementNumberToPrint() != null) {
			ret = o1.getStatementNumberToPrint().compareTo(o2.getStatementNumberToPrint());
			if (ret != 0) return ret;
		}
		if (o1.getPageNumber() != null && o2.getPageNumber() != null) {
			ret = o1.getPageNumber().compareTo(o2.getPageNumber());
			if (ret != 0) return ret;
		}
		if (o1.getUniqueId() != null && o2.getUniqueId() != null) {
			ret = o1.getUniqueId().compareTo(o2.getUniqueId());
			if (ret != 0) return ret;
		}
		return o1.getId().compareTo(o2.getId());
	};
	/**
	 * Orders bookings by page number when both pages and numbers exist, then by position, then by
	 * booking and value date when present on both, and finally by id. addBookingBalancesHeaderLine
	 * relies on this order to pick the first and last booking for the balances.
	 */
	private static final Comparator<CmBooking> BOOKING_COMPARATOR = (o1, o2) -> {
		if (o1.getPage() != null && o2.getPage() != null && o1.getPage().getPageNumber() != null
				&& o2.getPage().getPageNumber() != null) {
			int ret = o1.getPage().getPageNumber().compareTo(o2.getPage().getPageNumber());
			if (ret != 0) return ret;
		}
		int ret = Integer.compare(o1.getPos(), o2.getPos());
		if (ret != 0) return ret;
		if (o1.getBookingDate() != null && o2.getBookingDate() != null) {
			ret = o1.getBookingDate().compareTo(o2.getBookingDate());
			if (ret != 0) return ret;
		}
		if (o1.getValueDate() != null && o2.getValueDate() != null) {
			ret = o1.getValueDate().compareTo(o2.getValueDate());
			if (ret != 0) return ret;
		}
		return o1.getId().compareTo(o2.getId());
	};

	/**
	 * Create a new PDF document for a account statement.
	 * @param file
	 * @param store the preferences
	 * @param printBookings
	 * @param printGrandTotal <code>null</code> to use the preference value, <code>false</code> or <code>true</code> to override the preference value 
	 * @param withFooter
	 * @throws IOException
	 * @throws PDFException
	 */
	public CmPrinter(File file, DatabasePreferenceStore store, boolean printBookings, Boolean printGrandTotal, boolean withFooter,
			Locale locale) throws IOException, PDFException {
		// Uses the localized account statement text as document title.
		this(file, BankingApiMessages.getString(locale, "GeneralMessages.accountStatement"), store, printBookings, printGrandTotal,
				withFooter, locale);
	}

	/**
	 * Create a new PDF document for a account statement.
	 * @param file
	 * @param title the document title
	 * @param store the preferences
	 * @param printBookings
	 * @param printGrandTotal <code>null</code> to use the preference value, <code>false</code> or <code>true</code> to override the preference value 
	 * @param withFooter
	 * @throws IOException
	 * @throws PDFException
	 */
	public CmPrinter(File file, String title, DatabasePreferenceStore store, boolean printBookings, Boolean printGrandTotal,
			boolean withFooter, Locale locale) throws IOException, PDFException {
		// Delegates with pdfA set to false, so this overload always produces a regular PDF.
		this(file, title, store, printBookings, printGrandTotal, withFooter, locale, false);
	}

	/**
	 * Create a new PDF document for a account statement.
	 * @param file
	 * @param title the document title
	 * @param store the preferences
	 * @param printBookings
	 * @param printGrandTotal <code>null</code> to use the preference value, <code>false</code> or <code>true</code> to override the preference value
	 * @param withFooter
	 * @throws IOException
	 * @throws PDFException
	 */
	public CmPrinter(File file, String title, DatabasePreferenceStore store, boolean printBookings, Boolean printGrandTotal,
			boolean withFooter, Locale locale, boolean pdfA) throws IOException, PDFException {
		// All preferences are read here, before the document is created. A store missing a key or
		// holding an unknown sorting name therefore fails the constructor before the output stream
		// is opened.
		this.locale = locale;
		sdf = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
		dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
		this.printBookings = printBookings;
		this.insertSeparatorLineBetweenStatements = store
				.getBoolean(CmPreferenceConstants.INSERT_SEPARATOR_BETWEEN_STATEMENTS);
		this.newPageForSheet = store.getBoolean(CmPreferenceConstants.NEW_PAGE_ON_PRINT);
		this.printPageInformations = store.getBoolean(CmPreferenceConstants.PRINT_PAGE_INFORMATIONS);
		this.repeatHeaderBoxOnNewPage = store.getBoolean(CmPreferenceConstants.REPEAT_STATEMENT_INFORMATIONS);
		this.printAllBookingDetails = store.getBoolean(CmPreferenceConstants.PRINT_ALL_BOOKING_DETAILS);
		this.printSingleBookings = store.getBoolean(CmPreferenceConstants.PRINT_SINGLE_BOOKINGS);
		this.printOneBookingPerPage = store.getBoolean(CmPreferenceConstants.PRINT_ONE_BOOKING_PER_PAGE);
		this.enrichDti = store.getBoolean(CmPreferenceConstants.ENRICH_DTI_INFORMATIONS);
		// A null argument means "use the preference"; a non-null Boolean overrides it for this
		// printer only.
		if (printGrandTotal == null) {
			this.printGrandTotalAmount = store.getBoolean(CmPreferenceConstants.PRINT_TOTAL_AMOUNT);
		} else {
			this.printGrandTotalAmount = printGrandTotal;
		}
		this.printTotalAmount = store.getBoolean(CmPreferenceConstants.PRINT_TOTAL_AMOUNT_PER_STATEMENT);
		this.printAdditionalStatementInfo = store.getBoolean(CmPreferenceConstants.PRINT_ADDITIONAL_STATEMENT_INFO);
		this.conversionUsePositiveDebits = store.getBoolean(CmPreferenceConstants.CONVERSION_USE_POSITIVE_DEBITS);
		// Enum valueOf throws IllegalArgumentException when the stored string does not exactly
		// match a constant name.
		this.bookingSorting = CmBooking.BookingSorting.valueOf(store.getString(CmPreferenceConstants.PRINT_BOOKING_SORTING));
		this.printAlternatingBackground = store.getBoolean(CmPreferenceConstants.PRINT_ALTERNATING_BACKGROUND);
		this.printAccountOwner = store.getBoolean(CmPreferenceConstants.PRINT_ACCOUNT_OWNER);

		// The file stream is opened here and handed to the document; close() closes the document.
		this.document = Util.createBLDocument(new FileOutputStream(file), BLDocument.PageLayout.A4, title, withFooter, locale, pdfA);
	}

	/**
	 * Print account statements and/or accounts and/or bookings.
	 * @param accounts print all statements of the accounts
	 * @param dtiAccounts print all DTI files of the accounts
	 * @param statements print all the statements
	 * @param pages print all the pages
	 * @param bookings print the bookings per statement; only used if no accounts, statements or pages are given
	 * @param fromDate start of the period, may be <code>null</code>
	 * @param toDate end of the period, may be <code>null</code>
	 * @throws IOException
	 * @throws PDFException
	 */
	public void print(Collection<Account> accounts, Collection<Account> dtiAccounts, Collection<CmStatement> statements,
			Collection<CmPage> pages, Map<CmStatement, Collection<CmBooking>> bookings, java.sql.Date fromDate,
			java.sql.Date toDate)
			throws IOException, PDFException {
		// Null collections count as empty, so any mix of null and empty sources selects the
		// booking path below.
		int countAccounts = accounts == null ? 0 : accounts.size();
		int countDtiAccounts = dtiAccounts == null ? 0 : dtiAccounts.size();
		int countStatements = statements == null ? 0 : statements.size();
		int countPages = pages == null ? 0 : pages.size();
		// The statement path runs when any statement source has entries. It prints DTI files of
		// the DTI accounts first, then statements of the accounts, then the explicit statements,
		// then the explicit pages, all into one document. The bookings map is ignored on this
		// path.
		if (countAccounts > 0 || countDtiAccounts > 0 || countStatements > 0 || countPages > 0) {
			if (countDtiAccounts > 0) {
				for (Account account : dtiAccounts) {
					int pageNo = 0;
					PagedList<CmStatement> list;
					// do-while runs the query at least once per account. The post-increment makes
					// the first request page 0, the next page 1, and so on. Each page is sorted
					// and printed separately, so ordering holds only within one page of 100.
					do {
						list = CmStatement.findDtiFiles(account, pageNo++, PAGING_SIZE_STATEMENTS, false, fromDate, toDate);
						printStatements(list.getList());
					} while (list.hasNext());
				}
			}
			if (countAccounts > 0) {
				for (Account account : accounts) {
					int pageNo = 0;
					PagedList<CmStatement> list;
					do {
						list = CmStatement.findStatements(account, pageNo++, PAGING_SIZE_STATEMENTS, false, fromDate, toDate);
						printStatements(list.getList());
					} while (list.hasNext());
				}
			}
			if (countStatements > 0) {
				printStatements(statements);
			}
			if (countPages > 0) {
				printPages(pages);
			}
			// Pages update the flag only when page information printing is enabled. So a call with
			// pages alone and that preference off also ends here with this exception, even if
			// pages were written.
			if (!hasPrintedFirstStatement) {
				throw new IOException("The document has no pages.");
			}
		} else {
			// Booking path: the map must be non-null here, because printBookings reads its key set
			// directly.
			printBookings(bookings, fromDate, toDate);
		}
	}

	/**
	 * Builds the header box for one statement or page. It has four columns of widths 17/33/17/33,
	 * giving two label/value pairs per row, and starts with the account lines. The grey background
	 * marks it as a header only when a booking table follows. Each call counts as one table for
	 * close() and resets the row shading for the bookings beneath it.
	 */
	private BLTable<?> printHeader(Account account) throws PDFException {
		BLTable<?> table = PDFCreator.getInstance().createTable(4);
		table.setWidth(100F);
		table.setWidths(new int[] { 17, 33, 17, 33 });
		if (printBookings) {
			table.setBackgroundColor(GREY);
		}
		table.setBorder(BLBorder.NO_BORDER);
		table.setUseDescender(true);
		addGeneralHeaderLine(table, account, locale, printAccountOwner);
		++numberOfTables;
		alternatingBackgroundPosition = false;
		return table;
	}

	/**
	 * Writes up to three rows: a centered bold display-name row when it differs from the account's
	 * Cm display name, a centered account-holder row when requested and non-empty, and the
	 * account/bank row. Colspan and alignment are table defaults that apply to later cells, so
	 * each full-width row resets them to 1 and left at once. Otherwise the following label/value
	 * cells would also span the whole row.
	 */
	private static void addGeneralHeaderLine(BLTable<?> table, Account account, Locale locale, boolean printAccountOwner)
			throws PDFException {
		String displayName = Account.getDefaultDisplayName(account);
		if (!displayName.equals(Account.getCmDisplayName(account))) {
			table.setDefaultColspan(4);
			table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
			table.addCell(displayName, BF);
			table.setDefaultColspan(1);
			table.setHorizontalAlignment(Alignment.ALIGN_LEFT);
		}
		if (printAccountOwner) {
			if (account.getAccountHolder() != null && !account.getAccountHolder().isEmpty()) {
				table.setDefaultColspan(4);
				table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
				table.addCell(account.getAccountHolder(), BF);
				table.setDefaultColspan(1);
				table.setHorizontalAlignment(Alignment.ALIGN_LEFT);
			}
		}
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.account"), BF);
		table.addCell(Account.getCmDisplayName(account), F);
		displayName = account.getBank().getDisplayName();
		if (displayName != null && displayName.length() > 0) {
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.bank"), BF);
			table.addCell(displayName, F);
		} else {
			// Two empty cells complete the four-cell row, so the next label/value pair starts in
			// the first column.
			table.addCell("");
			table.addCell("");
		}
	}

	/**
	 * Adds one four-cell row: statement date on the left, formatted date only, and the statement
	 * number on the right. A missing date or an empty number becomes empty cells rather than a
	 * shorter row.
	 */
	private void addStatementHeaderLine(BLTable<?> table, java.sql.Date statementDate, String statementNumberToPrint)
			throws PDFException {
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.statementDate"), BF);
		if (statementDate != null) {
			table.addCell(sdf.format(statementDate), F);
		} else {
			table.addCell("");
		}
		if (statementNumberToPrint != null && statementNumberToPrint.length() > 0) {
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.statementNumber"), BF);
			table.addCell(statementNumberToPrint, F);
		} else {
			table.addCell("");
			table.addCell("");
		}
	}

	/**
	 * The creation date is formatted with time of day, unlike statement dates.
	 */
	private void addAdviceHeaderLine(BLTable<?> table, Date creationDate, String adviceNumber) throws PDFException {
		table.addCell(Messages.getString(locale, "PrintAction.adviceDate"), BF);
		table.addCell(dateTimeFormat.format(creationDate), F);
		if (adviceNumber != null) {
			// Only a dash after the first character cuts the number. "12-3" prints as "12", while
			// "-12" or "12" stay unchanged, because a dash at index 0 or no dash gives an index of
			// 0 or below.
			int index = adviceNumber.indexOf("-");
			if (index > 0) {
				// keep only the part before the first dash
				adviceNumber = adviceNumber.substring(0, index);
			}
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.adviceNumber"), BF);
			table.addCell(adviceNumber, F);
		} else {
			table.addCell("");
			table.addCell("");
		}
	}

	/**
	 * Copies into a new list before sorting, so the caller's collection and the paged query
	 * results are left unmodified. The flag is set after each statement, so the first one skips
	 * the separator logic in printStatement.
	 */
	private void printStatements(Collection<CmStatement> statements) throws PDFException {
		// Let's sort the statements
		List<CmStatement> sortedStatements = new ArrayList<>(statements);
		sortedStatements.sort(STATEMENT_COMPARATOR);
		for (CmStatement s : sortedStatements) {
			printStatement(s);
			hasPrintedFirstStatement = true;
		}
	}

	/**
	 * Separates statements after the first. It starts a new page when configured; otherwise it
	 * inserts a one-cell, full-width table whose only visible part is a 2-point bottom border,
	 * followed by a blank line. When no separator is wanted, only a blank line is added.
	 */
	private void printStatement(CmStatement statement) throws PDFException {
		if (hasPrintedFirstStatement) {
			if (newPageForSheet) {
				document.newPage();
			} else {
				if (insertSeparatorLineBetweenStatements) {
					BLTable<?> t = PDFCreator.getInstance().createTable(1);
					t.setBorderWidth(2f);
					t.setBorder(BLBorder.BOTTOM);
					t.setWidth(100f);
					t.addCell("");
					document.add(t);
					document.addNewLine();
				} else {
					document.addNewLine();
				}
			}
		}

		// For advices, or when page information printing is on, a statement with stored pages is
		// printed page by page instead. The early return skips the statement-level header and
		// bookings entirely, so nothing is printed twice. A statement with no pages falls through
		// to the normal output.
		if (statement.isAdvice() || printPageInformations) {
			// If the statement has pages, print them instead.
			List<CmPage> list = CmPage.findByStatement(statement, false);
			if (list.size() > 0) {
				for (CmPage page : list) {
					printPage(page);
				}
				return;
			}
		}
		// DTI files get a file-oriented header; every other statement gets dates, numbers and
		// balances.
		BLTable<?> t1 = printHeader(statement.getAccount());
		if (statement.isDtiFile()) {
			addDtiData(t1, statement);
		} else {
			addStatementData(t1, statement);
		}
		Query<CmBooking> bookingQuery = null;
		if (printBookings) {
			bookingQuery = CmBooking.findByStatement(statement, bookingSorting, printPageInformations);
		}
		// With a repeating header and bookings, the header box is not added on its own.
		// addBookings nests it as the first header row of the booking table, so the PDF library
		// repeats it on every page the table spans. In every other case it is added here as a
		// standalone table.
		if (!repeatHeaderBoxOnNewPage || !printBookings) {
			document.addTable(t1);
		}
		if (printBookings) {
			addBookings(repeatHeaderBoxOnNewPage ? t1 : null, bookingQuery);
		}
	}

	private void printPages(Collection<CmPage> pages) throws PDFException {
		for (CmPage p : pages) {
			printPage(p);
		}
	}

	/**
	 * Same layout as printStatement for a single page: header from the owning statement's account,
	 * page-level figures, then the page's bookings. Unlike printStatement, it never draws a
	 * separator line, only a page break or a blank line.
	 */
	private void printPage(CmPage page) throws PDFException {
		if (hasPrintedFirstStatement) {
			if (newPageForSheet) {
				document.newPage();
			} else {
				document.addNewLine();
			}
		}
		BLTable<?> t1 = printHeader(page.getStatement().getAccount());
		addStatementData(t1, page);
		Query<CmBooking> bookingQuery = null;
		if (printBookings) {
			bookingQuery = CmBooking.findByPage(page, bookingSorting);
		}
		if (!repeatHeaderBoxOnNewPage || !printBookings) {
			document.addTable(t1);
		}
		if (printBookings) {
			addBookings(repeatHeaderBoxOnNewPage ? t1 : null, bookingQuery);
		}
		// Only with page information printing on does a page count as a printed statement for
		// separation and for print's final check.
		if (printPageInformations) {
			hasPrintedFirstStatement = true;
		}
	}

	/**
	 * Creates the booking table and streams the query rows into MyQueryConsumer with findEach, so
	 * bookings are never all held in memory. Consumer.accept cannot throw checked exceptions, so
	 * PDF failures are stored and rethrown after the stream ends. The statement totals go in after
	 * the last booking. Merging into the grand totals happens only after the table has been added,
	 * so a failed add leaves the grand totals unchanged.
	 */
	private void addBookings(BLTable<?> headerTable, Query<CmBooking> bookingQuery) throws PDFException {
		BLTable<?> t1 = getBookingTable(headerTable);
		MyQueryConsumer consumer = new MyQueryConsumer(t1, this);
		bookingQuery.findEach(consumer);
		if (consumer.exception != null) {
			throw consumer.exception;
		}
		t1.setDefaultColspan(4);
		if (printTotalAmount) {
			// alwaysPrint is false here, so a currency with a single booking gets no total row,
			// because its amount already appears on that row.
			for (Currency currency : consumer.totalAmountMap.keySet()) {
				AmountAndCountCollector counter = consumer.totalAmountMap.get(currency);
				printTotalAmountToTable(t1, counter.getCount(), counter.getAmount(), currency, false);
			}
		}
		// A table that received no bookings keeps only its column titles (and nested header).
		// Setting header rows to 0 stops those rows from being treated as repeating page headers.
		if (!consumer.hasBookings) {
			t1.setHeaderRows(0); // no header rows for a table without bookings
		}
		document.add(t1);

		consumer.addTotalsToPrinter();
	}

	/**
	 * Per-statement booking sink: it writes each row into the shared table, keeps per-currency
	 * totals for this statement only, and remembers whether any row arrived and the most recent
	 * PDF error.
	 */
	private static class MyQueryConsumer implements Consumer<CmBooking> {
		boolean hasBookings = false;
		final Map<Currency, AmountAndCountCollector> totalAmountMap = new HashMap<>();
		final BLTable<?> table;
		final CmPrinter printer;
		PDFException exception;

		public MyQueryConsumer(BLTable<?> table, CmPrinter printer) {
			this.table = table;
			this.printer = printer;
		}

		@Override
		public void accept(CmBooking b) {
			// Set before the parent check, so a statement whose rows are all skipped children
			// still counts as having bookings.
			hasBookings = true;
			CmBooking parent = b.getParentBooking();
			// A booking whose parent sits in the same statement is neither printed nor counted;
			// only bookings without a parent, or with a parent in another statement, go on.
			if (parent != null && parent.getStatement().equals(b.getStatement())) {
				// do not add
				return;
			}
			// The collector is looked up by the outer booking's currency, and the single bookings
			// expanded below are added to that same collector whatever their own currency.
			Currency c = b.getCurrency();
			AmountAndCountCollector counter;
			if (totalAmountMap.containsKey(c)) {
				counter = totalAmountMap.get(c);
			} else {
				counter = new AmountAndCountCollector();
				totalAmountMap.put(c, counter);
			}
			boolean hasAdded = false;
			// With single-booking printing on, a collective booking is replaced by its single
			// bookings. When child statement types exist, only singles of the preferred type are
			// fetched. If that yields an empty list, or none exist at all, the collective booking
			// itself is printed by the fallback below.
			if (printer.printSingleBookings && b.isCollective()) {
				List<CmStatement.Type> types = CmBooking.findChildStatementTypes(b);
				List<CmBooking> bookings;
				if (types.size() > 0) {
					// Only single bookings of the preferred child statement type
					bookings = CmBooking.findSingleBookings(b, true, CmBooking.getPreferredChildStatementType(types, b));
				} else {
					// We do not filter on the child Type.
					bookings = CmBooking.findSingleBookings(b, true);
				}
				if (bookings != null && bookings.size() > 0) {
					// Print the single bookings instead of the collective booking
					hasAdded = true;
					for (CmBooking tmpB : bookings) {
						// A failed row is recorded and the loop continues, so later rows are still
						// attempted and every amount is still counted. A later failure replaces an
						// earlier one in the field.
						try {
							printer.addBooking(table, tmpB);
						} catch (PDFException e) {
							exception = e;
						}
						counter.addAmount(tmpB.getAmount());
						counter.incrementCount();
					}
				}
			}
			// Reached for plain bookings and for collective ones whose expansion found nothing;
			// the booking's own amount is counted once.
			if (!hasAdded) {
				try {
					printer.addBooking(table, b);
				} catch (PDFException e) {
					exception = e;
				}
				counter.addAmount(b.getAmount());
				counter.incrementCount();
			}
		}

		/**
		 * Folds this statement's totals into the printer's grand totals. A currency seen for the
		 * first time stores this consumer's collector object itself. A known currency adds amount
		 * and count, so 2 bookings totalling 50 merged into 3 totalling 100 give 5 bookings
		 * totalling 150.
		 */
		private void addTotalsToPrinter() {
			for (Map.Entry<Currency, AmountAndCountCollector> entry : totalAmountMap.entrySet()) {
				AmountAndCountCollector counter = printer.totalAmountMap.get(entry.getKey());
				if (counter == null) {
					printer.totalAmountMap.put(entry.getKey(), entry.getValue());
				} else {
					counter.addAmount(entry.getValue().getAmount());
					counter.addCount(entry.getValue().getCount());
				}
			}
		}
	}

	/**
	 * Advices show creation date-time and credit/debit counts; statements show closing date,
	 * number, balances and sums, plus a full-width info row when enabled and present.
	 */
	private void addStatementData(BLTable<?> table, CmStatement statement) throws PDFException {
		if (statement.isAdvice()) {
			String statementNumberToPrint = getTotalNumber(statement);
			addAdviceHeaderLine(table, statement.getCreationDate(), statementNumberToPrint);
			printCumulativeInfos(table, statement);
		} else {
			String adviceNumberToPrint = getTotalNumber(statement);
			addStatementHeaderLine(table, statement.getClosingDate(), adviceNumberToPrint);
			addStatementData(table, statement.getCurrency(), statement.getOpeningBalance(), statement.getClosingBalance(),
					statement.getSumCredit(), statement.getSumDebit());
			if (printAdditionalStatementInfo && statement.getAdditionalInformation() != null) {
				addAdditionalInformation(table, statement.getAdditionalInformation());
			}
		}
	}

	/**
	 * Builds the printed number: statement number alone, or "number/page" when the statement
	 * itself has no separate pages. Example: number 12 with page number 3 gives "12/3". A null
	 * number with page 3 gives "/3", and a null page number leaves just "12".
	 */
	private String getTotalNumber(CmStatement statement) {
		String ret = checkNull(statement.getStatementNumberToPrint());
		if (!statement.isHasPages()) {
			String pageNo = checkNull(statement.getPageNumber());
			if (pageNo.length() > 0) {
				ret += "/" + pageNo;
			}
		}
		return ret;
	}

	/**
	 * Always appends the page number when present, because a page is printed on its own: statement
	 * number 12 on page 2 prints "12/2".
	 */
	private void addStatementData(BLTable<?> table, CmPage page) throws PDFException {
		String adviceNumberToPrint;
		CmStatement statement = page.getStatement();
		adviceNumberToPrint = checkNull(statement.getStatementNumberToPrint());
		String pageNo = checkNull(page.getPageNumber());
		if (pageNo.length() > 0) {
			adviceNumberToPrint += "/" + pageNo;
		}
		if (statement.isAdvice()) {
			addAdviceHeaderLine(table, page.getCreationDate(), adviceNumberToPrint);
			printCumulativeInfos(table, page);
		} else {
			addStatementHeaderLine(table, page.getClosingDate(), adviceNumberToPrint);
			addStatementData(table, page.getCurrency(), page.getOpeningBalance(), page.getClosingBalance(), page.getSumCredit(),
					page.getSumDebit());
		}
	}

	/**
	 * Lays the four figures out as two rows of two label/value pairs: opening balance with sum of
	 * credits, closing balance with sum of debits. If exactly one balance is null, its place is
	 * filled with two empty cells so the sums stay in the right-hand columns. If both are null,
	 * the two sums share a single row.
	 */
	private void addStatementData(BLTable<?> table, Currency currency, BigDecimal openingBalance,
			BigDecimal closingBalance, BigDecimal sumCredit, BigDecimal sumDebit)
					throws PDFException {
		if (openingBalance != null) {
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.openingBalance"), BF);
			table.addCell(PaymentUtils.formatAmount(openingBalance, currency, locale), F);
		} else if (closingBalance != null) {
			table.addCell("");
			table.addCell("");
		}
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.sumCredits"), BF);
		table.addCell(PaymentUtils.formatAmount(sumCredit, currency, locale), F);
		if (closingBalance != null) {
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.balance"), BF);
			table.addCell(PaymentUtils.formatAmount(closingBalance, currency, locale), F);
		} else if (openingBalance != null) {
			table.addCell("");
			table.addCell("");
		}
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.sumDebits"), BF);
		// With the positive-debits preference, a sum of -150.00 prints as 150.00; otherwise the
		// sign is kept.
		if (sumDebit != null && conversionUsePositiveDebits) {
			sumDebit = sumDebit.abs();
		}
		table.addCell(PaymentUtils.formatAmount(sumDebit, currency, locale), F);
	}

	/**
	 * One cell spanning all four columns, with colspan restored to 1 so later cells are
	 * unaffected.
	 */
	private void addAdditionalInformation(BLTable<?> table, String additionalInformation) throws PDFException {
		table.setDefaultColspan(4);
		table.addCell(additionalInformation);
		table.setDefaultColspan(1);
	}

	/**
	 * CAMT.054 files show credit and debit counts and sums; other DTI files show the booking count
	 * and total sum.
	 */
	private void addDtiData(BLTable<?> table, CmStatement statement) throws PDFException {
		addDtiHeaderLine(table, statement);
		if (CmStatement.Type.CAMT054.equals(statement.getType())) {
			printCumulativeInfos(table, statement);
		} else {
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.countBookings"), BF);
			table.addCell(String.valueOf(statement.getCountBookings()), F);
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.sumBookings"), BF);
			table.addCell(PaymentUtils.formatAmount(statement.getTotalSum(), statement.getCurrency(), locale), F);
		}
	}

	/**
	 * Writes nothing when no display text is available for the file. The title cell spans all four
	 * columns unless enrichment finds a matching account statement; then the title takes two
	 * columns and the other two describe that statement.
	 */
	private void addDtiHeaderLine(BLTable<?> table, CmStatement statement) throws PDFException {
		String displayText = EclipseFreeHelper.getDisplayText(statement, locale);
		if (displayText != null) {
			CmStatement acc = null;
			if (enrichDti) {
				acc = CmStatement.findAccountStatementForDtiFile(statement);
			}
			// With enrichment off, or no matching account statement, the title uses the full
			// width.
			boolean withDtiCell = !enrichDti || acc == null;
			table.setDefaultColspan(withDtiCell ? 4 : 2);
			table.addCell(displayText + " " + Messages.getString(locale, "AccountStatement.from") + " "
					+ sdf.format(statement.getCreationDate()), BF);
			// The description is chosen in this order: number with closing date, number with
			// creation date-time, closing date alone, then creation date-time alone. If none is
			// available, an empty cell still fills the two columns so the row stays complete.
			if (!withDtiCell) {
				java.sql.Date closingDate = acc.getClosingDate();
				Integer statementNumberToPrint = acc.getStatementNumberToPrint();
				if (statementNumberToPrint != null) {
					if (closingDate != null) {
						table.addCell(MessageFormat.format(
								BankingApiMessages.getString(locale, "GeneralMessages.statementNumberAndDate"),
								statementNumberToPrint.toString(), sdf.format(closingDate)),
								BF);
					} else {
						Timestamp creationDate = acc.getCreationDate();
						if (creationDate != null) {
							table.addCell(MessageFormat.format(
									BankingApiMessages.getString(locale, "GeneralMessages.adviceNumberAndDate"),
									statementNumberToPrint.toString(), dateTimeFormat.format(creationDate)),
									BF);
						} else {
							table.addCell("");
						}
					}
				} else if (closingDate != null) {
					table.addCell(MessageFormat.format(
							BankingApiMessages.getString(locale, "AccountOverviewLabelProvider.statementFromDate"),
							sdf.format(closingDate)),
							BF);
				} else {
					Timestamp creationDate = acc.getCreationDate();
					if (creationDate != null) {
						table.addCell(MessageFormat.format(
								BankingApiMessages.getString(locale, "AccountOverviewLabelProvider.adviceFromDate"),
								dateTimeFormat.format(creationDate)),
								BF);
					} else {
						table.addCell("");
					}
				}
			}
			table.setDefaultColspan(1);
			// The file-name row puts the label in one column and lets the name span the other
			// three.
			if (statement.getOriginalFilename() != null && statement.getOriginalFilename().length() > 0) {
				table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.file"), BF);
				table.setDefaultColspan(3);
				table.addCell(statement.getOriginalFilename(), F);
				table.setDefaultColspan(1);
			}
		}
	}

	/**
	 * Adds balance and sum figures computed from the given bookings. With no bookings it adds
	 * nothing, so the header keeps only its account and statement lines. Balances are computed
	 * only when showBalance is true, and they use the sorted first and last bookings.
	 */
	private void addBookingBalancesHeaderLine(BLTable<?> table, CmStatement statement, Collection<CmBooking> bookings,
			boolean showBalance)
					throws PDFException {
		if (bookings.isEmpty())
			return;
		// Sort to find the first and the last booking
		List<CmBooking> sortedBookings = new ArrayList<>(bookings);
		sortedBookings.sort(BOOKING_COMPARATOR);
		BigDecimal openingBalance = null;
		if (showBalance) {
			// The opening balance is the balance after the first booking minus that booking's
			// amount. Example: a balance of 1000.00 after a booking of 200.00 gives an opening
			// balance of 800.00. A first booking missing either value leaves the opening balance
			// empty.
			CmBooking firstB = sortedBookings.get(0);
			if (firstB.getBalance() != null && firstB.getAmount() != null) {
				openingBalance = firstB.getBalance().subtract(firstB.getAmount());
			}
		}

		// Compute closing balance
		BigDecimal closingBalance = null;
		if (showBalance) {
			CmBooking latestB = sortedBookings.get(sortedBookings.size() - 1);
			if (latestB.getBalance() != null) {
				closingBalance = latestB.getBalance();
			}
		}

		// Compute sum of credits and debits
		BigDecimal sumCredit = BigDecimal.ZERO;
		BigDecimal sumDebit = BigDecimal.ZERO;
		// A zero amount counts as a credit. Example: amounts -50, 30 and 0 give debits of -50 and
		// credits of 30.
		for (CmBooking b : sortedBookings) {
			BigDecimal amount = b.getAmount();
			if (amount.signum() < 0) {
				sumDebit = sumDebit.add(amount);
			} else {
				sumCredit = sumCredit.add(amount);
			}
		}

		addStatementData(table, statement.getCurrency(), openingBalance, closingBalance, sumCredit, sumDebit);
	}

	/**
	 * Writes two four-cell rows: credit count with credit sum, and debit count with debit sum. A
	 * sum is shown only when its count is above zero; otherwise two empty cells keep the row
	 * complete, so a count of 0 never comes with a 0.00 sum.
	 */
	private void printCumulativeInfos(BLTable<?> table, CmStatement statement) throws PDFException {
		Currency currency = statement.getCurrency();
		int countCredit = statement.getCountCredit();
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.stmt.countCredits"), BF);
		table.addCell(String.valueOf(countCredit), F);
		if (countCredit > 0) {
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.sumCredits"), BF);
			table.addCell(PaymentUtils.formatAmount(statement.getSumCredit(), currency, locale), F);
		} else {
			table.addCell("");
			table.addCell("");
		}
		int countDebit = statement.getCountDebit();
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.stmt.countDebits"), BF);
		table.addCell(String.valueOf(countDebit), F);
		if (countDebit > 0) {
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.sumDebits"), BF);
			BigDecimal sumDebit = statement.getSumDebit();
			if (sumDebit != null && conversionUsePositiveDebits) {
				sumDebit = sumDebit.abs();
			}
			table.addCell(PaymentUtils.formatAmount(sumDebit, currency, locale), F);
		} else {
			table.addCell("");
			table.addCell("");
		}
	}

	/**
	 * Same two rows as the statement version, taken from the page's own counts and sums.
	 */
	private void printCumulativeInfos(BLTable<?> table, CmPage page) throws PDFException {
		Currency currency = page.getCurrency();
		int countCredit = page.getCountCredit();
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.stmt.countCredits"), BF);
		table.addCell(String.valueOf(countCredit), F);
		if (countCredit > 0) {
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.sumCredits"), BF);
			table.addCell(PaymentUtils.formatAmount(page.getSumCredit(), currency, locale), F);
		} else {
			table.addCell("");
			table.addCell("");
		}
		int countDebit = page.getCountDebit();
		table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.stmt.countDebits"), BF);
		table.addCell(String.valueOf(countDebit), F);
		if (countDebit > 0) {
			table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.sumDebits"), BF);
			BigDecimal sumDebit = page.getSumDebit();
			if (sumDebit != null && conversionUsePositiveDebits) {
				sumDebit = sumDebit.abs();
			}
			table.addCell(PaymentUtils.formatAmount(sumDebit, currency, locale), F);
		} else {
			table.addCell("");
			table.addCell("");
		}
	}

	/**
	 * Prints caller-chosen bookings grouped by statement in comparator order. Normally each
	 * statement gets a header box and one booking table. In one-per-page mode every booking gets
	 * its own header, table and page break. Totals are kept per statement and across all
	 * statements in local maps; the printer's field map is not touched.
	 */
	private void printBookings(Map<CmStatement, Collection<CmBooking>> booking, java.sql.Date fromDate,
			java.sql.Date toDate) throws PDFException {
		BLTable<?> table = null;
		Map<Currency, AmountAndCountCollector> totalAmountMap = new HashMap<>();
		// Balances in the header are computed only when the selection is bounded by at least one
		// date.
		boolean showBalance = fromDate != null || toDate != null;
		List<CmStatement> statements = new ArrayList<>(booking.keySet());
		statements.sort(STATEMENT_COMPARATOR);
		int bookingCounter = 0;
		// Holds the number of statements, not bookings; it is compared with bookingCounter so no
		// blank line follows the last statement.
		int bookingCount = statements.size();
		for (CmStatement s : statements) {
			bookingCounter++;
			Collection<CmBooking> bookings = booking.get(s);
			if (!printOneBookingPerPage) {
				// Each statement's header is built from all of its bookings, so its sums cover the
				// whole group.
				BLTable<?> t1 = getBookingHeaderTable(s, bookings, showBalance);
				if (!repeatHeaderBoxOnNewPage) {
					document.addTable(t1);
				}
				table = getBookingTable(t1);
			}
			Map<Currency, AmountAndCountCollector> localTotalAmountMap = new HashMap<>();
			for (CmBooking b : bookings) {
				Currency c = b.getCurrency();
				AmountAndCountCollector localCounter;
				if (localTotalAmountMap.containsKey(c)) {
					localCounter = localTotalAmountMap.get(c);
				} else {
					localCounter = new AmountAndCountCollector();
					localTotalAmountMap.put(c, localCounter);
				}
				localCounter.addAmount(b.getAmount());
				localCounter.incrementCount();
				AmountAndCountCollector counter;
				if (totalAmountMap.containsKey(c)) {
					counter = totalAmountMap.get(c);
				} else {
					counter = new AmountAndCountCollector();
					totalAmountMap.put(c, counter);
				}
				counter.addAmount(b.getAmount());
				counter.incrementCount();
				if (printOneBookingPerPage) {
					// In one-per-page mode the header is rebuilt for every booking, but from the
					// statement's full booking collection. Each page therefore shows the
					// statement-wide sums next to a single booking.
					BLTable<?> t1 = getBookingHeaderTable(s, bookings, showBalance);
					if (!repeatHeaderBoxOnNewPage) {
						document.addTable(t1);
					}
					table = getBookingTable(t1);
					addBooking(table, b);
					document.addTable(table);
					document.newPage();
				} else {
					addBooking(table, b);
				}
			}
			// In one-per-page mode every table has already been added, so only the grouped tables
			// are finished here.
			if (table != null && !printOneBookingPerPage) {
				// A statement total row appears only when the statement has more than one booking,
				// and alwaysPrint makes it print per currency even when that currency has a single
				// booking.
				if (printTotalAmount && booking.get(s).size() > 1) {
					table.setDefaultColspan(4);
					for (Currency c : localTotalAmountMap.keySet()) {
						AmountAndCountCollector counter = localTotalAmountMap.get(c);
						printTotalAmountToTable(table, counter.getCount(), counter.getAmount(), c, true);
					}
				}
				document.addTable(table);
				if (bookingCounter < bookingCount) {
					document.addNewLine();
				}
			}
		}
		// The grand total is added only with more than one statement and not in one-per-page mode.
		// It comes from this method's own map, so close() does not see these bookings.
		if (printGrandTotalAmount && !printOneBookingPerPage && table != null && booking.size() > 1) {
			document.addTable(createGrandTotalAmountTable(totalAmountMap));
		}
	}

	/**
	 * Running sum and count for one currency. The amount stays null until the first addAmount, and
	 * getAmount reports zero in that case, so an empty collector prints 0.
	 */
	private static final class AmountAndCountCollector {
		private BigDecimal amount;
		private int count;

		public void addAmount(BigDecimal amount) {
			if (this.amount == null) {
				this.amount = amount;
			} else {
				this.amount = this.amount.add(amount);
			}
		}

		public BigDecimal getAmount() {
			if (amount == null) {
				return BigDecimal.ZERO;
			}
			return amount;
		}

		public void incrementCount() {
			count++;
		}

		public void addCount(int countToAdd) {
			count += countToAdd;
		}

		public int getCount() {
			return count;
		}
	}

	/**
	 * Alignment is set to right and left there for the rest of the table, so callers only use it
	 * for the closing rows. Fraction digits come from the currency: with 2, a sum of 1234.5 prints
	 * with two decimals, grouped by the JVM's default-locale number format. The row is written
	 * only when forced or when more than one booking was counted.
	 */
	private void printTotalAmountToTable(BLTable<?> table, int countBookings, BigDecimal sumAmount, Currency c,
			boolean alwaysPrint)
					throws PDFException {
		table.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMinimumFractionDigits(c.getDefaultFractionDigits());
		nf.setMaximumFractionDigits(c.getDefaultFractionDigits());
		if (alwaysPrint || countBookings > 1) {
			table.addCell(MessageFormat.format(Messages.getString(locale, "PrintAction.totalAmountInfo"), countBookings,
					c.getCurrencyCode(), nf.format(sumAmount.doubleValue())), BF);
		}
	}

	/**
	 * Header box for the booking path: the same 17/33/17/33 layout as printHeader, always grey,
	 * and with balances computed from the bookings. It does not raise numberOfTables. The
	 * statement line uses the plain statement number without a page suffix.
	 */
	private BLTable<?> getBookingHeaderTable(CmStatement s, Collection<CmBooking> bookings, boolean showBalance)
			throws PDFException {
		BLTable<?> table = PDFCreator.getInstance().createTable(4);
		table.setWidth(100F);
		table.setWidths(new int[] { 17, 33, 17, 33 });
		table.setBackgroundColor(GREY);
		table.setBorder(BLBorder.NO_BORDER);
		table.setUseDescender(true);
		addGeneralHeaderLine(table, s.getAccount(), locale, printAccountOwner);
		if (s.isDtiFile()) {
			addDtiHeaderLine(table, s);
		} else if (s.isAdvice()) {
			String statementNumberToPrint = checkNull(s.getStatementNumberToPrint());
			addAdviceHeaderLine(table, s.getCreationDate(), statementNumberToPrint);
		} else {
			String adviceNumberToPrint = checkNull(s.getStatementNumberToPrint());
			addStatementHeaderLine(table, s.getClosingDate(), adviceNumberToPrint);
		}
		addBookingBalancesHeaderLine(table, s, bookings, showBalance);
		alternatingBackgroundPosition = false;
		return table;
	}

	/**
	 * Booking table with columns for booking date, value date, details and amount, in widths
	 * 13/13/50/24. With a repeating header, the given header box becomes a nested first row
	 * spanning all columns. The header row count is then 2 instead of 1, so the PDF library
	 * repeats both the box and the column titles on every page the table spans.
	 */
	private BLTable<?> getBookingTable(BLTable<?> table) throws PDFException {
		BLTable<?> bookingTable = PDFCreator.getInstance().createTable(4);
		bookingTable.setBorder(BLBorder.NO_BORDER);
		bookingTable.setWidth(100.0F);
		bookingTable.setWidths(new int[] { 13, 13, 50, 24 });
		if (repeatHeaderBoxOnNewPage && table != null) {
			bookingTable.setDefaultColspan(4);
			bookingTable.addCell(table);
			bookingTable.setDefaultColspan(1);
		}
		bookingTable.addCell(Messages.getString(locale, "PrintAction.bookingDate"), BF);
		bookingTable.addCell(BankingApiMessages.getString(locale, "GeneralMessages.valueDate"), BF);
		bookingTable.addCell(Messages.getString(locale, "PrintAction.bookingDetails"), BF);
		bookingTable.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
		bookingTable.addCell(BankingApiMessages.getString(locale, "GeneralMessages.amount"), BF);
		bookingTable.setHorizontalAlignment(Alignment.ALIGN_LEFT);
		bookingTable.setHeaderRows(repeatHeaderBoxOnNewPage ? 2 : 1);
		return bookingTable;
	}

	/**
	 * Writes one four-cell booking row. With shading on (never in one-per-page mode), the toggle
	 * gives rows 1, 3, 5 no background and rows 2, 4, 6 pale grey. The background is reset after
	 * the row so later cells, such as total rows, are not shaded.
	 */
	private void addBooking(BLTable<?> table, CmBooking b) throws PDFException {
		Date bookingDate = EclipseFreeHelper.getBookingDate(b);
		if (printAlternatingBackground && !printOneBookingPerPage) {
			if (alternatingBackgroundPosition) {
				table.setBackgroundColor(PALE_GREY);
			} else {
				table.setBackgroundColor(null);
			}
			alternatingBackgroundPosition = !alternatingBackgroundPosition;
		}
		if (bookingDate != null) {
			table.addCell(sdf.format(bookingDate), F);
		} else {
			table.addCell("");
		}
		Date valueDate = EclipseFreeHelper.getValueDate(b);
		if (valueDate != null) {
			table.addCell(sdf.format(valueDate), F);
		} else {
			table.addCell("");
		}
		// The details column holds a nested two-column table of labelled lines.
		table.addCell(createBookingDetailsTable(b, printAllBookingDetails));
		table.setHorizontalAlignment(Alignment.ALIGN_RIGHT);
		table.addCell(PaymentUtils.formatAmount(b.getAmount(), b.getCurrency(), locale), F);
		table.setHorizontalAlignment(Alignment.ALIGN_LEFT);
		table.setBackgroundColor(null); // Reset background
	}

	/**
	 * Two-column label/value table for booking details, labels 37 percent and values 63 percent of
	 * the width.
	 */
	private BLTable<?> createTable() throws PDFException {
		BLTable<?> table = PDFCreator.getInstance().createTable(2);
		table.setBorder(BLBorder.NO_BORDER);
		table.setWidth(100.0F);
		table.setWidths(new int[] { 37, 63 });
		return table;
	}

	/**
	 * Builds the labelled detail lines for one booking. Party labels are derived from the amount
	 * sign, the debit flag and the reversal flag. A side whose account number equals this
	 * booking's account IBAN is the account owner itself. Unless full details are forced, that
	 * side shows only its ultimate party. Full details add references and code fields; a status
	 * other than BOOK is always shown.
	 */
	private BLTable<?> createBookingDetailsTable(CmBooking b, boolean forceFullDetails) throws PDFException {
		String iban = b.getAccount().getIban();
		String mandateReference = b.getLocalPartyMandateReference();
		String creditorId = b.getCounterPartyCreditorId();
		String localPartyCreditorId = b.getLocalPartyCreditorId();
		String counterPartyMandateReference = b.getCounterPartyMandateReference();
		boolean isReversal = b.isReversal();
		boolean isDebit = b.isDebit();
		String counterPartyLabel = getCounterPartyLabel(b.getAmount(), isDebit, isReversal);
		String localPartyLabel = getLocalPartyLabel(counterPartyLabel);
		String ultCounterPartyLabel = getUltimateCounterPartyLabel(counterPartyLabel);
		String ultLocalPartyLabel = getUltimateLocalPartyLabel(counterPartyLabel);
		BLTable<?> ret = createTable();
		if (b.isReversal()) {
			ret.setDefaultColspan(2);
			ret.addCell(BankingApiMessages.getString(locale, "GeneralMessages.bookingDetails.reversal"), F);
			ret.setDefaultColspan(1);
		}
		printCountTransactions(ret, b.getCountTransactions());
		if (!forceFullDetails && b.getLocalPartyAccountNumber() != null && b.getLocalPartyAccountNumber().equals(iban)) {
			printLine(ret, ultLocalPartyLabel, b.getUltimateLocalParty());
		} else {
			printLine(ret, localPartyLabel, b.getLocalParty());
			printLine(ret, ultLocalPartyLabel, b.getUltimateLocalParty());
			printAccountNumber(ret, b.getLocalPartyAccountNumber());
			printBankCode(ret, b.getLocalPartyBankCode());
			printMandateReference(ret, mandateReference);
			printCreditorId(ret, localPartyCreditorId);
		}
		if (!forceFullDetails && b.getCounterPartyAccountNumber() != null && b.getCounterPartyAccountNumber().equals(iban)) {
			printLine(ret, ultCounterPartyLabel, b.getUltimateCounterParty());
		} else {
			printLine(ret, counterPartyLabel, b.getCounterParty());
			printLine(ret, ultCounterPartyLabel, b.getUltimateCounterParty());
			printAccountNumber(ret, b.getCounterPartyAccountNumber());
			printBankCode(ret, b.getCounterPartyBankCode());
			printCreditorId(ret, creditorId);
			printMandateReference(ret, counterPartyMandateReference);
		}
		printPurpose(ret, b.getPurpose());
		// A purpose code is replaced by its SEPA description when one exists for the locale;
		// otherwise the raw code is printed.
		String purposeCode = StringUtils.checkNullAndTrim(b.getPurposeCode());
		if (purposeCode.length() > 0) {
			String tmp = SEPAPurposeCode.getDescription(purposeCode, locale);
			if (tmp != null && tmp.length() > 0) {
				purposeCode = tmp;
			}
			printLine(ret, Messages.getString(locale, "PrintAction.purposeCode"), purposeCode);
		}
		if (forceFullDetails) {
			printEntryReference(ret, b.getNtryRef());
			printMessageId(ret, b.getMsgId());
			printPmtInfId(ret, b.getPmtInfId());
			printEndToEndId(ret, b.getEndToEndId());
			printInstructionId(ret, b.getInstrId());
			printTransactionId(ret, b.getTransactionId());
			printDtiReference(ret, b.getCustomerReference(), b.getCustomerReferenceDate());
			printBankReference(ret, b.getBankReference());
			printAdditionalFields(ret, b);
		}
		String sts = StringUtils.checkNullAndTrim(b.getSts());
		// A status is shown only when it is non-empty and differs from BOOK.
		if (sts.length() > 0 && !"BOOK".equals(sts)) {
			printLine(ret, GeneralMessages.getInstance(locale).STATUS + ":", sts);
		}
		return ret;
	}

	private String getCounterPartyLabel(BigDecimal amount, boolean isDebit, boolean isReversal) {
		// Non-legacy labelling: for the booking path the legacy swap of origName and recipName is
		// never used.
		return getCounterPartyLabel(amount, isDebit, isReversal, false);
	}

	/**
	 * Chooses the label for the counterparty. For a positive amount it is PAYER when debit,
	 * otherwise origName. For zero or negative amounts it is PAYEE when debit, otherwise
	 * recipName. Reversals use the original-party variants instead. legacyMode swaps origName and
	 * recipName. Example: -20.00, not debit, not reversal gives recipName.
	 */
	private String getCounterPartyLabel(BigDecimal amount, boolean isDebit, boolean isReversal, boolean legacyMode) {
		if (amount.signum() > 0) {
			if (isDebit) {
				return isReversal ? Messages.getString(locale, "PrintAction.origPayee")
						: GeneralMessages.getInstance(locale).PAYER + ':';
			}
			return isReversal ? GeneralMessages.getInstance(locale).ORIGINAL_RECIPIENT + ':'
					: legacyMode ? Messages.getString(locale, "PrintAction.recipName")
							: Messages.getString(locale, "PrintAction.origName");
		}
		if (isDebit) {
			return isReversal ? Messages.getString(locale, "PrintAction.origPayer")
					: GeneralMessages.getInstance(locale).PAYEE + ':';
		}
		return isReversal ? GeneralMessages.getInstance(locale).ORIGINAL_ORIGINATOR + ':'
				: legacyMode ? Messages.getString(locale, "PrintAction.origName")
						: Messages.getString(locale, "PrintAction.recipName");
	}

	/**
	 * Maps the counterparty label to the opposite role by comparing localized texts in a fixed
	 * order; the first match wins. An unmatched label yields an empty string, and printLine does
	 * not care, since it only checks the value.
	 */
	private String getLocalPartyLabel(String counterPartyLabel) {
		GeneralMessages gm = GeneralMessages.getInstance(locale);
		if (Messages.getString(locale, "PrintAction.origName").equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.recipName");
		}
		if (Messages.getString(locale, "PrintAction.recipName").equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.origName");
		}
		if ((gm.PAYEE + ':').equals(counterPartyLabel)) {
			return gm.PAYER + ':';
		}
		if ((gm.PAYER + ':').equals(counterPartyLabel)) {
			return gm.PAYEE + ':';
		}
		if ((gm.ORIGINAL_ORIGINATOR + ':').equals(counterPartyLabel)) {
			return gm.ORIGINAL_RECIPIENT + ':';
		}
		if ((gm.ORIGINAL_RECIPIENT + ':').equals(counterPartyLabel)) {
			return gm.ORIGINAL_ORIGINATOR + ':';
		}
		if (Messages.getString(locale, "PrintAction.origPayee").equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.origPayer");
		}
		if (Messages.getString(locale, "PrintAction.origPayer").equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.origPayee");
		}
		return "";
	}

	/**
	 * Maps the counterparty label to the label for the ultimate counterparty of the same role; an
	 * unmatched label yields an empty string.
	 */
	private String getUltimateCounterPartyLabel(String counterPartyLabel) {
		GeneralMessages gm = GeneralMessages.getInstance(locale);
		if (Messages.getString(locale, "PrintAction.origName").equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultOrigName");
		}
		if (Messages.getString(locale, "PrintAction.recipName").equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultRecipName");
		}
		if ((gm.PAYEE + ':').equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultPayee");
		}
		if ((gm.PAYER + ':').equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultPayer");
		}
		if ((gm.ORIGINAL_ORIGINATOR + ':').equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultOrigName");
		}
		if ((gm.ORIGINAL_RECIPIENT + ':').equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultRecipName");
		}
		if (Messages.getString(locale, "PrintAction.origPayee").equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultPayee");
		}
		if (Messages.getString(locale, "PrintAction.origPayer").equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultPayer");
		}
		return "";
	}

	/**
	 * Maps the counterparty label to the ultimate label of the opposite role, for the local side;
	 * for example PAYEE maps to ultPayer.
	 */
	private String getUltimateLocalPartyLabel(String counterPartyLabel) {
		GeneralMessages gm = GeneralMessages.getInstance(locale);
		if (Messages.getString(locale, "PrintAction.origName").equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultRecipName");
		}
		if (Messages.getString(locale, "PrintAction.recipName").equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultOrigName");
		}
		if ((gm.PAYEE + ':').equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultPayer");
		}
		if ((gm.PAYER + ':').equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultPayee");
		}
		if ((gm.ORIGINAL_ORIGINATOR + ':').equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultRecipName");
		}
		if ((gm.ORIGINAL_RECIPIENT + ':').equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultOrigName");
		}
		if (Messages.getString(locale, "PrintAction.origPayee").equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultPayer");
		}
		if (Messages.getString(locale, "PrintAction.origPayer").equals(counterPartyLabel)) {
			return Messages.getString(locale, "PrintAction.ultPayee");
		}
		return "";
	}

	@SuppressWarnings("unused")
	private boolean isDirectDebit(String creditorId, String mandateReference) {
		return (creditorId != null && creditorId.trim().length() > 0)
				|| (mandateReference != null && mandateReference.trim().length() > 0);
	}

	private void printBankCode(BLTable<?> ret, String bankCode) throws PDFException {
		printLine(ret, GeneralMessages.getInstance(locale).BANK_CODE + ":", bankCode);
	}

	/**
	 * Values that IbanUtil recognizes as an IBAN are reformatted before printing; other account
	 * numbers print unchanged.
	 */
	private void printAccountNumber(BLTable<?> ret, String accountNumber) throws PDFException {
		printLine(ret, Messages.getString(locale, "PrintAction.accountNumberWithColon"), IbanUtil.formatIfIBAN(accountNumber));
	}

	private void printMandateReference(BLTable<?> ret, String mandateReference) throws PDFException {
		printLine(ret, GeneralMessages.getInstance(locale).MANDATE_REFERENCE + ":", mandateReference);
	}

	private void printCreditorId(BLTable<?> ret, String creditorId) throws PDFException {
		printLine(ret, GeneralMessages.getInstance(locale).CREDITOR_ID + ":", creditorId);
	}

	private void printPurpose(BLTable<?> ret, String purpose) throws PDFException {
		printLine(ret, Messages.getString(locale, "PrintAction.purpose"), purpose);
	}

	private void printMessageId(BLTable<?> ret, String messageId) throws PDFException {
		printLine(ret, GeneralTexts.get(locale).MESSAGE_ID, messageId);
	}

	private void printPmtInfId(BLTable<?> ret, String pmtInfId) throws PDFException {
		printLine(ret, GeneralTexts.get(locale).COLLECTOR_REFERENCE, pmtInfId);
	}

	private void printEndToEndId(BLTable<?> ret, String endToEndId) throws PDFException {
		printLine(ret, Messages.getString(locale, "PrintAction.endToEndReference"), endToEndId);
	}

	private void printInstructionId(BLTable<?> ret, String instructionId) throws PDFException {
		printLine(ret, GeneralTexts.DEFAULT.TRANSACTION_REFERENCE, instructionId);
	}

	private void printTransactionId(BLTable<?> ret, String transactionId) throws PDFException {
		printLine(ret, BankingApiMessages.getString(locale, "GeneralMessages.transactionId") + ":", transactionId);
	}

	private void printEntryReference(BLTable<?> ret, String ntryRef) throws PDFException {
		printLine(ret, GeneralMessages.getInstance(locale).UNAMBIGUOUS_REFERENCE + ":", ntryRef);
	}

	/**
	 * Null means no line; zero still prints, since "0" is not blank for printLine.
	 */
	private void printCountTransactions(BLTable<?> ret, Integer countTransactions) throws PDFException {
		if (countTransactions != null) {
			printLine(ret, Messages.getString(locale, "BookingDetailsView.countTransactions") + ":",
					countTransactions.toString());
		}
	}

	/**
	 * The reference date is appended in parentheses after three spaces, for example "REF1
	 * (date)". A date without a reference prints nothing.
	 */
	private void printDtiReference(BLTable<?> ret, String customerReference, java.sql.Date customerReferenceDate)
			throws PDFException {
		if (customerReference != null) {
			if (customerReferenceDate != null) {
				customerReference += "   (" + sdf.format(customerReferenceDate) + ")";
			}
			printLine(ret, GeneralMessages.getInstance(locale).REFERENCE + ":", customerReference);
		}
	}

	private void printBankReference(BLTable<?> ret, String bankReference) throws PDFException {
		printLine(ret, Messages.getString(locale, "PrintAction.bankReference"), bankReference);
	}

	/**
	 * Writes the code and reference fields in a fixed order. Each line is skipped when its value
	 * is null or blank. The two Boolean flags print Yes or No only when they are non-null.
	 */
	private void printAdditionalFields(BLTable<?> ret, CmBooking b) throws PDFException {
		printLine(ret, Messages.getString(locale, "PrintAction.additionalInformation"), b.getAdditionalInformation());
		printAdditionalAmounts(ret, b);
		printLine(ret, BankingApiMessages.getString(locale, "CFONB120.bnpParibasTransactionCode") + ":",
				CMUtil.getGvcWithDescription(b.getTransactionCode(), locale));
		printLine(ret, Messages.getString(locale, "PrintAction.bookingKey"),
				CMUtil.getBookingKeyWithDescription(b.getBookingKey(), locale));
		printLine(ret, Messages.getString(locale, "PrintAction.bookingText"), b.getBookingText());
		printLine(ret, Messages.getString(locale, "PrintAction.businessTransactionCode"),
				CMUtil.getGvcWithDescription(b.getGvc(), locale));
		printLine(ret, Messages.getString(locale, "PrintAction.isoBtc"), CMUtil.getIsoBTC(
				b.getDomainCode(), b.getFamilyCode(),
				b.getSubFamilyCode(), b.getGvc(), locale));
		printLine(ret, Messages.getString(locale, "PrintAction.primanota"), b.getPrimanota());
		printLine(ret, Messages.getString(locale, "PrintAction.textKeyAppendix"),
				CMUtil.getTextKeyAppendixWithDescription(b.getTextKeyAppendix(), locale));
		printLine(ret, BankingApiMessages.getString(locale, "CFONB120.interbankTransactionCode") + ":",
				b.getInterbankTransactionCode());
		printLine(ret, BankingApiMessages.getString(locale, "CFONB120.rejectionCauseCode") + ":",
				CMUtil.getRejectionWithDescription(b.getRejectionCauseCode(), locale));
		printLine(ret, BankingApiMessages.getString(locale, "CFONB120.entryNumber") + ":", b.getEntryNumber());
		// The Yes/No line depends only on the Boolean value being non-null, so an explicit false
		// still prints "No".
		Boolean exemption = b.getExemption();
		if (exemption != null) {
			printLine(ret, BankingApiMessages.getString(locale, "CFONB120.exemptFromCharge") + ":",
					exemption.booleanValue() ? GeneralMessages.getInstance(locale).Yes
							: GeneralMessages.getInstance(locale).No);
		}
		Boolean unavailability = b.getUnavailabiltyRating();
		if (unavailability != null) {
			printLine(ret, BankingApiMessages.getString(locale, "CFONB120.unavailabilityRating") + ":",
					unavailability.booleanValue() ? GeneralMessages.getInstance(locale).Yes
							: GeneralMessages.getInstance(locale).No);
		}
	}

	private void printAdditionalAmounts(BLTable<?> table, CmBooking b) throws PDFException {
		printAmountLine(table, Messages.getString(locale, "PrintAction.originalAmount"), b.getOriginalAmount(),
				b.getOriginalCurrency());

		printAmountLine(table, Messages.getString(locale, "PrintAction.convertedAmount"), b.getConvertedAmount(),
				b.getConvertedCurrency());

		// Charge lines follow the number of charge records. With none, the booking-level charges
		// amount is shown. With one, that charge is shown alone. With several, the booking-level
		// total comes first, then one line per charge.
		List<CmCharge> charges = b.getCharges();
		if (charges == null || charges.size() == 0) {
			// Print charges from booking
			printAmountLine(table, Messages.getString(locale, "PrintAction.chargesAmount"), b.getChargesAmount(),
					b.getChargesCurrency());
		} else if (charges.size() == 1) {
			printChargeAmountLine(table, Messages.getString(locale, "PrintAction.charges"), charges.get(0));
		} else {
			printAmountLine(table, Messages.getString(locale, "PrintAction.chargesTotal"), b.getChargesAmount(),
					b.getChargesCurrency());
			for (CmCharge charge : charges) {
				printChargeAmountLine(table, Messages.getString(locale, "PrintAction.charges"), charge);
			}
		}
		printAmountLine(table, Messages.getString(locale, "PrintAction.settlementAmount"), b.getSettlementAmount(),
				b.getSettlementCurrency());

		// The rate is printed with the JVM's default-locale number format. When a rate date
		// exists, it is inserted into the label through MessageFormat.
		if (b.getExchangeRate() != null) {
			String message;
			if (b.getExchangeRateDate() != null) {
				message = MessageFormat.format(Messages.getString(locale, "PrintAction.exchangeRateAtDate"),
						b.getExchangeRateDate());
			} else {
				message = Messages.getString(locale, "PrintAction.exchangeRate");
			}
			addLine(table, message, NumberFormat.getNumberInstance().format(b.getExchangeRate()));
		}
		printLine(table, Messages.getString(locale, "PrintAction.feeArrangement"), b.getFeeType());
	}

	/**
	 * Both amount and currency must be present, otherwise the line is omitted.
	 */
	private void printAmountLine(BLTable<?> ret, String label, BigDecimal amount, Currency currency) throws PDFException {
		if (amount != null && currency != null) {
			addLine(ret, label, PaymentUtils.formatAmount(amount, currency, locale));
		}
	}

	/**
	 * Formats the charge amount and, when the charge names a bank, appends that bank's name from
	 * the directory or the raw identification if no name is found. Any exception while building
	 * the line, including from the currency lookup, silently drops just this line.
	 */
	private void printChargeAmountLine(BLTable<?> ret, String label, CmCharge charge) {
		try {
			Currency c = Currency.getInstance(charge.getCurrencyCode());
			StringBuilder value = new StringBuilder(PaymentUtils.formatAmount(charge.getAmount(), c, locale));
			if (charge.getBankIdentification() != null) {
				value.append("   (");
				String tmp = SclDirectory.getBankName(charge.getBankIdentification());
				if (tmp != null) {
					value.append(tmp);
				} else {
					value.append(charge.getBankIdentification());
				}
				value.append(")");
			}
			addLine(ret, label, value.toString());
		} catch (Exception e) {
			// Do nothing
		}
	}

	/**
	 * Values that are null or only whitespace produce no line, so optional booking fields vanish
	 * rather than printing an empty label.
	 */
	private void printLine(BLTable<?> ret, String label, String value) throws PDFException {
		if (value != null && value.trim().length() > 0) {
			addLine(ret, label, value);
		}
	}

	/**
	 * Adds a label cell and a value cell, with null turned into an empty cell so the two-column
	 * table stays aligned.
	 */
	private void addLine(BLTable<?> ret, String label, String value) throws PDFException {
		ret.addCell(label, F);
		ret.addCell(checkNull(value), F);
	}

	private String checkNull(String value) {
		return value != null ? value : "";
	}

	/**
	 * Null becomes empty; otherwise the plain integer text, such as 7 giving "7".
	 */
	private String checkNull(Integer value) {
		return value != null ? String.valueOf(value.intValue()) : "";
	}

	/**
	 * The grand total is added only when it is wanted and either more than one header box was
	 * printed or per-statement totals are off. Example: a single statement with statement totals
	 * on gets no grand total, because it would repeat that statement's own total row. PDF errors
	 * from the total table or from closing are rethrown as IOException to fit Closeable.
	 */
	@Override
	public void close() throws IOException {
		if (printGrandTotalAmount && (numberOfTables > 1 || !printTotalAmount)) {
			try {
				document.addTable(createGrandTotalAmountTable(totalAmountMap));
			} catch (PDFException e) {
				throw new IOException(e);
			}
		}
		try {
			document.close();
		} catch (PDFException e) {
			throw new IOException(e);
		}
	}

	/**
	 * One-column table with a top rule and one row per currency in map iteration order.
	 * alwaysPrint is true, so a currency with a single booking still gets its row.
	 */
	private BLTable<?> createGrandTotalAmountTable(Map<Currency, AmountAndCountCollector> totalAmountMap) throws PDFException {
		BLTable<?> t = PDFCreator.getInstance().createTable(1);
		t.setBorder(BLBorder.TOP);
		t.setWidth(100f);
		for (Currency currency : totalAmountMap.keySet()) {
			AmountAndCountCollector collector = totalAmountMap.get(currency);
			printTotalAmountToTable(t, collector.getCount(), collector.getAmount(), currency, true);
		}
		return t;
	}

}
