/*
 * A CCTTicket whose text output gets one extra line break after the inherited content.
 */
package de.garvovio.format.ticket;

public class ATTHMSingleTicket extends CCTTicket {

	private static final long serialVersionUID = 1L;

    @Override
	public void append(AbstractDisplayMessage ticket) {
		super.append(ticket);
		ticket.buffer.append("\r\n"); 
	}

}
