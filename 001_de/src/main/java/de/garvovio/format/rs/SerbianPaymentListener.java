/*
 * Receives the header record first, then each payment record, as raw bytes.
 */
package de.garvovio.format.rs;

public interface SerbianPaymentListener {

	public void handlePayment(byte[] payment);

	public void handleHeader(byte[] header);
}
