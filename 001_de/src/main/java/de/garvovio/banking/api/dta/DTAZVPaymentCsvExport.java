/*
 * Writes DTAZV payments as CSV, one row per transaction, with 16 columns whose localized titles
 * come from writeHeader. writeItem repeats payment-level values (originator, creation date,
 * fallback execution date) on each transaction row, and separates rows with line breaks only
 * between transactions. Helper methods reshape DTAZV field values for output: counter-value
 * detection by instruction code, joined purpose lines, and zero-padded payment and fee type codes.
 */
package de.garvovio.banking.api.dta;

import de.garvovio.banking.api.AbstractCsvExport;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.format.dta.DTAZVPayment;
import de.garvovio.format.dta.DTAZVTransaction;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Class to export {@link DTAZVPayment} objects to CSV.
 *
 */
public class DTAZVPaymentCsvExport extends AbstractCsvExport<DTAZVPayment> {

    /**
     * Used both to look up header titles and to format dates and amounts.
     */
    private final Locale locale;

    /**
     * Constructs a new instance
     *
     * @param locale the locale in which the values shall be exported
     */
    public DTAZVPaymentCsvExport(Locale locale) {
        this.locale = locale;
    }

    @Override
    protected boolean writeHeader(Writer out) throws IOException {
        GeneralMessages messages = GeneralMessages.getInstance(locale);
        addCell(out, messages.ORIGINATOR);
        addCell(out, messages.ORIGINATOR_ACC_NO);
        addCell(out, messages.ORIGINATOR_BLZ);
        addCell(out, messages.RECIPIENT);
        addCell(out, messages.RECIPIENT_ACCOUNT_NUMBER);
        addCell(out, messages.RECIPIENT_BANK_CODE);
        addCell(out, messages.CREATION_DATE);
        addCell(out, messages.EXECUTION_DATE);
        addCell(out, messages.REFERENCE);
        addCell(out, messages.AMOUNT);
        addCell(out, messages.CURRENCY);
        addCell(out, messages.COUNTER_VALUE_CURRENCY);
        addCell(out, messages.PURPOSE);
        addCell(out, messages.PAYMENT_TYPE);
        addCell(out, messages.FEE_TYPE);
        addCell(out, messages.ADDITIONAL_INFORMATION);
        return true;
    }

    @Override
    protected boolean writeItem(Writer out, DTAZVPayment payment) throws IOException {
        // Raw list; each element is cast to DTAZVTransaction, so another element type fails with
        // ClassCastException. An empty list writes nothing for the payment.
        List transactions = payment.getTransactions();
        int size = transactions.size();
        for (int i = 0; i < size; i++) {
            DTAZVTransaction transaction = (DTAZVTransaction) transactions.get(i);

            addCell(out, payment.getOriginator());
            addCell(out, String.valueOf(transaction.getAccount()));
            addCell(out, String.valueOf(transaction.getBlz()));
            addCell(out, transaction.getRecipient());

            // The columns titled recipient account number and bank code receive the IBAN and BIC.
            String iban = transaction.getIban();
            // A leading slash is dropped, e.g. "/ABC123" becomes "ABC123"; any later slashes
            // remain.
            if (iban.startsWith("/")) {
                iban = iban.substring(1);
            }
            addCell(out, iban);
            addCell(out, transaction.getBic());
            addCell(out, formatDate(payment.getCreationDate(), locale));
            Date executionDate = transaction.getExecutionDate();
            // A transaction without its own execution date uses the payment's date.
            if (executionDate == null) {
                executionDate = payment.getExecutionDate();
            }
            addCell(out, formatDate(executionDate, locale));
            addCell(out, transaction.getReference());

            // For counter-value payments the amount is formatted in the account currency, which
            // fills the currency column, while the transaction currency goes to the counter-value
            // column; otherwise the counter-value column is left empty.
            if (isCounterValuePayment(transaction)) {
                String accountCurrency = transaction.getAccountCurrency();
                addCell(out, formatAmount(transaction.getAmount(), Currency.getInstance(accountCurrency), locale));
                addCell(out, accountCurrency);
                addCell(out, transaction.getCurrency());
            }
            else {
                String currency = transaction.getCurrency();
                addCell(out, formatAmount(transaction.getAmount(), Currency.getInstance(currency), locale), true);
                addCell(out, currency);
                addCell(out, null); // no counter value currency
            }

            addCell(out, getPurpose(transaction));
            addCell(out, getPaymentType(transaction));
            addCell(out, getFeeType(transaction));
            addCell(out, transaction.getInstructions());

            // No line break is written after the last transaction.
            if (i < size - 1) {
                startNewLine(out);
            }
        }
        return false;
    }

    private boolean isCounterValuePayment(DTAZVTransaction transaction) {
        try {
            // The byte is compared as decimal text, so only the value 91 counts; an
            // IllegalArgumentException from the getter is read as "not a counter-value payment".
            return "91".equals(Byte.toString(transaction.getInstructionCode4()));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private String getPurpose(DTAZVTransaction transaction) {
        // The first line is kept untrimmed; later lines are trimmed, skipped when blank and joined
        // with a space, e.g. "Rent", "  ", " May" gives "Rent May".
        StringBuilder sb = new StringBuilder(transaction.getPurpose());
        if (transaction.getPurpose2().trim().length() > 0) {
            sb.append(' ').append(transaction.getPurpose2().trim());
        }
        if (transaction.getPurpose3().trim().length() > 0) {
            sb.append(' ').append(transaction.getPurpose3().trim());
        }
        if (transaction.getPurpose4().trim().length() > 0) {
            sb.append(' ').append(transaction.getPurpose4().trim());
        }
        return sb.toString();
    }

    private String getPaymentType(DTAZVTransaction transaction) {
        String value = Byte.toString(transaction.getPaymentType());
        // Only zero is padded to two digits; 5 stays "5" and 12 stays "12".
        if ("0".equals(value)) {
            return "00";
        }
        else {
            return value;
        }
    }

    private String getFeeType(DTAZVTransaction transaction) {
        String value = Byte.toString(transaction.getFeeType());
        // prefix the fee type with a leading 0
        return "0" + value;
    }
}
