package de.garvovio.account;

/** Prüfzifferverfahren B4
 */
public class Check_B4 extends Check_02 {
    /*
     * führende 9: Methode 00,
     * sonst Methode 02 mit Gewichtung 2 bis 10
     */
	protected int[] getWeight () {
		// Nine weights, 2 to 10, for the inherited method 02.
		return new int[]{2,3,4,5,6,7,8,9,10};
	}

	protected Result check(String account){
		// Padding comes first, so only ten-digit numbers starting with 9 use method 00.
		account = addLeadingZeroes(account);

		if (account != null && account.charAt(0) == '9') {
			return new Check_00().check(account);
		}

		return super.check(account);

	}

}
