package de.garvovio.account;

/** Prüfzifferverfahren A1
 * Konto-Nr. mit 8 oder 10 Stellen (ohne führende Nullen) möglich
 */
public class Check_A1 extends AccountCheckAlgorithm {
	/*
	 * Konto-Nr. in den Stellen 9 bis 1 (von rechts nach links) mit 2,1,2,1,2,1,2,0,0 gewichten,
	 * Produkte quersummieren,
	 * danach per Modulus 10 Pruefziffer ermitteln
	 */
	private static int[] WEIGHT = {2,1,2,1,2,1,2,0,0}; 

	/**
	 * Only accounts with 8 or 10 significant digits are checked; any other length is INVALID.
	 */
	protected Result check(String account){


		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {
					account = removeLeadingZeroes(account);

					// The length is tested after leading zeros are removed, so an 8-character
					// input such as 00123456 has only 6 digits and is rejected.
					if (account.length() == 8 || account.length() == 10) {


						// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen 
						account = addLeadingZeroes(account);

						int pos = 0;
						int z = 0;
						int sum = 0;
						// Runs from index 8 down to index 0, one weight per step; index 9 holds
						// the check digit. The weights for indices 1 and 0 are 0, so those digits
						// never count.
						for (int i = account.length() - 2; i >= 0; i--) {
							if (Character.isDigit(account.charAt(i))) {
								z = Integer.parseInt(String.valueOf(account.charAt(i))) * WEIGHT[pos]; 
								
								// A digit times 2 is at most 18, so this adds the two digits of
								// the product, e.g. 7*2=14 gives 1+4=5.
								if (z > 9) {
									z = Integer.parseInt(String.valueOf(z).substring(0,1)) + Integer.parseInt(String.valueOf(z).substring(1));	
								}
								
								sum = sum + z;
								pos++;
								
							} else {
								return Result.INVALID;
							}

						}
						// Pruefziffer = Rest von sum durch 10 
						String temp = String.valueOf(sum);
						// The last decimal digit of the non-negative sum is sum % 10.
						int checksum = Integer.parseInt(temp.substring(temp.length()-1));

						// letzte Stelle der Konto-Nr. der Pruefziffer gegenuebersetzen
						int last = Integer.parseInt(String.valueOf(account.charAt(9)));


                        // system S1
						if (checksum == 0 && last == checksum) {
	                        // A remainder of 0 needs check digit 0, because 10 - 0 cannot match a
	                        // single digit.
	                        return Result.VALID;
                        }

						// system S2
                        if (last == (10 - checksum)) {
	                        // e.g. sum 23 gives remainder 3, so the expected check digit is 7.
	                        return Result.VALID;
                        }

                        return Result.INVALID;

					}
				}
			}
		}
		
		return Result.INVALID;
		
	}

}
