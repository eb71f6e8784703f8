package de.garvovio.account;

/** Prüfzifferverfahren B5
 * Konto-Nr. von 2 bis 10 Stellen möglich
 */
public class Check_B5 extends AccountCheckAlgorithm {
	/*
	 * Konto-Nr. in den Stellen 9 bis 1 (von rechts nach links) mit 7,3,1,7,3,1,7,3,1 gewichten, 
	 * Produkte addieren, 
	 * Summe modulo 10, 
	 * Prüferziffer = 10 minus Rest, 
	 * bei Misserfolg Methode 00, allerdings nie mit führender Ziffer 8 oder 9
	 */
	private static int[] WEIGHT = {7,3,1,7,3,1,7,3,1};

	protected Result check(String account){

		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen
					account = addLeadingZeroes(account);

					

					// internal control
					Result res = internalCheck (account);
					// The fallback to method 00 is skipped for a leading 8 or 9, and the method
					// then returns INVALID.
					if (!Result.VALID.equals(res)) {	
						if (account.charAt(0) != '8' && account.charAt(0) != '9') {
							return new Check_00().check(account);
						}
					} else {
						return res;
					}

				}
			}
		}

		return Result.INVALID;

	}
	 
	 /**
	  * Modulus 10 over indices 8 to 0 with weights 7,3,1 repeated. Products are added without
	  * cross sums.
	  */
	 protected Result internalCheck (String account){

		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen 
					account = addLeadingZeroes(account);

					int pos = 0;
					int z = 0;
					int sum = 0;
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
					// e.g. sum 57 gives remainder 7, so the expected check digit is 3.
					int checksum = Integer.parseInt(temp.substring(temp.length()-1));
					// letzte Stelle der Konto-Nr. der Pruefziffer gegenuebersetzen
					int last = Integer.parseInt(account.substring(account.length()-1));

                    // system S1
					if (checksum == 0 && last == checksum) {
                        // A remainder of 0 needs check digit 0, since 10 - 0 is not a single
                        // digit.
                        return Result.VALID;
                    }

					// system S2
                    if (last == (10 - checksum)) {
                        return Result.VALID;
                    }

                    return Result.INVALID;

				}
			}
		}

		return Result.INVALID;
	}
}
