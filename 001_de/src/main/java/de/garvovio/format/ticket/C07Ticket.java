/*
 * Holds the header of one debit reversal message and its list of single tickets, and renders them
 * as labelled text lines into a display message. The header count and control sum are reported
 * only when there are no single tickets; otherwise both totals are computed from the details.
 * append(that) writes into another message's buffer so that a container can reuse the layout,
 * while append() writes into this message's own buffer.
 */
package de.garvovio.format.ticket;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class C07Ticket extends AbstractDisplayMessage {
    private static final long serialVersionUID = 1L;
    String messageIdentification;
    Date creationDateTime;
    long hdrNbOfRvls = 0;
    BigDecimal hdrCtrlSum = BigDecimal.ZERO;
    String initiatorName;
    String initiatorId;
    String originalMessageIdentification;
    boolean groupReversal = false;
    List<C07SingleTicket> singleTickets = new ArrayList<C07SingleTicket>();

    public List<C07SingleTicket> getSingleTickets() {
        return singleTickets;
    }
    
    public String getInitiatorName() {
        return initiatorName;
    }
    
    public String getInitiatorId() {
        return initiatorId;
    }
    
    
    public int getNumberOfReversalDetails() {
        return singleTickets.size();
    }
    
    /**
     * @return the number of reversals from the header if there are no reversal details, else the number of reversal details
     */
    public long getNumberOfReversals() {
        // With no details the header value is returned, e.g. header 5 and an empty list gives 5;
        // with 3 details the result is 3 whatever the header says.
        if(singleTickets.isEmpty()) return hdrNbOfRvls;
        return getNumberOfReversalDetails();
    }
    
    
    public BigDecimal getTotalAmountOfReversalDetails() {
        BigDecimal ret = BigDecimal.ZERO;
        // An empty list gives zero.
        for(C07SingleTicket ticket: singleTickets) ret = ret.add(ticket.getCtrlSum());
        return ret;
    }
    
    public BigDecimal getTotalAmountOfReversals() {
        if(singleTickets.isEmpty()) return hdrCtrlSum;
        return getTotalAmountOfReversalDetails();
    }
    
    
    public long getTotalNumberOfPayments() {
        long ret = 0;
        for(C07SingleTicket ticket: singleTickets) ret = ret + ticket.getNumberOfReversals();
        return ret;
    }
    
    
    protected void append(AbstractDisplayMessage that) {
        that.mainSeparator();

        that.calculateKeyWidth("FILE_ID", "TIMESTAMP", "INITIATOR_NAME", "INITIATOR_ID", "NB_OF_RVSL", "CTRL_SUM");
        that.buffer.append("     ").append(that.bundle.getString("DEBIT_REVERSAL")).append("\r\n");
        if(groupReversal) that.buffer.append("     ").append(that.bundle.getString("GRP_RVSL")).append("\r\n");

        that.writeKeyValue("FILE_ID", messageIdentification);
        that.writeDate("TIMESTAMP", "TIMESTAMP_FORMAT", creationDateTime);
        that.writeKeyValue("INITIATOR_NAME", initiatorName);
        that.writeKeyValue("INITIATOR_ID", initiatorId);

        // Separators follow the display locale, so 1234.5 prints as 1,234.50 under an English
        // locale.
        DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(that.locale));
        that.writeKeyValue("NB_OF_RVSL", Long.toString(getNumberOfReversals()));
        that.writeKeyValue("CTRL_SUM", format.format(getTotalAmountOfReversals()));

        // Resetting the width makes the first detail that finds it zero compute the width for the
        // detail block; later details then reuse it.
        that.keyWidth = 0;
        for(C07SingleTicket ticket: singleTickets) {
            if(that.keyWidth == 0) ticket.calculateKeyWidth(that);
            ticket.append(that);
        }
    }

    @Override
    protected void append() {
        // Passing itself sends the same layout into this message's own buffer, closed by one
        // separator.
        this.append(this);
        mainSeparator();
    }

}
