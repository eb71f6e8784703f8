/*
 * Root element of the message. It reports the name "Document" and the pain.001.001.08 namespace
 * URI, and passes the credit transfer initiation on to DocumentType.
 */
package de.garvovio.format.iso20022.pain00100108;

public class Document extends DocumentType {

	private static final long serialVersionUID = 1L;

	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.001.001.08";
	public static final String NAME = "Document";
	
	@Override
	public String name() {
		return NAME;
	}
	
	@Override
	public String namespace() {
		return URI;
	}

	public Document(CustomerCreditTransferInitiationV08 customerCreditTransferInitiation) {
		super(customerCreditTransferInitiation);
	}

	public Document() {
	}
}
