/*
 * Root element of an acmt.017.001.02 message. It reports the element name Document and its ISO
 * 20022 namespace URI, and it passes the maintenance request given to the constructor on to
 * DocumentType.
 */
package de.garvovio.format.iso20022.acmt01700102;

public class Document extends DocumentType
{
	private static final long serialVersionUID = 1L;
	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:acmt.017.001.02";
	public static final String NAME = "Document";
	
	/**
	 * Returns the constant, so every instance reports the same root name and namespace.
	 */
	@Override
	public String name()
	{
		return NAME;
	}
	
	@Override
	public String namespace()
	{
		return URI;
	}

	public Document(AccountMandateMaintenanceRequestV02 accountMandateMaintenanceRequest)
	{
		super(accountMandateMaintenanceRequest);
	}
	
	public Document()
	{
	}
}
