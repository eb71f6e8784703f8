/*
 * Root element that fixes the element name to "Document" and the namespace to the message's URI,
 * passing the message itself to DocumentType.
 */
package de.garvovio.format.stuzza.pain00100102at02;

public class Document extends DocumentType {

    private static final long serialVersionUID = 1L;

    public final static String URI = "APC:STUZZA:payments:ISO:pain:001:001:02:austrian:002";
    public final static String NAME = "Document";

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public String namespace() {
        return URI;
    }

    public Document(Pain_001_001_02 pain_001_001_02) {
        super(pain_001_001_02);
    }

    public Document() {
    }
}
