package de.garvovio.account;

/** Prüfzifferverfahren A8
 * Konto-Nr. von 2 bis 10 Stellen möglich
 */
public class Check_A8 extends AccountCheckAlgorithm {
	/** Konto-Nr. in den Stellen 4 bis 9 mit 2,3,4,5,6,7 gewichten
	 * Produkte addieren
	 * Summe modulo 11
	 * Prüferziffer = 11 minus Rest, abhaengig vom Rest systemabhaengig weitere Berechnungen.
	 */

	private static int[] WEIGHT = {2,3,4,5,6,7};

	protected Result check(String account){
		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen
					account = addLeadingZeroes(account);


					// Index 2 is the third digit of the padded number. A 9 there sends the whole
					// check to method 53.
					if (account.charAt(2) != '9') {
						Result res = internalCheck1 (account);
						if (!res.equals(Result.VALID)) {
							// Runs only when the modulus 11 check fails. Its result is returned
							// even when it is INVALID.
							return internalCheck2 (account);
						}

						return res;
					} else {
						return new Check_53().check(account);
					}

				}
			}
		}
		return Result.INVALID;
	}

	/**
	 * Modulus 11 over indices 8 to 3 with weights 2 to 7. Indices 0 to 2 are ignored.
	 */
	private Result internalCheck1 (String account){
		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen 
					account = addLeadingZeroes(account);

					int pos = 0;
					int z = 0;
					int sum = 0;
					// Six steps, so pos stays within the six entries of WEIGHT.
					for (int i = account.length() - 2; i >= 3; i--) {
						if (Character.isDigit(account.charAt(i))) {
							z = Integer.parseInt(String.valueOf(account.charAt(i))) * WEIGHT[pos]; 
							
							sum = sum + z;
							pos++;
							
						} else {
							return Result.INVALID;
						}

					}
                    // letzte Stelle der Konto-Nr.
					int last = Integer.parseInt(String.valueOf(account.charAt(9)));

					/*
					 * Summe modulo 11
	                 * Prüferziffer = 11 minus Rest, abhaengig vom Rest systemabhaengig weitere Berechnungen.
	                 * Rest-Pz-Berechnung
	                 * 	0	Pz=0
	                 * 	1	Pz=0
	                 * 	2	Pz=9
					 */
					
					int rest = sum % 11;
					// Remainders 0 and 1 both require check digit 0. Any other remainder requires
					// 11 - rest, e.g. sum 52 gives rest 8 and check digit 3.
					if ((rest == 1) || (last != (11 - rest))) {
						// bei Rest = 0 ist Pz = 0
						if ((rest == 0) && (last == 0)) {
							return Result.VALID;
						} else if ((rest == 1) && (last == 0)) {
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


    /**
     * Alternating weights 2,1,2,1,2,1 for indices 8 to 3. A new array is built on each call.
     */
    private int[] getWeight2 () {
        return new int[]{2,1,2,1,2,1};
    }

    /**
     * Modulus 10 check over the same six digits, with cross sums of the products.
     */
    private Result internalCheck2 (String account){
        if (account != null) {
            if (account.length() <= 10) {
                if (account.length() >= 2) {

                    // Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen
                    account = addLeadingZeroes(account);

                    int pos = 0;
                    int z = 0;
                    int sum = 0;
                    for (int i = account.length() - 2; i >= 3; i--) {
                        if (Character.isDigit(account.charAt(i))) {
                            z = Integer.parseInt(String.valueOf(account.charAt(i))) * getWeight2()[pos];

                            // A doubled digit is at most 18, e.g. 8*2=16 gives 1+6=7.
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
                    // e.g. sum 34 gives remainder 4, so the expected check digit is 6.
                    int checksum = Integer.parseInt(temp.substring(temp.length()-1));
                    // letzte Stelle der Konto-Nr. der Pruefziffer gegenuebersetzen
                    int last = Integer.parseInt(String.valueOf(account.charAt(9)));
                    // A remainder of 0 needs check digit 0, since 10 - 0 is not a single digit.
                    if ((checksum == 0) && (last == checksum)) {
                        return Result.VALID;
                    // system S2
                    } else if (last == (10 - checksum)){
                        return Result.VALID;
                    }
                }
            }
        }
        return Result.INVALID;
    }

}
