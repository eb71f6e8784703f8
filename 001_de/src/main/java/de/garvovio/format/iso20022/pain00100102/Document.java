/*
 * Names the root element "Document" in the pain.001.001.02 namespace and wraps the message content
 * given to the DocumentType constructor.
 */
package de.garvovio.format.iso20022.pain00100102;

public class Document extends DocumentType {
	private static final long serialVersionUID = 1L;

	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.001.001.02";
	public static final String NAME = "Document";

	@Override
	public String name() {
		return NAME;
	}

	@Override
	public String namespace() {
		return URI;
	}

	public Document(Pain_001_001_02 document) {
		super(document);
	}

	public Document() {
	}
}
