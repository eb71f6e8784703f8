package de.garvovio.banking.payments.core;

/**
 * Handler for reports of payments.
 *
 */
public interface PaymentReportHandler {

	/**
	 * Initializes the handler.
	 */
	void initialize();

	/**
	 * Handles the given payment.
	 *
	 * @param payment given Payment
	 */
	void handle(Payment payment);

	/**
	 * Shows an info message.
	 */
	void showInfoMessage();

}
