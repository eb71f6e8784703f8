package de.garvovio.account;

/** Pr?fzifferverfahren C5
 * Konto-Nr. von 2 bis 10 Stellen m?glich
 */
public class Check_C5 extends AccountCheckAlgorithm {

	protected Result check(String account){
		/*
		 * Methode 75 bei Nummernbereichen
		 * 100000 bis 899999
		 * 100000000 bis 899999999
		 * sonst Verfahren 29, bei Nummernbereichen
		 * 1000000000 bis 1999999999
		 * 4000000000 bis 6999999999
		 * 9000000000 bis 9999999999
		 * es folgt Verfahren 00 bei Nummernbereichen
		 * 3000000000 bis 3999999999
		 * es folgt Verfahren 09 bei Nummernbereichen
		 * 7000000000 bis 7099999999
		 * 8500000000 bis 8999999999
		 * 30000000 bis 59999999
		 **/
		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// f?hrende Nullen entfernen
					account = removeLeadingZeroes(account);
					long l = 0;
					try{
						l = Long.parseLong(account);
						// 6-digit and 9-digit numbers starting with 1 to 8 use method 75. The
						// number passed on has no leading zeros.
						if (l >= 100000 && l <= 899999 || l >= 100000000 && l <= 899999999) {
							return new Check_75().check(account);
						} else if (l >= 1000000000 && l <= 1999999999 || l >= 4000000000L && l <= 6999999999L || l >= 9000000000L && l <= 9999999999L) {
							return new Check_29().check(account);
						} else if (l >= 3000000000L && l <= 3999999999L) {
							return new Check_00().check(account);
						} else if (l >= 7000000000L && l <= 7099999999L || l >= 8500000000L && l <= 8999999999L || l >= 30000000 && l <= 59999999) {
							return new Check_09().check(account);
						} else {
							// Every other length or prefix, e.g. 7-digit numbers or ten digits
							// starting with 2, is INVALID.
							return Result.INVALID;
						}
					} catch (Exception e) {
						// Non-numeric input makes parseLong throw and is treated as INVALID.
						return Result.INVALID;
					}
				}
			}
		}
		return Result.INVALID;
	}

}
