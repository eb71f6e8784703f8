/*
 * Root Document element of a camt.052.001.04 report; it reuses DocumentType's parsing and writing
 * and adds only its element name and namespace URI.
 */
package de.garvovio.format.iso20022.camt05200104;

public class Document extends DocumentType {

	private static final long serialVersionUID = 1L;

	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:camt.052.001.04";
	public static final String NAME = "Document";

	// instance part
	@Override
	public String name() {
		return NAME;
	}

	@Override
	public String namespace() {
		return URI;
	}

	public Document(BankToCustomerAccountReportV04 bkToCstmrAcctRpt) {
		super(bkToCstmrAcctRpt);
	}

	public Document() {
		super();
	}
}
