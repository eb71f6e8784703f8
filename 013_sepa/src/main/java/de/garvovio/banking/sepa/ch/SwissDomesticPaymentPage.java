/*
 * An abstract base for Swiss domestic payment pages. It narrows the accounts offered to those
 * whose IBAN is Swiss or Liechtenstein. loadAccounts is final, so no subclass can widen that list.
 */
package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.sepa.SEPAPayment;
import de.garvovio.banking.sepa.SEPAPaymentPageWithAddress;
import de.garvovio.iban.IbanUtil;

import java.util.HashSet;
import java.util.Set;

public abstract class SwissDomesticPaymentPage extends SEPAPaymentPageWithAddress {

	public SwissDomesticPaymentPage(String pageName, String title, SEPAPayment payment, boolean isNewPayment) {
		super(pageName, title, payment, isNewPayment);
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	protected final Set<Account> loadAccounts() {
		// The base accounts are filtered into a HashSet, so their original order is not kept.
		Set<Account> swissAccounts = new HashSet<Account>();
		for (Account account : super.loadAccounts()) {
			if (IbanUtil.isSwissOrLiechtensteinIban(account.getIban())) {
				swissAccounts.add(account);
			}
		}
		return swissAccounts;
	}

}
