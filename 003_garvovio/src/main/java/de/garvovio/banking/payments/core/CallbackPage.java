/*
 * Sign page for one bank order; its details are shown only when the wizard was opened for a
 * single-payment callback.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.payments.SignPage;

public class CallbackPage extends SignPage {

	private final boolean isSinglePaymentCallback;
	
	public CallbackPage(BankOrder bankOrder, boolean isSinglePaymentCallback) {
		super(bankOrder);
		this.isSinglePaymentCallback = isSinglePaymentCallback;
	}
	
	@Override
	protected boolean canShowDetails() {
		return isSinglePaymentCallback;
	}

}
