/*
 * Holds an account's identifier with an optional type and name, and maps it to and from XML as one
 * element. During parsing, createChild builds each recognised child object and returns it to be
 * filled. endElement then checks the mandatory identifier, and printValue writes the three
 * children back in the order they are read.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SecuritiesAccount13 extends BaseElement {
    private static final long serialVersionUID = 1l;


    private Max35Text id;
    private GenericIdentification20 tp;
    private Max70Text nm;



    /**
     * id has no setter, so it is set only through the constructor or by createChild during
     * parsing.
     */
    public Max35Text getId() {
        return id;
    }

    public GenericIdentification20 getTp() {
        return tp;
    }

    public void setTp(GenericIdentification20 tp) {
        this.tp = tp;
    }

    public Max70Text getNm() {
        return nm;
    }

    public void setNm(Max70Text nm) {
        this.nm = nm;
    }

    /** Creates the element with its mandatory child. */
    public SecuritiesAccount13(Max35Text id) {
        this.id=id;
    }


    public SecuritiesAccount13() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        // Children outside the parent's namespace, or with names other than Id, Tp and Nm, fall
        // through to null.
        if (parser.isParentUri(namespaceURI)) {
            if ("Id".equals(localName) && parser.allowChild(0)) {
                id = new Max35Text();
                return id;
            }
            if ("Tp".equals(localName) && parser.allowChild(1)) {
                tp = new GenericIdentification20();
                return tp;
            }
            if ("Nm".equals(localName) && parser.allowChild(0,2)) {
                nm = new Max70Text();
                return nm;
            }
        }
        return null;
    }



    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 0 is the position of Id, the child the constructor treats as mandatory.
        parser.checkLastMandatory(0);

    }

    @Override
    protected void printValue(XmlWriter out) {

        out.writeNamespacedElement(null, "Id", id);
        out.writeNamespacedElement(null, "Tp", tp);
        out.writeNamespacedElement(null, "Nm", nm);

    }

}
