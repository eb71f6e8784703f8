/*
 * Runs Check_00's check with weights 2 and 1 alternating, but passes any number whose padded first
 * digit is 0 without checking it.
 */
package de.garvovio.account;

/**
 * Account Check Algorithm 59
 */
public class Check_59 extends Check_00 {

	private static int [] WEIGHT = {2, 1, 2, 1, 2, 1, 2, 1, 2};


	protected int[] getWeight () {		
		return WEIGHT;
	}
	
	protected Result check (String accountNumber) {
		accountNumber = addLeadingZeroes (accountNumber);
		if (accountNumber.charAt (0) == '0') {
			return Result.VALID;
		}
		return super.check (accountNumber);
	}
}
