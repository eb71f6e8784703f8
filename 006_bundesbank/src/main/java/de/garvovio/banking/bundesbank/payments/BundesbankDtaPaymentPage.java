package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.dta.DTAUSPayment;
import de.garvovio.banking.dta.DTAUSPaymentPage;
import de.garvovio.banking.payments.core.Messages;

import org.eclipse.swt.widgets.Composite;

public abstract class BundesbankDtaPaymentPage extends DTAUSPaymentPage {
	
	protected BundesbankDtaPaymentPage(String orderType, String ibanOrigAccountIndex, DTAUSPayment payment,
			boolean credit) {
		super(orderType, ibanOrigAccountIndex, payment, credit);
	}

	/**
	 * These pages offer no context help.
	 */
	protected String getContextHelpId() {
		return null;
	}
    
	/**
	 * Final, so every Bundesbank page builds its elements with false.
	 */
	protected final void createGUIElements(Composite parent) {
		createGUIElements(parent, false);
	}

	/**
	 * Overrides the check so that, when the order type of this wizard begins
	 * with 'Q', only german local account numbers with exactly 8 digits are
	 * allowed.
	 * 
	 * @return <code>true</code> if account is valid, otherwise
	 *         <code>false</code>
	 */
	@Override
	protected boolean isAccountValid() {
		String orderType = getOrderType();
		if (orderType != null && orderType.startsWith("Q")) { //$NON-NLS-1$
			Account recipientAccount = getAccount();
			if (recipientAccount != null) {
				String accountNumberString = recipientAccount.getGermanAccountNumber();
				// The German account number must be numeric here, or parseLong throws.
				long accountNumberLong = Long.parseLong(accountNumberString);
				// The range is exactly the 8-digit numbers. A leading zero counts as fewer digits,
				// e.g. "01234567" parses to 1234567 and is rejected.
				if (accountNumberLong < 10000000 || accountNumberLong > 99999999) {
					setPageIncomplete(Messages.getString("Bundesbank.onlyAccNumbersWith8DigitsAreAllowed")); //$NON-NLS-1$
					return false;
				}
			}
		}
		return super.isAccountValid();
	}

}
