package de.garvovio.account;

/** Pr?fzifferverfahren C0
 * Konto-Nr. von 2 bis 10 Stellen m?glich
 */
public class Check_C0 extends AccountCheckAlgorithm {
	/*
	 * wenn Konto-Nr. ohne f?hrende Nullen 8-stellig ist, wird Pr?fziffermethode 52 verwendet,
	 * wenn dann kein Erfolg, dann wird Methode 20 verwendet.
	 */
	
	public Result check(String account, String blz){
		Result res = null;
		
		if (account != null) {
			if (account.length() <= 10) {
				if (account.length() >= 2) {

					// f?hrende Nullen entfernen
					account = removeLeadingZeroes(account);
					
					// Only eight significant digits try method 52 with the bank code, and a VALID
					// result there is final.
					if (account.length() == 8) {
						res = new Check_52().check(account, blz);
						if (res.equals(Result.VALID)) {
							return res;
						}
					}
					
					// Otherwise, or when 52 fails, the number without leading zeros goes to method
					// 20.
					return check(account);

				}
			}
		}
		
		return Result.INVALID;
	}

	protected Result check(String account){
		return new Check_20().check(account);
	}

}
