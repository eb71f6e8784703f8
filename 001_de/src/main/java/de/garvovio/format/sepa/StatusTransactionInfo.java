package de.garvovio.format.sepa;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

/**
 * This class provides an information about a single transactions status and its total payments of a status report.
 *
 */
public class StatusTransactionInfo {
    private final String statusCode;
    private int countTransactions;
    private BigDecimal totalAmount;
    private final boolean isCalculated;

    private final Set<Currency> currencies = new HashSet<Currency>();
    boolean hasMissingCurrency = false;
    boolean hasMissingAmount = false;

    public StatusTransactionInfo(String statusCode, int countTransactions, BigDecimal totalAmount) {
        this.statusCode = statusCode;
        this.countTransactions = countTransactions;
        this.totalAmount = totalAmount;
        isCalculated = false;
    }

    public StatusTransactionInfo(String statusCode) {
        this.statusCode = statusCode;
        countTransactions = 0;
        totalAmount = BigDecimal.ZERO;
        // Only this constructor marks the values as calculated; it starts from zero and expects
        // addPayment to fill it.
        isCalculated = true;
    }

    /** Get the status code */
    public String getStatusCode() {
        return statusCode;
    }

    /** Get the number of transactions with the status of #getStatusCode */
    public int getCountTransactions() {
        return countTransactions;
    }

    /** Get the total amount of all transactions with the status of #getStatusCode or null if a payment had no amount */
    public BigDecimal getTotalAmount() {
        // One payment without amount makes this null for good, although the other amounts are
        // still summed.
        return (!hasMissingAmount ? totalAmount : null);
    }

    /**
     * Indicates whether the count and total amount are calculated from added payments.
     *
     * @return true if the values are calculated from added payments
     */
    public boolean isCalculated() {
        return isCalculated;
    }

    /**
     * Every call counts, even a payment without amount. A missing amount returns before the
     * currency is looked at. With the three-argument constructor the given total must not be null,
     * or the add fails.
     */
    public void addPayment(SEPAPaymentData data) {
        countTransactions++;
        BigDecimal paymentAmount = data.getAmount();
        if (paymentAmount == null) {
            hasMissingAmount = true;
            return;
        }
        totalAmount = totalAmount.add(paymentAmount);

        Currency actualCurrency = data.getCurrency();
        if (actualCurrency == null) {
            hasMissingCurrency = true;
        } else {
            currencies.add(actualCurrency);
        }
    }

    /**
     * Get the currency of the total amount or null if there was a missing amount, a missing currency or more than one currency.
     */
    public Currency getCurrency() {
        // Mixed currencies give null: two payments in different currencies leave two set entries.
        if (!hasMissingAmount && !hasMissingCurrency && currencies.size() == 1) {
            return currencies.iterator().next();
        }
        return null;
    }
}
