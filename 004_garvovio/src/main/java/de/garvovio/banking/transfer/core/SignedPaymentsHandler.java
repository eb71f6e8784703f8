/*
 * Callback contract for creating signed payments from a sent item.
 */
package de.garvovio.banking.transfer.core;

public interface SignedPaymentsHandler {

   void createSignedPayments(SendItem item);

}
