/*
 * Shares one TextKeyProvider for credit text keys. It uses FieldC7's credit keys as the default
 * set, "51000" as the default type and its own properties file name.
 */
package de.garvovio.banking.dta;

import de.garvovio.format.dta.FieldC7;

public class CreditTextKeyProvider extends TextKeyProvider {
	private static CreditTextKeyProvider myInstance;

	/**
	 * Returns the shared instance, creating and loading it on first use.
	 */
	static public CreditTextKeyProvider getInstance() {
		// load() runs only once, right after creation, so later callers get the instance that is
		// already loaded.
		if (myInstance == null) {
			myInstance = new CreditTextKeyProvider();
			myInstance.load();
		}
		return myInstance;
	}

	@Override
	protected String[] getDefaultTypes() {
		return FieldC7.CREDIT_TEXT_KEYS;
	}
	@Override
	protected String getDefaultType() {
		return "51000";
	}

	@Override
	protected String getFileName() {
		return "creditTextKey.properties";
	}

}
