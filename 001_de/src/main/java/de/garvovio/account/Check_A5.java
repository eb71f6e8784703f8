package de.garvovio.account;

/** Prüfzifferverfahren A5
 * Konto-Nr. von 2 bis 10 Stellen möglich
 */
public class Check_A5 extends AccountCheckAlgorithm {
	/**
	 * Method 10 runs only after 00 fails. A leading 9 then makes the number INVALID without
	 * running 10.
	 */
	protected Result check(String account){
		/*
		 * zunächst Methode 00,
		 * bei Misserfolg Methode 10,
		 * mit führender 9 dann ungültig
		 */

		Result res = new Check_00().check(account);
		if (!res.equals(Result.VALID)) {
			if (account != null) {
				if (account.length() <= 10) {
					if (account.length() >= 2) {

						// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen
						account = addLeadingZeroes(account);

						// Index 0 of the padded number, so only ten-digit numbers can start with 9
						// here.
						if (account != null && account.charAt(0) == '9') {
							return Result.INVALID;
						}
						return new Check_10().check(account);

					}
				}
			}
		} else {
		    return res;
        }

		// Reached when 00 failed and the input is null or its length is outside 2 to 10.
		return Result.INVALID;

	}

}
