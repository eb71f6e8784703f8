/*
 * Renders each of its single tickets in turn into its own buffer and ends with one main separator;
 * its payment count is the sum over those tickets.
 */
package de.garvovio.format.ticket;

import java.util.ArrayList;
import java.util.List;

public class CDxContainerTicket extends AbstractDisplayMessage {

        private static final long serialVersionUID = 1L;

        private List<CDxContainerSingleTicket> singleTickets = new ArrayList<CDxContainerSingleTicket>();

        public List<CDxContainerSingleTicket> getSingleTickets() {
                return singleTickets;
        }

        @Override
        public void append() {
                // Each single ticket writes into this object's buffer and uses this object's
                // bundle and key width.
                for(CDxContainerSingleTicket t: singleTickets) {
                        t.append(this);
                }
                mainSeparator();
        }

        /**
         * Returns 0 for a container with no single tickets.
         */
        public long getTotalNumberOfPayments() {
                long n = 0;
                for(CDxContainerSingleTicket st : singleTickets) {
                        n += st.getTotalNumberOfPayments();
                }
                return n;
        }

}
