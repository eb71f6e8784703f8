package de.garvovio.format.sepa;

/**
 * Receives the parts of a pain.008.001.01 document while it is parsed: the document and each
 * direct debit transaction.
 */
public interface Pain00800101Listener {
	void startDocument(Pain00800101Document document);

	void endDocument(Pain00800101Document document);

	void handleTransaction(DirectDebitTransactionInformation2 transaction);
}
