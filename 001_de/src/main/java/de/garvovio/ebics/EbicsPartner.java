package de.garvovio.ebics;

public interface EbicsPartner
{
	BankInfo2	getBank();
	
    String  	getPartnerID();

	/**
	 * Generate unique order numbers
	 */
	String nextOrderID(String a_prefix);
}
