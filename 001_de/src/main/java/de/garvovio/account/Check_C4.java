package de.garvovio.account;

/** Pr?fzifferverfahren C4
 * Konto-Nr. von 2 bis 10 Stellen m?glich
 */
public class Check_C4 extends AccountCheckAlgorithm {

	protected Result check(String account){
		/* f?hrende Ziffer ungleich 9: Methode 15,
		 * sonst Methode 58
		 */
		 
		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// Konto-Nr. auf 10 Stellen mit f?hrenden Nullen auffuellen
					account = addLeadingZeroes(account);
					if (account != null) {
						// Shorter numbers start with 0 after padding and use method 15. Only
						// ten-digit numbers starting with 9 reach method 58.
						if (account.charAt(0) != '9') {
							return new Check_15().check(account);
						}
					}
					return new Check_58().check(account);
				}
			}
		}
		return Result.INVALID;
	}

}
