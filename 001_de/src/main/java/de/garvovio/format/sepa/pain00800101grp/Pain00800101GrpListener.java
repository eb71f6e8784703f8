package de.garvovio.format.sepa.pain00800101grp;

import de.garvovio.format.sepa.DirectDebitTransactionInformation4;

/**
 * Receives the parts of a grouped pain.008.001.01 document while it is parsed: the document, each
 * payment instruction and each direct debit transaction in it.
 */
public interface Pain00800101GrpListener {
	void startDocument(Pain00800101GrpDocument document);

	void endDocument(Pain00800101GrpDocument document);

	void startPaymentInstructionInformation(PaymentInstructionInformation4 paymentInstruction);

	void endPaymentInstructionInformation(PaymentInstructionInformation4 paymentInstruction);

	void handleTransaction(DirectDebitTransactionInformation4 transaction);
}
