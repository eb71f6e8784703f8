/*
 * Root element of the document: supplies the element name Document and the pain.001.001.03
 * namespace URI, through name() and namespace(), on top of the DocumentType content model.
 */
package de.garvovio.format.sepa.pain00100103;

public class Document extends DocumentType {

	private static final long serialVersionUID = 1L;

	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03";
	public static final String NAME = "Document";
	
	@Override
	public String name() {
		return NAME;
	}

	public Document(CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn) {
		super(cstmrCdtTrfInitn);
	}

	public Document() {
		super();
	}

	@Override
	public String namespace() {
		return URI;
	}
	
}
