/*
 * Renders a credit-transfer message as display text. The header holds the file ID, creation time
 * and initiator. A group-total section follows when a system property is set, then an optional
 * verification-of-payee result, and last each payment instruction. Before each section it calls
 * the key-width methods so that its labels line up. The totals are derived from each instruction's
 * ctrlSum and count.
 */
package de.garvovio.format.ticket;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Pain00100103Ticket extends AbstractDisplayMessage implements VOPResultHolder {
	private static final long serialVersionUID = 1L;
	
	public String messageIdentification;
	public String serviceLevel = "";
	public Date creationDateTime;
	public List<Pain00100103PaymentInstruction> payments = new ArrayList<>();
	
	/**
	 * Optional; when it is null, the verification section is simply left out of the output.
	 */
	private VOPResult vopResult;

	public String initiatorId;
	public String initiatorName;
	
	public void setVopResult(VOPResult vopResult) {
		this.vopResult = vopResult;
	}

	/**
	 * The instruction label widths are set before any instruction writes, so every block lines up
	 * to the widest label.
	 */
	protected void append(AbstractDisplayMessage message) {
		message.mainSeparator();
		message.calculateKeyWidth("FILE_ID", "TIMESTAMP", "INITIATOR_NAME", "INITIATOR_ID");
		// Service level "URGP" selects the urgent-credit heading; any other value, including the
		// default empty string, selects the plain credit heading.
		message.writeLine("URGP".equals(this.serviceLevel) ? "EIL_UEBERWEISUNGEN" : "CREDITS");
		message.writeKeyValue("FILE_ID", this.messageIdentification);
		message.writeDate("TIMESTAMP", "TIMESTAMP_FORMAT", this.creationDateTime);
		message.writeKeyValue("INITIATOR_NAME", this.initiatorName);
		message.writeKeyValue("INITIATOR_ID", this.initiatorId);

		// Boolean.getBoolean is true only if this JVM system property is set to "true", ignoring
		// case.
		if (Boolean.getBoolean("de.garvovio.format.sepa.WithGroupTotal")) {
			message.calculateKeyWidth("TOTAL_AMOUNT", "TOTAL_ANZAHL");
			String totalAmount = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(this.locale))
					.format(getTotalAmount());
			message.minorSeparator();
			message.writeKeyValue("TOTAL_ANZAHL", String.valueOf(getTotalNumberOfPayments()));
			message.writeKeyValue("TOTAL_AMOUNT", totalAmount);
		}

		if (this.vopResult != null) {
			this.vopResult.append(message);
		}

		message.calculateKeyWidth("PMT_INF_ID", "BANK_CODE", "BANK_NAME", "ACCOUNT_NUMBER", "ORIGINATOR2",
				"EXECUTION_DATE");
		// This checks whether any instruction has more than one currency, which mirrors the label
		// choice in the instruction's append. The width is then computed from the label that will
		// actually be printed, using "EUR" as a sample three-letter code.
		boolean multiCurrency = false;
		for (Pain00100103PaymentInstruction pi : this.payments) {
			if (pi.getCurrencies().size() > 1) {
				multiCurrency = true;
				break;
			}
		}
		if (multiCurrency) {
			message.enlargeRawKeyWidth(MessageFormat.format(message.bundle.getString("NB_OF_TXS_CUR"), "EUR"));
		} else {
			message.enlargeKeyWidth("NB_OF_TXS");
		}
		// The sum label always includes the currency code, so it is widened in both cases.
		message.enlargeRawKeyWidth(MessageFormat.format(message.bundle.getString("CTRL_SUM_CUR"), "EUR"));

		for (Pain00100103PaymentInstruction paymentInstruction : this.payments) {
			paymentInstruction.append(message);
		}
	}

	/**
	 * Writes all the content into this message itself, then adds the closing separator.
	 */
	public void append() {
		append(this);
		mainSeparator();
	}

	public String getServiceLevel() {
		return this.serviceLevel;
	}

	public String getMessageIdentification() {
		return this.messageIdentification;
	}

	public Date getCreationDateTime() {
		return this.creationDateTime;
	}

	public List<Pain00100103PaymentInstruction> getPayments() {
		return this.payments;
	}

	/**
	 * Adds the control sums of all instructions without any currency conversion; an empty list
	 * gives zero.
	 */
	public BigDecimal getTotalAmount() {
		BigDecimal totalAmount = BigDecimal.ZERO;
		for (Pain00100103PaymentInstruction pi : payments) {
			totalAmount = totalAmount.add(pi.getCtrlSum());
		}

		return totalAmount;
	}

	/**
	 * A long is used so the total cannot overflow the int counts it adds up.
	 */
	public long getTotalNumberOfPayments() {
		long totalAmount = 0;
		for (Pain00100103PaymentInstruction pi : payments) {
			totalAmount = totalAmount + pi.getNumberOfPayments();
		}

		return totalAmount;
	}

	public String getInitiatorId() {
		return this.initiatorId;
	}
	
	public String getInitiatorName() {
		return this.initiatorName;
	}
}
