package de.garvovio.format.ticket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Ticket of an MT101 file: one block per MT101 message, in file order.
 */
public class BulkMT101Ticket extends AbstractDisplayMessage {

	private static final long serialVersionUID = 1L;

	final List<MT101Ticket> tickets = new ArrayList<>();

	/**
	 * @return the MT101 messages of the file (MT101Ticket), read-only.
	 */
	public List<MT101Ticket> getLogicalFiles() {
		return Collections.unmodifiableList(tickets);
	}

	@Override
	protected void append() {
		for (final MT101Ticket t : tickets) {
			t.append(this);
		}
		mainSeparator();
	}
}
