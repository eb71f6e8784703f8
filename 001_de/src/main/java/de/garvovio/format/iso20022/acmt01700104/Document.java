/*
 * Root Document element bound to the acmt.017.001.04 namespace. It only supplies the name and
 * namespace, and inherits all child parsing, checking and writing from DocumentType.
 */
package de.garvovio.format.iso20022.acmt01700104;

public class Document extends DocumentType {
	private static final long serialVersionUID = 1L;
	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:acmt.017.001.04";
	public static final String NAME = "Document";

	@Override
	public String name() {
		return NAME;
	}

	@Override
	public String namespace() {
		return URI;
	}

	public Document(AccountMandateMaintenanceRequestV04 acctMndtMntncReq) {
		super(acctMndtMntncReq);
	}

	public Document() {
		super();
	}
}
