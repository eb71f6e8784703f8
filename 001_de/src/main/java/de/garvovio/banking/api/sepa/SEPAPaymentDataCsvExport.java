/*
 * Writes SEPAPaymentData items as CSV rows through AbstractCsvExport's addCell. Header and row
 * layout depend on whether the payments are credits or debits. The constructor flags fix that
 * layout and the handling of salary payments: they are either left out, or written with blank
 * amount and currency. writeHeader emits localized column titles and writeItem the matching values
 * in the same order. writeItem returns false for a salary payment it leaves out and true
 * otherwise.
 */
package de.garvovio.banking.api.sepa;

import de.garvovio.banking.api.AbstractCsvExport;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

/**
 * Class to export a List&lt;SEPAPaymentData&gt; using the CSV format
 *
 */
public class SEPAPaymentDataCsvExport extends AbstractCsvExport<SEPAPaymentData> {

    /**
     * All four settings are final and fixed in the constructor, so header and rows written by one
     * instance always agree in layout.
     */
    private final Locale locale;
    private final boolean exportCredits;
    private final boolean displaySalaryAmounts;
    private final boolean skipSalaryPayments;

    /**
     * Constructor
     *
     * @param locale Locale to use for i18n
     * @param exportCredits Indicates if the payments represent sepa credits or debits
     * @param displaySalaryAmounts true, if salary amounts should be exported in the CSV file
     * @param skipSalaryPayments true, if the salary payments should not be exported at all
     */
    public SEPAPaymentDataCsvExport(Locale locale, boolean exportCredits, boolean displaySalaryAmounts, boolean skipSalaryPayments) {
        this.locale = locale;
        this.exportCredits = exportCredits;
        this.displaySalaryAmounts = displaySalaryAmounts;
        this.skipSalaryPayments = skipSalaryPayments;
    }

    /**
     * {@inheritDoc AbstractCsvExport#writeHeader(Writer)}
     */
    @Override
    protected boolean writeHeader(Writer writer) throws IOException {
        GeneralMessages generalMessages = GeneralMessages.getInstance(this.locale);
        // Credits get eight party columns, giving sixteen in all. Debits get twelve, giving
        // twenty: the payee block with creditor id after it, the payer block, then mandate
        // reference, sign date and sequence type.
        if (this.exportCredits) {
            addCell(writer, generalMessages.ORIGINATOR);
            addCell(writer, generalMessages.ULTIMATE_ORIGINATOR);
            addCell(writer, generalMessages.ORIGINATOR_IBAN);
            addCell(writer, generalMessages.ORIGINATOR_BIC);
            addCell(writer, generalMessages.RECIPIENT);
            addCell(writer, generalMessages.ULTIMATE_RECIPIENT);
            addCell(writer, generalMessages.RECIPIENT_IBAN);
            addCell(writer, generalMessages.RECIPIENT_BIC);
        } else {
            addCell(writer, generalMessages.PAYEE);
            addCell(writer, generalMessages.ULTIMATE_PAYEE);
            addCell(writer, generalMessages.PAYEE_IBAN);
            addCell(writer, generalMessages.PAYEE_BIC);
            addCell(writer, generalMessages.CREDITOR_ID);
            addCell(writer, generalMessages.PAYER);
            addCell(writer, generalMessages.ULTIMATE_PAYER);
            addCell(writer, generalMessages.PAYER_IBAN);
            addCell(writer, generalMessages.PAYER_BIC);
            addCell(writer, generalMessages.MANDATE_REFERENCE);
            addCell(writer, generalMessages.MANDATE_SIGN_DATE);
            addCell(writer, generalMessages.SEQUENCE_TYPE);
        }
        addCell(writer, generalMessages.END_TO_END_REFERENCE);
        // Only the title differs here; writeItem fills this column from getExecutionDate for both
        // credits and debits.
        if (this.exportCredits) {
            addCell(writer, generalMessages.EXECUTION_DATE);
        } else {
            addCell(writer, generalMessages.EXPIRATION_DATE);
        }
        addCell(writer, generalMessages.AMOUNT);
        addCell(writer, generalMessages.CURRENCY);
        addCell(writer, generalMessages.PURPOSE);
        addCell(writer, generalMessages.PAYMENT_CATEGORY);
        addCell(writer, generalMessages.PAYMENT_TYPE);
        addCell(writer, generalMessages.SINGLE_BOOKING);

		return true;
    }

    /**
     * {@inheritDoc AbstractCsvExport#writeItem(Writer, Object)}
     */
    @Override
    protected boolean writeItem(Writer writer, SEPAPaymentData item) throws IOException {
        String paymentCategory = item.getPaymentCategory();
        String purposeCode = item.getPurposeCode();
        // The salary check uses both category and purpose code, and both values are also written
        // as the last columns but one.
        boolean isSalary = SEPAUtil.isSalaryPayment(paymentCategory, purposeCode);

        // The skip happens before any cell is written, so a left-out payment leaves no partial
        // row.
        if (isSalary && this.skipSalaryPayments) {
            return false;
        }
        
        addCell(writer, item.getOriginator());
        addCell(writer, item.getUltimateOriginator());
        addCell(writer, item.getOriginatorIban());
        addCell(writer, item.getOriginatorBic());
        // The creditor id follows the four originator cells, matching the header, where it comes
        // right after the payee block.
        if (!this.exportCredits) {
            addCell(writer, item.getCreditorId());
        }
        addCell(writer, item.getRecipient());
        addCell(writer, item.getUltimateRecipient());
        addCell(writer, item.getRecipientIban());
        addCell(writer, item.getRecipientBic());
        if (!this.exportCredits) {
            addCell(writer, item.getMandateId());
            addCell(writer, formatDate(item.getMandateSignDate(), this.locale));
            addCell(writer, item.getSequenceType());
        }
        addCell(writer, item.getEndToEndId());
        addCell(writer, formatDate(item.getExecutionDate(), this.locale));
        // Hidden salary amounts are written as two null cells, so the row keeps the header's
        // column count. With skipSalaryPayments set, salary items never reach this point.
        if (!this.displaySalaryAmounts && isSalary) {
            addCell(writer, null);
            addCell(writer, null);
        } else {
            // The currency is dereferenced for its code, so items whose amount is shown need a
            // non-null currency.
            Currency currency = item.getCurrency();
            addCell(writer, formatAmount(item.getAmount(), currency, this.locale), true);
            addCell(writer, currency.getCurrencyCode());
        }
        addCell(writer, item.getPurpose());
        addCell(writer, paymentCategory);
        addCell(writer, purposeCode);
        // The single-booking flag is written as the text "true" or "false".
        addCell(writer, String.valueOf(item.displayAsSingleBooking()));

		return true;
	}
}
