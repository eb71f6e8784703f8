package de.garvovio.format.sepa.pain00200103;

/**
 * Root Document element for the namespace URI, naming itself Document. It adds only the name and
 * the namespace to the CstmrPmtStsRpt content kept by DocumentType.
 */
public class Document extends DocumentType {
    private static final long serialVersionUID = 1L;

    public static final String NAME = "Document";

    public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.002.001.03";

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public String namespace() {
        return URI;
    }
    
    /**
     * The report is passed to DocumentType, which stores it as its only child.
     */
    public Document(CustomerPaymentStatusReportV03 cstmrPmtStsRpt) {
    	super(cstmrPmtStsRpt);
    }

    public Document() {
        
    }

}
