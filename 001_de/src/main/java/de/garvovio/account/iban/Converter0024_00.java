/*
 * Trims the account number and, only for bank "36060295", maps four short accounts to longer
 * substitutes before mod0000_00 builds the IBAN.
 */
package de.garvovio.account.iban;

@Reverse
public class Converter0024_00 extends IBANConverter {
	
	public Converter0024_00() {
		super();
	}
	
	@Override
	public String convert(String bankCode, String accountNumber) {

		String iban = null;
		
		String number = trimAccount(accountNumber);
		
		// Matches are exact on the trimmed string; "94" becomes "1694" while any unlisted account
		// stays as trimmed.
		if ("36060295".equals(bankCode)) {
			if ("94".equals(number)) {
				number = "1694";
			} else if ("248".equals(number)) {
				number = "17248";
			} else if ("345".equals(number)) {
				number = "17345";
			} else if ("400".equals(number)) {
				number = "14400";
			}
		}
		
		iban = mod0000_00(bankCode, number);
		
		return iban;
	}
	
}
