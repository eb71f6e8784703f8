/*
 * Builds IBANs with mod0000_00, handing the uncheckedAccountNumbers set to its three-argument form
 * only for bank "35060190" and using the plain form for all other banks.
 */
package de.garvovio.account.iban;

import java.util.HashSet;
import java.util.Set;

@Reverse
public class Converter0026_00 extends IBANConverter {
	
	private Set<String> uncheckedAccountNumbers;
	
	/**
	 * The set is filled in the constructor, so convert can rely on it being non-null.
	 */
	public Converter0026_00() {
		super();
		loadUncheckedAccountNumbers();
	}
	
	private void loadUncheckedAccountNumbers() {
		uncheckedAccountNumbers = new HashSet<String>();
		uncheckedAccountNumbers.add("55111");
		uncheckedAccountNumbers.add("8090100");
	}
	
	@Override
	public String convert(String bankCode, String accountNumber) {

		String iban = null;
		
		if ("35060190".equals(bankCode)) {
			iban = mod0000_00 (bankCode, accountNumber, uncheckedAccountNumbers); 
		} else {
			iban = mod0000_00 (bankCode, accountNumber);
		}
			
		return iban;
	}
	
}
