/*
 * Root element for this namespace: name() and namespace() return the two constants below, and all
 * child parsing and printing is inherited from DocumentType.
 */
package de.garvovio.format.iso20022.camt05400104;

/**
 * Bank To Customer Debit Credit Notification V04
 */
public class Document extends DocumentType {

private static final long serialVersionUID = 1L;

public static final String URI = "urn:iso:std:iso:20022:tech:xsd:camt.054.001.04";
public static final String NAME = "Document";

@Override
public String name() {
	return NAME;
}

@Override
public String namespace() {
	return URI;
}

public Document(BankToCustomerDebitCreditNotificationV04 bkToCstmrDbtCdtNtfctn) {
	super(bkToCstmrDbtCdtNtfctn);
}

public Document() {
}

}
