package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.PaymentExchangeRate;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.mt940.api.EclipseFreeHelper;
import de.garvovio.banking.preferences.CmPreferenceConstants;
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
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helper methods for printing account and booking overviews into PDF documents.
 */
public class PrintBaseAction
{    
    /**
     * How to display columns with values or sums.
     */
    private static enum PrintMode
    {
        /**
         * Columns: booking balance and the value balances for today, tomorrow and the day after.
         */
        VALUE_BALANCES,
        /**
         * Columns: booking balance, credit limit, free liquidity and today's value balance.
         */
        CREDIT_LIMIT,
        /**
         * Columns: opening balance, debit sum, credit sum and booking balance.
         */
        CREDIT_DEBIT_SUMS,
        /**
         * Adds a standard account name column, followed by booking balance and the value balances
         * for today and tomorrow.
         */
        STANDARD_NAME
    }
    
    // constants for PDF creation.
    public static final Color GREY = new Color(200, 200, 200);
    public static final BLFont F = BLFont.FONT_NORMAL;
    public static final BLFont BF = BLFont.FONT_BOLD;
    public static final String SPACES = "   ";
    /**
     * Content of filler cells and spacer rows.
     */
    public static final String NBSP = "\u00A0";
    public static final String NEWLINE = "\n";
    public static final String SLASH = "/";
    public static final char UNDERSCORE = '_';
    
    /** Private Euro currency for the conversion of a sum over all accounts. */
    private static final Currency EUR = Currency.getInstance("EUR");
    
    /** Group bookings by account? */
    private static final String BY_ACCOUNTS = "BY_ACCOUNTS";
    /** Group accounts by bank name? */
    private static final String BY_BANKS = "BY_BANKS";
    /** Group accounts by currency? */
    private static final String BY_CURRENCIES = "BY_CURRENCIES";
    
    /**
     * Convenience method adding a cell to a PDF table.
     * 
     * @param table PDF table
     * @param value text value of the cell
     * @param font BLFont of the text
     * @throws PDFException If the text cannot be added to the table.         
     */
    public static void addCell(BLTable<?> table, String value, BLFont font)
        throws PDFException
    {
        addCell(table, value, font, 0, null, null);
    }
    
    /**
     * Convenience method adding a cell to a PDF table.
     * 
     * @param table PDF table
     * @param value text value of the cell
     * @param font BLFont of the text
     * @param foreColor text color
     * @throws PDFException If the text cannot be added to the table.         
     */
    public static void addCell(BLTable<?> table, String value, BLFont font, Color foreColor)
        throws PDFException
    {
        addCell(table, value, font, 0, foreColor, null);
    }
    
    /**
     * Convenience method adding a cell to a PDF table.
     * 
     * @param table PDF table
     * @param value text value of the cell
     * @param font BLFont of the text
     * @param colspan number of columns to be merged
     * @throws PDFException If the text cannot be added to the table.
     */
    public static void addCell(BLTable<?> table, String value, BLFont font, int colspan)
        throws PDFException
    {
        addCell(table, value, font, colspan, null, null);
    }
    
    /**
     * Convenience method adding a cell to a PDF table.
     * 
     * @param table PDF table
     * @param value text value of the cell
     * @param font BLFont of the text
     * @param colspan number of columns to be merged
     * @param foreColor text color
     * @throws PDFException If the text cannot be added to the table.
     */
    public static void addCell(BLTable<?> table, String value, BLFont font, int colspan, Color foreColor)
        throws PDFException
    {
        addCell(table, value, font, colspan, foreColor, null);
    }
    
    /**
     * Convenience method adding a cell to a PDF table.
     * 
     * @param table PDF table
     * @param value text value of the cell
     * @param font BLFont of the text
     * @param colspan number of columns to be merged
     * @param align cell alignment
     * @throws PDFException If the text cannot be added to the table.         
     */
    public static void addCell(BLTable<?> table, String value, BLFont font, int colspan, Alignment align)
        throws PDFException
    {
        addCell(table, value, font, colspan, null, align);
    }
    
    /**
     * Convenience method adding a cell to a PDF table.
     * 
     * @param table PDF table
     * @param value text value of the cell
     * @param font BLFont of the text
     * @param colspan number of columns to be merged
     * @param foreColor text color
     * @param align cell alignment
     * @throws PDFException If the text cannot be added to the table.         
     */
    private static void addCell(BLTable<?> table, String value, BLFont font, int colspan, Color foreColor, Alignment align)
        throws PDFException
    {
        // Every cell is added without a border. Null colour and alignment are passed through to
        // BLTable unchanged.
        table.addCell(value, font, colspan, align, null, foreColor, BLBorder.NO_BORDER);
    }
    
    /**
     * Add a sum cell to a PDF table.
     *
     * @param table PDF table
     * @param sum sum value
     * @param currency currency of the sum value
     * @param locale Locale for amount formatting.
     * @throws PDFException If the text cannot be added to the table.
     */
    public static void addSumCell(BLTable<?> table, BigDecimal sum, Currency currency, Locale locale)
        throws PDFException
    {
        // Sum cells are bold, one column wide and right-aligned, so they line up under the amount
        // headers.
        addCell(table, PaymentUtils.formatAmount(sum, currency, locale), BF, 1, Alignment.ALIGN_RIGHT);
    }
    
    /**
     * Add a table to a PDF document containing a list of bookings.
     * @param doc PDF document
     * @param bookings List of CmBookings
     * @param locale Locale for amount formatting.
     * @param preferenceStore DatabasePreferenceStore for properties
     * 
     * @throws PDFException
     */
    public static void addBookingTable(BLDocument doc, List<CmBooking> bookings, Locale locale, 
        DatabasePreferenceStore preferenceStore)
        throws PDFException
    {
        // add headline
        doc.addHeadline(Messages.getString(locale, "BookingOverviewPrintAction.title"), BF, null, 6); //$NON-NLS-1$
        
        // the table object
        BLTable<?> table = null;
        
        // amount collector for cash summation with different currencies
        Map<Currency, BigDecimal> sums = createCurrencyAmountMap();   
        
        // group bookings by account?
        boolean groupedByAccount = BY_ACCOUNTS.equals(preferenceStore.getString(CmPreferenceConstants.PRINT_BOOKING_OVERVIEW_GROUPING));
        
        // add data rows
        if (groupedByAccount) // grouped by account
        {
            // sort bookings into a map with its account as key
            Map<Account, List<CmBooking>> accountMap = createAccountBookingsMap();
            // Bookings keep their input order within each account. The per-currency totals collect
            // across all accounts at the same time and are used only in the block after the loop.
            for (CmBooking booking : bookings)
            {
                Account account = booking.getAccount();
                if (accountMap.containsKey(account))
                    accountMap.get(account).add(booking);
                else
                {
                    List<CmBooking> accountBookings = new ArrayList<CmBooking>();
                    accountBookings.add(booking);
                    accountMap.put(account, accountBookings);
                }
                // add value to sums
                addToCurrencyAmountMap(sums, booking);
            }
            
            int size = accountMap.size();
            // Grouped rows have six columns: booking date, value date, counter party, purpose,
            // amount and balance. The header and data helpers emit exactly this many per row.
            int config = 6; // number of columns
            
            // Iteration follows the comparator: accounts by name, unnamed ones last.
            for (Account account : accountMap.keySet())
            {
                // account info
                printAccountInfo(doc, account, locale, config);
                
                table = PDFCreator.getInstance().createTable(config);
                table.setBorder(BLBorder.NO_BORDER);
                table.setWidth(100);
                // One relative width per column, in header order.
                table.setWidths(new int[] {10, 10, 20, 23, 17, 17});
                printHeaderCellsForBookingTable(table, groupedByAccount, locale);
                
                // sum for this account
                BigDecimal accountSum = BigDecimal.ZERO;
                
                //iterate through all bookings for this account
                for (CmBooking booking : accountMap.get(account))
                {
                    printBookingData(table, booking, groupedByAccount, locale);
                    // All booking amounts of the account are added as they are and labelled with
                    // the account's currency. The sum therefore assumes every booking of the
                    // account is in that currency.
                    accountSum = accountSum.add(booking.getAmount());
                }
                
                doc.addTable(table);
                
                // accountCurrency
                Currency accountCurrency = Currency.getInstance(account.getCurrency());
                // print account sum
                String accountInfo = BankingApiMessages.getString(locale, "GeneralMessages.sum") + " (" + accountCurrency.getCurrencyCode() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
                printSumLine(table, groupedByAccount, locale, accountInfo, accountSum, accountCurrency);
                
                // add Euro sum
                if (!accountCurrency.equals(EUR))
                {
                    PaymentExchangeRate exchangeRate = PaymentExchangeRate.findExchangeRate(accountCurrency.getCurrencyCode());
                    // findExchangeRate is expected to return an object even when no rate is known.
                    // A null rate inside it means the EUR line for this account is left out.
                    if (exchangeRate.getExchangeRate() != null)
                    {
                        String euroText = Messages.getString(locale, "PrintOverviewAction.sumEur"); //$NON-NLS-1$
                        BigDecimal euroSum = exchangeRate.convertToEURO(accountSum);
                        printSumLine(table, groupedByAccount, locale, euroText, euroSum, EUR);
                        
                        // The rate hint goes below each account only when there is exactly one
                        // account. With several accounts it appears once, under the overall block.
                        if (size == 1)
                            addCell(table, MessageFormat.format(Messages.getString(locale, "PrintOverviewAction.convert.hint"), 
                                PaymentExchangeRate.getLatestExchangeRateDate()), F, config);
                    }
                }
             
                addCell(table, NBSP, F, config);
            }

            // add a sum block if there is more than one account
            if (size > 1)
            {
                // Reached only with more than one account. The cells go into the table of the last
                // account printed, and config makes the label span the whole row.
                addCell(table, Messages.getString(locale, "PrintOverviewAction.sumOverAllAccounts"), BF, config); //$NON-NLS-1$
                
                // init euro sum over all accounts
                BigDecimal euroSum = BigDecimal.ZERO;
                
                // add up
                boolean showOverallHint = false;
                // Starts true and can only turn false. Together with euroSum becoming null, this
                // drops the whole converted total rather than printing a partial one.
                boolean euroCalculated = true;
                int sumCount = sums.size();
                // Currencies come in code order, with null codes last, from the TreeMap
                // comparator.
                for (Currency currency : sums.keySet())
                {
                    BigDecimal sum = sums.get(currency);
                    String sumCurrency = currency.getCurrencyCode();
                    // print sum line
                    printSumLine(table, groupedByAccount, locale, BankingApiMessages.getString(locale, "GeneralMessages.sum") + " (" + sumCurrency + ")", sum, currency); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    
                    // sum to euro
                    if ((sumCount > 1) || (!EUR.equals(currency)))
                    {
                        showOverallHint = true;
                        PaymentExchangeRate exchangeRate = null;
                        if (currency.equals(EUR))
                        {
                            // EUR gets a rate of one so it runs through the same convertToEURO
                            // path as the other currencies.
                            exchangeRate = new PaymentExchangeRate();
                            exchangeRate.setExchangeRate(BigDecimal.ONE);
                        }
                        else
                            exchangeRate = PaymentExchangeRate.findExchangeRate(sumCurrency);
                        
                        if (exchangeRate.getExchangeRate() == null)
                            euroCalculated = false;
                        
                        // Once one currency has no rate, euroCalculated stays false, so every
                        // later pass sets euroSum back to null. The converted total is therefore
                        // all or nothing. Example: EUR 100 and USD 50 with no USD rate print both
                        // currency lines but no converted line.
                        if ((euroCalculated) && (exchangeRate.getExchangeRate() != null))
                            euroSum = euroSum.add(exchangeRate.convertToEURO(sum));
                        else
                            euroSum = null;
                    }
                }
                
                // print sum line in euro
                if (showOverallHint && (euroSum != null))
                {
                    String euroText = Messages.getString(locale, "PrintOverviewAction.convert.sum"); //$NON-NLS-1$
                    if (sumCount == 1)
                        euroText = Messages.getString(locale, "PrintOverviewAction.sumEur");
                    printSumLine(table, groupedByAccount, locale, euroText, euroSum, EUR);
                    addCell(table, MessageFormat.format(Messages.getString(locale, "PrintOverviewAction.convert.hint"), PaymentExchangeRate.getLatestExchangeRateDate()), F, config);   //$NON-NLS-1$
                }
            }
        }
        else
        {
            // Ungrouped rows put the account name first and drop the balance column, so the table
            // still has six columns.
            table = PDFCreator.getInstance().createTable(6);
            table.setBorder(BLBorder.NO_BORDER);
            table.setWidth(100);
            table.setWidths(new int[] {20, 10, 10, 20, 23, 17});
            printHeaderCellsForBookingTable(table, groupedByAccount, locale);
            for (CmBooking booking : bookings)
            {
                printBookingData(table, booking, groupedByAccount, locale);
                // add value to sums
                addToCurrencyAmountMap(sums, booking);
            }
            
            BigDecimal euroSum = BigDecimal.ZERO;
            boolean showOverallHint = false;
            boolean euroCalculated = true;
            
            for (Currency currency : sums.keySet())
            {
                BigDecimal sum = sums.get(currency);
                
                String sumCurrency = null;
                // In the ungrouped table a single EUR currency prints a plain sum label without a
                // code, and no converted line follows. Otherwise each sum line names its currency
                // code, and the currency joins the converted total.
                if ((sums.size() > 1) || (!EUR.equals(currency)))
                {
                    sumCurrency = currency.getCurrencyCode();
                    
                    sumCurrency = BankingApiMessages.getString(locale, "GeneralMessages.sum") + " (" + sumCurrency + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    
                    showOverallHint = true;
                    
                    PaymentExchangeRate exchangeRate = null;
                    if (currency.equals(EUR))
                    {
                        // EUR gets a rate of one so it is added to euroSum the same way as the
                        // converted currencies.
                        exchangeRate = new PaymentExchangeRate();
                        exchangeRate.setExchangeRate(BigDecimal.ONE);
                    }
                    else
                        exchangeRate = PaymentExchangeRate.findExchangeRate(currency.getCurrencyCode());
                    
                    if (exchangeRate.getExchangeRate() == null)
                        euroCalculated = false;
                    
                    // Same all-or-nothing rule as the grouped branch: after the first missing
                    // rate, euroSum stays null for every following currency and no converted line
                    // is printed.
                    if ((euroCalculated) && (exchangeRate.getExchangeRate() != null))
                        euroSum = euroSum.add(exchangeRate.convertToEURO(sum));
                    else
                        euroSum = null;
                }
                else
                    sumCurrency = BankingApiMessages.getString(locale, "GeneralMessages.sum"); //$NON-NLS-1$
                
                // print sum line
                printSumLine(table, groupedByAccount, locale, sumCurrency, sum, currency);
            }
            
            // print sum line in euro
            if (showOverallHint && (euroSum != null))
            {
                printSumLine(table, groupedByAccount, locale, Messages.getString(locale, "PrintOverviewAction.sumEur"), euroSum, EUR); //$NON-NLS-1$
                addCell(table, MessageFormat.format(Messages.getString(locale, "PrintOverviewAction.convert.hint"), PaymentExchangeRate.getLatestExchangeRateDate()), F, 6);   //$NON-NLS-1$
            }
            // finally add the table
            doc.addTable(table);
        }
    }

    /**
     * Convenience method for printing an account name and bank in a large table cell.
     * @param doc PDF document.
     * @param account Account object.
     * @param locale 
     * @param span number of columns
     * @throws PDFException
     */
    private static void printAccountInfo(BLDocument doc, Account account, Locale locale, int span) throws PDFException
    {
        StringBuilder sb = new StringBuilder(GeneralMessages.getInstance(locale).ACCOUNT);
        sb.append(": ").append(account.getName()).append(" (").append(account.getBank().getDisplayName()).append(")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
        doc.addHeadline(sb.toString(), BLFont.FONT_BOLD, null, span);
    }

    /**
     * Print a line with a sum for a PDF table.
     *
     * @param table PDF table
     * @param groupedByAccount whether bookings are grouped by account or not
     * @param locale
     * @param desc label describing the sum value
     * @param sum amount
     * @param currency
     * @throws PDFException
     */
    private static void printSumLine(BLTable<?> table, boolean groupedByAccount, Locale locale, String desc, BigDecimal sum, Currency currency)
        throws PDFException
    {
        // Cells must sum to six or the following rows shift. Grouped: label spans 4, amount under
        // Amount, blank under Balance (4 + 1 + 1). Ungrouped: label spans 5, amount under Amount
        // (5 + 1).
        if (groupedByAccount)
        {
            addCell(table, desc, BF, 4);
            addCell(table, PaymentUtils.formatAmount(sum, currency, locale), BF, 1, Alignment.ALIGN_RIGHT);
            addCell(table, NBSP, BF, 1);
        }
        else
        {
            addCell(table, desc, BF, 5);
            addCell(table, PaymentUtils.formatAmount(sum, currency, locale), BF, 1, Alignment.ALIGN_RIGHT);
        }
    }
    
    /**
     * Totals booking amounts per booking currency. The first amount of a currency is stored as is,
     * and later ones are added to it.
     */
    private static void addToCurrencyAmountMap(Map<Currency, BigDecimal> sums, CmBooking booking)
    {
        Currency currency = booking.getCurrency();
        BigDecimal amount = booking.getAmount();
        
        if (sums.containsKey(currency))
            sums.put(currency, sums.get(currency).add(amount));
        else
            sums.put(currency, amount);
    }
    
    /**
     * Print the table header for bookings.
     * @param table PDF table
     * @param groupedByAccount whether bookings are grouped by account or not
     * @param locale
     * @throws PDFException
     */
    private static void printHeaderCellsForBookingTable(BLTable<?> table, boolean groupedByAccount, Locale locale)
        throws PDFException
    {
        if (!groupedByAccount)
            addCell(table, GeneralMessages.getInstance(locale).ACCOUNT, BF); 
        addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.booking"), BF); //$NON-NLS-1$
        addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.value"), BF); //$NON-NLS-1$
        addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.counterParty"), BF); //$NON-NLS-1$
        addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.purpose"), BF); //$NON-NLS-1$
        addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.amount"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
        if (groupedByAccount)
        {
            addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.currentBalance"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
        }
    }

    /**
     * Print the data of a single booking into the table.
     * @param table PDF table
     * @param booking booking to print
     * @param groupedByAccount whether bookings are grouped by account or not
     * @param locale
     * @throws PDFException
     */
    private static void printBookingData(BLTable<?> table, CmBooking booking, boolean groupedByAccount, Locale locale)
        throws PDFException
    {
        if (!groupedByAccount)
            addCell(table, booking.getAccount().getName(), F);
        
        // booking date
        if (booking.getBookingDate() != null)
            addCell(table, DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(booking.getBookingDate()), F);
        else
            addCell(table, "", F); //$NON-NLS-1$
        
        // value date
        if (booking.getValueDate() != null)
            addCell(table, DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(booking.getValueDate()), F);
        else
            addCell(table, "", F); //$NON-NLS-1$
        
        addCell(table, booking.getCounterOrLocalParty(), F);
        addCell(table, booking.getPurposeOverview(), F);
        addCell(table, PaymentUtils.formatAmount(booking.getAmount(), booking.getCurrency(), locale), F, 1, Alignment.ALIGN_RIGHT);
        if (groupedByAccount)
        {
            addCell(table, PaymentUtils.formatAmount(booking.getBalance(), booking.getCurrency(), locale), F, 1, Alignment.ALIGN_RIGHT);
        }
    }

    private static Map<Account, List<CmBooking>> createAccountBookingsMap()
    {
        // Accounts compare by name only. Two distinct accounts with the same name are one key, and
        // their bookings share the list of the first account seen. Null accounts and null names
        // sort after all named accounts and are equal among themselves.
        return new TreeMap<Account, List<CmBooking>>(new Comparator<Account>()
        {
            @Override
            public int compare(Account o1, Account o2)
            {
                if (o1 == null || o1.getName() == null)
                    if (o2 == null || o2.getName() == null)
                        return 0;
                    else
                        return 1;
                else if (o2 == null || o2.getName() == null)
                    return -1;
                else
                    return o1.getName().compareTo(o2.getName());
            }
        });
    }

    private static Map<Currency, BigDecimal> createCurrencyAmountMap()
    {
        // Orders currencies by code. Null currencies and null codes sort last and count as one
        // key.
        return new TreeMap<Currency, BigDecimal>(new Comparator<Currency>()
        {
            @Override
            public int compare(Currency o1, Currency o2)
            {
                if (o1 == null || o1.getCurrencyCode() == null)
                    if (o2 == null || o2.getCurrencyCode() == null)
                        return 0;
                    else
                        return 1;
                else if (o2 == null || o2.getCurrencyCode() == null)
                    return -1;
                else
                    return o1.getCurrencyCode().compareTo(o2.getCurrencyCode());
            }
        });
    }
    
    /**
     * Add a table to a PDF document containing a list of accounts and their current values.
     * @param doc PDF document
     * @param accounts list of CMAccounts
     * @param optionalGroupName optional group name to be displayed
     * @param locale
     * @param preferenceStore DatabasePreferenceStore for properties
     * @throws PDFException
     */
    public static void addAccountTable(BLDocument doc, List<CMAccount> accounts, String optionalGroupName, Locale locale, DatabasePreferenceStore preferenceStore)
        throws PDFException
    {
   		// which balances do we print?
   		boolean balancesWithAdviceInfo = preferenceStore.getBoolean(CmPreferenceConstants.BALANCES_WITH_ADVICE_INFO);
        
        // how to group the results
        String groups = preferenceStore.getString(CmPreferenceConstants.PRINT_ACCOUNT_OVERVIEW_GROUPING);
        
        // should the document contain a large table header?
        boolean title = preferenceStore.getBoolean(CmPreferenceConstants.PRINT_OVERVIEW_TITLE);
        
        // create main data structures for different groupings
        Map<BankSettings, List<AccountData>> bankAccounts = null;
        Map<BankSettings, Map<Currency, AmountCollector>> bankSums = null;
        
        Map<Currency, List<AccountData>> currencyAccounts = null;
        Map<Currency, Map<Currency, AmountCollector>> currencySums = null;
        
        List<AccountData> noAccounts = null;
        
        // Always filled, whatever the grouping. The per-group maps below exist only for their own
        // grouping mode.
        Map<Currency, AmountCollector> sums = createAmountCollectorMap();
        
        if (BY_BANKS.equals(groups))
        {
            bankAccounts = createBankAccountsMap();
            bankSums = new HashMap<BankSettings, Map<Currency, AmountCollector>>();
        }
        else if (BY_CURRENCIES.equals(groups))
        {
            currencyAccounts = createCurrencyAccountsMap();
            currencySums = new HashMap<Currency, Map<Currency, AmountCollector>>();
        }
        else // no groups
            noAccounts = new ArrayList<AccountData>();
        
        // add headline
        if (title)
        {
            // The headline shows the printing date, not a statement date.
            String dateString = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(new Date());
            String headlineText = null;
            if (optionalGroupName != null)
                headlineText = Messages.getString(locale, "PrintOverviewAction.titleWithGroupName", dateString, optionalGroupName); //$NON-NLS-1$ 
            else
                headlineText = Messages.getString(locale, "PrintOverviewAction.title", dateString); //$NON-NLS-1$
            doc.addHeadline(headlineText, BLFont.FONT_LARGE_BOLD, null, 6);
        }
        
        // create table object
        BLTable<?> table = PDFCreator.getInstance().createTable(6);
        table.setBorder(BLBorder.NO_BORDER);
        table.setWidth(100);
        PrintMode printMode = getPrintMode(preferenceStore);
        // STANDARD_NAME widens the second column for the standard name. Both variants add up to
        // 100.
        if (PrintMode.STANDARD_NAME.equals(printMode))
            table.setWidths(new int[] {22, 20, 10, 16, 16, 16});
        else
            table.setWidths(new int[] {22, 10, 17, 17, 17, 17});
        printHeaderCells(printMode, table, locale);
        
        for (CMAccount account : accounts)
        {
            // create general data objects
            BankSettings bank = account.getAccount().getBank();
            // Only accounts whose newest statement has a closing date contribute to any sum. All
            // others are listed with their names only.
            CmStatement statement = account.getNewestStatement();
            
            if ((statement != null) && (statement.getClosingDate() != null))
            {
                // currency
                Currency currency = statement.getCurrency();
                // get balances and sums
                BigDecimal balance = EclipseFreeHelper.getBalance(account.getAccount(), statement);
                BigDecimal today = EclipseFreeHelper.getBalance(account.getVbToday(), balancesWithAdviceInfo);
                BigDecimal tomorrow = EclipseFreeHelper.getBalance(account.getVbTomorrow(), balancesWithAdviceInfo);
                BigDecimal afterTomorrow = EclipseFreeHelper.getBalance(account.getVbAfterTomorrow(), balancesWithAdviceInfo);
                BigDecimal openingBalance = statement.getOpeningBalance();
                BigDecimal sumDebit = statement.getSumDebit();
                BigDecimal sumCredit = statement.getSumCredit();
                BigDecimal creditLimit = account.getAccount().getCreditLimit();
                BigDecimal freeLiquidity = account.getFreeLiquidity();
                
                // various amounts
                addAmounts(currency, balance, today, tomorrow, afterTomorrow, openingBalance, sumDebit, sumCredit, creditLimit, freeLiquidity, sums, bank, bankSums, currencySums);
                
                addAccountData(
                    new AccountData(account.getDisplayName(),
                                    statement.getClosingDate(),
                                    currency,
                                    balance, today, tomorrow, afterTomorrow,
                                    openingBalance,
                                    sumDebit, sumCredit, creditLimit, freeLiquidity,
                                    Account.getCmDisplayName(account.getAccount()),
                                    locale),
                    noAccounts,
                    bank,
                    bankAccounts,
                    currency,
                    currencyAccounts);
            }
            else
            {
                Currency currency = null;
                // The account's currency code is parsed only for currency grouping. A missing or
                // unparsable code leaves currency null, and addAccountData then leaves this
                // account out of the currency-grouped table.
                if ((currencyAccounts != null) && (account.getAccount().getCurrency() != null))
                {
                    try
                    {
                        currency = Currency.getInstance(account.getAccount().getCurrency());
                    }
                    catch (Exception e)
                    {
                        // cannot convert currency
                    }
                }
                addAccountData(
                        new AccountData(account.getDisplayName(), Account.getCmDisplayName(account.getAccount())),
                        noAccounts,
                        bank,
                        bankAccounts,
                        currency,
                        currencyAccounts);
            }
        }
        
        if (noAccounts != null)
        {
            for (AccountData account : noAccounts)
                printAccountData(printMode, table, account);
            
            // print sum lines at the end, only if there are more than one account and sums are calculated
            if (!(sums.isEmpty()) && (accounts.size() > 1))
                printSumBlock(printMode, table, locale, sums, true, groups, true);
        }
        else if (bankAccounts != null) // sort them by bank
        {
            // An overall block appears only when more than one bank contributed a statement. Banks
            // whose accounts lack statements never enter bankSums.
            boolean showSumOverAllBanks = !sums.isEmpty() && (bankSums.size() > 1);
            boolean isFirstBank = true;
            
            for (BankSettings bank : bankAccounts.keySet())
            {
                // A blank full-width row separates consecutive banks. None comes before the first.
                if (isFirstBank)
                    isFirstBank = false;
                else
                    addCell(table, NBSP, F, 6);
                
                // The bank name sits in the first column, with a blank spanning the other five.
                addCell(table, bank.getDisplayName(), BF, 1);
                addCell(table, NBSP, F, 5);
                
                List<AccountData> bankData = bankAccounts.get(bank);
                // print data for all accounts of this bank
                for (AccountData account : bankData)
                    printAccountData(printMode, table, account);
                
                // banks whose accounts have no statements have no sums
                Map<Currency, AmountCollector> currencyMap = bankSums.get(bank);
                if ((currencyMap != null) && !currencyMap.isEmpty() && bankData.size() >= 1)
                    printSumBlock(printMode, table, locale, currencyMap, false, groups, !showSumOverAllBanks);
            }
            
            // print sums over all banks
            if (showSumOverAllBanks)
                printSumBlock(printMode, table, locale, sums, true, groups, showSumOverAllBanks);
        }
        else if (currencyAccounts != null) // sort them by currency
        {
            // An overall block appears only when accounts with statements span more than one
            // currency.
            boolean showSumOverAllCurrencies = !sums.isEmpty() && (currencySums.size() > 1);
            boolean isFirstCurrency = true;

            for (Currency currency : currencyAccounts.keySet())
            {
                // A blank full-width row separates consecutive currency groups. None comes before
                // the first.
                if (isFirstCurrency)
                    isFirstCurrency = false;
                else
                    addCell(table, NBSP, F, 6);
                
                // print currency
                addCell(table, MessageFormat.format(Messages.getString(locale, "PrintOverviewAction.currencyAccounts"), currency.getCurrencyCode()), BF, 1); //$NON-NLS-1$ 
                addCell(table, NBSP, F, 5);
            
                List<AccountData> currencyData = currencyAccounts.get(currency);
                // print data for all accounts of this currency
                for (AccountData account : currencyData)
                    printAccountData(printMode, table, account);
            
                // Each per-currency map holds only its own currency. The group block is therefore
                // one sum line, plus a converted line for non-EUR groups.
                Map<Currency, AmountCollector> currencyMap = currencySums.get(currency);
                if ((currencyMap != null) && (!currencyMap.isEmpty()) && (currencyData.size() >= 1))
                    printSumBlock(printMode, table, locale, currencyMap, false, groups, !showSumOverAllCurrencies);
            }
            
            // print sums over all currencies
            if (showSumOverAllCurrencies)
                printSumBlock(printMode, table, locale, sums, true, groups, showSumOverAllCurrencies);
        }

        // finally add the table
        doc.addTable(table);
    }
    
    /**
     * Orders banks by display name, so two banks with the same display name share one group. Nulls
     * sort last.
     */
    private static Map<BankSettings, List<AccountData>> createBankAccountsMap()
    {
        return new TreeMap<BankSettings, List<AccountData>>(new Comparator<BankSettings>()
        {
            @Override
            public int compare(BankSettings o1, BankSettings o2)
            {
                if (o1 == null || o1.getDisplayName() == null)
                    if (o2 == null || o2.getDisplayName() == null)
                        return 0;
                    else
                        return 1;
                else if (o2 == null || o2.getDisplayName() == null)
                    return -1;
                else
                    return o1.getDisplayName().compareTo(o2.getDisplayName());
            }
        });
    }
    
    /**
     * Orders currency groups by code, with nulls last and equal to each other.
     */
    private static Map<Currency, List<AccountData>> createCurrencyAccountsMap()
    {
        return new TreeMap<Currency, List<AccountData>>(new Comparator<Currency>()
        {
            @Override
            public int compare(Currency o1, Currency o2)
            {
                if (o1 == null || o1.getCurrencyCode() == null)
                    if (o2 == null || o2.getCurrencyCode() == null)
                        return 0;
                    else
                        return 1;
                else if (o2 == null || o2.getCurrencyCode() == null)
                    return -1;
                else
                    return o1.getCurrencyCode().compareTo(o2.getCurrencyCode());
            }
        });
    }
    
    /**
     * The same currency ordering is used for the overall sums and for each group's sums, so sum
     * lines follow code order.
     */
    private static Map<Currency, AmountCollector> createAmountCollectorMap()
    {
        return new TreeMap<Currency, AmountCollector>(new Comparator<Currency>() {
            @Override
            public int compare(Currency o1, Currency o2)
            {
                if (o1 == null || o1.getCurrencyCode() == null)
                    if (o2 == null || o2.getCurrencyCode() == null)
                        return 0;
                    else
                        return 1;
                else if (o2 == null || o2.getCurrencyCode() == null)
                    return -1;
                else
                    return o1.getCurrencyCode().compareTo(o2.getCurrencyCode());
            }
        });
    }

    /**
     * Add an AccountData object to the corresponding map or list.
     * 
     * @param acc AccountData object
     * @param noAccounts if this is set, acc is added here
     * @param bank BankSettings object of the account, relevant if groupAccounts is true
     * @param bankAccounts  if this is set and a BankSettings object is given, acc is
     *                      added here for this bank
     * @param currency Currency object of the account, relevant of groupByCurrencies is true
     * @param currencyAccounts if this is set and a Currency object is given, acc is
     *                         added here for this currency
     */
    private static void addAccountData(AccountData acc, List<AccountData> noAccounts, BankSettings bank, Map<BankSettings, List<AccountData>> bankAccounts, Currency currency, Map<Currency, List<AccountData>> currencyAccounts)
    {
        // Exactly one of noAccounts, bankAccounts and currencyAccounts is non-null, and they are
        // checked in that order. In currency mode a null currency drops the row entirely.
        if (noAccounts != null)
            noAccounts.add(acc);
        else if (bankAccounts != null)
        {
            List<AccountData> accountsForBank = bankAccounts.get(bank);
            if (accountsForBank == null)
            {
                accountsForBank = new ArrayList<AccountData>();
                bankAccounts.put(bank, accountsForBank);
            }
            accountsForBank.add(acc);
            
        }
        else if ((currency != null) && (currencyAccounts != null))
        {
            List<AccountData> accountsForCurrency = currencyAccounts.get(currency);
            if (accountsForCurrency == null)
            {
                accountsForCurrency = new ArrayList<AccountData>();
                currencyAccounts.put(currency, accountsForCurrency);
            }
            accountsForCurrency.add(acc);
        }
    }
    
    /**
     * Adds amounts to various sums.
     * @param currency currency of eclipseFreeBalance
     * @param eclipseFreeBalance
     * @param today
     * @param tomorrow
     * @param afterTomorrow
     * @param openingBalance
     * @param sumDebit
     * @param sumCredit
     * @param creditLimit
     * @param freeLiquidity
     * @param sum special collector for sums over all currencies
     * @param bank BankSettings of current account
     * @param bankSums if not null, a currency collector for this bank is found or initialised and these values are added
     * @param currencySums if not null, a currency collector for this currency is found or initialised and these values are added
     */
    private static void addAmounts(Currency currency, BigDecimal eclipseFreeBalance, BigDecimal today,
        BigDecimal tomorrow, BigDecimal afterTomorrow, BigDecimal openingBalance, BigDecimal sumDebit, BigDecimal sumCredit, 
        BigDecimal creditLimit, BigDecimal freeLiquidity, Map<Currency, AmountCollector> sum, BankSettings bank,
        Map<BankSettings, Map<Currency, AmountCollector>> bankSums, Map<Currency, Map<Currency, AmountCollector>> currencySums)
    {
        // sum collector for all currencies
        AmountCollector currencyCollector = sum.get(currency);
        if (currencyCollector == null)
        {
            currencyCollector = new AmountCollector();
            sum.put(currency, currencyCollector);
        }
        currencyCollector.addBalance(eclipseFreeBalance);
        currencyCollector.addValueBalanceToday(today);
        currencyCollector.addValueBalanceTomorrow(tomorrow);
        currencyCollector.addValueBalanceAfterTomorrow(afterTomorrow);
        currencyCollector.addOpeningBalance(openingBalance);
        currencyCollector.addSumDebit(sumDebit);
        currencyCollector.addSumCredit(sumCredit);
        currencyCollector.addCreditLimit(creditLimit);
        currencyCollector.addFreeLiquidity(freeLiquidity);
        
        // separate bank collector for the current currency
        AmountCollector bankCollector = null;
        // bankSums and currencySums are never both set. In currency mode the inner map is keyed by
        // the same currency as the outer one, so it holds a single entry.
        if (bankSums != null)
        {
            Map<Currency, AmountCollector> currencyMap = bankSums.get(bank);
            if (currencyMap == null)
            {
                currencyMap = createAmountCollectorMap();
                bankCollector = new AmountCollector();
                currencyMap.put(currency, bankCollector);
                bankSums.put(bank, currencyMap);
            }
            else
            {
                bankCollector = currencyMap.get(currency);
                if (bankCollector == null)
                {
                    bankCollector = new AmountCollector();
                    currencyMap.put(currency, bankCollector);
                }
            }
        }
        else if (currencySums != null)   
        {
            Map<Currency, AmountCollector> currencyMap = currencySums.get(currency);
            if (currencyMap == null)
            {
                currencyMap = createAmountCollectorMap();
                bankCollector = new AmountCollector();
                currencyMap.put(currency, bankCollector);
                currencySums.put(currency, currencyMap);
            }
            else
            {
                bankCollector = currencyMap.get(currency);
                if (bankCollector == null)
                {
                    bankCollector = new AmountCollector();
                    currencyMap.put(currency, bankCollector);
                }
            }
        }
        
        // Group collectors receive only the four balances. Opening balance, debit and credit sums,
        // credit limit and free liquidity stay null in per-bank and per-currency sums. The overall
        // collector gets all nine values.
        if (bankCollector != null)
        {
            bankCollector.addBalance(eclipseFreeBalance);
            bankCollector.addValueBalanceToday(today);
            bankCollector.addValueBalanceTomorrow(tomorrow);
            bankCollector.addValueBalanceAfterTomorrow(afterTomorrow);
        }
    }

    /**
     * Finds out how to display balances and sums.
     * 
     * @param preferenceStore DatabasePreferenceStore
     * @return PrintMode (can be VALUE_BALANCES, CREDIT_LIMIT, CREDIT_DEBIT_SUMS or STANDARD_NAME)
     */
    private static final PrintMode getPrintMode(DatabasePreferenceStore preferenceStore)
    {
        // The first enabled preference wins. With both credit/debit sums and credit limit switched
        // on, the mode is CREDIT_DEBIT_SUMS. With none switched on, it is VALUE_BALANCES.
        if (preferenceStore.getBoolean(CmPreferenceConstants.DISPLAY_COLUMNS_WITH_CREDIT_DEBIT_SUMS))
            return PrintMode.CREDIT_DEBIT_SUMS;
        else if (preferenceStore.getBoolean(CmPreferenceConstants.DISPLAY_COLUMNS_WITH_CREDIT_LIMIT))
            return PrintMode.CREDIT_LIMIT;
        else if (preferenceStore.getBoolean(CmPreferenceConstants.DISPLAY_COLUMN_STANDARD_ACCOUNT_NAME))
            return PrintMode.STANDARD_NAME;
        else
            return PrintMode.VALUE_BALANCES;
    }
    
    /**
     * Print the table header for accounts and sums.
     * @param printMode how to display various columns with sums
     * @param table PDF table
     * @param locale
     * @throws PDFException
     */
    private static void printHeaderCells(PrintMode printMode, BLTable<?> table, Locale locale)
        throws PDFException
    {
        // Every mode emits six header cells: the account plus five. printAccountData and the sum
        // lines rely on this order.
        addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.account"), BF); //$NON-NLS-1$

        // depending on the print mode, print different headers
        if (PrintMode.STANDARD_NAME.equals(printMode))
        {
            addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.standardName"), BF); //$NON-NLS-1$
            addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.statementDate"), BF); //$NON-NLS-1$
            addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.bookingBalance"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
            addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.valueBalance.today"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
            addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.valueBalance.tomorrow"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
        }
        else
        {
            addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.statementDate"), BF); //$NON-NLS-1$
            if (PrintMode.CREDIT_DEBIT_SUMS.equals(printMode))
            {
                addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.openingBalance"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
                addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.sumDebits"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
                addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.sumCredits"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
                addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.bookingBalance"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
            }
            else if (PrintMode.CREDIT_LIMIT.equals(printMode))
            {
                addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.bookingBalance"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
                addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.creditLimit"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
                addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.freeLiquidity"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
                addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.valueBalance.today"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
            }
            else
            {
                addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.bookingBalance"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
                addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.valueBalance.today"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
                addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.valueBalance.tomorrow"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
                addCell(table, BankingApiMessages.getString(locale, "GeneralMessages.valueBalance.dayAfterTomorrow"), BF, 1, Alignment.ALIGN_RIGHT); //$NON-NLS-1$
            }
        }
        
        // set header for later pages
        table.setHeaderRows(1);
    }
    
    /**
     * Print all details of an account into the table.
     * @param printMode how to display various columns
     * @param table PDF table object
     * @param account account data object
     * @throws PDFException
     */
    private static void printAccountData(PrintMode printMode, BLTable<?> table, AccountData account)
        throws PDFException
    {
        // depending on the print mode, print different values
        addCell(table, account.displayName, F);
        
        // Every path fills six columns to match printHeaderCells. Example: STANDARD_NAME without
        // data is name, standard name and a blank spanning 4.
        if (PrintMode.STANDARD_NAME.equals(printMode))
        {
            // print standard account name
            addCell(table, account.standardAccountName, F);
            
            // closingDate is null only for accounts built without a statement date. Those get a
            // blank across the four remaining columns.
            if (account.closingDate != null) // account data is there
            {
                addCell(table, account.closingDate, F);
                
                // fill in the rest of the line
                if (account.balance != null)
                {
                    addCell(table, account.balance, F, 1, Alignment.ALIGN_RIGHT);
                    addCell(table, account.today, F, 1, Alignment.ALIGN_RIGHT);
                    addCell(table, account.tomorrow, F, 1, Alignment.ALIGN_RIGHT);
                }
                else
                    addCell(table, NBSP, F, 3);
            }
            else // no account data
                addCell(table, NBSP, F, 4);
        }
        else
        {
            if (account.closingDate != null) // account data is there
            {
                addCell(table, account.closingDate, F);
                
                // fill in the rest of the line
                if (account.balance != null)
                {
                    if (PrintMode.CREDIT_DEBIT_SUMS.equals(printMode))
                    {
                        // 4 more columns for additional values
                        addCell(table, account.openingBalance, F, 1, Alignment.ALIGN_RIGHT);
                        addCell(table, account.sumDebit, F, 1, Alignment.ALIGN_RIGHT);
                        addCell(table, account.sumCredit, F, 1, Alignment.ALIGN_RIGHT);
                        addCell(table, account.balance, F, 1, Alignment.ALIGN_RIGHT);
                    }
                    else if (PrintMode.CREDIT_LIMIT.equals(printMode))
                    {
                        // 4 more columns for additional values
                        addCell(table, account.balance, F, 1, Alignment.ALIGN_RIGHT);
                        addCell(table, account.creditLimit, F, 1, Alignment.ALIGN_RIGHT);
                        addCell(table, account.freeLiquidity, F, 1, Alignment.ALIGN_RIGHT);
                        addCell(table, account.today, F, 1, Alignment.ALIGN_RIGHT);
                    }
                    else
                    {
                        addCell(table, account.balance, F, 1, Alignment.ALIGN_RIGHT);
                        addCell(table, account.today, F, 1, Alignment.ALIGN_RIGHT);
                        addCell(table, account.tomorrow, F, 1, Alignment.ALIGN_RIGHT);
                        addCell(table, account.afterTomorrow, F, 1, Alignment.ALIGN_RIGHT);
                    }
                }
                else
                    addCell(table, NBSP, F, 4);
            }
            else // no account data
                addCell(table, NBSP, F, 5);
        }
    }
    
    /**
     * Print sum lines for all currencies.
     * @param printMode how to display various columns
     * @param table PDF table object
     * @param locale
     * @param currencies map of currencies with sums
     * @param isSummaryLine true, if the sum is over all accounts,
     *                    false, if it is the sum of a single bank or currency group
     * @param groups type of grouping
     * @param showOverallHint whether to show a hint for the overall exchange rate
     * @throws PDFException
     */
    private static void printSumBlock(PrintMode printMode, BLTable<?> table, Locale locale, Map<Currency, AmountCollector> currencies, boolean isSummaryLine, String groups, boolean showOverallHint)
        throws PDFException
    {
        // amount of different currencies
        int numCurrencies = currencies.keySet().size();
        
        // add empty row between different currencies or groups
        if (isSummaryLine)
            addCell(table, NBSP, F, 6);
        
        // sum over all currencies
        AmountCollector euroAmount = null;
        // With several currencies, one collector accumulates the EUR equivalents of all of them.
        if (numCurrencies > 1)
            euroAmount = new AmountCollector();
        
        String sumLabel = null;
        
        // for sums over all banks, print a headline
        boolean groupByBanks = BY_BANKS.equals(groups);
        // Only the overall block of the bank grouping gets its own headline row: the label in the
        // first column, then a blank spanning the other five.
        if (groupByBanks && isSummaryLine)
            sumLabel = Messages.getString(locale, "PrintOverviewAction.sumsOverAllBanks"); //$NON-NLS-1$
        if (sumLabel != null)
        {
            addCell(table, sumLabel, BF);
            addCell(table, NBSP, F, 5);
        }
        
        boolean printValues = true;
        boolean groupByCurrencies = BY_CURRENCIES.equals(groups);
        // In currency grouping each currency was already printed in its own group. The overall
        // block therefore shows only the converted total.
        if (groupByCurrencies && isSummaryLine)
            printValues = false;
        
        // Only grouped tables get a converted line for a single non-EUR currency. In an ungrouped
        // table one currency prints its sum line alone.
        boolean addEuro = (groupByBanks || groupByCurrencies);
        
        // iterate through all currencies
        for (Currency currency : currencies.keySet())
        {
            AmountCollector amounts = currencies.get(currency);
            
            // begin new euro sum separately per bank
            if ((numCurrencies == 1) && (!EUR.equals(currency)) && addEuro)
                euroAmount = new AmountCollector();
            
            if (printValues)
            {
                // init sum label
                String sumLbl = null;
                if (numCurrencies > 1)
                    sumLbl = " (" + currency.getCurrencyCode() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
                else
                    sumLbl = ""; //$NON-NLS-1$

                // print and add sums
                sumLbl = BankingApiMessages.getString(locale, "GeneralMessages.sum") + sumLbl; //$NON-NLS-1$

                printSumLine(printMode, table, locale, amounts, sumLbl, currency, (String)null);
            }
            
            // convert sum to euro if possible
            PaymentExchangeRate exchangeRate = null;
            if (currency.equals(EUR))
            {
                // EUR gets a rate of one so its amounts pass through the same convertToEURO calls
                // as every other currency.
                exchangeRate = new PaymentExchangeRate();
                exchangeRate.setExchangeRate(BigDecimal.ONE);
            }
            else
                exchangeRate = PaymentExchangeRate.findExchangeRate(currency.getCurrencyCode());
            
            // A missing rate discards the converted total for the whole block. With several
            // currencies the collector is created once before the loop and never recreated, so one
            // missing rate removes the converted line.
            if (exchangeRate.getExchangeRate() == null)
                euroAmount = null;
            
            if ((euroAmount != null) && (exchangeRate.getExchangeRate() != null))
            {
                // balances
                euroAmount.addBalance(exchangeRate.convertToEURO(amounts.getBalance()));
                euroAmount.addValueBalanceToday(exchangeRate.convertToEURO(amounts.getValueBalanceToday()));
                euroAmount.addValueBalanceTomorrow(exchangeRate.convertToEURO(amounts.getValueBalanceTomorrow()));
                euroAmount.addValueBalanceAfterTomorrow(exchangeRate.convertToEURO(amounts.getValueBalanceAfterTomorrow()));
                // sums
                euroAmount.addOpeningBalance(exchangeRate.convertToEURO(amounts.getOpeningBalance()));
                euroAmount.addSumDebit(exchangeRate.convertToEURO(amounts.getSumDebit()));
                euroAmount.addSumCredit(exchangeRate.convertToEURO(amounts.getSumCredit()));
                euroAmount.addCreditLimit(exchangeRate.convertToEURO(amounts.getCreditLimit()));
                euroAmount.addFreeLiquidity(exchangeRate.convertToEURO(amounts.getFreeLiquidity()));
                
            }
        }
        
        if (euroAmount != null)
        {
            // print sum per group in euro or sums over all accounts in fixed exchange rate
            if ((!isSummaryLine) && ((groupByCurrencies) || ((groupByBanks) && (numCurrencies == 1))))
                sumLabel = Messages.getString(locale, "PrintOverviewAction.sumEur"); //$NON-NLS-1$
            else
                sumLabel = Messages.getString(locale, "PrintOverviewAction.convert.sum"); //$NON-NLS-1$
            
            String hint = null;
            if (showOverallHint) 
                hint = Messages.getString(locale, "PrintOverviewAction.convert.hint"); //$NON-NLS-1$
            
            printSumLine(printMode, table, locale, euroAmount, sumLabel, EUR, hint);
            
        }
    }

    /**
     * Print a line with a sum for balances for a PDF table.
     *
     * @param printMode how to display various columns
     * @param table PDF table
     * @param locale
     * @param amountCollector AmountCollector object holding the current balances
     * @param sumLabel label describing the sum value
     * @param currency
     * @param optionalHint hint for the exchange rate to be displayed underneath the sum
     * @throws PDFException
     */
    private static void printSumLine(PrintMode printMode, BLTable<?> table, Locale locale, AmountCollector amountCollector, String sumLabel, Currency currency, String optionalHint)
        throws PDFException
    {
        // two columns for sum label
        if (optionalHint != null)
            addCell(table, sumLabel, BF, 2);
        else
        {
            // Without a hint the label takes one column and a blank fills the second. With a hint
            // the label spans both. The row width is the same either way.
            addCell(table, sumLabel, BF, 1);
            addCell(table, NBSP, F, 1);
        }
            
        // depending on the print mode, print different values
        if (PrintMode.CREDIT_DEBIT_SUMS.equals(printMode))
        {
            addSumCell(table, amountCollector.getOpeningBalance(), currency, locale);
            addSumCell(table, amountCollector.getSumDebit(), currency, locale);
            addSumCell(table, amountCollector.getSumCredit(), currency, locale);
            addSumCell(table, amountCollector.getBalance(), currency, locale);
        }
        else if (PrintMode.CREDIT_LIMIT.equals(printMode))
        {
            addSumCell(table, amountCollector.getBalance(), currency, locale);
            addSumCell(table, amountCollector.getCreditLimit(), currency, locale);
            addSumCell(table, amountCollector.getFreeLiquidity(), currency, locale);
            addSumCell(table, amountCollector.getValueBalanceToday(), currency, locale);
        }
        else if (PrintMode.STANDARD_NAME.equals(printMode))
        {
            // STANDARD_NAME has a statement date column before the balances. This blank keeps the
            // three sums under their headers: 2 + 1 + 3 = 6.
            addCell(table, NBSP, F, 1);
            addSumCell(table, amountCollector.getBalance(), currency, locale);
            addSumCell(table, amountCollector.getValueBalanceToday(), currency, locale);
            addSumCell(table, amountCollector.getValueBalanceTomorrow(), currency, locale);
        }
        else
        {
            addSumCell(table, amountCollector.getBalance(), currency, locale);
            addSumCell(table, amountCollector.getValueBalanceToday(), currency, locale);
            addSumCell(table, amountCollector.getValueBalanceTomorrow(), currency, locale);
            addSumCell(table, amountCollector.getValueBalanceAfterTomorrow(), currency, locale);
        }
        
        if (optionalHint != null)
        {
            // The hint is a MessageFormat pattern that gets the latest exchange rate date as its
            // first argument. It spans the whole row below the sum line.
            addCell(table, MessageFormat.format(optionalHint,
                PaymentExchangeRate.getLatestExchangeRateDate()),
                F, 6);
        }
    }

    /**
     * Internal utility class for holding account data image in memory.
     */
    private static final class AccountData
    {
        /**
         * Holds preformatted strings, so printing does no further formatting.
         */
        String displayName;
        String closingDate;
        String balance;
        String today;
        String tomorrow;
        String afterTomorrow;
        String openingBalance;
        String sumDebit;
        String sumCredit;
        String creditLimit;
        String freeLiquidity;
        String standardAccountName;
        
        /**
         * For accounts without a statement. All value fields stay null, and printAccountData
         * covers them with one blank span.
         */
        AccountData(String name, String standardAccountName)
        {
            this.displayName = name;
            this.standardAccountName = standardAccountName;
        }
        
        /**
         * Sets only the date, so balance stays null and printAccountData prints blanks after the
         * date.
         */
        AccountData(String name, java.sql.Date closingDate, String standardAccountName, Locale locale)
        {
            this.displayName = name;

            // date
            this.closingDate = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(closingDate);
            this.standardAccountName = standardAccountName;
        }
        
        /**
         * Formats every amount once, with the statement currency and the locale. The rows then
         * only hold ready strings.
         */
        AccountData(String name, java.sql.Date closingDate, Currency currency, BigDecimal balance, BigDecimal today, BigDecimal tomorrow, BigDecimal afterTomorrow, BigDecimal openingBalance, BigDecimal sumDebit, BigDecimal sumCredit, BigDecimal creditLimit, BigDecimal freeLiquidity, String standardAccountName, Locale locale)
        {
            this.displayName = name;

            // date
            this.closingDate = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(closingDate);

            // balances
            this.balance       = PaymentUtils.formatAmount(balance, currency, locale);
            this.today         = PaymentUtils.formatAmount(today, currency, locale);
            this.tomorrow      = PaymentUtils.formatAmount(tomorrow, currency, locale);
            this.afterTomorrow = PaymentUtils.formatAmount(afterTomorrow, currency, locale);

            // sums
            this.openingBalance = PaymentUtils.formatAmount(openingBalance , currency, locale);
            this.sumDebit       = PaymentUtils.formatAmount(sumDebit , currency, locale);
            this.sumCredit      = PaymentUtils.formatAmount(sumCredit, currency, locale);
            this.creditLimit    = PaymentUtils.formatAmount(creditLimit, currency, locale);
            this.freeLiquidity  = PaymentUtils.formatAmount(freeLiquidity, currency, locale);
            
            // standard account name
            this.standardAccountName = standardAccountName;
        }
    }

    /**
     * Helper class for summing up current balances and other values.
     */
    private static final class AmountCollector
    {
        /**
         * The four balances start at zero and always print a number. The other five start null and
         * stay null until a non-null value arrives, so "no data" stays distinct from zero.
         */
        private BigDecimal balance                  = BigDecimal.ZERO;
        private BigDecimal valueBalanceToday        = BigDecimal.ZERO;
        private BigDecimal valueBalanceTomorrow     = BigDecimal.ZERO;
        private BigDecimal valueBalanceAfterTomorrow = BigDecimal.ZERO;
        private BigDecimal openingBalance             = null;
        private BigDecimal sumDebit                   = null;
        private BigDecimal sumCredit                  = null;
        private BigDecimal creditLimit                = null;
        private BigDecimal freeLiquidity              = null;      
        
        public AmountCollector()
        {
        }
        
        /**
         * There is no null check here, unlike the other adders. balance must be non-null, because
         * BigDecimal.add throws NullPointerException on null.
         */
        public void addBalance(BigDecimal balance)
        {
            this.balance = this.balance.add(balance);
        }
        
        /**
         * Null value balances are skipped, so the sum stays at its previous value, starting from
         * zero.
         */
        public void addValueBalanceToday(BigDecimal valueBalanceToday)
        {
            if (valueBalanceToday != null)
                this.valueBalanceToday = this.valueBalanceToday.add(valueBalanceToday);
        }
        
        public void addValueBalanceTomorrow(BigDecimal valueBalanceTomorrow)
        {
            if (valueBalanceTomorrow != null)
                this.valueBalanceTomorrow = this.valueBalanceTomorrow.add(valueBalanceTomorrow);
        }
        
        public void addValueBalanceAfterTomorrow(BigDecimal valueBalanceAfterTomorrow)
        {
            if (valueBalanceAfterTomorrow != null)
                this.valueBalanceAfterTomorrow = this.valueBalanceAfterTomorrow.add(valueBalanceAfterTomorrow);
        }
        
        public BigDecimal getBalance()
        {
            return this.balance;
        }
        
        public BigDecimal getValueBalanceToday()
        {
            return this.valueBalanceToday;
        }
        
        public BigDecimal getValueBalanceTomorrow()
        {
            return this.valueBalanceTomorrow;
        }
        
        public BigDecimal getValueBalanceAfterTomorrow()
        {
            return this.valueBalanceAfterTomorrow;
        }

        /**
         * Nulls are ignored. The first non-null value is taken as is, and later ones are added.
         * Example: null, 10, 5 gives 15; only nulls gives null.
         */
        public void addOpeningBalance(BigDecimal openingBalance)
        {
            if (openingBalance != null)
            {
                if (this.openingBalance == null)
                    this.openingBalance = openingBalance;
                else
                    this.openingBalance = this.openingBalance.add(openingBalance);
            }
        }

        /**
         * Same rule as addOpeningBalance: nulls are skipped and the first value starts the sum.
         */
        public void addSumDebit(BigDecimal sumDebit)
        {
            if (sumDebit != null)
            {
                if (this.sumDebit == null)
                    this.sumDebit = sumDebit;
                else
                    this.sumDebit = this.sumDebit.add(sumDebit);
            }
        }

        public void addSumCredit(BigDecimal sumCredit)
        {
            if (sumCredit != null)
            {
                if (this.sumCredit == null)
                    this.sumCredit = sumCredit;
                else
                    this.sumCredit = this.sumCredit.add(sumCredit);
            }
        }

        public void addCreditLimit(BigDecimal creditLimit)
        {
            if (creditLimit != null)
            {
                if (this.creditLimit == null)
                    this.creditLimit = creditLimit;
                else
                    this.creditLimit = this.creditLimit.add(creditLimit);
            }
        }

        public void addFreeLiquidity(BigDecimal freeLiquidity)
        {
            if (freeLiquidity != null)
            {
                if (this.freeLiquidity == null)
                    this.freeLiquidity = freeLiquidity;
                else
                    this.freeLiquidity = this.freeLiquidity.add(freeLiquidity);
            }
        }

        public BigDecimal getOpeningBalance()
        {
            return this.openingBalance;
        }

        public BigDecimal getSumDebit()
        {
            return this.sumDebit;
        }

        public BigDecimal getSumCredit()
        {
            return this.sumCredit;
        }

        public BigDecimal getCreditLimit()
        {
            return this.creditLimit;
        }
        
        public BigDecimal getFreeLiquidity()
        {
            return this.freeLiquidity;
        }
    }
}
