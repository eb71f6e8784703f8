/*
 * Renders a debit message: a header with message identification, creation time and initiator,
 * optional group totals, then each payment-information block. append() renders into this object
 * itself, while append(adm) renders into another display message; that is how a container collects
 * several tickets into one buffer. The totals are sums over the single tickets.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CDxTicket extends AbstractDisplayMessage {

        private static final long serialVersionUID = 1L;

        /**
         * Blocks in document order; append, getTotalAmount and getTotalNumberOfPayments all walk
         * this list.
         */
        List<CDxSingleTicket> singleTickets = new ArrayList<CDxSingleTicket>();
        String messageIdentification;
        Date creationDateTime;
        /**
         * Empty by default, and then the DEBITS heading has no suffix; otherwise the value follows
         * in parentheses.
         */
        String debitType = "";
        String initiatorName;
        String initiatorId;

        public String getDebitType() {
                return debitType;
        }

        public String getInitiatorName() {
                return initiatorName;
        }

        public String getInitiatorId() {
                return initiatorId;
        }

        public String getMessageIdentification() {
                return messageIdentification;
        }

        public Date getCreationDateTime() {
                return creationDateTime;
        }

        public List<CDxSingleTicket> getSingleTickets() {
                return singleTickets;
        }

        @Override
        public void append() {
                append(this);
                mainSeparator();
        }

        /**
         * Writes a main separator, then the header with its own key width and the DEBITS heading
         * line, then the optional totals and each block.
         */
        public void append(AbstractDisplayMessage adm) {

                adm.mainSeparator();

                adm.calculateKeyWidth("FILE_ID", "TIMESTAMP", "INITIATOR_NAME", "INITIATOR_ID");

                String debits = adm.bundle.getString("DEBITS");

                adm.buffer.append("     ").append(debits);
                if (!StringUtils.isEmpty(debitType)) {
                        adm.buffer.append("  (");
                        adm.buffer.append(debitType);
                        adm.buffer.append(")");
                }
                adm.buffer.append("\r\n");

                adm.writeKeyValue("FILE_ID", this.messageIdentification);
                adm.writeDate("TIMESTAMP", "TIMESTAMP_FORMAT", this.creationDateTime);
                adm.writeKeyValue("INITIATOR_NAME", this.initiatorName);
                adm.writeKeyValue("INITIATOR_ID", this.initiatorId);

                // Resets the width, so the next section measures its own keys instead of reusing
                // the header's width.
                adm.keyWidth = 0;

                // Boolean.getBoolean reads a system property, so totals appear only when that
                // property is set to true, ignoring case, in the running JVM.
                if (Boolean.getBoolean("de.garvovio.format.sepa.WithGroupTotal")) {
                        adm.calculateKeyWidth("TOTAL_AMOUNT", "TOTAL_ANZAHL");

                        String totalAsString = new DecimalFormat("#,##0.00",
                                        new DecimalFormatSymbols(locale)).format(getTotalAmount());
                        adm.minorSeparator();
                        adm.writeKeyValue("TOTAL_ANZAHL", String.valueOf(getTotalNumberOfPayments()));
                        adm.writeKeyValue("TOTAL_AMOUNT", totalAsString);
                }

                // The keyWidth == 0 check lets the first block's calculateKeyWidth set the width.
                // Every block passes the same keys, so later blocks reuse that width, and a width
                // already set by the group-total step is kept.
                for (CDxSingleTicket t : this.singleTickets) {
                        if (adm.keyWidth == 0)
                                t.calculateKeyWidth(adm);
                        t.append(adm);
                }

        }

        /**
         * Adds up the control sums: 100.00 and 25.50 give 125.50, and an empty list gives zero.
         */
        public BigDecimal getTotalAmount() {
                BigDecimal result = BigDecimal.ZERO;
                for (CDxSingleTicket t : this.singleTickets) {
                        result = result.add(t.getCtrlSum());
                }
                return result;
        }

        /**
         * Adds the int counts in a long; an empty list gives 0.
         */
        public long getTotalNumberOfPayments() {
                long result = 0;
                for (CDxSingleTicket t : this.singleTickets) {
                        result += t.getNumberOfPayments();
                }
                return result;
        }

}
