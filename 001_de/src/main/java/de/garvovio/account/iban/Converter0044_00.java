package de.garvovio.account.iban;

/**
 * Sonderfall: Kontonummer 202 liefert eine feste IBAN, alle anderen
 * Kontonummern werden nach der Grundregel umgerechnet.
 */
@Reverse
public class Converter0044_00 extends IBANConverter {

	@Override
	public String convert(String blz, String account) {
		String ktonr = IBANConverter.trimAccount(account);
		if ("202".equals(ktonr)) {
			// Returned as-is without mod0000_00, so the BLZ passed in is ignored here.
			return "DE51680501010002282022";
		} else {
			return mod0000_00(blz, ktonr);
		}
	}
}
