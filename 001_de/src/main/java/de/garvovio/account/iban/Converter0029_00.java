/*
 * Rewrites some normalized account numbers before mod0000_00: when the first digit is not 0 and
 * the fourth is 0, that fourth digit is removed and a 0 is prepended.
 */
package de.garvovio.account.iban;

public class Converter0029_00 extends IBANConverter {
	
	public Converter0029_00() {
		super();
	}

	@Override
	public String convert(String bankCode, String accountNumber) {
		
		String accountNumberNorm = normalizeAccount(accountNumber);
		String accountNumberNorm2 = null;
		
		if (accountNumberNorm.charAt(0) == '0') {
			accountNumberNorm2 = accountNumberNorm;
		} else {
			// Example: "2600123456" becomes "0" + "260" + "123456" = "0260123456"; fewer than four
			// characters would make charAt throw.
			if (accountNumberNorm.charAt(3) == '0') {
				String part1 = accountNumberNorm.substring(0, 3);
				String part2 = accountNumberNorm.substring(4);
				accountNumberNorm2 = "0" + part1 + part2;
			} else {
				accountNumberNorm2 = accountNumberNorm;
			}
		}
		
		return mod0000_00 (bankCode, accountNumberNorm2);
	}
	
	public static void main(String[] args) {
		
		new Converter0029_00().convert("12345678", "2600123456");
		
		new Converter0029_00().convert("12345678", "1410123456");
		
	}

	

	}
