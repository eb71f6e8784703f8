/*
 * Carries a request type, a message identification, a process identification, acknowledged message
 * identifications, a status and attached document names. These are parsed by local name and
 * position index and printed in that same order. The first three are set by the three-argument
 * constructor or by parsing and have no setters. sts has a setter, and the two lists are reached
 * through their getters.
 */
package de.garvovio.format.iso20022.acmt01400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class References5 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private UseCases1Code reqTp;
    public UseCases1Code getReqTp() { return reqTp; }

    private MessageIdentification1 msgId;
    public MessageIdentification1 getMsgId() { return msgId; }

    private MessageIdentification1 prcId;
    public MessageIdentification1 getPrcId() { return prcId; }

    /**
     * Begins empty; each AckdMsgId child appends a fresh MessageIdentification1 here.
     */
    private java.util.List<MessageIdentification1> ackdMsgIds = new java.util.ArrayList<MessageIdentification1>(0);
    public java.util.List<MessageIdentification1> getAckdMsgIds() { return ackdMsgIds; }

    private Max35Text sts;
    public Max35Text getSts() { return sts; }
    public void setSts(Max35Text sts) {this.sts = sts;}

    private java.util.List<Max70Text> attchdDocNms = new java.util.ArrayList<Max70Text>(0);
    public java.util.List<Max70Text> getAttchdDocNms() { return attchdDocNms; }

    public References5(UseCases1Code reqTp, MessageIdentification1 msgId, MessageIdentification1 prcId) {
        this.reqTp = reqTp;
        this.msgId = msgId;
        this.prcId = prcId;
    }

    public References5() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {

            if ("ReqTp".equals(localName) && parser.allowChild(0))  return reqTp = new UseCases1Code();

            if ("MsgId".equals(localName) && parser.allowChild(1))  return msgId = new MessageIdentification1();

            if ("PrcId".equals(localName) && parser.allowChild(2))  return prcId = new MessageIdentification1();

            // allowOrIsChild at position 3 lets AckdMsgId occur again and again, each occurrence
            // adding one list entry instead of overwriting a field.
            if ("AckdMsgId".equals(localName) && parser.allowOrIsChild(3)) {
                final MessageIdentification1 child = new MessageIdentification1();
                ackdMsgIds.add(child);
                return child;
            }

            // Sts and AttchdDocNm pass 2, the PrcId position, as their first argument ahead of
            // their own positions 4 and 5, unlike the single-index form used for the first four
            // children.
            if ("Sts".equals(localName) && parser.allowChild(2, 4))  return sts = new Max35Text();

            if ("AttchdDocNm".equals(localName) && parser.allowOrIsChild(2, 5)) {
                final Max70Text child = new Max70Text();
                attchdDocNms.add(child);
                return child;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 2, the PrcId position; positions 3 to 5 follow it in createChild.
        parser.checkLastMandatory(2);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        xmlWriter.writeNamespacedElement(null, "ReqTp", reqTp);
        xmlWriter.writeNamespacedElement(null, "MsgId", msgId);
        xmlWriter.writeNamespacedElement(null, "PrcId", prcId);
        xmlWriter.writeElements(null, "AckdMsgId", ackdMsgIds);
        xmlWriter.writeNamespacedElement(null, "Sts", sts);
        xmlWriter.writeElements(null, "AttchdDocNm", attchdDocNms);
    }

}
