/*
 * Fixes the root element name to Document and its namespace to the pain.008.001.02 URI. The child
 * handling comes from DocumentType.
 */
package de.garvovio.format.dk31.pain00800102;

public class Document extends DocumentType {
	
	private static final long serialVersionUID = 1;
	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02";
	public static final String NAME = "Document";

	@Override
	public String name() {
		return NAME;
	}

	@Override
	public String namespace() {
		return URI;
	}
	

	public Document(CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn) {
		super(cstmrDrctDbtInitn);
	}
	
	public Document()
	{
	}

}
