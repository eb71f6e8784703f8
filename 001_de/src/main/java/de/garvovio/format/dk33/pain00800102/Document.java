/*
 * Binds the pain.008.001.02 root element. Parsing and printing of its single customer direct debit
 * initiation child come from DocumentType; this class only supplies the element name and namespace
 * URI.
 */
package de.garvovio.format.dk33.pain00800102;

/**
 * <pre>
 * Definition
 * Root element of the pain.008.001.02 message.
 *
 * XSD Type
 * Document
 * </pre>
 */
public class Document extends DocumentType {
    private static final long serialVersionUID = 1L;
    /**
     * namespace() returns this value and name() returns NAME.
     */
    public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.008.001.02";
    public static final String NAME = "Document";

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public String namespace() {
        return URI;
    }

    public Document(CustomerDirectDebitInitiationV02 cstmrDrctDbtInitn) {
        super(cstmrDrctDbtInitn);
    }

    public Document() {
        super();
    }

}
