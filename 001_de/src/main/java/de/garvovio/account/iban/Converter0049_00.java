package de.garvovio.account.iban;

/**
 * Fuer BLZ 30060010, 40060000 und 57060000: ist die 5. Stelle der
 * 10-stelligen Kontonummer eine 9, werden die ersten vier Stellen ans Ende
 * verschoben.
 * 
 * Ausserdem werden die Kontonummern 36, 936, 999 und 6060 ersetzt.
 */
public class Converter0049_00 extends IBANConverter {

	@Override
	public String convert(String blz, String account) {
		if ("30060010".equals(blz) || "40060000".equals(blz)
				|| "57060000".equals(blz)) {
			// charAt(4) below needs the normalized account to have at least five characters.
			account = IBANConverter.normalizeAccount(account);
			if ('9' == account.charAt(4)) {
				// E.g. 1234956789 becomes 9567891234; this path skips mod0000_00.
				return calculateGermanIban(account.substring(4)
						+ account.substring(0, 4), blz);
			}
		}

		String ktonr = IBANConverter.trimAccount(account);
		if ("36".equals(ktonr) || "936".equals(ktonr)) {
			ktonr = "2310113";
		} else if ("999".equals(ktonr)) {
			ktonr = "1310113";
		} else if ("6060".equals(ktonr)) {
			ktonr = "160602";
		}
		return mod0000_00(blz, ktonr);
	}
}
