package de.garvovio.account;

/** Pr?fzifferverfahren C2
 */
public class Check_C2 extends AccountCheckAlgorithm {
	
	/**
	 * Methods 22, 00 and 04 run in order. The first VALID result wins; otherwise the result of 04
	 * is returned.
	 */
	protected Result check(String account){
		/* System C2
		 * zun?chst Pr?fziffermethode 22,
		 * wenn kein Erfolg, dann Pr?fziffermethode 00,
		 * wenn kein Erfolg, dann Pr?fziffermethode 04		 
		 */
		 
		Result res = new Check_22().check(account);
		if (!res.equals(Result.VALID)) {
			res = new Check_00().check(account);
			if (!res.equals(Result.VALID)) {
				res = new Check_04().check(account);
			}
		}

		return res;
	}
	
}
