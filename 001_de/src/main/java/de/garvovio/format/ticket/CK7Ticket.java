/*
 * A container for several single tickets: it renders them one after another into one buffer and
 * sums their amounts and payment counts.
 */
package de.garvovio.format.ticket;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CK7Ticket extends AbstractDisplayMessage {

	private static final long serialVersionUID = 1L;

	List<CK7SingleTicket> singleTickets = new ArrayList<>();

	/** The ticket itself holds a list of single tickets */
	public List<CK7SingleTicket> getSingleTickets() {
		return singleTickets;
	}

	/**
	 * Renders all single tickets into this message, then closes with one main separator.
	 */
	@Override
	public void append() {
		append(this);
		mainSeparator();
		
	}
	
	/** inner ticket append*/
	public void append(AbstractDisplayMessage msg) {		
		for (CK7SingleTicket singleTicket : singleTickets) {
			// The key width is taken from the single ticket's key set only while msg has none yet,
			// so an earlier width is kept.
			if ( msg.keyWidth == 0) singleTicket.calculateKeyWidth(msg);
			singleTicket.append(msg);
		}
	}

	/**
	 * Adds each ticket's control sum; an empty list gives zero.
	 */
	public BigDecimal getTotalAmount() {
		BigDecimal totalAmount = BigDecimal.ZERO;
		for (CK7SingleTicket ticket : singleTickets) {
			totalAmount = totalAmount.add(ticket.getCtrlSum());
		}
		return totalAmount;
	}

	/**
	 * Summed into a long, so the total of the int per-ticket counts cannot overflow.
	 */
	public long getTotalNumberOfPayments() {
		long totalNumberOfPayments = 0;
		for (CK7SingleTicket ticket : singleTickets) {
			totalNumberOfPayments += ticket.getNumberOfPayments();
		}
		return totalNumberOfPayments;
	}
}
