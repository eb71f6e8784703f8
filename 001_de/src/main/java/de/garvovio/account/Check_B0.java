package de.garvovio.account;

/** Pr?fzifferverfahren B0
 * Konto-Nr. von 2 bis 10 Stellen m?glich
 */
public class Check_B0 extends Check_51 {
	protected Result check(String account){
		/* 
		 * mit f?hrender 0 oder 8 ung?ltig,
		 * bei 1, 2, 3, 6 oder 8 in der 8. Stelle Methode 09,
		 * sonst Methode 06
		 */
		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// Konto-Nr. auf 10 Stellen mit f?hrenden Nullen auffuellen
					account = addLeadingZeroes(account);

					// Index 0 of the padded number. Every input with fewer than ten digits has a
					// zero here, so it is rejected.
					if (account.charAt(0) == '0' || account.charAt(0) == '8') {
						return Result.INVALID;
					}

					// Index 7 is the 8th digit and selects method 09 or method 06.
					if (account.charAt(7) == '1' || account.charAt(7) == '2' || account.charAt(7) == '3' || account.charAt(7) == '6' || account.charAt(7) == '8') {
						return new Check_09().check(account);
					} else {
						return new Check_06().check(account);
					}

				}
			}
		}
		return Result.INVALID;
	}
}
