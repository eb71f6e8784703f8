/*
 * Root element that names DocumentType content as Document in the camt.053.001.08 namespace.
 * Parsing and writing of its single BkToCstmrStmt child come from DocumentType.
 */
package de.garvovio.format.iso20022.camt05300108;

/**
 * Top level object. 
 */
public class Document extends DocumentType {

	private static final long serialVersionUID = 1L;
	
	/**
	 * name() and namespace() return the same literals as NAME and URI, so a change to one must be
	 * made to the other.
	 */
	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:camt.053.001.08";
	public static final String NAME = "Document";
	
	@Override
	public String name() {
		return "Document";
	}
	
	@Override
	public String namespace() {
		return "urn:iso:std:iso:20022:tech:xsd:camt.053.001.08";
	}

	/**
	 * Constructor with mandatory elements.
	 * 
	 * @param bkToCstmrStmt BankToCustomerStatement
	 */
	public Document(BankToCustomerStatementV08 bkToCstmrStmt) {
		super(bkToCstmrStmt);
	}
	
	/**
	 * Parser constructor.
	 */
	public Document() {
		super();
	}
}
