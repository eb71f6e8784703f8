/*
 * Collects the single tickets of one container document and writes each one's output into its own
 * buffer, followed by one closing separator.
 */
package de.garvovio.format.ticket;

import java.util.ArrayList;
import java.util.List;

public class CC7Ticket extends AbstractDisplayMessage {
    private static final long serialVersionUID = 1L;
    private List<CC7SingleTicket> singleTickets = new ArrayList<CC7SingleTicket>();

    public List<CC7SingleTicket> getSingleTickets() {
        return singleTickets;
    }

    @Override
    protected void append() {
        for(CC7SingleTicket st: singleTickets) {
            st.append(this);
        }
        mainSeparator();
    }
}
