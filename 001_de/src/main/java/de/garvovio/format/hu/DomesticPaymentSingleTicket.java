package de.garvovio.format.hu;

import java.io.Serializable;

/**
 * A summary assigned to one single originatorBankCode/originatorAccountNumber in a {@link DomesticPaymentTicket}.
 * 
 */
public class DomesticPaymentSingleTicket implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Filled by the generator, which adds one payment at a time.
	 */
	int count = 0;
	/**
	 * Sum of the parsed G7 amounts of this account, held as a long.
	 */
	long amount = 0;
	String originatorBankCode;
	String originatorAccountNumber;

	/**
	 * The total number of payment instructions for this {@link #getOriginatorBankCode()}/{@link #getOriginatorAccountNumber()}.
	 * 
	 * @return total
	 */
	public int getCount() {
		return count;
	}

	/**
	 * The total amount of all payment instructions for this {@link #getOriginatorBankCode()}/{@link #getOriginatorAccountNumber()}.
	 * 
	 * @return total
	 */
	public long getAmount() {
		return amount;
	}

	/**
	 * The bank code of this payment originator.
	 * 
	 * @return the bank code
	 */
	public String getOriginatorBankCode() {
		return originatorBankCode;
	}

	/**
	 * The account number of this payment originator.
	 * 
	 * @return the account number
	 */
	public String getOriginatorAccountNumber() {
		return originatorAccountNumber;
	}

}
