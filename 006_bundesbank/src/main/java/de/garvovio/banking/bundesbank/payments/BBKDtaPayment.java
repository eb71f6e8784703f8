/*
 * Builds one DTAUS payment, handled by BundesbankDtaPaymentHandler, from plain parameters and
 * writes it to a file. The constructor treats the order type as a credit transfer only when it
 * appears in CREDIT_ORDER_TYPES, then fills the wrapped DTAUSPayment; save streams that payment
 * out.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.dta.DTAUSPayment;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

public class BBKDtaPayment {

    private DTAUSPayment dtaPayment;

    public BBKDtaPayment(String orderType, String originator, String orgAccountBLZ, String orgAccountNumber, String recipient, String recipientBLZ, String recipientAccountNumber, BigDecimal amount, String[] purpose, String textKey) {
        boolean isCreditTransfer = StringUtils.isContainedInArray(orderType, BundesbankDtaPaymentHandler.CREDIT_ORDER_TYPES);
        // A null or empty text key falls back to "51000" for credits and "05000" otherwise, the
        // same defaults as the credit and debit text key providers.
        if (textKey == null || textKey.length() == 0) {
            textKey = isCreditTransfer ? "51000" : "05000";
        }
        this.dtaPayment = new DTAUSPayment(new BundesbankDtaPaymentHandler(), isCreditTransfer);
        this.dtaPayment.setOrderType(orderType);
        this.dtaPayment.setOriginator(originator);
        // The originator bank code and account number must be numeric strings, or
        // NumberFormatException is thrown. The recipient's values are passed on as strings.
        this.dtaPayment.setBlz(Integer.parseInt(orgAccountBLZ));
        this.dtaPayment.setAccNumber(Long.parseLong(orgAccountNumber));
        this.dtaPayment.setRecipient(recipient);
        this.dtaPayment.setRecipientBlz(recipientBLZ);
        this.dtaPayment.setRecipientAccNumber(recipientAccountNumber);
        this.dtaPayment.setAmount(amount);
        this.dtaPayment.setPurposeArr(purpose);
        this.dtaPayment.setTextKey(textKey);
    }

    public void save(File file) throws Exception {
        FileOutputStream fos = null;
        try {
            // The stream is closed in finally even when save throws. Exceptions from save reach
            // the caller.
            fos = new FileOutputStream(file);
            this.dtaPayment.save(fos);
        } finally {
            SystemUtils.close(fos);
        }
    }
}
