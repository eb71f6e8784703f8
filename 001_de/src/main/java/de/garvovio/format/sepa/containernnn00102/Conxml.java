package de.garvovio.format.sepa.containernnn00102;

/**
 * SEPA XML Container
 */
public class Conxml extends ConxmlType
{
    private static final long serialVersionUID = 1L;
    /** XML-Namespace */
    public static final String URI = "urn:conxml:xsd:container.nnn.001.02";
    /** XML-Element-Name */
    public static final String NAME = "conxml";

    /**
     * These two overrides give the root element its name and namespace; the printValue inherited
     * from ConxmlType writes only the child elements.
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

    /**
     * Konstruktor
     * @param creDtTm Creation Date Time
     * @param choice1 Nested Data Elements
     */
    public Conxml(ISODateTime creDtTm, Conxml_C1 choice1)
    {
        // The container ID is not a constructor argument. Set it with setContainerId before
        // writing.
        super(creDtTm, choice1);
    }

    /**
     * Konstruktor ohne Initialisierung
     */
    public Conxml()
    {
        super();
    }
}
