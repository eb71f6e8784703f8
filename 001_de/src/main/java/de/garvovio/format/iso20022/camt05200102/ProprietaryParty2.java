/*
 * Element pairing a type text Tp with a party identification Pty, set through the constructor or
 * by parsing. Parsing accepts Tp at position 0 and Pty at position 1, each creating an empty child
 * for the parser to fill. printValue writes the two in that order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryParty2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text tp;
    private PartyIdentification32 pty;

    public Max35Text getTp() {
        return tp;
    }
    public PartyIdentification32 getPty() {
        return pty;
    }

    public ProprietaryParty2(Max35Text tp, PartyIdentification32 pty) {
        this.tp = tp;
        this.pty = pty;
    }

    public ProprietaryParty2() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentNamespace, String localName, String attributes) throws SAXException {
        if(parser.isParentUri(parentNamespace)) {
            if("Tp".equals(localName) && parser.allowChild(0)) {
                tp = new Max35Text();
                return tp;
            }
            if("Pty".equals(localName) && parser.allowChild(1)) {
                pty = new PartyIdentification32();
                return pty;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 1 is the position of Pty, the last of both children, given as the last mandatory one.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter out) {
        out.writeNamespacedElement(null, "Tp", tp);
        out.writeNamespacedElement(null, "Pty", pty);
    }

}
