/*
 * Root element of a pain.001.001.09 message, giving the name Document and that namespace URI, and
 * wrapping a CustomerCreditTransferInitiationV09.
 */
package de.garvovio.format.iso20022.pain00100109;

/**
 * Declare Root Element and to assign the corresponding namespace
 */
public class Document extends DocumentType {

	private static final long serialVersionUID = 1L;

	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.001.001.09";

	public static final String NAME = "Document";

	@Override
	public String name() {
		return NAME;
	}

	@Override
	public String namespace() {
		return URI;
	}
	
	public Document(CustomerCreditTransferInitiationV09 value) {
		super(value);
	}

	public Document() {}
}
