package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class NameAndAddress7 extends NamespacedElement {
	private static final long serialVersionUID = 1L;

    @Override
    public String name() {
        return "NameAndAddress7";
    }

    @Override
    protected void addNamespaceDecls(XmlWriter writer) {
    }

    // Nm 1..1
    private Max70Text nm;

    /**
     * Name by which a party is known and which is usually used to identify that
     * party.
     */
    public Max70Text getNm() {
        return nm;
    }

    // PstlAdr 1..1
    private PostalAddress1 pstlAdr;

    /**
     * Information that locates and identifies a specific address, as defined
     * by postal services.
     */
    public PostalAddress1 getPstlAdr() {
        return pstlAdr;
    }

    /**
     * Construct a new instance for serialization.
     *
     * @param nm
     * @param pstlAdr
     */
    public NameAndAddress7(Max70Text nm, PostalAddress1 pstlAdr) {
        this.nm = nm;
        this.pstlAdr = pstlAdr;
    }

    /**
     * Creates an uninitialized instance.
     *
     * For deserialization only!
     */
    public NameAndAddress7() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
            throws SAXException {
        // Children are matched only in the parent's namespace. Indexes 0 and 1 passed to
        // allowChild put Nm before PstlAdr, and any other element gets null.
        if (parser.isParentUri(namespaceUri)) {
            if ("Nm".equals(localName) && parser.allowChild(0)) {
                return nm = new Max70Text();
                }
            if ("PstlAdr".equals(localName) && parser.allowChild(1)) {
                return pstlAdr = new PostalAddress1();
                }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 1 is PstlAdr, the last 1..1 child, so both children are mandatory.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Written in the same order as the child indexes used while parsing.
        writer.writeNamespacedElement(null, "Nm", nm);
        writer.writeNamespacedElement(null, "PstlAdr", pstlAdr);
    }

}
