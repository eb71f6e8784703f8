package de.garvovio.account;

/** Prüfzifferverfahren B8
 */
public class Check_B8 extends AccountCheckAlgorithm {
	/*
	 * zunächst Prüfziffermethode 20,
	 * wenn kein Erfolg, dann Prüfziffermethode 29,
	 * wenn kein Erfolg, dann (bei auf 10 Stellen aufgefüllter Konto-Nr.)
	 * 	bei Stellen 1-2 im Bereich 51 bis 59 Prüfziffermethode 09,
	 * 	bei Stellen 1-3 im Bereich 901 bis 910 Prüfziffermethode 09
	 */
	protected Result check(String account){

		// Methods 20 and 29 run first. Method 09 runs only when both fail and a number range below
		// applies.
		Result res = new Check_20().check(account);
		if (!res.equals(Result.VALID)) {
			res = new Check_29().check(account);
			if (!res.equals(Result.VALID)) {
				
				// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen 
				String padded = addLeadingZeroes(account);

				// The first two digits of the padded number. 51 to 59 select method 09.
				Integer temp = Integer.valueOf(padded.substring(0,2));
				if (temp >= 51 && temp <= 59) {
				 	return new Check_09().check(account);
				} else {
					// The first three digits of the padded number. 901 to 910 select method 09.
					temp = Integer.valueOf(padded.substring(0,3));
					if (temp >= 901 && temp <= 910) {
					 	return new Check_09().check(account);
					}
					
					// With no matching range, the failed result of method 29 is returned.
					return res;
				}
				
			}
		}

		return res;

	}

}
