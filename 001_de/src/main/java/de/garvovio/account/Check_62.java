/*
 * Modulus-10 check over indices 6 to 2 with weights 2, 1, 2, 1, 2 from the right, with each
 * product reduced to its digit sum. The check digit is at index 7, and indices 0, 1, 8 and 9 are
 * not used.
 */
package de.garvovio.account;

/**
 * Account Check Algorithm 62
 */
public class Check_62 extends AccountCheckAlgorithm {

	private static int [] WEIGHT = {2, 1, 2, 1, 2};

	protected Result check (String accountNumber) {
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}		
		accountNumber = addLeadingZeroes (accountNumber);
		// Index 6 is the first weighted digit, just left of the check digit at index 7.
		int pos = accountNumber.length () - 4;
		int i = 0;
		int summe = 0;
		while (pos >= 2) {
			if (!Character.isDigit (accountNumber.charAt (pos))) {
				return Result.INVALID;
			}
			int check = Integer.parseInt (String.valueOf (accountNumber.charAt (pos))) * WEIGHT[i];
			// Falls das Produkt mehrstellig ist, Quersumme
			if (check > 9) {
				check = Integer.parseInt (String.valueOf (check).substring (0 , 1)) + Integer.parseInt (String.valueOf (check).substring (1));			
			}
			summe += check;
			pos--;
			i++;
		}
		String tmp = String.valueOf (summe);
		// Pruefziffer 1
		int checkPruef1 = Integer.parseInt (tmp.substring (tmp.length () - 1));
		int checkPruef2 = Integer.parseInt (String.valueOf (accountNumber.charAt (7)));		
		// A sum of 14 has unit 4 and needs a check digit of 6; a unit of 0 needs 0 because 10 is
		// not a digit.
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
}
