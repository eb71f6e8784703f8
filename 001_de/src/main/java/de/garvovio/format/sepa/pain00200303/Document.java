package de.garvovio.format.sepa.pain00200303;

/**
 * BaseElement class
 *
 * "Document" 
 * valued by "" 
 * with 		1..1 element
 */
public class Document extends DocumentType {
	/**
	 * Root element of a pain.002.003.03 document. Parsing and printing come from DocumentType;
	 * this class adds only the element name and namespace.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The namespace is matched exactly, so a document declaring a different pain.002 version is
	 * not this type.
	 */
	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.002.003.03";
	public static final String NAME = "Document";

	@Override
	public String name() {
		return NAME;
	}
	@Override
	public String namespace() {
		return URI;
	}

	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param cstmrPmtStsRpt
	 */
	public Document(CustomerPaymentStatusReportV03 cstmrPmtStsRpt) {
		super(cstmrPmtStsRpt);
	}
	
	/**
	 * interner parameterloser Konstruktor zur Deserialisierung
	 */
	public Document() {
	}
}
