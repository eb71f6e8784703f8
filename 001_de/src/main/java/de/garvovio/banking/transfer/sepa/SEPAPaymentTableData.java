/*
 * Pairs a SEPA payment with the originator account text that the payment table shows in its first
 * column and sorts by in its account comparator.
 */
package de.garvovio.banking.transfer.sepa;

import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.iban.IbanUtil;

/**
 * Container class for SEPAPaymentData containing additional information used in {@link SEPAPaymentTable}.
 */
public class SEPAPaymentTableData {

	private final String originatorAccount;
	private final SEPAPaymentData paymentData;

	/**
	 * Formats the payment's originator IBAN with IbanUtil to get the account text. The
	 * two-argument constructor takes any account text instead.
	 */
	public SEPAPaymentTableData(SEPAPaymentData paymentData) {
		this(IbanUtil.formatIBAN(paymentData.getOriginatorIban()), paymentData);
	}

	public SEPAPaymentTableData(String originatorAccount, SEPAPaymentData paymentData) {
		this.originatorAccount = originatorAccount;
		this.paymentData = paymentData;
	}

	public SEPAPaymentData getPaymentData() {
		return paymentData;
	}

	public String getOriginatorAccount() {
		return originatorAccount;
	}

}
