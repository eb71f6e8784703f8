/*
 * Replaces four special trimmed account numbers by fixed substitutes and keeps the original BLZ.
 * Both 502 and 502502502 map to 1108884.
 */
package de.garvovio.account.iban;

public class Converter0051_00 extends IBANConverter {

	@Override
	public String convert(String blz, String account) {
		String ktonr = IBANConverter.trimAccount(account);
		if ("333".equals(ktonr)) {
			ktonr = "7832500881";

		} else if ("502".equals(ktonr)) {
			ktonr = "1108884";

		} else if ("500500500".equals(ktonr)) {
			ktonr = "5005000";
		} else if ("502502502".equals(ktonr)) {
			ktonr = "1108884";
		}
		return mod0000_00(blz, ktonr);
	}
}
