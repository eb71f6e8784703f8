package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.FilterComparator;

import java.util.Locale;

/**
 * Maps filter comparators to localized labels and interprets comparator indexes. Every text method
 * returns "" for a constant it does not list, and a null comparator throws NullPointerException at
 * the switch.
 */
public final class Filter
{

    private Filter()
    {
        // prevent instances
    }


    /**
     * Returns a displayable information about the DateComparator
     * 
     * @return Displayable DateComparator
     */
    public static String getDateComparatorText(FilterComparator.Date dateComparator, Locale locale)
    {
        switch (dateComparator)
        {
            case BETWEEN:
                return BankingApiMessages.getString(locale, "Filter.dateComparator.periodFrom");
            case EQUAL:
                // EQUAL uses the shared general text instead of a filter-specific message key,
                // here and in the other comparator methods.
                return GeneralMessages.getInstance(locale).equal;
            case GREATER:
                return BankingApiMessages.getString(locale, "Filter.dateComparator.newerThan");
            case LESS:
                return BankingApiMessages.getString(locale, "Filter.dateComparator.olderThan");
            default:
                return "";

        }
    }


    /**
     * Returns a displayable information about the AmountComparator
     * 
     * @return Displayable AmountComparator
     */
    public static String getAmountComparatorText(FilterComparator.Amount amount, Locale locale)
    {
        switch (amount)
        {
            case BETWEEN:
                return BankingApiMessages.getString(locale, "Filter.amountComparator.between");
            case EQUAL:
                return GeneralMessages.getInstance(locale).equal;
            case GREATER:
                return BankingApiMessages.getString(locale, "Filter.amountComparator.greaterThan");
            case LESS:
                return BankingApiMessages.getString(locale, "Filter.amountComparator.lessThan");
            default:
                return "";

        }
    }


    /**
     * Returns a displayable information about the PaymentTypeComparator
     * 
     * @return Displayable PaymentTypeComparator
     */
    public static String getPaymentTypeComparatorText(FilterComparator.PaymentType paymentType, Locale locale)
    {
        switch (paymentType)
        {
            case EQUAL:
                return GeneralMessages.getInstance(locale).equal;
            case UNEQUAL:
                return GeneralMessages.getInstance(locale).unequal;
            default:
                return "";
        }
    }


    /**
     * Returns a displayable information about the TextComparator
     * 
     * @return Displayable TextComparator
     */
    public static String getTextComparatorText(FilterComparator.Text textComparator, Locale locale)
    {
        switch (textComparator)
        {
            case CONTAINS:
                return BankingApiMessages.getString(locale, "Filter.textComparator.contains");
            case CONTAINS_NOT:
                return BankingApiMessages.getString(locale, "Filter.textComparator.containsnot");
            case STARTS_WITH:
                return BankingApiMessages.getString(locale, "Filter.textComparator.startswith");
            case ENDS_WITH:
                return BankingApiMessages.getString(locale, "Filter.textComparator.endswith");
            default:
                return "";

        }
    }


    /**
     * Returns true if the index is a valid date comparator index and the comparator at that index is
     * FilterComparator.Date.BETWEEN.
     * 
     * @param datePeriodIndex
     * @return true if selected date period has two elements
     */
    public static boolean hasDateTwoElements(int datePeriodIndex)
    {
        // The index is the comparator's ordinal in FilterComparator.Date.values(), so reordering
        // that enum changes which index means BETWEEN. Out-of-range indexes such as -1 yield false
        // instead of throwing.
        if (datePeriodIndex < 0 || datePeriodIndex >= FilterComparator.Date.values().length)
        {
            return false;
        }

        return FilterComparator.Date.BETWEEN == FilterComparator.Date.values()[datePeriodIndex];
    }


    /**
     * Returns true if the index is a valid amount comparator index and the comparator at that index is
     * FilterComparator.Amount.BETWEEN.
     * 
     * @param amountPeriodIndex
     * @return true if selected amount comparator has two elements
     */
    public static boolean hasAmountTwoElements(int amountPeriodIndex)
    {
        // Same ordinal rule as hasDateTwoElements, applied to FilterComparator.Amount.
        if (amountPeriodIndex < 0 || amountPeriodIndex >= FilterComparator.Amount.values().length)
        {
            return false;
        }

        return FilterComparator.Amount.BETWEEN == FilterComparator.Amount.values()[amountPeriodIndex];
    }
}
