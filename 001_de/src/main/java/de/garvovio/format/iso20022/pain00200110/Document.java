/*
 * Root element for a customer payment status report, whose name() and namespace() return the NAME
 * and URI constants declared below.
 */
package de.garvovio.format.iso20022.pain00200110;

public class Document extends DocumentType
{
	
	private static final long serialVersionUID=1L;

   @Override public String name() {return NAME;}
   
	@Override public String namespace() {return URI;}
	
	/** Namespace URI */
	public static final String URI="urn:iso:std:iso:20022:tech:xsd:pain.002.001.10";

	/** XML Node Name */
	public static final String NAME="Document";
	
	/**
	 * Passes the report to the DocumentType constructor, which stores it as the root content.
	 */
	public Document(final CustomerPaymentStatusReportV10 customerPaymentStatusReport)
	{
		super(customerPaymentStatusReport);
	}

	public Document() {}

}
