/*
 * Renders a PDF of the daily value balances of one account, with the booking balance for the same
 * date beside each. The constructor loads a date-to-booking-balance map for the account once.
 * print then builds a grey header table through getValueBalanceHeaderTable, which adds the general
 * header line and then the balance line. After that it adds a data table with one row per
 * CmBalance, writes the result to a temp file and applies the user's PDF preferences. IO and PDF
 * errors are logged when a logger is set, and the temp file is returned in every case.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.api.PDFUtil;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBalance;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.User;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.BLLogger;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Date;
import java.text.DateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ValueBalanceViewPrinter
{
	private final User user;
	private final Locale locale;
	private final BLLogger logger;
	private final GeneralMessages messages;
	private final Account account;
	private final Currency currency;
	/**
	 * Keyed by value date, and print looks up each row's date here. It is filled only when the
	 * constructor gets a non-null account.
	 */
	private Map<Date, BigDecimal> bookingBalanceMap;
	
	/**
	 * Constructor
	 */
	public ValueBalanceViewPrinter(User user, Locale locale, Account account, Currency currency, BLLogger logger)
	{
		this.user = user;
		this.locale = locale;
		this.logger = logger;
		this.messages = GeneralMessages.getInstance(locale);
		this.account = account;
		this.currency = currency;
		if (account != null) {
			// The lookup happens once here, so every later print call uses the booking balances as
			// they were when this object was built.
			bookingBalanceMap = CmStatement.findBookingBalanceValueDateMap(account);
		}
	}
	
	
	public File print(List<CmBalance> balances, boolean showAdvice, boolean accountHolder) throws PDFException, IOException
	{
		File tempFile = Util.createTempFile("ValueBalanceView", ".pdf", true);
		try
		{
			FileOutputStream out = new FileOutputStream(tempFile);
			BLDocument doc = Util.createBLDocument(
					out,
					BLDocument.PageLayout.A4,
					BankingApiMessages.getString("GeneralMessages.accountStatement"),
					Util.printLogo(user),
					locale);
			doc.addTable(getValueBalanceHeaderTable(account, locale, user, accountHolder));
			
			// Column widths in percent: the date column gets 15 and the rest share 85 by integer
			// division. With showAdvice that is 4 columns: 15 plus three times 28, a total of 99.
			// Without it, 15 plus 42 plus 42 gives 99.
			int numColumn = 3;
			if (showAdvice) numColumn = 4;
			BLTable<?> t = PDFCreator.getInstance().createTable(numColumn);
			t.setBorder(BLBorder.NO_BORDER);
			t.setWidth(100);
			int[] widths = new int[numColumn];
			widths[0] = 15;
			int restWidths = 85 / (numColumn - 1);
			for (int i = 1; i < numColumn; i++) {
				widths[i] = restWidths;
			}
			t.setWidths(widths);			
			PDFUtil.addHeaderCell(t, messages.DATE, Alignment.ALIGN_LEFT);
			PDFUtil.addHeaderCell(t, BankingApiMessages.getString("GeneralMessages.valueBalance"), Alignment.ALIGN_RIGHT);
			if (showAdvice) {
				String text = BankingApiMessages.getString("GeneralMessages.valueBalanceWithAdvice");
				PDFUtil.addHeaderCell(t, text, Alignment.ALIGN_RIGHT);
			}
			PDFUtil.addHeaderCell(t, BankingApiMessages.getString("GeneralMessages.bookingBalance"), Alignment.ALIGN_RIGHT);
			t.setHeaderRows(1);
			// A non-breaking space replaces any null or empty text before a cell is added, so no
			// data cell is created with empty content.
			String nbsp = "\u00A0";
			for (CmBalance balance : balances) 
			{
				Date vauleDate = balance.getVauleDate();
				// DateFormat.getDateInstance() uses the JVM default locale, not the printer's
				// locale field, so the date style can differ from the amount formatting.
				String valueDate = DateFormat.getDateInstance().format(vauleDate);
				String value = PaymentUtils.formatAmount(balance.getValueBalance(), currency, locale);
				if (valueDate == null || valueDate.isEmpty()) valueDate = nbsp;
				if (value == null || value.isEmpty()) value = nbsp;
				
				PDFUtil.addCell(t, valueDate, PDFUtil.F, 1, Alignment.ALIGN_LEFT);
				PDFUtil.addCell(t, value, PDFUtil.F, 1, Alignment.ALIGN_RIGHT);
				if (showAdvice) {
					String valueWithAdvice = "";
					// The advice column stays blank unless the balance with advice differs from
					// the plain value balance. compareTo ignores scale, so 10.0 and 10.00 count as
					// equal and leave the cell empty.
					if (balance.getValueBalance().compareTo(balance.getValueBalanceWithAdvice()) != 0) {
						valueWithAdvice = PaymentUtils.formatAmount(balance.getValueBalanceWithAdvice(), currency, locale); 
					}
					if (valueWithAdvice == null || valueWithAdvice.isEmpty()) valueWithAdvice = nbsp;
					PDFUtil.addCell(t, valueWithAdvice, PDFUtil.F, 1, Alignment.ALIGN_RIGHT);					
				}
				
				
				// The booking balance is matched by this row's value date. The value balance and
				// the booking balance therefore line up per day.
				String bookingBalance = PaymentUtils.formatAmount(bookingBalanceMap.get(balance.getVauleDate()), currency, locale);
				if (bookingBalance == null || bookingBalance.isEmpty()) bookingBalance = nbsp;
				PDFUtil.addCell(t, bookingBalance, PDFUtil.F, 1, Alignment.ALIGN_RIGHT);
			}
			
			doc.addTable(t);

			
			// The document and then the stream are closed first, so the file on disk is complete
			// before applyPreferencesToPdf reworks it.
			doc.close();
			out.close();

			// Apply the user's preferences to the PDF.
			Util.applyPreferencesToPdf(tempFile, user, null, locale, null, null, Util.printLogo(user));
		}
		catch (IOException e)
		{
			if (logger != null)
			{
				logger.logError("IOException", e);
			}
		}
		catch (PDFException e)
		{
			if (logger != null)
			{
				logger.logError("PDFException", e);
			}
		}
		// The file is returned even after a logged IOException or PDFException, so a caller may
		// receive a partly written PDF.
		return tempFile;
	}	

	/**
	 * Gets the table for the size of 4 columns that contains
	 * information about given {@link Account} with a given {@link User} and {@link Locale}.
	 * 
	 * @param account the account
	 */
	public BLTable<?> getValueBalanceHeaderTable(Account account, Locale locale, User user, boolean withHolder) throws PDFException
	{
		// Four columns in label/value pairs, 17/33/17/33 percent. The optional virtual-balance
		// banner spans all four columns.
		BLTable<?> t = PDFCreator.getInstance().createTable(4);
		t.setWidth(100);
		t.setWidths(new int[] {17, 33, 17, 33});
		t.setBackgroundColor(PDFUtil.GREY);
		t.setBorder(BLBorder.NO_BORDER);
		t.setUseDescender(true);
		if (account.getUseVirtualBalances())
			t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.virtualBalance"), 
					PDFUtil.F, 4, Alignment.ALIGN_CENTER, null, PDFUtil.GREY, BLBorder.NO_BORDER);

		addGeneralHeaderLine(t, account, locale, withHolder);
		addBalanceLine(t, account, locale, user);

		return t;		
	}
	
	/**
	 * Adds a general header line with account and bank information.
	 * 
	 * @throws PDFException
	 */
	private void addGeneralHeaderLine (BLTable<?> t, Account account, Locale locale, boolean withHolder) throws PDFException
	{
		final String cmDisplayName = Account.getDefaultDisplayName(account);
		// The default display name gets its own centred row only when it differs from the CM
		// display name. The CM display name is already shown in the account row below.
		if (!cmDisplayName.equals(Account.getCmDisplayName(account)))
		{
			// The colspan is widened to 4 and centred for one full-width row, then reset to 1 and
			// left. The label/value cells that follow each fill one column.
			t.setDefaultColspan(4);
			t.setHorizontalAlignment(Alignment.ALIGN_CENTER);
			t.addCell(cmDisplayName, PDFUtil.BF);
			t.setDefaultColspan(1);
			t.setHorizontalAlignment(Alignment.ALIGN_LEFT);
		}
		
		if (withHolder && account.getAccountHolder() != null && !account.getAccountHolder().isEmpty()) 
		{
			t.setDefaultColspan(4);
			t.setHorizontalAlignment(Alignment.ALIGN_CENTER);
			t.addCell(account.getAccountHolder(), PDFUtil.BF);
			t.setDefaultColspan(1);
			t.setHorizontalAlignment(Alignment.ALIGN_LEFT);
		}		
		// account 
		t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.account"), PDFUtil.BF);
		t.addCell(Account.getCmDisplayName(account), PDFUtil.F);

		String bankName = account.getBank().getDisplayName();
		if(bankName!=null && bankName.length() > 0)
		{
			t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.bank"), PDFUtil.BF);
			t.addCell(bankName, PDFUtil.F);			
		} 
		else 
		{
			// Two empty cells take the place of the bank pair, so the row stays at four cells and
			// the balance line starts in the first column.
			for (int i = 0; i < 2; i++) 
			{
				t.addCell("");	
			}			
		}
	}
	
	/**
	 * Adds balance line.
	 */
	private void addBalanceLine(BLTable<?> t, Account account, Locale locale, User user) throws PDFException
	{
		// If there are virtual balances use them to build balance line.
		if (account.getUseVirtualBalances()) 
		{
			// opening date and balance
			t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.openingDate"), PDFUtil.BF);
			// Virtual accounts show their configured start date and start balance. The currency
			// comes from the account's currency code, not from the currency field of this printer.
			t.addCell(DateFormat.getDateInstance().format(account.getVirtualStartDate()), PDFUtil.F);
			t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.openingBalance"), PDFUtil.BF);
			t.addCell(PaymentUtils.formatAmount(account.getVirtualStartBalance(), Currency.getInstance(account.getCurrency()), locale), PDFUtil.F);
		}
		else 
		{

			// Without virtual balances, the closing date and closing balance of the newest
			// statement fill the line. Its number is added to the label when one is present.
			CMAccount cmAcc = new CMAccount(account, user);
			final CmStatement cmStatement = cmAcc.getNewestStatement();

			if (cmStatement != null) 
			{
				// closing date and balance
				String statementLabel = BankingApiMessages.getString(locale, "GeneralMessages.accountStatement");
				if (cmStatement.getStatementNumberToPrint() != null) 
				{
					statementLabel += " " + cmStatement.getStatementNumberToPrint();
				}
				t.addCell(statementLabel, PDFUtil.BF);
				t.addCell(DateFormat.getDateInstance().format(cmStatement.getClosingDate()), PDFUtil.F);
				t.addCell(BankingApiMessages.getString(locale, "GeneralMessages.bookingBalance"), PDFUtil.BF);
				t.addCell(PaymentUtils.formatAmount(cmStatement.getClosingBalance(),Currency.getInstance(account.getCurrency()), locale), PDFUtil.F);
			} 
			else 
			{
				// With no statement, four empty cells complete the row so the table stays aligned.
				for (int i = 0; i < 4; i++)
				{
					t.addCell("");					
				}
			}
		}
	}	
	
}
