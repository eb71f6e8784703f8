package de.garvovio.format.sepa.pain00100202;

/**
 * Receives the parts of a pain.001.002.02 document while it is parsed: the document, its group
 * header, each payment instruction and each credit transfer transaction in it.
 */
public interface Pain00100202Listener {
	void startDocument(Document document);

	void endDocument(Document document);

	void startGroupHeader(GroupHeaderSCT groupHeader);

	void endGroupHeader(GroupHeaderSCT groupHeader);

	void startPaymentInstructionInformation(PaymentInstructionInformationSCT paymentInstruction);

	void endPaymentInstructionInformation(PaymentInstructionInformationSCT paymentInstruction);

	void handleTransaction(CreditTransferTransactionInformationSCT transaction);
}
