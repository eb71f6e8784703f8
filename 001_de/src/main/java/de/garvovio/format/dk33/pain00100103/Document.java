/*
 * Root element for the pain.001.001.03 namespace. name() and namespace() return the constants
 * below, and all handling of its content is inherited from DocumentType.
 */
package de.garvovio.format.dk33.pain00100103;

public class Document extends DocumentType
{
	private static final long serialVersionUID = 1L;
    public static final String URI  = "urn:iso:std:iso:20022:tech:xsd:pain.001.001.03";
    public static final String NAME = "Document";

	@Override
	public String name() { return NAME; }

	@Override
	public String namespace() { return URI; }
	
	public Document( CustomerCreditTransferInitiationV03 cstmrCdtTrfInitn ) {
		super(cstmrCdtTrfInitn);
	}

	public Document() {
	}
}
