package de.garvovio.account;

/** Prüfzifferverfahren B6
 */
public class Check_B6 extends AccountCheckAlgorithm {
	/*
	 * bei führender Ziffer ungleich 0 Prüfziffermethode 20,
	 * bei führender Ziffer 0 Methode 53, Ausnahme: Kontonummer fängt an mit 02691..02699, dann Methode 20
	 */

	protected Result check(String account) {
		return null;
	}

	public Result check(String account, String blz) {
		if (account != null) {
			
			// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen
			String padded = addLeadingZeroes(account);
				
			// Index 0 of the padded number, which is nonzero only for ten-digit numbers. The
			// unpadded account goes to method 20.
			if (padded.charAt(0) != '0'){
				return new Check_20().check(account);
			} else {
				// The first five padded digits. 02691 to 02699 also use method 20.
				String temp = padded.substring(0,5);
				// bei 02691..02699 wird Methode 20 verwendet
				if (temp.equals("02691") || temp.equals("02692") || temp.equals("02693") ||
					temp.equals("02694") || temp.equals("02695") || temp.equals("02696") ||
					temp.equals("02697") || temp.equals("02698") || temp.equals("02699")) {
					return new Check_20().check(account);
				} else {
					// The bank code is passed through to method 53.
					return new Check_53().check(account, blz);
				}
				 
			}
		}
		return Result.INVALID;
		
	}

}
