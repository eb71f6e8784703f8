/*
 * Adds a fixed element name, Document, and the namespace in URI to the DocumentType content model,
 * and returns them from name() and namespace().
 */
package de.garvovio.format.sepa.pain00800302;

public class Document extends DocumentType
{
	private static final long	serialVersionUID	= 1L;

	public static final String	URI					= "urn:iso:std:iso:20022:tech:xsd:pain.008.003.02";
	public static final String	NAME				= "Document";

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

	public Document(CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn)
	{
		super(cstmrDrctDbtInitn);
	}

	public Document()
	{
	}
}
