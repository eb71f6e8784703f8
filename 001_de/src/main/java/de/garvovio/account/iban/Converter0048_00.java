/*
 * Reroutes three listed BLZ to BLZ 36010200 with a fixed BIC, keeping the account; any other BLZ
 * keeps its own BLZ in the result.
 */
package de.garvovio.account.iban;

import java.util.HashSet;
import java.util.Set;

/**
 * Die BLZ in specialBLZs werden auf BLZ 36010200 mit BIC VONEDE33XXX
 * umgeschluesselt.
 */
@Reverse(blz = false)
public class Converter0048_00 extends BICConverter {

	/**
	 * Filled once in the constructor. Lookup is an exact string match, so a BLZ with surrounding
	 * spaces is not rerouted.
	 */
	private Set<String> specialBLZs = new HashSet<String>();

	public Converter0048_00() {
		specialBLZs.add("10120800");
		specialBLZs.add("27010200");
		specialBLZs.add("60020300");
	}

	@Override
	public SEPABankConnection convertAll(String blz, String account) {

		if (specialBLZs.contains(blz)) {
			return result("VONEDE33XXX", mod0000_00("36010200", account));
		}
		return resultWithBLZ(mod0000_00(blz, account), blz);
	}

}
