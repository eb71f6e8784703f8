/*
 * Holds a contact entry made of a ChanlTp value and an Id value. ChanlTp is set only through the
 * constructor or by parsing, while Id has its own setter. Parsing fills the fields through
 * createChild, and printValue writes ChanlTp and then Id.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OtherContact1 extends BaseElement {
    private static final long serialVersionUID = 1L;
    public OtherContact1() {
    }
    /**
     * No setter exists. Outside parsing, this is set only by the one-argument constructor.
     */
    private Max4Text chanlTp;

    public Max4Text getChanlTp() { return chanlTp; }

    private Max128Text id;

    public Max128Text getId() { return id; }

    public void setId(Max128Text id) {
        this.id = id;
    }

    public OtherContact1(Max4Text chanlTp){
        this.chanlTp = chanlTp;
    }
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            if ("ChanlTp".equals(localName)&&parser.allowChild(0)) {
                chanlTp = new Max4Text();
                return chanlTp;
            }
            // Id is checked at position 1, after ChanlTp at 0, which is the same order printValue
            // uses.
            if ("Id".equals(localName)&&parser.allowChild(1)) {
                id = new Max128Text();
                return id;
            }
        }
        return null;
    }
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The closing check passes 0, the position of ChanlTp.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeChild(null,"ChanlTp",chanlTp);
        writer.writeChild(null,"Id",id);
    }

}
