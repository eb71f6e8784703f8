/*
 * Container ticket that renders and totals a list of CCC single tickets, one per embedded
 * document.
 */
package de.garvovio.format.ticket;

import java.util.ArrayList;
import java.util.List;

public class CCCTicket extends AbstractDisplayMessage implements VOPResultHolder {

	private static final long serialVersionUID = 1L;

	private List<CCCSingleTicket> singleTickets = new ArrayList<CCCSingleTicket> ();

	public List<CCCSingleTicket> getSingleTickets() {
		return singleTickets;
	}

	public void append(){
		for (CCCSingleTicket sct : singleTickets) {
			sct.append (this);
		}
		mainSeparator ();
	}
	
	/**
	 * Only the first single ticket receives the result; with an empty list get(0) throws
	 * IndexOutOfBoundsException, and so does getMessageIdentification.
	 */
	public void setVopResult (VOPResult vopResult){
		singleTickets.get (0).setVopResult (vopResult);
	}
	
	public long getTotalNumberOfPayments() {
		long result = 0;
		for (CCCSingleTicket sct : singleTickets){
			result += sct.getTotalNumberOfPayments();
		}
		return result;
	}
	
	public String getMessageIdentification (){
		return singleTickets.get (0).getMessageIdentification ();
	}
	
}
