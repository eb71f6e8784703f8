/*
 * Names the root element Document in the pain.007.001.02 namespace and reuses Document_GBIC for
 * its content.
 */
package de.garvovio.format.dk33.pain00700102;

public class Document extends Document_GBIC {

	private static final long serialVersionUID = 1L;

	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.007.001.02";
    public static final String NAME = "Document";
    
    @Override
    public String name() { return NAME; }
    @Override
    public String namespace() { return URI; }

	public Document(CustomerPaymentReversalV02_GBIC cstmrPmtRvsl) {
		super(cstmrPmtRvsl);
	}
	
	public Document() {
	}

}
