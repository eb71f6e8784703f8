/*
 * Pads trimmed account numbers to ten digits according to their length and leading digit, and
 * builds every IBAN under bank code "21050000" whatever code was passed; unmatched shapes return
 * null without setting resultCode.
 */
package de.garvovio.account.iban;

@Reverse(blz=false)
public class Converter0036_00 extends IBANConverter {
		
	public Converter0036_00() {
		super();
	}

	@Override
	public String convert(String bankCode, String accountNumber) {
		
		String iban = null;
		
		if (isBankConnectionValidOrUnknown(bankCode, accountNumber) == false) {
			return null;
		}
		
		String number = trimAccount(accountNumber);
		
		int length = number.length();
		// An empty trimmed number makes charAt throw, so callers need a non-empty account.
		char firstChar = number.charAt(0); 
		
		// Six digits: "123456" becomes "0123456000".
		if (length == 6 && firstChar != '9') {
			number = "0" + number + "000";
			iban = calculateGermanIban(number, "21050000");
		} else if (length == 8 && (firstChar == '3' || firstChar == '4' || firstChar == '5')) {
			number = "00" + number;
			iban = calculateGermanIban(number, "21050000");
		} else if (length == 9 && firstChar != '9') {
			number = "0" + number;
			iban = calculateGermanIban(number, "21050000");
		} else if (length == 10) {
			if (firstChar == '1' || firstChar == '9') {
				iban = calculateGermanIban(number, "21050000");
			} else {
				// Other ten-digit numbers need a two-digit prefix from 30 to 70 or exactly 85,
				// e.g. "4512345678" gives 45 and passes.
				int numValue = Integer.parseInt(number.substring(0, 2));
				if ((numValue >= 30 && numValue < 71) || numValue == 85) {
					iban = calculateGermanIban(number, "21050000");
				}
			}
		}
		
		return iban;
	}
	
}
