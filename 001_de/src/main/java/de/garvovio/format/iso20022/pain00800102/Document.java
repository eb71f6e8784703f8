package de.garvovio.format.iso20022.pain00800102;

/**
 * Scope
 * The CustomerDirectDebitInitiationV02 message is sent by the initiating party to the forwarding agent or debtor agent. It is used to request the movement of funds from the debtor account to the creditor account.
 * 
 * Usage
 * The CustomerDirectDebitInitiationV02 message is exchanged between parties involved in the initiation of a batch of direct debit transactions.
 * This message can contain one or more direct debit transactions, but all transactions must be destined to the same processing agent.
 * 
 * Structure
 * Message Management Component
 * 
 * Group Header
 * This building block specifies the identification and general characteristics of the message exchanged between the parties.
 * 
 * Payment Information Component
 * Payment Information
 * A set of elements used to provide further details related to the direct debit instruction.
 * This block must be repeated when different debtors and payment types are involved.
 */
public class Document extends DocumentType 
{
	private static final long serialVersionUID = 1L;
	/**
	 * namespace() returns this URI and name() returns NAME, so the root element is Document in the
	 * pain.008.001.02 namespace.
	 */
	public static final String URI  = "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02";
	public static final String NAME = "Document";

	@Override
	public String name()
	{
		return Document.NAME;
	}
	
	@Override
	public String namespace()
	{
		return Document.URI;
	}
		
	/**
	 * Wraps the initiation message built by the caller. The no-argument form leaves it null, to be
	 * set by createChild while parsing.
	 */
	public Document( CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn)
	{
		super(cstmrDrctDbtInitn);
	}
	
	public Document()
	{
		/* nothing */
	}
}
