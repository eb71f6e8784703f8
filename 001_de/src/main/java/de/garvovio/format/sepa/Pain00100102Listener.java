package de.garvovio.format.sepa;

/**
 * Receives the parts of a pain.001.001.02 document while it is parsed: the document, its group
 * header and each credit transfer transaction.
 */
public interface Pain00100102Listener {
	void startDocument(Pain00100102Document document);

	void endDocument(Pain00100102Document document);

	void startGroupHeader(GroupHeader20 groupHeader);

	void endGroupHeader(GroupHeader20 groupHeader);

	void handleTransaction(CreditTransferTransactionInformation2 transaction);
}
