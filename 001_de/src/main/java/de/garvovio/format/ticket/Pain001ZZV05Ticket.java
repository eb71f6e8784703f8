/*
 * Renders a ZZV05 credit message as display text. It writes a fixed-width header, then each
 * payment instruction, between two main separators. getCurrency and getTotalAmount give a
 * single-currency summary and fall back to null or zero when the instructions mix currencies.
 */
package de.garvovio.format.ticket;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Pain001ZZV05Ticket extends AbstractDisplayMessage {
	private static final long serialVersionUID = 1L;

	String messageIdentification;
	Date creationDateTime;
	List<Pain001ZZV05PaymentInstruction> payments = new ArrayList<Pain001ZZV05PaymentInstruction>();

	public void append() {
	    mainSeparator();
		// Fixed label widths are used: 11 for the header keys and 27 for the instruction keys. New
		// labels must fit within these widths.
		keyWidth = 11;
		writeLine("CREDITS");
		writeKeyValue("FILE_ID", this.messageIdentification);
		writeKeyValue("TIMESTAMP", new SimpleDateFormat(bundle.getString("TIMESTAMP_FORMAT")).format(this.creationDateTime));
		keyWidth = 27;

		for (Pain001ZZV05PaymentInstruction pi : this.payments) {
			pi.append(this);
		}
		mainSeparator();
	}

	public String getMessageIdentification() {
		return this.messageIdentification;
	}

	public Date getCreationDateTime() {
		return this.creationDateTime;
	}

	public List<Pain001ZZV05PaymentInstruction> getPayments() {
		return this.payments;
	}

	/**
	 * Returns the one currency shared by all instructions. For example, two instructions holding
	 * only EUR give "EUR". An instruction holding EUR and USD, or one holding no currency, gives
	 * null. An empty list also gives null.
	 */
	public String getCurrency() {
		String ccy = null;

		for (Pain001ZZV05PaymentInstruction pi : payments) {
			if (pi.getCurrencies().size() != 1) {
				return null;
			}

			if (ccy == null) {
				ccy = pi.getCurrencies().firstKey();
			} else if (!ccy.equals(pi.getCurrencies().firstKey())) {
				return null;
			}
		}

		return ccy;
	}

	/**
	 * Gives zero as soon as any instruction holds a number of currencies other than one, so a
	 * mixed file shows no total at all.
	 */
	public BigDecimal getTotalAmount() {
		BigDecimal totalAmount = BigDecimal.ZERO;

		for (Pain001ZZV05PaymentInstruction pi : payments) {
			if (pi.getCurrencies().size() != 1) {
				return BigDecimal.ZERO;
			}

			totalAmount = totalAmount.add(pi.getCurrencies().values().iterator().next().getSum());
		}

		return totalAmount;
	}
}
