/*
 * Returns VALID if Check_00 accepts the account; otherwise Check_03's result is returned as it
 * stands.
 */
package de.garvovio.account;

/** Prüfzifferverfahren A7
 */
public class Check_A7 extends AccountCheckAlgorithm {
	protected Result check(String account){
		// A7 = 00 oder 03
		Result res = new Check_00().check(account);
		if (!res.equals(Result.VALID)) {
			res = new Check_03().check(account);
		}

		return res;

	}
}
