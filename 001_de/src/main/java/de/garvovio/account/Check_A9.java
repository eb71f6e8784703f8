/*
 * Tries Check_01 first; any non-VALID result falls through to Check_06, whose result is returned
 * as the final answer.
 */
package de.garvovio.account;

/** Prüfzifferverfahren A9
 */
public class Check_A9 extends AccountCheckAlgorithm {
	/*
	 * Prüfziffermethode 01,
	 * bei Misserfolg Prüfziffermethode 06
     */
	
	protected Result check(String account){
		Result res = new Check_01().check(account);
		if (!res.equals(Result.VALID)) {
			res = new Check_06().check(account);
		}
		
		return res;
		
	}

}
