/*
 * Root element of an acmt.011.001.04 message. It supplies the element name Document and the
 * namespace URI, and takes all parsing and writing of its single AcctReqRjctn child from
 * DocumentType.
 */
package de.garvovio.format.iso20022.acmt01100104;

public class Document extends DocumentType {	
	private static final long serialVersionUID = 1L;
	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:acmt.011.001.04";
	public static final String NAME = "Document";

	@Override
	public String name() {
		return NAME;
	}

	@Override
	public String namespace() {
		return URI;
	}

	public Document(AccountRequestRejectionV04 acctReqRjctn) {
		super(acctReqRjctn);
	}

	public Document() {}
}
