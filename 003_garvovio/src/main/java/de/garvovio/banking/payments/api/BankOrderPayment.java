package de.garvovio.banking.payments.api;

import de.garvovio.banking.database.vo.OpenPayment;

/**
 * An open payment from the database together with the payment data read from it, as it is put
 * into a bank order.
 *
 * @param <PaymentData> the type of the payment data
 */
public class BankOrderPayment<PaymentData> {

	private final OpenPayment openPayment;

	private PaymentData paymentData;

	public BankOrderPayment(OpenPayment openPayment, PaymentData paymentData) {
		this.openPayment = openPayment;
		this.paymentData = paymentData;
	}

	public OpenPayment getOpenPayment() {
		return openPayment;
	}

	public PaymentData getPaymentData() {
		return paymentData;
	}

	public void setPaymentData(PaymentData paymentData) {
		this.paymentData = paymentData;
	}
}
