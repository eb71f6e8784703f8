/*
 * Replaces BLZ 28252760 by 28550000 before the standard rule; the account is unchanged.
 */
package de.garvovio.account.iban;

public class Converter0050_00 extends IBANConverter {

	@Override
	public String convert(String blz, String account) {
		if ("28252760".equals(blz)) {
			blz = "28550000";
		}
		return mod0000_00(blz, account);
	}

}
