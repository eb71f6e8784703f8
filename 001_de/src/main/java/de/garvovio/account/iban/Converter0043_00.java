/*
 * Returns a fixed BIC and substitute BLZ 66650085 for BLZ 60651070; any other BLZ keeps its own in
 * the result.
 */
package de.garvovio.account.iban;

@Reverse(blz = false)
public class Converter0043_00 extends BICConverter {

	@Override
	public SEPABankConnection convertAll(String blz, String account) {
		if ("60651070".equals(blz)) {
			return result("PZHSDE66XXX", mod0000_00("66650085", account));
		} else {
			return resultWithBLZ(mod0000_00(blz, account), blz);
		}
	}

}
