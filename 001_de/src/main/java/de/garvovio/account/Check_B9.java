package de.garvovio.account;

/** Prüfzifferverfahren B9
 * Konto-Nr. von 2 bis 10 Stellen möglich
 */
public class Check_B9 extends AccountCheckAlgorithm {
	/*
	 * ohne führende Nullen 7 oder 8 Stellen,
	 * wenn 8 Stellen, dann Variante 1, 
	 * wenn 7 Stellen, dann Variante 2
	 */
	
	private static int[] WEIGHT = {1,3,2,1,3,2,1};
	private static int[] WEIGHT2 = {1,2,3,4,5,6};

	/**
	 * Eight significant digits select variant 1 and seven select variant 2. Every other length is
	 * INVALID.
	 */
	protected Result check(String account){
		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// führende Nullen entfernen
					account = removeLeadingZeroes(account);				
					
					
					if (account.length() == 8) {
						return internalCheck1(account);
					} else if (account.length() == 7)  {
						return internalCheck2(account);
					}

				}
			}
		}

		return Result.INVALID;

	}

	/**
	 * Variant 1 weights indices 8 to 2, which is seven digits with 1,3,2 repeated.
	 */
	protected Result internalCheck1 (String account){
		/*
	 	* Konto-Nr. in den Stellen 3 bis 9 mit 1,3,2,1,3,2,1 gewichten, 
	 	* zum Produkt das Gewicht addieren und davon den Rest modulo 11 bilden, 
	 	* Ergebnisse addieren, 
	 	* Prüfziffer = Summe modulo 10, 
	 	* sonst Prüfziffer plus 5 (modulo 10).
	 	*/

		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// Konto-Nr. auf 10 Stellen mit führenden Nullen auffuellen 
					account = addLeadingZeroes(account);

					
					int pos = 0;
					int z = 0;
					int sum = 0;
					for (int i = account.length() - 2; i >= 2; i--) {
						if (Character.isDigit(account.charAt(i))) {
							
							// The weight is added to the product and the result is reduced modulo
							// 11, e.g. digit 9 with weight 3 gives 27+3=30, and 30 % 11 = 8.
							z = (Integer.parseInt(String.valueOf(account.charAt(i))) * WEIGHT[pos]) + WEIGHT[pos]; 

							sum = sum + (z % 11);
							pos++;
							
						} else {
							return Result.INVALID;
						}

					}
					// Pruefziffer = Rest von sum durch 10 
					int checksum = sum % 10;
					// letzte Stelle der Konto-Nr. der Pruefziffer gegenuebersetzen
					int last = Integer.parseInt(String.valueOf(account.charAt(9)));

                    // system S1
					if (last == checksum) {
                        // The first rule compares the last digit with sum % 10.
                        return Result.VALID;
                    } else {

						// system S2
						checksum = checksum + 5;
						// The second rule adds 5 and wraps, e.g. 7 becomes 12 and then 2.
						if (checksum >= 10) {
							checksum = checksum - 10;
						}
	                    if (last == checksum) {
		                    return Result.VALID;
	                    }

	                    return Result.INVALID;
                    }

				}
			}
		}

		return Result.INVALID;
	}
	
	/**
	 * Variant 2 weights indices 8 to 3, which is six digits with weights 1 to 6.
	 */
	protected Result internalCheck2 (String account){
		/*
	 	* Kontonummer in den Stellen 4 bis 9 mit 1,2,3,4,5,6 gewichten, 
	 	* Produkte addieren, 
	 	* Prüfziffer = Summe modulo 11, 
	 	* sonst Prüfziffer plus 5 (modulo 10).
	 	*/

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
							
							z = Integer.parseInt(String.valueOf(account.charAt(i))) * WEIGHT2[pos]; 
							
							sum = sum + z;
							pos++;
							
						} else {
							return Result.INVALID;
						}

					}
					// letzte Stelle der Konto-Nr.
					int last = Integer.parseInt(String.valueOf(account.charAt(9)));

					// Rest ranges from 0 to 10, e.g. sum 47 gives rest 3, which accepts last digit
					// 3 or 8. Rest 10 matches only through the second rule, with digit 5.
					int rest = sum % 11;
                    // system S1
					if (last == rest) {
                        return Result.VALID;
                    } else {
					
						// system S2
						rest = rest + 5;
						if (rest >= 10) {
							rest = rest - 10;
						}
	                    if (last == rest) {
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
