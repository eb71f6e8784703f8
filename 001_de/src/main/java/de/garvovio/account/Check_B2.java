package de.garvovio.account;

/** Prüfzifferverfahren B2
 * Konto-Nr. von 2 bis 10 Stellen möglich
 */
public class Check_B2 extends AccountCheckAlgorithm {
	/*
	 * ohne führende 8 oder 9 greift System (Methode) 02,
	 * bei führender Ziffer 8 oder 9 Methode 00
	 */
	protected Result check(String account){
		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen
					account = addLeadingZeroes(account);

					// Numbers with fewer than ten digits start with 0 after padding, so they
					// always use method 02.
					if (account.charAt(0) != '8' && account.charAt(0) != '9') {
						// The padded number is passed on.
						Result res = new Check_02().check(account);
						return res;
					} else {
						return new Check_00().check(account);
					}

				}
			}
		}


		return Result.INVALID;
	}

}
