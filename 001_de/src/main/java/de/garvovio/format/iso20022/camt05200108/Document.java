/*
 * Binds the root element name Document and the camt.052.001.08 namespace to DocumentType, and
 * inherits its parsing and writing of the account report unchanged.
 */
package de.garvovio.format.iso20022.camt05200108;

public class Document extends DocumentType {
	private static final long serialVersionUID = 1L;
	
	public final static String URI = "urn:iso:std:iso:20022:tech:xsd:camt.052.001.08";
	public final static String NAME = "Document";


	@Override
	public String name() {
		return NAME;
	}


	@Override
	public String namespace() {
		return URI;
	}

	public Document(BankToCustomerAccountReportV08 bkToCstmrAcctRpt) {
		super(bkToCstmrAcctRpt);
	}

	public Document() {
		super();
	}

}
