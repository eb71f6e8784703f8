/*
 * Root element of an acmt.013.001.04 message: fixes the tag name Document and the namespace URI,
 * and leaves the AcctRptReq child, parsing and printing to DocumentType.
 */
package de.garvovio.format.iso20022.acmt01300104;

public class Document extends DocumentType {
	private static final long serialVersionUID = 1L;
    public static final String URI = "urn:iso:std:iso:20022:tech:xsd:acmt.013.001.04";
    public static final String NAME = "Document";
    @Override
    public String name() {
        return NAME;
    }
    @Override
    public String namespace() {
        return URI;
    }
    public Document(AccountReportRequestV04 acctRptReq) {
    	super(acctRptReq);
    }
    public Document() {
    	super();
    }
}
