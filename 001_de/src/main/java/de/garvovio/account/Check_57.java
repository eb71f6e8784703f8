/*
 * Validates padded numbers by their leading digits, tried in a fixed order. A 00 prefix fails and
 * the listed always-valid prefixes pass. The first variant list uses a last-digit checksum, and
 * the second uses a checksum whose digit sits at index 2. Any other prefix gets a date-style range
 * test with no check digit. The order matters because 777777 and 888888 share their first two
 * digits with the first variant list and must pass before it is consulted.
 */
package de.garvovio.account;

/**
 * Account Check Algorithm 57
 */
public class Check_57 extends AccountCheckAlgorithm {

	/**
	 * Weights alternate 1 and 2 from the left; in both checksums a product above 9 is replaced by
	 * its digit sum.
	 */
	private static int [] WEIGHT = {1, 2, 1, 2, 1, 2, 1, 2, 1};
	
	// Prüfung immer korrekt:
	private String[] getAlwaysValid () {
		// Entries are matched with startsWith, so a longer entry such as 0185125434 passes only
		// when the whole entry matches.
		return new String [] {"40", "50", "91", "99", "777777", "888888", "0185125434"};
	}
	
	private String[] getVar1 () {
		return new String [] {"51", "55", "61", "64", "65", "66", "70", "73", "74", "75", "76", "77", "78", "79", "80", "81", "82", "88", "94", "95"};
	}
	
	private String[] getVar2 () {
		return new String [] {"32", "33", "34", "35", "36", "37", "38", "39", "41", "42", "43", "44", "45", "46", "47", "48", "49", "52", "53", "54", "56", "57", "58", "59", "60", "62", "63", "67", "68", 
				"69", "71", "72", "83", "84", "85", "86", "87", "89", "90", "92", "93", "96", "97", "98"};
	}
	
	protected Result check (String accountNumber) {	
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}		
		accountNumber = addLeadingZeroes (accountNumber);
		if (accountNumber.startsWith ("00")) {
			return Result.INVALID;
		}
		
		String [] alwaysValid = getAlwaysValid ();
		for (int i = 0; i < alwaysValid.length; i++) {
			if (accountNumber.startsWith (alwaysValid [i])) {
				return Result.VALID;
			}
		}

		String [] var1 = getVar1 ();
		for (int i = 0; i < var1.length; i++) {
			if (accountNumber.startsWith (var1 [i])) {
				return internalCheck (accountNumber);
			}
		}

		String [] var2 = getVar2 ();
		for (int i = 0; i < var2.length; i++) {
			if (accountNumber.startsWith (var2 [i])) {
				return internalCheck2 (accountNumber);
			}
		}
		
		// Spezialfall, ohne PZ, dann Tag-Monat
		try {
			// Only prefixes 01 to 31 reach this test. It accepts a second pair from 1 to 12 and a
			// value below 500 in digits 6 to 8; digits 4, 5 and 9 are ignored.
			String first = accountNumber.substring (0, 2);
			String second = accountNumber.substring (2, 4);
			String third = accountNumber.substring (6, 9);
			
			first = removeLeadingZeroes (first);
			second = removeLeadingZeroes (second);
			third = removeLeadingZeroes (third);
			
			int one = Integer.parseInt (first);
			int two = Integer.parseInt (second);
			int three = Integer.parseInt (third);
			
			if (one > 0 && one < 32 && two > 0 && two < 13 && three < 500) {
				return Result.VALID;
			} else {
				return Result.INVALID;
			}
		} catch (Exception e) {
			// Any exception while taking or parsing the pieces, such as a non-digit character,
			// ends as INVALID.
			return Result.INVALID;
		}
	}
			
	/**
	 * Weights indices 0 to 8 from the left and compares the last digit with 10 minus the unit
	 * digit of the total. A total of 23 needs 7, and a unit of 0 needs 0 because 10 can never
	 * match.
	 */
	protected Result internalCheck (String accountNumber) {
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}			
		int pos = 0;
		int i = 0;
		int summe = 0;
		while (pos <= accountNumber.length () - 2) {
			if (!Character.isDigit (accountNumber.charAt (pos))) {
				return Result.INVALID;
			}
			int check = Integer.parseInt (String.valueOf (accountNumber.charAt (pos))) * WEIGHT[i];
			// Falls das Produkt mehrstellig ist, Quersumme
			if (check > 9) {
				check = Integer.parseInt (String.valueOf (check).substring (0 , 1)) + Integer.parseInt (String.valueOf (check).substring (1));			
			}
			summe += check;
			pos++;
			i++;
		}
		String tmp = String.valueOf (summe);
		// Pruefziffer 1
		int checkPruef1 = Integer.parseInt (tmp.substring (tmp.length () - 1));
		int checkPruef2 = Integer.parseInt (accountNumber.substring (accountNumber.length () - 1));		
		if (checkPruef1 == 0 && checkPruef2 == checkPruef1) {
			// Korrekt
			return Result.VALID;
		} else if (checkPruef2 == 10 - checkPruef1) {
			// Korrekt
			return Result.VALID;  
		} else {
			return Result.INVALID;
		}
	}
	
	/**
	 * Skips index 2, which holds the check digit: indices 0 and 1 take weights 1 and 2, and
	 * indices 3 onward continue with the next weights because i is not reset.
	 */
	protected Result internalCheck2 (String accountNumber) {
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}			
		int pos = 0;
		int i = 0;
		int summe = 0;
		while (pos <= 1) {
			if (!Character.isDigit (accountNumber.charAt (pos))) {
				return Result.INVALID;
			}
			int check = Integer.parseInt (String.valueOf (accountNumber.charAt (pos))) * WEIGHT[i];
			// Falls das Produkt mehrstellig ist, Quersumme
			if (check > 9) {
				check = Integer.parseInt (String.valueOf (check).substring (0 , 1)) + Integer.parseInt (String.valueOf (check).substring (1));			
			}
			summe += check;
			pos++;
			i++;
		}
		pos = 3;
		// On a ten-character number this walk uses WEIGHT entries 2 to 8, so all nine weights are
		// used in total.
		while (pos <= accountNumber.length () -1) {
			if (!Character.isDigit (accountNumber.charAt (pos))) {
				return Result.INVALID;
			}
			int check = Integer.parseInt (String.valueOf (accountNumber.charAt (pos))) * WEIGHT[i];
			// Falls das Produkt mehrstellig ist, Quersumme
			if (check > 9) {
				check = Integer.parseInt (String.valueOf (check).substring (0 , 1)) + Integer.parseInt (String.valueOf (check).substring (1));			 		
			}
			summe += check;
			pos++;
			i++;
		}
		String tmp = String.valueOf (summe);
		// Pruefziffer 1
		int checkPruef1 = Integer.parseInt (tmp.substring (tmp.length () - 1));
		int checkPruef2 = Integer.parseInt (String.valueOf (accountNumber.charAt (2)));
						
		if (checkPruef1 == 0 && checkPruef2 == checkPruef1) {
			// Korrekt
			return Result.VALID;		} else if (checkPruef2 == 10 - checkPruef1) {
			// Korrekt
			return Result.VALID;  
		} else {
			return Result.INVALID;
		}
	}
	
}
