/*
 * Returns VALID if Check_00 accepts the account; otherwise Check_04's result is returned as it
 * stands.
 */
package de.garvovio.account;

/** Prüfzifferverfahren A2
 */
public class Check_A2 extends AccountCheckAlgorithm {
	protected Result check(String account){
		// A2 = 00 oder 04
		Result res = new Check_00().check(account);
		if (!res.equals(Result.VALID)) {
			res = new Check_04().check(account);
		}
		
		return res;

	}
}
