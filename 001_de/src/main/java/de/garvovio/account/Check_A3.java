/*
 * Returns VALID if Check_00 accepts the account; otherwise Check_10's result is returned as it
 * stands.
 */
package de.garvovio.account;

/** Prüfzifferverfahren A3
 */
public class Check_A3 extends AccountCheckAlgorithm {
	protected Result check(String account){
		// A3 = 00 oder 10
		Result res = new Check_00().check(account);
		if (!res.equals(Result.VALID)) {
			res = new Check_10().check(account);
		}
		
		return res;

	}
}
