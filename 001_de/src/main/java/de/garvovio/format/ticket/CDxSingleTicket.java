/*
 * Holds one payment-information block (identification, creditor, collection date, control sum and
 * payment count) and writes it as key/value lines into a display message. The fields are
 * package-private and have only getters, so they are filled from within this package.
 * calculateKeyWidth and append name the same seven keys, which keeps the values of a block
 * aligned.
 */
package de.garvovio.format.ticket;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.Currency;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class CDxSingleTicket implements Serializable {

        private static final long serialVersionUID = 1L;

        String paymentInformationIdentification;
        String creditorBIC;
        String creditorAccount;
        /**
         * Transient, so it is null after deserialization, and getCreditorAccountCcy then returns
         * null.
         */
        transient String creditorAccountCcy;
        String creditorName;

        YYMMDD requestedCollectionDate;
        /**
         * Defaults to zero, so a block with no amounts is shown as 0.00.
         */
        BigDecimal ctrlSum = BigDecimal.ZERO;
        int numberOfPayments = 0;

        public BigDecimal getCtrlSum() {
                return ctrlSum;
        }

        public String getCreditorAccount() {
                return creditorAccount;
        }

        @Deprecated
        public Currency getCreditorAccountCcy() {
                return creditorAccountCcy == null ? null : Currency.getInstance(creditorAccountCcy);
        }

        public String getCreditorBIC() {
                return creditorBIC;
        }

        public String getCreditorName() {
                return creditorName;
        }

        public int getNumberOfPayments() {
                return numberOfPayments;
        }

        /**
         * Begins with a minor separator, which sets this block apart from the header or from the
         * previous block.
         */
        protected void append(AbstractDisplayMessage adm) {

                adm.minorSeparator();

                adm.writeKeyValue("PMT_INF_ID", this.paymentInformationIdentification);
                adm.writeKeyValue("BANK_CODE", this.creditorBIC);
                adm.writeKeyValue("ACCOUNT_NUMBER", this.creditorAccount);
                adm.writeKeyValue("ORIGINATOR2", this.creditorName);
                adm.writeKeyValue("ANZAHL_DER_ZAHLUNGSSAETZE", Integer.toString(numberOfPayments));
                // Formats with two decimals and grouping in adm's locale: 1234.5 shows as 1,234.50
                // with English symbols and as 1.234,50 with German ones.
                adm.writeKeyValue("CTRL_SUM_EUR", new DecimalFormat("#,##0.00",
                                new DecimalFormatSymbols(adm.locale)).format(ctrlSum));
                adm.writeDate("COLLECTION_DATE", "DATE_FORMAT", this.requestedCollectionDate);
        }

        public String getPaymentInformationIdentification() {
                return paymentInformationIdentification;
        }

        public YYMMDD getRequestedCollectionDate() {
                return requestedCollectionDate;
        }

        /**
         * Keep this key list in step with the keys written by append, or the labels of this block
         * will not line up.
         */
        public void calculateKeyWidth(AbstractDisplayMessage adm) {

                adm.calculateKeyWidth("PMT_INF_ID", "BANK_CODE", "ACCOUNT_NUMBER", "ORIGINATOR2",
                                "ANZAHL_DER_ZAHLUNGSSAETZE", "CTRL_SUM_EUR", "COLLECTION_DATE");

        }

}
