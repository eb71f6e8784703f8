/*
 * Trims the account number, replaces account "700" at bank "26590025" with a substitute, and
 * passes everything else unchanged to mod0000_00.
 */
package de.garvovio.account.iban;

@Reverse
public class Converter0023_00 extends IBANConverter {
	
	public Converter0023_00() {
		super();
	}
	
	@Override
	public String convert(String bankCode, String accountNumber) {
		
		String iban = null;
		
		String number = trimAccount(accountNumber);
		
		if ("26590025".equals(bankCode) && "700".equals(number)) {
			number = "1000700800";
		}
		
		iban = mod0000_00 (bankCode, number); 
	
		return iban;
	}

	

	}
