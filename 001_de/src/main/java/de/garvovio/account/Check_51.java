/*
 * Validates a padded account number through a chain of checksum variants and stops at the first
 * one that returns VALID. Numbers whose third digit is 9 try a seven-digit modulus-11 exclusion
 * check and then a nine-digit one. All other numbers try check06, then Check_33, then check00, and
 * finally the modulus-7 internalCheck. If every variant fails, the last variant's result is
 * returned. Each helper repeats the 2-to-10 length guard and the padding, so it can also be called
 * on its own.
 */
package de.garvovio.account;

/**
 * Account Check Algorithm 51
 */
public class Check_51 extends AccountCheckAlgorithm {

	/**
	 * Weights for internalCheck, applied from index 8 down to index 4: position 8 takes weight 2
	 * and each step left takes the next weight.
	 */
	private static int [] WEIGHT = {2, 3, 4, 5, 6};
	
	
	protected int [] getWeight () {
		return WEIGHT;
	}

	/**
	 * The trailing zeros leave indices 0 to 2 out of check00's sum, although its loop still walks
	 * them.
	 */
	protected int [] getWeight00 () {
		return new int [] {2, 1, 2, 1, 2, 1, 0, 0, 0};
	}

	/**
	 * Weights for check06; because of the trailing zeros, indices 0 to 2 add nothing and only
	 * indices 3 to 8 count.
	 */
	protected int [] getWeight06 () {
		return new int [] {2, 3, 4, 5, 6, 7, 0, 0, 0};
	}

	/**
	 * Seven weights for checkExclusion1, matching its walk from index 8 down to index 2.
	 */
	protected int [] getWeightExclusion1 () {
		return new int [] {2, 3, 4, 5, 6, 7, 8};
	}

	/**
	 * Nine weights for checkExclusion2, covering every index from 8 down to 0.
	 */
	protected int [] getWeightExclusion2 () {
		return new int [] {2, 3, 4, 5, 6, 7, 8, 9, 10};
	}


	/**
	 * Every later variant receives the padded number.
	 */
	protected Result check (String accountNumber) {
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}		
		accountNumber = addLeadingZeroes (accountNumber);
		
		// Index 2 is the third digit; a 9 there routes only to the exclusion checks and never to
		// the 06/33/00/modulus-7 chain.
		if (accountNumber.charAt (2) == '9') {
			Result exclusion = checkExclusion1 (accountNumber);
			if (!exclusion.equals (Result.VALID)) {
				return checkExclusion2 (accountNumber);
			} else {
				return exclusion;
			}
		} else {
			// Prüfe 06
			Result result = check06 (accountNumber);
			if (!result.equals (Result.VALID)) {
				// Prüfe 33
				Result result33 = new Check_33 ().check (accountNumber);
				if (!result33.equals (Result.VALID)) {
					// Prüfe 00
					Result result00 = check00 (accountNumber);
					if (!result00.equals (Result.VALID)) {
						// Reached only when 06, 33 and 00 have all failed, so internalCheck's
						// verdict becomes the final result.
						return internalCheck (accountNumber);
					} else {
						return result00;
					}
				} else {
					return result33;
				}
			} else {
				return result;
			}
		}
	}

	/**
	 * Sums indices 8 to 4 with weights 2 to 6 and expects the last digit to equal 7 minus the sum
	 * modulo 7. For 0000111111 the sum is 2+3+4+5+6 = 20, and 20 % 7 = 6, so the check digit must
	 * be 1.
	 */
	protected Result internalCheck (String accountNumber) {
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}		
		accountNumber = addLeadingZeroes (accountNumber);
		// A last digit of 8 or 9 could never match 7 - mod. A 7 would be required only when mod is
		// 0, and that case is accepted below only with a 0.
		if (accountNumber.charAt (9) == '7' || accountNumber.charAt (9) == '8' || accountNumber.charAt (9) == '9') {
			return Result.INVALID;
		}
		int pos = accountNumber.length () - 2;
		int i = 0;
		int sum = 0;
		while (pos >= 4) {
			if (!Character.isDigit (accountNumber.charAt (pos))) {
				return Result.INVALID;
			}
			sum += Integer.parseInt (String.valueOf (accountNumber.charAt (pos))) * getWeight ()[i];
			pos--;
			i++;
		}
		int checkSum = Integer.parseInt (accountNumber.substring (accountNumber.length () - 1));
		int mod = sum % 7;
				
		if (checkSum == 7 - mod) {
			return Result.VALID;
		} else if (mod == 0 && checkSum == 0) {
			return Result.VALID;
		} else {
			return Result.INVALID;
		}		
	}

	/**
	 * Modulus-11 check over the seven digits at indices 8 to 2 with weights 2 to 8. For a sum of
	 * 25, 25 % 11 = 3, so the last digit must be 8.
	 */
	protected Result checkExclusion1 (String accountNumber) {
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}	
		accountNumber = addLeadingZeroes (accountNumber);
		int pos = accountNumber.length () - 2;
		int i = 0;
		int sum = 0;
		while (pos >= 2) {
			if (!Character.isDigit (accountNumber.charAt (pos))) {
				return Result.INVALID;
			}
			sum += Integer.parseInt (String.valueOf (accountNumber.charAt (pos))) * getWeightExclusion1 ()[i];
			pos--;
			i++;
		}
		int checkSum = Integer.parseInt (accountNumber.substring (accountNumber.length () - 1));
		int mod = sum % 11;
				
		// A mod of 1 would ask for 10 and a mod of 0 would ask for 11, and neither is a single
		// digit, so both cases accept 0 in the branches below.
		if (mod != 1 && checkSum == 11 - mod) {
			return Result.VALID;
		} else if (mod == 0 && checkSum == 0) {
			return Result.VALID;
		} else if (mod == 1 && checkSum == 0) {
			return Result.VALID;
		} else {
			return Result.INVALID;
		}		
	}

	/**
	 * Same acceptance rule as checkExclusion1, but over all nine digits before the check digit,
	 * with weights 2 to 10.
	 */
	protected Result checkExclusion2 (String accountNumber) {
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}	
		accountNumber = addLeadingZeroes (accountNumber);
		int pos = accountNumber.length () - 2;
		int i = 0;
		int sum = 0;
		while (pos >= 0) {
			if (!Character.isDigit (accountNumber.charAt (pos))) {
				return Result.INVALID;
			}
			sum += Integer.parseInt (String.valueOf (accountNumber.charAt (pos))) * getWeightExclusion2 ()[i];
			pos--;
			i++;
		}
		int checkSum = Integer.parseInt (accountNumber.substring (accountNumber.length () - 1));
		int mod = sum % 11;
				
		if (mod != 1 && checkSum == 11 - mod) {
			return Result.VALID;
		} else if (mod == 0 && checkSum == 0) {
			return Result.VALID;
		} else if (mod == 1 && checkSum == 0) {
			return Result.VALID;
		} else {
			return Result.INVALID;
		}		
	}

	
	
	/**
	 * Products of 10 or more are reduced to their digit sum, so 2 × 7 = 14 becomes 5. The unit
	 * digit of the total decides the check digit at index 9: a unit of 3 needs 7, and a unit of 0
	 * needs 0.
	 */
	protected Result check00 (String accountNumber) {
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}		
		accountNumber = addLeadingZeroes (accountNumber);
		int pos = accountNumber.length () - 2;
		int i = 0;
		int sum = 0;
		while (pos >= 0) {
			if (!Character.isDigit (accountNumber.charAt (pos))) {
				return Result.INVALID;
			}
			int prod = Integer.parseInt (String.valueOf (accountNumber.charAt (pos))) * getWeight00 ()[i];
			if (prod > 9) {
				prod = Integer.parseInt (String.valueOf (prod).substring (0, 1)) + Integer.parseInt (String.valueOf (prod).substring (1));
			}
			sum += prod;
			pos--;
			i++;
		}
		//Prüfziffer 2 (modulo 10 nur Einerstelle gilt in Ansatz)
		String tmp = String.valueOf (sum);
		int chkSum1 = Integer.parseInt (tmp.substring (tmp.length () - 1));
		// Reading index 9 relies on the padded number having ten characters, which makes this the
		// last digit.
		int chkSum2 = Integer.parseInt (String.valueOf (accountNumber.charAt (9)));
				
		// A unit of 0 would give 10 - 0 = 10 in the next branch, which no digit can equal, so it
		// is matched to 0 here.
		if (chkSum1 == 0 && chkSum2 == chkSum1) {
			return Result.VALID;		
		} else if (chkSum2 == 10 - chkSum1) {
			return Result.VALID;
		} else {
			return Result.INVALID;
		}
	}
	
	/**
	 * Modulus-11 check in which zero weights leave indices 0 to 2 out of the sum. A mod of 0 or 1
	 * requires a 0 check digit, and any other mod requires 11 - mod.
	 */
	protected Result check06 (String accountNumber) {
		if (accountNumber == null || accountNumber.length () > 10 || accountNumber.length () < 2) {
			return Result.INVALID;
		}		
		accountNumber = addLeadingZeroes (accountNumber);
		int pos = accountNumber.length () - 2;
		int i = 0;
		int sum = 0;
		while (pos >= 0) {
			if (!Character.isDigit (accountNumber.charAt (pos))) {
				return Result.INVALID;
			}
			sum += Integer.parseInt (String.valueOf (accountNumber.charAt (pos))) * getWeight06 ()[i];
			pos--;
			i++;
		}
		//Prüfziffer 2
		int chkSum = Integer.parseInt (String.valueOf (accountNumber.charAt (9)));
		int mod = sum % 11;
				
		if (mod != 1 && chkSum == 11 - mod) {
			return Result.VALID;
		} else if (mod == 0 && chkSum == 0) {
			return Result.VALID;
		} else if (mod == 1 && chkSum == 0) {
			return Result.VALID;
		} else {
			return Result.INVALID;
		}
	}
}
