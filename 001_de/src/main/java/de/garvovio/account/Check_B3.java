package de.garvovio.account;

/** Prüfzifferverfahren B3
 * Konto-Nr. von 2 bis 10 Stellen möglich
 */
public class Check_B3 extends Check_51 {
	/*
	 * in erster Stelle 9: Methode 06
	 * ansonsten: Methode 32
	 */
	protected Result check(String account){
		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen
					account = addLeadingZeroes(account);


					// Only ten-digit numbers can start with 9, so every shorter number goes to
					// method 32.
					if (account.charAt(0) == '9') {
						return new Check_06().check(account);
					} else {
						return new Check_32().check(account);
					}

				}
			}
		}
		return Result.INVALID;
	}

}
