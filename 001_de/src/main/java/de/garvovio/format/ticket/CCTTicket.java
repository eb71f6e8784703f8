package de.garvovio.format.ticket;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Represents a CCT ticket, i.e. a ticket for a sequence of debitors that order credit transfers
 * at a certain point in time.
 */
public class CCTTicket extends AbstractDisplayMessage implements VOPResultHolder {

	private static final long serialVersionUID = 1L;
	/**
	 * A ticket contains any number of singleTickets
	 */
	List<CCTSingleTicket> singleTickets = new ArrayList<CCTSingleTicket> ();
	String messageIdentification;
	Date   creationDateTime;
	/**
	 * Starts as "" so the equals check and getServiceLevel never see null unless it is set so.
	 */
	String serviceLevel = "";
	String initiatorName;
	String initiatorId;	

	private VOPResult vopResult;
	
// VOPResultHolder methods	
	/**
	 * Supplies the VOPResult to this ticket.
	 */
	public void setVopResult (VOPResult vopResult){
		this.vopResult = vopResult;
	}
	
// getter methods	
	public String getInitiatorName() {
		return initiatorName;
	}

	public String getInitiatorId() {
		return initiatorId;
	}

	public String getMessageIdentification (){
		return messageIdentification;
	}
	
	public Date getCreationDateTime (){
		return creationDateTime;
	}
	
	public List<CCTSingleTicket> getSingleTickets(){
		return singleTickets;
	}
	
	/**
	 * Append the text representation of this message to a AbstractDisplayMessage.
	 * 
	 * @param parent the message to append to
	 */
	protected void append (AbstractDisplayMessage parent) {
		parent.mainSeparator ();
		parent.calculateKeyWidth ("FILE_ID", "TIMESTAMP", "INITIATOR_NAME", "INITIATOR_ID");
		// A service level of "URGP" selects the other headline.
		parent.writeLine ("URGP".equals (
			serviceLevel) ? "EIL_UEBERWEISUNGEN" : "CREDITS");
		parent.writeKeyValue ("FILE_ID", messageIdentification);
		parent.writeDate ("TIMESTAMP", "TIMESTAMP_FORMAT", creationDateTime);
		parent.writeKeyValue ("INITIATOR_NAME", initiatorName);
		parent.writeKeyValue ("INITIATOR_ID", initiatorId);
		// Boolean.getBoolean is true only if the system property equals "true", ignoring case.
		if (Boolean.getBoolean ("de.garvovio.format.sepa.WithGroupTotal")) {
			parent.calculateKeyWidth("TOTAL_AMOUNT", "TOTAL_ANZAHL");
			// Formatted with this ticket's locale, not the parent's.
			String ctrlSum = new DecimalFormat ("#,##0.00", new DecimalFormatSymbols (locale)).format (
				getTotalAmount ());
			parent.minorSeparator ();
			parent.writeKeyValue ("TOTAL_ANZAHL", String.valueOf (getTotalNumberOfPayments ()));
			parent.writeKeyValue ("TOTAL_AMOUNT", ctrlSum);
		}
//		append the VOP result, if any
		if (vopResult != null) vopResult.append (parent);
//		reset the keyWidth field of the data element
		parent.keyWidth = 0;
//		assure keyWidth is calculated before appending data of a single ticket
		for (CCTSingleTicket sct : singleTickets) {
			if (parent.keyWidth == 0) sct.calculateKeyWidth (parent);
			sct.append (parent);
		}
	}

	/**
	 * Writes the ticket into its own buffer, then a closing separator.
	 */
	public void append (){
		append (this);
		mainSeparator ();
	}

	/**
	 * Adds every single ticket's control sum. An empty list gives zero.
	 */
	public BigDecimal getTotalAmount() {
		BigDecimal totalAmount = BigDecimal.ZERO;
		for (CCTSingleTicket st : singleTickets) {
			totalAmount = totalAmount.add (st.getCtrlSum ());
		}
		return totalAmount;
	}
	
	/**
	 * Summed as long so many single tickets cannot overflow int. An empty list gives 0.
	 */
	public long getTotalNumberOfPayments() {
		long totalNumber = 0;
		for (CCTSingleTicket st : singleTickets) {
			totalNumber += st.getNumberOfPayments ();
		}
		return totalNumber;
	}
	
	public String getServiceLevel (){
		return serviceLevel;
	}
}
