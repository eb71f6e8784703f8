/*
 * Names the root Document element of acmt.014.001.02 and its namespace, reusing DocumentType to
 * parse and write the single AcctRpt child.
 */
package de.garvovio.format.iso20022.acmt01400102;

public class Document extends DocumentType {

	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:acmt.014.001.02", NAME = "Document";
	private static final long serialVersionUID = 1L;

	@Override
	public String name() {
		return NAME;
	}

	@Override
	public String namespace() {
		return URI;
	}

	public Document(AccountReportV02 acctRpt) {
		super(acctRpt);
	}
	
	public Document() {
		super();
	}
}
