package de.garvovio.account;

/** Prüfzifferverfahren C1
 * Konto-Nr. von 2 bis 10 Stellen möglich
 */
public class Check_C1 extends AccountCheckAlgorithm {
	/*
	 * ohne führende 5 Methode 17,
	 * sonst Konto-Nr. in den Stellen 1 bis 9 mit 1,2,1,2,1,2,1,2,1 gewichten,
	 * Produkte der Stellen 2, 4, 6 und 8 quersummieren,
	 * Summe minus 1, danach per Modulus 11 Prüfziffer ermitteln
	 */
	private static int[] WEIGHT = {1,2,1,2,1,2,1,2,1}; 
 
	protected Result check(String account){
		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen 
					account = addLeadingZeroes(account);

					// Only ten-digit numbers starting with 5 use the local algorithm. All others
					// go to method 17.
					if (account != null && account.charAt(0) != '5') {
						return new Check_17().check(account);
					}

					int pos = 0;
					int z = 0;
					int sum = 0;
					// Runs left to right over indices 0 to 8. Weight 2 falls on odd indices, which
					// are the 2nd, 4th, 6th and 8th digits.
					for (int i = 0; i <= account.length() - 2; i++) {
						if (Character.isDigit(account.charAt(i))) {
							
							z = Integer.parseInt(String.valueOf(account.charAt(i))) * WEIGHT[pos]; 
							
							// quersummieren bei den Stellen 2, 4, 6 und 8 der Kontonummer
							if ((z > 9) && (i == 1 || i == 3 || i == 5 || i == 7)) {
								// Only doubled products can exceed 9, e.g. 6*2=12 gives 3.
								z = Integer.parseInt(String.valueOf(z).substring(0,1)) + Integer.parseInt(String.valueOf(z).substring(1));
							}
							
							sum = sum + z;
							pos++;
							
						} else {
							return Result.INVALID;
						}
					}
					// 1 is subtracted before the modulus. e.g. sum 36 becomes 35, which gives rest
					// 2 and check digit 8.
					sum = sum - 1;
					int rest = sum % 11;
					// bei Rest = 0 ist Pz = 0
					int last = Integer.parseInt(account.substring(account.length()-1));
					// A remainder of 0 needs check digit 0.
					if ((rest == 0) && (last == 0)) {
						return Result.VALID;
					} else if (last == (10 - rest)) {
						return Result.VALID;
					} else {
						return Result.INVALID;
					}
					
				}
			}
		}
		return Result.INVALID;
	}

}
