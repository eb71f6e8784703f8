/*
 * Builds IBANs with mod0000_00, and for bank "13091054" alone passes it a fixed set of account
 * numbers through the three-argument form. The set is built once per instance by
 * loadUncheckedAccountNumbers, which the constructor calls after super(), so convert sees a
 * populated set. Every other bank code goes to the two-argument form with no set.
 */
package de.garvovio.account.iban;

import java.util.HashSet;
import java.util.Set;

@Reverse
public class Converter0030_00 extends IBANConverter {
	
	/**
	 * Holds the account numbers handed to mod0000_00 for bank "13091054"; it is null until
	 * loadUncheckedAccountNumbers runs, and no method here modifies it after loading.
	 */
	private Set<String> uncheckedAccountNumbers;

	/**
	 * Loading here rather than in convert keeps the set, built from 113 add calls, from being
	 * rebuilt on every conversion.
	 */
	public Converter0030_00() {
		super();
		loadUncheckedAccountNumbers();
	}
	
	/**
	 * convert does not trim or normalize accountNumber itself; in both branches it passes the
	 * argument to mod0000_00 as received.
	 */
	@Override
	public String convert(String bankCode, String accountNumber) {

		String iban2 = null;
		
		// The bank check is an exact string match, so a code with spaces or a different length
		// falls to the plain branch.
		if ("13091054".equals(bankCode)) {
			// The literal equals bankCode at this point, since the branch is taken only on that
			// match.
			iban2 = mod0000_00 ("13091054", accountNumber, uncheckedAccountNumbers); 
		} else {
			iban2 = mod0000_00 (bankCode, accountNumber);
		}
			
		return iban2;
	}
	
	/**
	 * Creates a new HashSet each time it is called, replacing any earlier set rather than adding
	 * to it; a repeated add of an existing string would leave the set unchanged.
	 */
	private void loadUncheckedAccountNumbers() {
		uncheckedAccountNumbers = new HashSet<String>();
		// Entries are plain digit strings without leading zeros, from seven to ten digits long;
		// HashSet lookup is exact, so "01718190" would not match "1718190".
		uncheckedAccountNumbers.add("1718190");
		uncheckedAccountNumbers.add("22000225");
		uncheckedAccountNumbers.add("49902271");
		uncheckedAccountNumbers.add("49902280");
		// Nine-digit entries run from here through 300008542.
		uncheckedAccountNumbers.add("101680029");
		uncheckedAccountNumbers.add("104200028");
		uncheckedAccountNumbers.add("106200025");
		uncheckedAccountNumbers.add("108000171");
		uncheckedAccountNumbers.add("108000279");
		uncheckedAccountNumbers.add("108001364");
		uncheckedAccountNumbers.add("108001801");
		uncheckedAccountNumbers.add("108002514");
		uncheckedAccountNumbers.add("300008542");
		// From here on every entry has ten digits and starts with 9.
		uncheckedAccountNumbers.add("9130099995");
		uncheckedAccountNumbers.add("9130500002");
		uncheckedAccountNumbers.add("9131100008");
		uncheckedAccountNumbers.add("9131600000");
		uncheckedAccountNumbers.add("9131610006");
		uncheckedAccountNumbers.add("9132200006");
		uncheckedAccountNumbers.add("9132400005");
		uncheckedAccountNumbers.add("9132600004");
		uncheckedAccountNumbers.add("9132700017");
		uncheckedAccountNumbers.add("9132700025");
		uncheckedAccountNumbers.add("9132700033");
		uncheckedAccountNumbers.add("9132700041");
		uncheckedAccountNumbers.add("9133200700");
		uncheckedAccountNumbers.add("9133200735");
		uncheckedAccountNumbers.add("9133200743");
		uncheckedAccountNumbers.add("9133200751");
		uncheckedAccountNumbers.add("9133200786");
		uncheckedAccountNumbers.add("9133200808");
		uncheckedAccountNumbers.add("9133200816");
		uncheckedAccountNumbers.add("9133200824");
		uncheckedAccountNumbers.add("9133200832");
		uncheckedAccountNumbers.add("9136700003");
		uncheckedAccountNumbers.add("9177300010");
		uncheckedAccountNumbers.add("9177300060");
		uncheckedAccountNumbers.add("9198100002");
		uncheckedAccountNumbers.add("9198200007");
		uncheckedAccountNumbers.add("9198200104");
		uncheckedAccountNumbers.add("9198300001");
		uncheckedAccountNumbers.add("9331300141");
		uncheckedAccountNumbers.add("9331300150");
		uncheckedAccountNumbers.add("9331401010");
		uncheckedAccountNumbers.add("9331401061");
		uncheckedAccountNumbers.add("9349010000");
		uncheckedAccountNumbers.add("9349100000");
		uncheckedAccountNumbers.add("9360500001");
		uncheckedAccountNumbers.add("9364902007");
		uncheckedAccountNumbers.add("9366101001");
		uncheckedAccountNumbers.add("9366104000");
		uncheckedAccountNumbers.add("9370620030");
		uncheckedAccountNumbers.add("9370620080");
		uncheckedAccountNumbers.add("9371900010");
		uncheckedAccountNumbers.add("9373600005");
		uncheckedAccountNumbers.add("9402900021");
		uncheckedAccountNumbers.add("9605110000");
		uncheckedAccountNumbers.add("9614001000");
		uncheckedAccountNumbers.add("9615000016");
		uncheckedAccountNumbers.add("9615010003");
		uncheckedAccountNumbers.add("9618500036");
		uncheckedAccountNumbers.add("9631020000");
		uncheckedAccountNumbers.add("9632600051");
		uncheckedAccountNumbers.add("9632600060");
		uncheckedAccountNumbers.add("9635000012");
		uncheckedAccountNumbers.add("9635000020");
		uncheckedAccountNumbers.add("9635701002");
		uncheckedAccountNumbers.add("9636010003");
		uncheckedAccountNumbers.add("9636013002");
		uncheckedAccountNumbers.add("9636016001");
		uncheckedAccountNumbers.add("9636018004");
		uncheckedAccountNumbers.add("9636019000");
		uncheckedAccountNumbers.add("9636022001");
		uncheckedAccountNumbers.add("9636024004");
		uncheckedAccountNumbers.add("9636025000");
		uncheckedAccountNumbers.add("9636027003");
		uncheckedAccountNumbers.add("9636028000");
		uncheckedAccountNumbers.add("9636045001");
		uncheckedAccountNumbers.add("9636048000");
		uncheckedAccountNumbers.add("9636051001");
		uncheckedAccountNumbers.add("9636053004");
		uncheckedAccountNumbers.add("9636120003");
		uncheckedAccountNumbers.add("9636140004");
		uncheckedAccountNumbers.add("9636150000");
		uncheckedAccountNumbers.add("9636320002");
		uncheckedAccountNumbers.add("9636700000");
		uncheckedAccountNumbers.add("9638120000");
		uncheckedAccountNumbers.add("9639401100");
		uncheckedAccountNumbers.add("9639801001");
		uncheckedAccountNumbers.add("9670010004");
		uncheckedAccountNumbers.add("9680610000");
		uncheckedAccountNumbers.add("9705010002");
		uncheckedAccountNumbers.add("9705403004");
		uncheckedAccountNumbers.add("9705404000");
		uncheckedAccountNumbers.add("9705509996");
		uncheckedAccountNumbers.add("9707901001");
		uncheckedAccountNumbers.add("9736010000");
		uncheckedAccountNumbers.add("9780100050");
		uncheckedAccountNumbers.add("9791000030");
		uncheckedAccountNumbers.add("9990001003");
		uncheckedAccountNumbers.add("9990001100");
		uncheckedAccountNumbers.add("9990002000");
		uncheckedAccountNumbers.add("9990004002");
		uncheckedAccountNumbers.add("9991020001");
		uncheckedAccountNumbers.add("9991040002");
		uncheckedAccountNumbers.add("9991060003");
		// The last seven entries are the consecutive run 9999999993 through 9999999999.
		uncheckedAccountNumbers.add("9999999993");
		uncheckedAccountNumbers.add("9999999994");
		uncheckedAccountNumbers.add("9999999995");
		uncheckedAccountNumbers.add("9999999996");
		uncheckedAccountNumbers.add("9999999997");
		uncheckedAccountNumbers.add("9999999998");
		uncheckedAccountNumbers.add("9999999999");
	}
	
}
