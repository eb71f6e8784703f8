package de.garvovio.format.ticket;

/**
 * A ticket that can show the result of the verification of payee (VOP) for its payments.
 */
public interface VOPResultHolder {

	/**
	 * Supplies the VOP result to this ticket.
	 */
	void setVopResult(VOPResult vopResult);

	/**
	 * @return the number of payments of the ticket, to match it with the VOP result.
	 */
	long getTotalNumberOfPayments();

	/**
	 * @return the message identification of the file, to match it with the VOP result.
	 */
	String getMessageIdentification();
}
