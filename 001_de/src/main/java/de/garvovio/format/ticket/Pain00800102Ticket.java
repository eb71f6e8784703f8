/*
 * Renders a direct-debit message as display text. It writes a header that includes the debit type
 * when one is set, an optional group-total section controlled by a system property, each payment
 * instruction, and a closing separator. The group totals add up each instruction's ctrlSum and
 * numberOfPayments fields directly.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Pain00800102Ticket extends AbstractDisplayMessage {
	private static final long serialVersionUID = 1L;
	
	String messageIdentification;
	Date creationDateTime;
	List<Pain00800102PaymentInstruction> payments;

	String initiatorName;
	String initiatorId;
	
	String debitType = "";
	{
		this.payments = new ArrayList<Pain00800102PaymentInstruction>();
	}

	public String getInitiatorName() {
		return initiatorName;
	}

	public String getInitiatorId() {
		return initiatorId;
	}
	
	public String getDebitType() {
		return debitType;
	}

	public void append() {
		mainSeparator();
		calculateKeyWidth("FILE_ID", "TIMESTAMP", "INITIATOR_NAME", "INITIATOR_ID");
		// The heading goes straight into the buffer so the debit type can be appended in
		// parentheses on the same line. An empty debit type leaves just the heading.
		this.buffer.append("     ").append(this.bundle.getString("DEBITS"));
		if (!StringUtils.isEmpty(debitType)) {
			this.buffer.append("  (");
			this.buffer.append(debitType);
			this.buffer.append(")");
		}
		this.buffer.append("\r\n");
		writeKeyValue("FILE_ID", messageIdentification);
		writeDate("TIMESTAMP", "TIMESTAMP_FORMAT", creationDateTime);
		writeKeyValue("INITIATOR_NAME", initiatorName);
		writeKeyValue("INITIATOR_ID", initiatorId);

		// Resets the width before the totals block, so that block uses only the width
		// calculateKeyWidth gives for its own labels.
		this.keyWidth = 0;
		// This is true only if the JVM system property is set to "true", ignoring case.
		if ( Boolean.getBoolean("de.garvovio.format.sepa.WithGroupTotal") ) {
			calculateKeyWidth("TOTAL_AMOUNT", "TOTAL_ANZAHL");
			
			String totalAmount = 
			    new DecimalFormat("#,##0.00", new DecimalFormatSymbols(this.locale)).format(this.getTotalAmount());
			minorSeparator();
			writeKeyValue("TOTAL_ANZAHL", String.valueOf(this.getTotalNumberOfPayments()));
			writeKeyValue("TOTAL_AMOUNT", totalAmount);
		}
		
		// Instruction blocks use a fixed width of 27, whatever widths came before.
		this.keyWidth = 27;
		for (Pain00800102PaymentInstruction paymentInstruction : payments) {
			paymentInstruction.append(this);
		}
		mainSeparator();
	}

	public String getMessageIdentification() {
		return messageIdentification;
	}

	public Date getCreationDateTime() {
		return creationDateTime;
	}

	public List<Pain00800102PaymentInstruction> getPayments() {
		return payments;
	}

	public BigDecimal getTotalAmount() {
		BigDecimal totalAmount = BigDecimal.ZERO;

		for (Pain00800102PaymentInstruction pi : payments) {
			// Adds the control sums across all currencies without conversion; no instructions give
			// zero.
			totalAmount = totalAmount.add(pi.ctrlSum);
		}

		return totalAmount;
	}
	
	public long getTotalNumberOfPayments() {
		long totalAmount = 0;
		for (Pain00800102PaymentInstruction pi : payments) {
			totalAmount = totalAmount + pi.numberOfPayments;
		}
		
		return totalAmount;
	}

}
