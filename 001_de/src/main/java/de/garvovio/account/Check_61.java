/*
 * Modulus-10 check whose check digit sits at index 7. Indices 6 to 0 are weighted 2, 1, 2, ...
 * from the right, with each product reduced to its digit sum. When index 8 holds an 8, that 8 and
 * the doubled digit at index 9 are added as well; otherwise indices 8 and 9 are ignored.
 */
package de.garvovio.account;

/**
 * Account Check Algorithm 61
 */
public class Check_61 extends AccountCheckAlgorithm {

	private static int [] WEIGHT = {2, 1, 2, 1, 2, 1, 2};
	
	protected Result check (String accountNumber) {
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}		
		accountNumber = addLeadingZeroes (accountNumber);
		int summe = 0;
		// Spezialfall 9. Ziffer 8
		if (accountNumber.charAt (8) == '8') {
			int check = Integer.parseInt (String.valueOf (accountNumber.charAt (9))) * 2;
			if (check > 9) {
				check = Integer.parseInt (String.valueOf (check).substring (0 , 1)) + Integer.parseInt (String.valueOf (check).substring (1));			
			}
			summe = 8 + check;
		} 
		// Starts at index 6, just left of the check digit at index 7, and runs down to index 0.
		int pos = accountNumber.length () - 4;
		int i = 0;
		while (pos >= 0) {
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
		// The check digit is 10 minus the unit digit of the sum, or 0 when that unit is 0.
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
