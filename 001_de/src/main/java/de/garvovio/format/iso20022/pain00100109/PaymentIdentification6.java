/*
 * Holds the identifiers of one payment: an InstrId and a UETR, which have setters, and an
 * EndToEndId, which is given only through the constructor. Parsing fills them in createChild.
 * printValue writes InstrId, EndToEndId and UETR in that order.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PaymentIdentification6 extends BaseElement {
    private static final long serialVersionUID = 1L;
    public PaymentIdentification6() {
    }
    private Max35Text instrId;

    public Max35Text getInstrId() { return instrId; }

    public void setInstrId(Max35Text instrId) {
        this.instrId = instrId;
    }
    private Max35Text endToEndId;

    /**
     * No setter exists. Outside parsing, EndToEndId is set only by the one-argument constructor.
     */
    public Max35Text getEndToEndId() { return endToEndId; }

    private UUIDv4Identifier uETR;

    public UUIDv4Identifier getUETR() { return uETR; }

    public void setUETR(UUIDv4Identifier uETR) {
        this.uETR = uETR;
    }

    public PaymentIdentification6(Max35Text endToEndId){
        this.endToEndId = endToEndId;
    }
    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            if ("InstrId".equals(localName)&&parser.allowChild(0)) {
                instrId = new Max35Text();
                return instrId;
            }
            // InstrId is checked at 0, EndToEndId with -1 and 1, and UETR at 2. These positions
            // follow the write order in printValue.
            if ("EndToEndId".equals(localName)&&parser.allowChild(-1,1)) {
                endToEndId = new Max35Text();
                return endToEndId;
            }
            if ("UETR".equals(localName)&&parser.allowChild(2)) {
                uETR = new UUIDv4Identifier();
                return uETR;
            }
        }
        return null;
    }
    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The closing check passes 1, the position of EndToEndId.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeChild(null,"InstrId",instrId);
        writer.writeChild(null,"EndToEndId",endToEndId);
        writer.writeChild(null,"UETR",uETR);
    }

}
