/*
 * For three BLZ, a normalized account whose first digit is 9 and second is 2 to 9 bypasses
 * mod0000_00.
 */
package de.garvovio.account.iban;

public class Converter0049_01 extends IBANConverter {

	@Override
	public String convert(String blz, String account) {
		if ("30060010".equals(blz) || "40060000".equals(blz)
				|| "57060000".equals(blz)) {
			account = IBANConverter.normalizeAccount(account);
			// Example: 9200000000 goes straight to calculateGermanIban, but 9100000000 falls
			// through.
			if ('9' == account.charAt(0) && '2' <= account.charAt(1)
					&& '9' >= account.charAt(1)) {
				return calculateGermanIban(account, blz);
			}
		}
		return mod0000_00(blz, account);
	}

}
