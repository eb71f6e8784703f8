/*
 * Renders rows from ValueBalancesDataProvider into a PDF table in a temporary file: a header row
 * with an account column and one column per day, then for each row its label and one formatted
 * amount per day. print builds the document, closes it and then hands the finished file to Util to
 * apply user preferences. getAccountText and getColumnTextFromData supply the cell texts, and
 * blank texts are replaced by a non-breaking space.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.api.PDFUtil;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.CmBalance;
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
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ValueBalancesViewPrinter {

	private final User user;
	private final Locale locale;
	private final BLLogger logger;

	private final GeneralMessages messages;
	/**
	 * Only one label column precedes the day columns here, unlike the four text columns the
	 * provider uses for sorting.
	 */
	private static final int COUNT_ACCOUNT_COLUMNS = 1;

	public ValueBalancesViewPrinter(User user, Locale locale, BLLogger logger) {
		this.user = user;
		this.locale = locale;
		this.logger = logger;
		this.messages = GeneralMessages.getInstance(locale);
	}

	/**
	 * I/O and PDF errors are logged when a logger exists rather than thrown, and the file is
	 * returned anyway: null if the temp file could not be created, otherwise whatever was written.
	 */
	public File print(List<ValueBalancesDataProvider.Data> data, Date startDay, int dateColumns,
			boolean displayValueBalances, boolean balancesWithAdvice)
			throws PDFException, IOException {

		File pdf = null;

		try {
			pdf = Util.createTempFile("ValueBalancesView", ".pdf", true);
			FileOutputStream fos = new FileOutputStream(pdf);

			BLDocument document = Util.createBLDocument(fos, BLDocument.PageLayout.A4,
					BankingApiMessages.getString("GeneralMessages.accountStatement", new Object[0]),
					Util.printLogo(user), locale);

			int columns = COUNT_ACCOUNT_COLUMNS + dateColumns;
			BLTable table = PDFCreator.getInstance().createTable(columns);
			table.setBorder(BLBorder.NO_BORDER);
			table.setWidth(100);

			// column widths (account: 20, date columns share 80)
			int[] widths = new int[columns];
			widths[0] = 20;
			// Integer division: with 7 day columns each gets 80 / 7 = 11, so the widths add up to
			// 97 rather than 100.
			int cellWidth = 80 / (columns - COUNT_ACCOUNT_COLUMNS);
			for (int i = 1; i < columns; i++) {
				widths[i] = cellWidth;
			}
			table.setWidths(widths);

			// print column header
			PDFUtil.addHeaderCell(table, messages.ACCOUNT, Alignment.ALIGN_LEFT);
			Calendar current = Calendar.getInstance();
			current.clear();
			// Headers start at startDay and advance one calendar day per column, formatted in the
			// medium style of the default locale, matching the provider's day columns.
			current.setTime(startDay);

			DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
			for (int i = 0; i < dateColumns; i++) {
				PDFUtil.addHeaderCell(table, dateFormat.format(current.getTime()), Alignment.ALIGN_RIGHT);
				current.add(Calendar.DATE, 1);
			}

			// print data rows
			for (ValueBalancesDataProvider.Data dataRow : data) {
				// Each row gets one label cell spanning the account column, then exactly
				// dateColumns amount cells, so every row fills the table's full width.
				PDFUtil.addCell(table, getAccountText(dataRow), PDFUtil.F,
						COUNT_ACCOUNT_COLUMNS, Alignment.ALIGN_LEFT);
				for (int i = 0; i < dateColumns; i++) {
					PDFUtil.addCell(table, getColumnTextFromData(dataRow, i,
							displayValueBalances, balancesWithAdvice), PDFUtil.F, 1, Alignment.ALIGN_RIGHT);
				}
			}

			document.addTable(table);
			document.close();
			fos.close();

			// Runs after the stream is closed, so it works on the complete file.
			Util.applyPreferencesToPdf(pdf, user, null, locale, null, null,
					Util.printLogo(user));
		} catch (IOException e) {
			if (logger != null)
				logger.logError("IOException", e);
		} catch (PDFException e) {
			if (logger != null)
				logger.logError("DocumentException", e);
		}

		return pdf;
	}

	/**
	 * Empty labels and amounts become a single non-breaking space (U+00A0), so no cell is given
	 * empty text.
	 */
	private String returnNoBreakSpaceIfEmpty(String text) {
		if (text.isEmpty()) {
			text = "\u00a0";
		}
		return text;

	}

	/**
	 * Account rows show the default display name; rows without an account are labelled by kind,
	 * with generic labels when onlyOneSum is set and currency-formatted labels otherwise. The
	 * separator row, whose currency is empty, ends up as a blank cell.
	 */
	private String getAccountText(ValueBalancesDataProvider.Data data) {
		String text = "";
		if (data.account != null) {
			text = Account.getDefaultDisplayName(data.account);
		} else if (data.onlyOneSum) {
			if (data.creditLimit) {
				text = BankingApiMessages.getString("GeneralMessages.sumCreditLimits", new Object[0]);
			} else if (data.freeLiquidity) {
				text = BankingApiMessages.getString("GeneralMessages.freeLiquiditySum", new Object[0]);
			} else {
				text = BankingApiMessages.getString("GeneralMessages.sum", new Object[0]);
			}
		} else {
			if (data.currency != null && data.currency.length() > 0) {
				String name = "";
				if (data.creditLimit) {
					name = BankingApiMessages.getString("GeneralMessages.sumInCurrencyCreditLimit", new Object[0]);
				} else if (data.freeLiquidity) {
					name = BankingApiMessages.getString("GeneralMessages.freeLiquiditySumInCurrency", new Object[0]);
				} else {
					name = BankingApiMessages.getString("GeneralMessages.sumInCurrency", new Object[0]);
				}
				text = MessageFormat.format(name, data.currency);
			}
		}
		return returnNoBreakSpaceIfEmpty(text);
	}

	private String getStandardNameText(ValueBalancesDataProvider.Data data) {
		String text = "";
		if (data.account != null) {
			text = Account.getCmDisplayName(data.account);
		}
		return returnNoBreakSpaceIfEmpty(text);
	}

	private String getProfilNameText(ValueBalancesDataProvider.Data data) {
		String text = "";
		if (data.account != null && data.account.getDescription() != null) {
			text = data.account.getDescription();
		}
		return returnNoBreakSpaceIfEmpty(text);
	}

	private String getAccountOwnerText(ValueBalancesDataProvider.Data data) {
		String text = "";
		if (data.account != null && data.account.getAccountHolder() != null) {
			text = data.account.getAccountHolder();
		}
		return returnNoBreakSpaceIfEmpty(text);
	}

	private String getColumnTextFromData(ValueBalancesDataProvider.Data data, int index,
			boolean displayValueBalances, boolean balancesWithAdviceInfo) {
		String text = "";
		// Indexes outside the row's balances, and empty days, print blank.
		if (index >= 0 && index < data.balances.length) {
			CmBalance actEntry = data.balances[index];
			if (actEntry != null) {
				// Account rows carry no currency of their own, so the account's currency is used,
				// while sum rows use theirs; the amount is formatted with the JVM default locale,
				// not the printer's locale.
				String currency = data.currency != null ? data.currency
						: data.account.getCurrency();
				BigDecimal amount = EclipseFreeHelper.getBalance(actEntry,
						displayValueBalances, balancesWithAdviceInfo);

				text = PaymentUtils.formatAmount(amount,
						Currency.getInstance(currency), Locale.getDefault());
			}
		}
		return returnNoBreakSpaceIfEmpty(text);
	}

}
