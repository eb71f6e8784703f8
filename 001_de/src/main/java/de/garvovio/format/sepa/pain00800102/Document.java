/*
 * Root element for pain.008.001.02: it reports the element name Document and the schema namespace,
 * and inherits the parsing and writing of its single CstmrDrctDbtInitn child from DocumentType.
 */
package de.garvovio.format.sepa.pain00800102;

public class Document extends DocumentType 
{
    private static final long serialVersionUID = 1L;
    public final static String URI = "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02";
    public final static String NAME = "Document";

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
