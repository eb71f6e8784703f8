/*
 * Holds one MT101 message's header values and its subtickets, and writes them into a
 * BulkMT101Ticket report. append writes the sender and receiver BIC, sender reference and
 * execution date. It then writes, for each subticket, the initiator, bank code and account, and
 * one count line and one sum line per currency, using labels from the ticket's resource bundle.
 * MT101Generator adds subtickets through the package-visible list.
 */
package de.garvovio.format.ticket;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.format.swift.mt101.MT101SequenceA;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MT101Ticket implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String senderBIC;
	private final String receiverBIC;
	private final Date reqdExecutionDate;
	private final String senderReference;

	final List<MT101Subticket> subtickets = new ArrayList<>();

	public List<MT101Subticket> getSubtickets() {
		// Outside the package the list is read-only; only package code changes it, through the
		// field.
		return Collections.unmodifiableList(subtickets);
	}

	MT101Ticket(final String senderBIC, final String receiverBIC, final MT101SequenceA sequenceA) {
		this.senderBIC = senderBIC;
		this.receiverBIC = receiverBIC;
		this.senderReference = sequenceA.getSendersReference().getReference();
		this.reqdExecutionDate = YYMMDD.getInstance(sequenceA.getRequestedExecutionDate().getDate());
	}

	void append(final BulkMT101Ticket tt) {
		tt.mainSeparator();
		// Key widths are worked out before each block so values line up within it; the second call
		// covers the keys written per subticket.
		tt.calculateKeyWidth("SENDER_BIC", "RECEIVER_BIC", "SENDER_REFERENCE", "EXECUTION_DATE");
		tt.writeKeyValue("SENDER_BIC", senderBIC);
		tt.writeKeyValue("RECEIVER_BIC", receiverBIC);
		tt.writeKeyValue("SENDER_REFERENCE", senderReference);
		tt.writeDate("EXECUTION_DATE", "DATE_FORMAT", reqdExecutionDate);
		tt.calculateKeyWidth("INITIATOR_NAME", "BANK_CODE", "ACCOUNT_NUMBER", "NB_OF_TXS_CUR", "CTRL_SUM_CUR");
		for (final MT101Subticket st : subtickets) {
			tt.minorSeparator();
			tt.writeKeyValue("INITIATOR_NAME", st.getInitiator());
			tt.writeKeyValue("BANK_CODE", st.getOrigBic());
			tt.writeKeyValue("ACCOUNT_NUMBER", st.getOrigAccount());
			// The bundle strings are used as MessageFormat patterns, with the currency code as the
			// only argument, which gives one label per currency. The formatted text is passed as
			// the label itself to writeRawKeyValue.
			final MessageFormat nbFormat = new MessageFormat(tt.bundle.getString("NB_OF_TXS_CUR"));
			final MessageFormat ctrlFormat = new MessageFormat(tt.bundle.getString("CTRL_SUM_CUR"));
			// Sums always show two decimals and grouping, using the report locale's symbols; for
			// example, 1234.5 prints as "1,234.50" in an English locale.
			final DecimalFormat amtFormat = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(tt.locale));
			for (final Map.Entry<String, CurrencyInfo> e : st.currencies.entrySet()) {
				final Object[] tmp = { e.getKey() };
				final CurrencyInfo c = e.getValue();
				tt.writeRawKeyValue(nbFormat.format(tmp), Integer.toString(c.getNbOfTxs()));
				tt.writeRawKeyValue(ctrlFormat.format(tmp), amtFormat.format(c.getSum()));
			}
		}
	}

	public String getSenderBIC() {
		return senderBIC;
	}

	public Date getReqdExecutionDate() {
		return reqdExecutionDate;
	}

	public String getSenderReference() {
		return senderReference;
	}
}
