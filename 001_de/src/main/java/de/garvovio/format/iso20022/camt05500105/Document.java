/*
 * Root element of the camt.055.001.05 message, adding the fixed element name and namespace URI to
 * DocumentType, whose single child is the cancellation request.
 */
package de.garvovio.format.iso20022.camt05500105;

public class Document extends DocumentType {
	private static final long serialVersionUID = 1L;
	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:camt.055.001.05";
	public static final String NAME = "Document";

	@Override
	public String name() {
		return NAME;
	}
	
	@Override
	public String namespace() {
		return URI;
	}

	public Document(CustomerPaymentCancellationRequestV05 cstmrPmtCxlReq) {
		super(cstmrPmtCxlReq);
	}

	public Document() {
		super();
	}
}
