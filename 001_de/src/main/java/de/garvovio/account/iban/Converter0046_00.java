/*
 * Ignores the given BLZ and always computes with BLZ 31010833.
 */
package de.garvovio.account.iban;

@Reverse(blz = false)
public class Converter0046_00 extends IBANConverter {

	@Override
	public String convert(String blz, String account) {
		return mod0000_00("31010833", account);
	}

}
