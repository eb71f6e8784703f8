package de.garvovio.account;

/** Prüfzifferverfahren A6
 *  Konto-Nr. von 2 bis 10 Stellen möglich
 */
public class Check_A6 extends Check_51 {
	/* 
	 * Wenn die zweite Stelle der auf 10 Stellen aufgefüllten Kontonummer '8' ist, greift Prüfziffermethode 00,
	 * sonst Prüfziffermethode 01.
	 */

	protected Result check(String account){
		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen
					account = addLeadingZeroes(account);


					// Index 1 is the second digit of the padded number. An '8' there selects
					// method 00, and every other digit selects method 01.
					if (account.charAt(1) == '8') {
						return new Check_00().check(account);
					} else {
						return new Check_01().check(account);
					}

				}
			}
		}
		return Result.INVALID;
	}

}
