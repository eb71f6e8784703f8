/*
 * Root element of the container document: it reuses ConxmlType's parsing and writing and supplies
 * the element name conxml and its namespace URI.
 */
package de.garvovio.format.sepa.containernnn00302;

public class Conxml extends ConxmlType {
    private static final long serialVersionUID = 1L;
    public static final String URI = "urn:conxml:xsd:container.nnn.003.02";
    public static final String NAME = "conxml";

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public String namespace() {
        return URI;
    }

    public Conxml(ISODateTime creDtTm, Conxml_C1 choice1) {
        super(creDtTm, choice1);
    }

    public Conxml() {
    }
}
