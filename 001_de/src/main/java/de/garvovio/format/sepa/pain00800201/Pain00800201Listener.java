package de.garvovio.format.sepa.pain00800201;

import de.garvovio.format.sepa.GroupHeaderSDD;

/**
 * Receives the parts of a pain.008.002.01 document while it is parsed: the document, its group
 * header, each payment instruction and each direct debit transaction in it.
 */
public interface Pain00800201Listener {
	void startDocument(Pain00800201Document document);

	void endDocument(Pain00800201Document document);

	void endGroupHeaderSDD(GroupHeaderSDD groupHeader);

	void startPaymentInstructionInformation(PaymentInstructionInformationSDD paymentInstruction);

	void endPaymentInstructionInformation(PaymentInstructionInformationSDD paymentInstruction);

	void handleTransaction(DirectDebitTransactionInformationSDD transaction);
}
