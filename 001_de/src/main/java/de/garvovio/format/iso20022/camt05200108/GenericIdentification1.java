/*
 * Holds three text fields, Id, SchmeNm and Issr, all of type Max35Text, whereas the scheme name in
 * the two GenericAccount and GenericFinancial classes is a choice. createChild creates one fresh
 * object per matching tag, and printValue writes them in the same order. Only Id lacks a setter,
 * so it is set through the one-argument constructor or by parsing.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericIdentification1 extends BaseElement {

    private static final long serialVersionUID = 1L;
    private Max35Text id;
    private Max35Text schmeNm;
    private Max35Text issr;

    public Max35Text getId() {
        return id;
    }

    public Max35Text getSchmeNm() {
        return schmeNm;
    }

    public void setSchmeNm(Max35Text schmeNm) {
        this.schmeNm = schmeNm;
    }

    public Max35Text getIssr() {
        return issr;
    }

    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    public GenericIdentification1(Max35Text id) {
        this.id = id;
    }

    public GenericIdentification1() {
        // Nothing to do
    }

    @Override
    protected BaseElement createChild(ElementParser iparser, String nsUri, String name, String qName) throws SAXException {
        if (iparser.isParentUri(nsUri)) {
            if ("Id".equals(name) && iparser.allowChild(0)) {
                id = new Max35Text();
                return id;
            }
            // All three fields share one type, so only the tag name decides which field an element
            // lands in.
            if ("SchmeNm".equals(name) && iparser.allowChild(1)) {
                schmeNm = new Max35Text();
                return schmeNm;
            }
            if ("Issr".equals(name) && iparser.allowChild(0, 2)) {
                issr = new Max35Text();
                return issr;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser iparser) throws SAXException {
        // Index 0 is Id's, the field the constructor requires.
        iparser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter owriter) {
        owriter.writeNamespacedElement(null, "Id", id);
        owriter.writeNamespacedElement(null, "SchmeNm", schmeNm);
        owriter.writeNamespacedElement(null, "Issr", issr);
    }
}
