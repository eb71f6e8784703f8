package de.garvovio.account.iban;

/**
 * 8-stellige Kontonummern werden rechts um "00" ergaenzt, alle anderen
 * bleiben unveraendert.
 */
@Reverse
public class Converter0047_00 extends IBANConverter {

	@Override
	public String convert(String blz, String account) {
		String ktonr = IBANConverter.trimAccount(account);
		// E.g. 12345678 becomes 1234567800; other lengths pass through unchanged.
		if (ktonr.length() == 8) {
			ktonr += "00";
		}
		return mod0000_00(blz, ktonr);
	}
}
