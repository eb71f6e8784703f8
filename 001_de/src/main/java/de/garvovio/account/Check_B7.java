package de.garvovio.account;

/** Prüfzifferverfahren B7
 * Konto-Nr. von 2 bis 10 Stellen möglich
 */
public class Check_B7 extends AccountCheckAlgorithm {
	/*
	 * wenn die Konto-Nr. ohne führende Nullen 
	 * 	im Bereich 1.000.000 bis 5.999.999 liegt oder
	 * 	im Bereich 700.000.000 bis 899.999.999 liegt,
	 * wird Modulus 10 mit Gewichtung 3,7,1 verwendet,
	 * sonst wird Methode 09 verwendet.
	 */
	private static int[] WEIGHT = {3,7,1,3,7,1,3,7,1};

	protected Result check(String account){
		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// führende Nullen entfernen
					account = removeLeadingZeroes(account);

					// Non-numeric input makes parseLong throw. The catch returns INVALID for that
					// and for any exception from the checks below.
					try {
						long k = Long.parseLong(account);
						
						// These ranges are the 7-digit numbers starting with 1 to 5 and the
						// 9-digit numbers starting with 7 or 8.
						if (((k >= 1000000) && (k <= 5999999)) || ((k >= 700000000) && (k <= 899999999))) {
							/*
							 * Modulus 10 mit Gewichtung 3,7,1
							 * bei Modulus-Rest 0 muss Prüfziffer 0 lauten,
							 * bei Modulus-Rest 1 bis 9 entsteht Prüfziffer aus 10 minus Modulus-Rest
							 */
							
							
							// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen
							account = addLeadingZeroes(account);

							int pos = 0;
							int z = 0;
							int sum = 0;
							// Weights 3,7,1 repeat from index 8 down to index 0, and the check
							// digit at index 9 is skipped.
							for (int i = account.length() - 2; i >= 0; i--) {
								if (Character.isDigit(account.charAt(i))) {
									
									z = Integer.parseInt(String.valueOf(account.charAt(i))) * WEIGHT[pos]; 
									
									sum = sum + z;
									pos++;
									
								} else {
									return Result.INVALID;
								}

							}
							// Pruefziffer = Rest von sum durch 10 
							String temp = String.valueOf(sum);
							// e.g. sum 84 gives remainder 4, so the expected check digit is 6. A
							// remainder of 0 needs 0.
							int checksum = Integer.parseInt(temp.substring(temp.length()-1));

							// letzte Stelle der Konto-Nr. der Pruefziffer gegenuebersetzen
							int last = Integer.parseInt(account.substring(account.length()-1));
                            // system S1
                            if ((checksum == 0) && (last == checksum)) {
                                return Result.VALID;
                            // system S2
                            } else if (last == (10 - checksum)){
                                return Result.VALID;
                            }
						} else {
							// Method 09 receives the number without its leading zeros.
							return new Check_09().check(account);
						}
						
					} catch (Exception e) { 
						return Result.INVALID; 
					}


				}
			}
		}
		// Also reached when neither check digit rule matches.
		return Result.INVALID;
	}

}
