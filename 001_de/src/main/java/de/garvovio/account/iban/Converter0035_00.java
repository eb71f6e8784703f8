/*
 * Returns a stored IBAN with a constant BIC for account "9696"; other accounts are rejected when
 * they have nine digits starting with 8 or fail validation, ten-digit ones take their bank code
 * from UCConverter.getBlz, and calculateGermanIban builds the rest.
 */
package de.garvovio.account.iban;

@Reverse(blz=false)
public class Converter0035_00 extends BICConverter {
	
	public Converter0035_00() {
		super();
	}

	@Override
	public SEPABankConnection convertAll(String bankCode, String accountNumber) {

		String iban = null;
		
		String number = trimAccount(accountNumber);
		
		if (number.equals("9696")) {
			iban = "DE29790200761490196966";
			return new SEPABankConnection("HYVEDEMM455", iban);
		}
		
		if (number.length() == 9 && number.charAt(0) == '8') {
			return null;
		}
		
		if (isBankConnectionValid(bankCode, number) == false) {
			return null;
		}
		
		if (number.length() == 10) {
			bankCode = UCConverter.getBlz(number.substring(0, 3));
			if (bankCode == null) {
				return null;
			}
		}

		iban = calculateGermanIban(number, bankCode);
		
		if (iban == null) {
			return null;
		}
		
		// The BIC is resolved from characters 4 to 11 of the IBAN, which hold its bank code.
		return resultWithBLZ(iban, iban.substring(4, 12));
	}
	
}
