/*
 * Resolves French account information for the CFONB160 converter, preferring the French BIC cache
 * entry.
 */
package de.garvovio.banking.sepa;

import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.banking.core.FrenchBICCache;
import de.garvovio.format.sepa.CFONB160Converter;
import de.garvovio.iban.IbanUtil;

public class FrenchSEPABankConnectionConverter implements CFONB160Converter.SEPABankConnectionConverter {

	public SEPABankConnection getSEPABankConnection(String accountInformation) {
		SEPABankConnection bankConnection = FrenchBICCache.getSEPABankConnection(accountInformation);
		// Without a cache entry, the connection has no BIC and an IBAN computed for country FR.
		if (bankConnection == null) {
			bankConnection = new SEPABankConnection(null, IbanUtil.calculateIban("FR", accountInformation)); //$NON-NLS-1$
		}
		return bankConnection;
	}
}
