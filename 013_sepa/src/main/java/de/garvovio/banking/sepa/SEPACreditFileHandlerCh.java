/*
 * A credit transfer file handler that skips the euro-only currency check.
 */
package de.garvovio.banking.sepa;

public class SEPACreditFileHandlerCh extends SEPACreditFileHandler {
	
	protected boolean checkForCurrencyEur() {
		return false;
	}
}
