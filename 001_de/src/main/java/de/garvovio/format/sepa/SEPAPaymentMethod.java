package de.garvovio.format.sepa;

/**
 * The payment methods of a SEPA payment instruction: credit transfer, direct debit and cheque.
 */
public enum SEPAPaymentMethod {
	TRF, DD, CHK;
}
