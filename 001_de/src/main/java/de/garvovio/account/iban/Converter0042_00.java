package de.garvovio.account.iban;

/**
 * Nur 8- und 10-stellige Kontonummern werden umgerechnet:
 * 
 * 8 Stellen: 4. Stelle ist 0 und 5. Stelle ist nicht 0, oder die
 * Kontonummer beginnt mit 5046 und die 5. Stelle ist 2, 3 oder 9.
 * 
 * 10 Stellen: 4. und 5. Stelle sind 4 und die Stellen 6-10 sind nicht
 * 00000.
 * 
 * Alle anderen Kontonummern liefern keine IBAN.
 */
@Reverse
public class Converter0042_00 extends IBANConverter {

	@Override
	public String convert(String blz, String account) {
		String ktonr = IBANConverter.trimAccount(account);
		if (ktonr.length() != 8 && ktonr.length() != 10) {
			return null;
		} else if (ktonr.length() == 8) {
			// Indices are zero-based, so charAt(3) is the 4th digit and charAt(4) the 5th.
			if (ktonr.charAt(3) == '0' && ktonr.charAt(4) != '0') {
				return mod0000_00(blz, account);
			} else if (ktonr.startsWith("5046")) {
				char ch = ktonr.charAt(4);
				if (ch == '2' || ch == '3' || ch == '9') {
					return mod0000_00(blz, account);
				}
			}
		}

		// 8-digit numbers matching neither rule fall through to here, fail the length check and
		// end in null.
		if (ktonr.length() == 10 && ktonr.charAt(3) == '4'
				&& ktonr.charAt(4) == '4') {
			// Digits 6 to 10; e.g. 1234400000 yields no IBAN.
			if (!ktonr.substring(5).equals("00000")) {
				return mod0000_00(blz, account);
			}
		}
		return null;
	}
}
