/*
 * Picks the BIC by numeric BLZ range, with both bounds inclusive.
 */
package de.garvovio.account.iban;

/**
 * BLZ 50210130 bis 50210189 und 50510120 bis 50510180 erhalten den BIC
 * ESSEDE5FXXX.
 */
@Reverse
public class Converter0045_00 extends BICConverter {

	@Override
	public SEPABankConnection convertAll(String blz, String account) {
		// parseInt throws NumberFormatException for a non-numeric BLZ, so the BLZ must be digits
		// only.
		int blzNr = Integer.parseInt(blz);
		if ((blzNr >= 50210130 && blzNr <= 50210189)
				|| (blzNr >= 50510120 && blzNr <= 50510180)) {
			return result("ESSEDE5FXXX", mod0000_00(blz, account));
		} else {
			return resultWithBLZ(mod0000_00(blz, account), blz);
		}
	}
}
