/*
 * Holds a message group header with a message id, a creation date-time, and optional recipient,
 * pagination and additional-information parts, and converts it between XML and objects. Parsing
 * calls createChild for each child element, and each returned child is already stored in its
 * field. endElement runs when the header closes. printValue writes all five fields in the same
 * order the names are tested.
 */
package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GroupHeader42 extends BaseElement {

    private static final long serialVersionUID = 1L;
    /**
     * Has no setter; only the two-argument constructor or parsing assigns it.
     */
    private Max35Text msgId;
    /**
     * Like msgId, this field has no setter.
     */
    private ISODateTime creDtTm;
    private PartyIdentification32 msgRcpt;
    private Pagination msgPgntn;
    private Max500Text addtlInf;

    public Max35Text getMsgId() {
        return this.msgId;
    }

    public ISODateTime getCreDtTm() {
        return this.creDtTm;
    }

    public PartyIdentification32 getMsgRcpt() {
        return this.msgRcpt;
    }

    public void setMsgRcpt(PartyIdentification32 msgRcpt) {
        this.msgRcpt = msgRcpt;
    }

    public Pagination getMsgPgntn() {
        return this.msgPgntn;
    }

    public void setMsgPgntn(Pagination msgPgntn) {
        this.msgPgntn = msgPgntn;
    }

    public Max500Text getAddtlInf() {
        return this.addtlInf;
    }

    public void setAddtlInf(Max500Text addtlInf) {
        this.addtlInf = addtlInf;
    }

    /**
     * Sets the two fields that have no setters. The no-argument constructor leaves every field
     * null for the parser to fill.
     */
    public GroupHeader42(Max35Text msgId, ISODateTime creDtTm) {
        this.msgId = msgId;
        this.creDtTm = creDtTm;
    }

    public GroupHeader42() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            // MsgId, CreDtTm and MsgRcpt each pass a single index: 0, 1 and 2.
            if ("MsgId".equals(localName) && parser.allowChild(0)) {
                return this.msgId = new Max35Text();
            }
            if ("CreDtTm".equals(localName) && parser.allowChild(1)) {
                return this.creDtTm = new ISODateTime();
            }
            if ("MsgRcpt".equals(localName) && parser.allowChild(2)) {
                return this.msgRcpt = new PartyIdentification32();
            }
            // MsgPgntn and AddtlInf pass two indexes each. Their first index is 1, the same value
            // checkLastMandatory uses below.
            if ("MsgPgntn".equals(localName) && parser.allowChild(1,3)) {
                return this.msgPgntn = new Pagination();
            }
            if ("AddtlInf".equals(localName) && parser.allowChild(1,4)) {
                // Additional information uses the 500-character text type rather than the
                // 35-character one used for the id.
                return this.addtlInf = new Max500Text();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // This uses index 1, which is CreDtTm's position. The identification types use 0 here.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // The write order MsgId, CreDtTm, MsgRcpt, MsgPgntn, AddtlInf follows the order of the
        // name tests in createChild.
        writer.writeNamespacedElement(null, "MsgId", this.msgId);
        writer.writeNamespacedElement(null, "CreDtTm", this.creDtTm);
        writer.writeNamespacedElement(null, "MsgRcpt", this.msgRcpt);
        writer.writeNamespacedElement(null, "MsgPgntn", this.msgPgntn);
        writer.writeNamespacedElement(null, "AddtlInf", this.addtlInf);
    }

}
