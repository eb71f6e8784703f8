/*
 * Securities account with an identifier, an optional type and an optional name, built from XML
 * child elements and written back in the order Id, Tp, Nm. createChild stores each recognised
 * child in its field. endElement asks the parser to check mandatory position 0, the Id slot, when
 * the element closes. printValue writes the fields in the same order in which they are parsed.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Identification of a securities account, with optional type and name.
 */
public class SecuritiesAccount19 extends BaseElement {
    private static final long serialVersionUID = 1L;

    /**
     * Account identification as assigned by the account servicer.
     */
    private Max35Text id;

    /**
     * No setter exists for id; it is set through the one-argument constructor or by parsing.
     */
    public Max35Text getId() {
        return this.id;
    }

    /**
     * Nature or use of the securities account.
     */
    private GenericIdentification30 tp;

    public GenericIdentification30 getTp() {
        return this.tp;
    }

    public void setTp(GenericIdentification30 tp) {
        this.tp = tp;
    }

    /**
     * Name of the securities account.
     */
    private Max70Text nm;

    public Max70Text getNm() {
        return this.nm;
    }

    public void setNm(Max70Text nm) {
        this.nm = nm;
    }

    public SecuritiesAccount19(Max35Text id) {
        this.id = id;
    }

    public SecuritiesAccount19() {
    }

    @Override
    protected BaseElement createChild(ElementParser elementParser,
            String namespaceURI, String localName, String qName)
            throws SAXException {
        if (elementParser.isParentUri(namespaceURI)) {
            // Each branch assigns and returns the new empty object in one step, so the field holds
            // the instance the parser fills.
            if ("Id".equals(localName) && elementParser.allowChild(0)) {
                return id = new Max35Text();
            }
            if ("Tp".equals(localName) && elementParser.allowChild(1)) {
                return tp = new GenericIdentification30();
            }
            if ("Nm".equals(localName) && elementParser.allowChild(0, 2)) {
                return nm = new Max70Text();
            }
        }
        // An unknown name, a foreign namespace or a child the parser refuses at this point returns
        // null and leaves the fields unchanged.
        return null;
    }

    @Override
    protected void endElement(ElementParser elementParser) throws SAXException {
        // Index 0 is the Id position, the field the one-argument constructor takes.
        elementParser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // The write order matches the parse order; moving these lines changes the element order in
        // the output.
        xmlWriter.writeNamespacedElement(null, "Id", id);
        xmlWriter.writeNamespacedElement(null, "Tp", tp);
        xmlWriter.writeNamespacedElement(null, "Nm", nm);
    }
}
