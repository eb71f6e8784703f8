package de.garvovio.account;

/** Prüfzifferverfahren A4
 * Konto-Nr. von 2 bis 10 Stellen möglich
 */
public class Check_A4 extends Check_93 {
	/* Gewichtung für die Prüfung nach Verfahren 93 (Oberklasse)
	 */
	private static int[] WEIGHT = {2,3,4,5,6,0};
	private static int[] WEIGHT2 = {2,3,4,5,6,7};

	/**
	 * Weights for the inherited method 93 check that runs as the last fallback.
	 */
	protected int[] getWeight () {
		return WEIGHT;
	}
	
	protected Result check(String account){
		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen 
					account = addLeadingZeroes(account);
					
					// bei 99 in den Stellen 3 und 4: Modulus 11 ab Stelle 5,
					// sonst Modulus 11 oder Modulus 7 ab Stelle 4;
					// bei Misserfolg Verfahren 93
					Result res = null;
					// Indices 2 and 3 are the 3rd and 4th digits of the padded number.
					if (account.charAt(2) == '9' && account.charAt(3) == '9') {
						// Start 4 weights only indices 8 to 4, which is five digits with weights 2
						// to 6.
						res = internalCheck5(account,4,11);
					} else {
						// Start 3 weights indices 8 to 3, six digits with weights 2 to 7. Modulus
						// 7 runs only when modulus 11 fails.
						res = internalCheck5(account,3,11);
						if (!res.equals(Result.VALID)) {
							res = internalCheck5(account,3,7);
						}
						
					}
					
					if (!res.equals(Result.VALID)) {
						// The padded number is handed to method 93.
						return super.check(account);
					}

					return res;
					
				}
			}
		}
		
		return Result.INVALID;
		
	}

	private Result internalCheck5 (String account, int start, int modulus){
		/* Konto-Nr. von Stelle 9 bis zur Stelle start+1 mit 2,3,4,5,6,7 gewichten,
		 * Produkte addieren,
		 * Summe modulo modulus, Prüfziffer = modulus minus Rest
		 */
		
		
		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {
					

					// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen 
					account = addLeadingZeroes(account);

					int pos = 0;
					int z = 0;
					int sum = 0;
					// pos reaches at most 8 - start, so start must be at least 3 to stay within
					// the six entries of WEIGHT2.
					for (int i = account.length() - 2; i >= start; i--) {
						if (Character.isDigit(account.charAt(i))) {
							z = Integer.parseInt(String.valueOf(account.charAt(i))) * WEIGHT2[pos]; 
							
							sum = sum + z;
							pos++;
							
						} else {
							return Result.INVALID;
						}

					}
                    // letzte Stelle der Konto-Nr.
					int last = Integer.parseInt(String.valueOf(account.charAt(9)));

					// Expected digit is modulus - rest, e.g. modulus 11 and sum 50 give rest 6 and
					// check digit 5. With modulus 11, rest 0 and rest 1 both need check digit 0.
					int rest = sum % modulus;
					// bei Rest = 1 und Modulus >= 10 ergibt sich keine einstellige Prüfziffer
					if ((rest == 1 && modulus >= 10) || (last != (modulus - rest))) {
						// bei Rest = 0 ist Pz = 0
						if ((rest == 0) && (last == 0)) {
							return Result.VALID;
						} else if ((rest == 1) && (last == 0) && (modulus > 10)) {
							// bei Rest = 1 ist Pz = 0, allerdings nur bei Modulus > 10
							return Result.VALID;
						} else {
							return Result.INVALID;
						}
					} else {
						return Result.VALID;
					}
				}
			}
		}
		return Result.INVALID;
	}

}
