/*
 * Tries Check_05, then Check_01, then Check_00, stopping at the first VALID; otherwise Check_00's
 * result is returned.
 */
package de.garvovio.account;

/** Prüfzifferverfahren B1
 */
public class Check_B1 extends AccountCheckAlgorithm {
	protected Result check(String account){

		Result res = new Check_05().check(account);
		if (!res.equals(Result.VALID)) {
			res = new Check_01().check(account);
			if (!res.equals(Result.VALID)) {
				res = new Check_00().check(account);
			}
		}

		return res;

	}
}
