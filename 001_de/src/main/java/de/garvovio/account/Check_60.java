/*
 * Modulus-10 check over indices 8 to 2 with weights 2 and 1 alternating from the right; the first
 * two digits are ignored and the check digit is the last one.
 */
package de.garvovio.account;

/**
 * Account Check Algorithm 60
 */
public class Check_60 extends AccountCheckAlgorithm {

	private static int [] WEIGHT = {2, 1, 2, 1, 2, 1, 2};

	protected Result check (String accountNumber) {
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}
		accountNumber = addLeadingZeroes (accountNumber);
		int pos = accountNumber.length () - 2;
		int i = 0;
		int summe = 0;
		while (pos >= 2) {
			if (!Character.isDigit (accountNumber.charAt (pos))) {
				return Result.INVALID;
			}
			// A product above 9 becomes its digit sum, so 2 × 9 = 18 contributes 9.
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
		int checkPruef2 = Integer.parseInt (accountNumber.substring (accountNumber.length () - 1));		
		// The last digit must equal 10 minus the unit digit of the sum. A sum of 24 needs 6, and a
		// unit of 0 needs 0 because 10 is not a digit.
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
