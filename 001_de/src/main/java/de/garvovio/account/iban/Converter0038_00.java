/*
 * For the three bank codes in specialBLZs, builds the IBAN under "28590075" with a constant BIC;
 * all other codes keep their own bank code and get the BIC through resultWithBLZ.
 */
package de.garvovio.account.iban;

import java.util.HashSet;
import java.util.Set;

@Reverse(blz=false)
public class Converter0038_00 extends BICConverter {
	
	private Set<String> specialBLZs;

	public Converter0038_00() {
		super();
		specialBLZs = new HashSet<String>();
		specialBLZs.add("26691213");
		specialBLZs.add("28591579");
		specialBLZs.add("25090300");
	}

	@Override
	public SEPABankConnection convertAll(String bankCode, String accountNumber) {
		
		// Membership is an exact string match on the bank code as passed.
		if (specialBLZs.contains(bankCode)) {
			String realBankCode = "28590075";
			String iban = mod0000_00 (realBankCode, accountNumber);
			return result("GENODEF1LER", iban);
		}
		
		String iban = mod0000_00 (bankCode, accountNumber);
		return resultWithBLZ(iban, bankCode);
	}
	
}
