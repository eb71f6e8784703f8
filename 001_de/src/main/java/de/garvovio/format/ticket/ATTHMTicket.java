/*
 * Joins the single tickets of one container into one display message, summing amounts and payment
 * counts and taking identification from the first.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ATTHMTicket extends AbstractDisplayMessage implements VOPResultHolder {
	
	private static final long serialVersionUID = 1L;
	
	private List<Pain00100103Ticket> singleTickets = new ArrayList<Pain00100103Ticket>();

	public List<Pain00100103Ticket> getSingleTickets() {
		return singleTickets;
	}

	@Override
	public void append() {
		for (Pain00100103Ticket singleTicket : singleTickets) {
			singleTicket.append(this);
		}
        mainSeparator();
	}

	public BigDecimal getTotalAmount() {
		BigDecimal total = BigDecimal.ZERO;
		for (Pain00100103Ticket singleTicket : singleTickets) {
			total = total.add(singleTicket.getTotalAmount());
		}
		return total;
	}

	/**
	 * Only the first ticket that has payments sets the code, and each of its instructions
	 * overwrites it. Later tickets are not checked. Any instruction with other than one currency
	 * returns null, as does having no payments at all.
	 */
	public Currency getCurrency() {
		String currencyCode = null;
		for (Pain00100103Ticket singleTicket : singleTickets) {
			if (currencyCode == null) {
				for (Pain00100103PaymentInstruction ccti : singleTicket.getPayments()) {
					if (ccti.currencies.size() == 1) {
						// all transactions have the same currency
						currencyCode = ccti.currencies.firstKey();
					} else {
						// different currencies
						return null;
					}
				}
			}
		}
		if (currencyCode == null) {
			return null;
		}
		return Currency.getInstance(currencyCode);
	}

	@Override
	public long getTotalNumberOfPayments() {
		// Summed as an int and widened to long on return.
		int nrOfPayments = 0;
		for (Pain00100103Ticket singleTicket : singleTickets) {
			nrOfPayments += singleTicket.getTotalNumberOfPayments();
		}
		return nrOfPayments;
	}

	@Override
	public void setVopResult(VOPResult vopResult) {
		// Goes to the first single ticket only and throws IndexOutOfBoundsException when there are
		// none; getMessageIdentification behaves the same way.
		singleTickets.get(0).setVopResult(vopResult);
	}

	@Override
	public String getMessageIdentification() {
		return singleTickets.get(0).getMessageIdentification();
	}

}
