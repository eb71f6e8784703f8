package de.garvovio.format.sepa;

/**
 * Receives the parts of a grouped pain.001.001.02 document while it is parsed: the document, its
 * group header, each payment instruction and each credit transfer transaction in it.
 */
public interface Pain00100102GrpListener {
	void startDocument(Pain00100102GrpDocument document);

	void endDocument(Pain00100102GrpDocument document);

	void startGroupHeader(GroupHeader23 groupHeader);

	void endGroupHeader(GroupHeader23 groupHeader);

	void startPaymentInstructionInformation(PaymentInstructionInformation3 paymentInstruction);

	void endPaymentInstructionInformation(PaymentInstructionInformation3 paymentInstruction);

	void handleTransaction(CreditTransferTransactionInformation5 transaction);
}
