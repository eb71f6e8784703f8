/*
 * Trims the account number, swaps one specific account at bank "43060967" for a substitute number,
 * then builds the IBAN with mod0000_00 for any bank code.
 */
package de.garvovio.account.iban;

@Reverse
public class Converter0022_00 extends IBANConverter {
	
	public Converter0022_00() {
		super();
	}
	
	@Override
	public String convert(String bankCode, String accountNumber) {
		
		String iban = null;
		
		String number = trimAccount(accountNumber);
		
		if ("43060967".equals(bankCode) && "1111111".equals(number)) {
			number = "2222200000";
		}
		
		iban = mod0000_00 (bankCode, number); 
	
		return iban;
	}
	
}
