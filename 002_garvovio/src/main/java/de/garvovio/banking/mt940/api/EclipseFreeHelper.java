package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CMUtil;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBalance;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmBookingFilter;
import de.garvovio.banking.database.vo.CmCharge;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.task.Substitution;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers that resolve booking, statement, page and balance values for display and export,
 * falling back to related data when a field is unset.
 */
public class EclipseFreeHelper
{
    /**
     * Global switch read by getValueDate and getBookingDate. Changing it affects every caller in
     * the process, not just one booking or view.
     */
    public static boolean enrichWithParent = true;

    /**
     * Working directory with MT940 files.
     * 
     * @deprecated
     */
    @Deprecated
    public static final File MT940_DIRECTORY = new File(
                    Util.WORKSPACEDIR, "mt940");

    /**
     * Returns the valueDate of the booking or if this is null the
     * valueDate of the parent booking
     * if the booking is the child booking and the method is
     * called with set enrichWithParent.
     */
    public static Date getValueDate(CmBooking booking)
    {
        // Get value from the booking itself
        java.sql.Date valueDate = booking.getValueDate();
        // If no value date is set and enriching with the parent is enabled
        if(valueDate == null && enrichWithParent)
        {
            // Only one level is followed. If the parent's date is also null, null is returned.
            CmBooking parent = booking.getParentBooking();
            // And has a parent booking
            if(parent != null)
                // Return value from parent booking
                return parent.getValueDate();
        }
        return valueDate;
    }

    /**
     * Returns the BookingDate of the booking or
     * if this is null the bookingDate of the parent booking
     * if the booking is the child booking and the method is
     * called with set enrichWithParent.
     */
    public static Date getBookingDate(CmBooking booking)
    {
        // Get value from the booking itself
        java.sql.Date bookingDate = booking.getBookingDate();
        // If no booking date is set and enriching with the parent is enabled
        if(bookingDate == null && enrichWithParent)
        {
            CmBooking parent = booking.getParentBooking();
            // And has a parent booking
            if(parent != null)
                // Return value from parent booking
                return parent.getBookingDate();
        }
        return bookingDate;
    }

    /**
     * Returns the chargesAmount of the booking or
     * if this is null but only one charge is existing in the charges
     * list
     * it is an enriched field because this is used for the gui
     * also in view and export.
     */
    public static BigDecimal getChargesAmount(CmBooking booking)
    {
        // Get value from the booking itself
        BigDecimal chargesAmount = booking.getChargesAmount();
        // A charges amount set on the booking always wins over the charge list.
        if(chargesAmount != null)
            return chargesAmount;
        // Falls back only when there is exactly one charge. With none, or with several, no single
        // amount applies and null is returned.
        List<CmCharge> charges = booking.getCharges();
        // And there is exactly one charge available
        if(charges != null
           && charges.size() == 1)
            // Return value from charge object
            return ((CmCharge)charges.get(0)).getAmount();

        // no charges amount is available
        return null;
    }

    /**
     * Returns the chargesCurrencyCode of the booking or
     * if this is null but only one charge is existing in the charges
     * list
     * it is an enriched field because this is used for the gui
     * also in view and export.
     */
    public static String getChargesCurrencyCode(CmBooking booking)
    {
        // Get value from the booking itself
        String chargesCurrencyCode = booking.getChargesCurrencyCode();
        // A blank code counts as unset, and a set code is returned trimmed.
        if(chargesCurrencyCode != null && chargesCurrencyCode.trim().length() > 0)
            return chargesCurrencyCode.trim();
        
        // As for the amount, this falls back only when there is exactly one charge.
        List<CmCharge> charges = booking.getCharges();
        // And there is exactly one charge available
        if(charges != null
           && charges.size() == 1)
            // Return value from charge object
            return ((CmCharge)charges.get(0)).getCurrencyCode();

        // no charges currency is available
        return null;
    }

    public static String getDisplayText(CmStatement statement, Locale locale) {
        return CMUtil.getDisplayText(statement, locale);
    }

    /**
     * Returns the currently balance of the account.
     */
    public static BigDecimal getBalance(CMAccount account) {
        return getClosingBalance(account.getNewestStatement());
    }

    /**
     * Returns the formated closing balance from the newest
     * statement of the given account.
     */
    public static String getBalance(CMAccount account, Locale locale) {
        BigDecimal balance = getBalance(account);
        // A non-null balance implies a newest statement exists, so reading that statement's
        // currency again cannot hit a null statement.
        return balance == null
               ? ""
               : PaymentUtils.formatAmount(balance,
                                           account.getNewestStatement().getCurrency(),
                                           locale);
    }

    /**
     * @deprecated use {@link #getBalance(CMAccount)} instead
     */
    @Deprecated
    public static BigDecimal getBalance(Account account, CmStatement statement)
    {
        return getClosingBalance(statement);
    }

    public static String getBalance(CmBalance balance, boolean withAdvices, Locale locale)
    {
        // The currency comes from the account's currency code, not from a statement.
        BigDecimal freeLiquidity = getBalance(balance, withAdvices);
        return freeLiquidity == null
               ? ""
               : PaymentUtils.formatAmount(freeLiquidity,
                                           Currency.getInstance (balance.getAccount().getCurrency()),
                                           locale);
    }

    public static BigDecimal getBalance(CmBalance balance, boolean withAdvices)
    {
        // Always value-based. The booking balance is reachable only through the three-argument
        // overload.
        return getBalance(balance, true, withAdvices);
    }

    public static BigDecimal getBalance(CmBalance balance, boolean valueBased, boolean withAdvices)
    {
        if(balance == null)
            return null;
        // withAdvices matters only for value-based balances. A booking balance ignores it.
        return valueBased
               ? withAdvices ? balance.getValueBalanceWithAdvice() : balance.getValueBalance()
               : balance.getBookingBalance();
    }

    /**
     * Returns the Closing Balance from the statement or null.
     */
    public static BigDecimal getClosingBalance(CmStatement statement) {
        return statement != null ? statement.getClosingBalance() : null;
    }

    /**
     * Returns the Opening Balance from the statement or null.
     */
    public static BigDecimal getOpeningBalance(CmStatement statement) {
        return statement != null ? statement.getOpeningBalance() : null;
    }

    /**
     * Returns the Sum Debit from the statement or null
     */
    public static BigDecimal getSumDebit(CmStatement statement) {
        return statement != null ? statement.getSumDebit() : null;
    }

    /**
     * Returns the Sum Credit from the statement or null
     */
    public static BigDecimal getSumCredit(CmStatement statement) {
        return statement != null ? statement.getSumCredit() : null;
    }

    /**
     * Returns the Opening Balance from the page or null.
     */
    public static BigDecimal getOpeningBalance(CmPage page) {
        return page != null ? page.getOpeningBalance() : null;
    }

    /**
     * Returns the Sum Debit from the page or null
     */
    public static BigDecimal getSumDebit(CmPage page) {
        return page != null ? page.getSumDebit() : null;
    }

    /**
     * Returns the Sum Credit from the page or null
     */
    public static BigDecimal getSumCredit(CmPage page) {
        return page != null ? page.getSumCredit() : null;
    }

    /**
     * Returns formated credit limit or if it is not set, an
     * empty String.
     */
    public static String getCreditLimit(CMAccount account, Locale locale) {
        BigDecimal creditLimit = account.getAccount().getCreditLimit();
        CmStatement statement = account.getNewestStatement();

        // Empty unless a newest statement with a closing balance exists, even when a credit limit
        // is set. The statement also supplies the currency.
        return creditLimit == null || statement == null || statement.getClosingBalance() == null
               ? ""
               : PaymentUtils.formatAmount(creditLimit,
                                           statement.getCurrency(),
                                           locale);
    }

    /**
     * Returns formated free balance or if it is not set, an
     * empty String.
     */
    public static String getFreeLiquidity(CMAccount account, Locale locale) {
        BigDecimal freeLiquidity = account.getFreeLiquidity();

        // Both the free liquidity and a newest statement are required, because the statement
        // supplies the currency.
        return freeLiquidity != null && account.getNewestStatement() != null
               ? PaymentUtils.formatAmount(freeLiquidity,
                                           account.getNewestStatement().getCurrency(),
                                           locale)
               : "";
    }

    public static File getDirectory(BankSettings bankSettings)
    {
        // Per-bank directory keyed by the bank's unique key. MT94XProcessing keeps its "mt940"
        // folder below this same directory.
        return new File(WorkspaceFileSystem.CM_DIRECTORY, bankSettings.getUniqueKey());
    }

    public static File getDTIDirectory(BankSettings bankSettings)
    {
        return new File(WorkspaceFileSystem.DTI_DIRECTORY, bankSettings.getUniqueKey());
    }

    public static String getDisplayText(CmPage page, Locale locale)
    {
        return CMUtil.getDisplayText(page, locale);
    }

    /**
     * Translates specified booking type into given locale.
     * 
     * @param value Booking type.
     * @param locale Locale we need value in.
     * 
     * @return Nice localized text represenation of specified booking type.
     */
    public static String getBookingTypeText(CmBookingFilter.BookingType value, Locale locale)
    {
        // The message key is built from the enum constant's name. Renaming a constant therefore
        // needs a matching message key.
        return BankingApiMessages.getString(locale, "GeneralMessages.booking.type." + value.name(), new Object[0]);
    }

    /**
     * Translates specified booking direction into given locale.
     * 
     * @param value Booking direction.
     * @param locale Locale we need value in.
     * 
     * @return Nice localized text represenation of specified booking direction.
     */
    public static String getBookingDirectionText(CmBookingFilter.BookingDirection value, Locale locale)
    {
        // A null value throws NullPointerException in the switch. Any constant other than INCOMING
        // or OUTGOING gets the "all" text.
        switch(value)
        {
            case INCOMING:
                return Messages.getString(locale, "BookingFilter.bookingDirection.incoming");
            case OUTGOING:
                return Messages.getString(locale, "BookingFilter.bookingDirection.outgoing");
            default:
                return Messages.getString(locale, "BookingFilter.bookingDirection.all");
        }
    }

    /**
     * Returns locale settings from preferences.
     * 
     * @param prefStore Preference storage.
     * 
     * @return Locale settings from preferences.
     */
    public static Locale getAutomaticExportLanguage(DatabasePreferenceStore prefStore)
    {
        String lang = prefStore.getString(CmPreferenceConstants.AUTOMATIC_EXPORT_LANGUAGE);
        // "default" picks the JVM default locale at call time, not the locale of the stored data.
        if("default".equals(lang))
            return Locale.getDefault();
        else
        if("de".equals(lang))
            return Locale.GERMAN;
        else
        if("en".equals(lang))
            return Locale.ENGLISH;
        else
        if("fr".equals(lang))
            return Locale.FRENCH;

        // Any other stored value becomes a language-only locale, for example "it" gives
        // Locale("it") with no country. A missing preference gives null, and the Locale
        // constructor then throws NullPointerException.
        return new Locale(lang); // only language
    }

    /**
     * Returns substition filled with default data for C54 statement to export.
     * 
     * @return Substition filled with default data for C54 statement to export.
     */
    public static Substitution getExampleSubstitionForC54Export()
    {
        // Fixed sample values for previewing the C54 export placeholders. Only the date prefix of
        // FILENAME changes from call to call.
        Substitution sub = new Substitution(new Date());

        sub.addPlaceHolder("BANK", "Acme Testbank");
        sub.addPlaceHolder("ACCOUNT", "Testkonto");
        sub.addPlaceHolder("IBAN", "DE87 1234 5678 1234 5678 90");
        sub.addPlaceHolder("CURRENCY", "EUR");
        // FILENAME starts with today's date as yyyy-MM-dd, followed by the fixed sample suffix.
        sub.addPlaceHolder("FILENAME", String
                           .format("%s_C54_DE87123456781234567890_EUR_000001.xml", new SimpleDateFormat("yyyy-MM-dd")
                                           .format(new Date())));

        return sub;
    }
}
