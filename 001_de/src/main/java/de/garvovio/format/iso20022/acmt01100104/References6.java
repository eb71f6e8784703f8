/*
 * Holds the references block of a rejection message: the kind of request rejected, one or more
 * rejection reasons, three message identifications and any number of attached document names.
 * During parsing, createChild builds each child object as its element name arrives and stores it
 * in the matching field or list. endElement then hands a position to the parser, and printValue
 * writes the fields back in the same order that createChild counts them.
 */
package de.garvovio.format.iso20022.acmt01100104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Class model for 'References6'
 */
public class References6 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Set by the constructor or by parsing an RjctdReqTp element; there is no setter.
     */
    private UseCases1Code rjctdReqTp;

    public UseCases1Code getRjctdReqTp() {
        return rjctdReqTp;
    }

    /**
     * 1..n
     */
    private List<Max350Text> rjctnRsns = new ArrayList<Max350Text>(1);

    /**
     * 1..1
     */
    private MessageIdentification1 rjctdReqId;

    private MessageIdentification1 msgId;

    private MessageIdentification1 prcId;

    public List<Max350Text> getRjctnRsns() {
        return rjctnRsns;
    }

    public MessageIdentification1 getRjctdReqId() {
        return rjctdReqId;
    }

    public MessageIdentification1 getMsgId() {
        return msgId;
    }

    public MessageIdentification1 getPrcId() {
        return prcId;
    }

    /**
     * 0..n
     */
    private List<Max70Text> attchdDocNms = new ArrayList<Max70Text>(0);

    public List<Max70Text> getAttchdDocNms() {
        return attchdDocNms;
    }

    /**
     * Constructor
     */
    public References6(UseCases1Code rjctdReqTp, MessageIdentification1 rjctdReqId, MessageIdentification1 msgId, MessageIdentification1 prcId) {
        this.rjctdReqTp = rjctdReqTp;
        this.rjctdReqId = rjctdReqId;
        this.msgId = msgId;
        this.prcId = prcId;
    }

    /**
     * Zero constructor
     */
    public References6() {
    }

    /**
     * Each name check is preceded by pos++, so every element has a fixed index: RjctdReqTp 0,
     * RjctnRsn 1, RjctdReqId 2, MsgId 3, PrcId 4, AttchdDocNm 5. For example, "MsgId" gets past
     * three increments and is tested with pos 3. A name outside the parent namespace, an unknown
     * name, or a refusal from the parser all give null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            int pos = 0;
            if ("RjctdReqTp".equals(localName)) {
                if (parser.allowChild(pos)) {
                    this.rjctdReqTp = new UseCases1Code();
                    return this.rjctdReqTp;
                } else return null;
            }
            pos++;
            if ("RjctnRsn".equals(localName)) {
                // Repeating children use allowOrIsChild instead of allowChild, and each accepted
                // occurrence adds a fresh object to the list.
                if (parser.allowOrIsChild(pos)) {
                    Max350Text sub = new Max350Text();
                    this.rjctnRsns.add(sub);
                    return sub;
                } else return null;
            }
            pos++;
            if ("RjctdReqId".equals(localName)) {
                if (parser.allowChild(pos)) {
                    this.rjctdReqId = new MessageIdentification1();
                    return this.rjctdReqId;
                } else return null;
            }
            pos++;
            if ("MsgId".equals(localName)) {
                if (parser.allowChild(pos)) {
                    this.msgId = new MessageIdentification1();
                    return this.msgId;
                } else return null;
            }
            pos++;
            if ("PrcId".equals(localName)) {
                if (parser.allowChild(pos)) {
                    this.prcId = new MessageIdentification1();
                    return this.prcId;
                } else return null;
            }
            pos++;
            if ("AttchdDocNm".equals(localName)) {
                if (parser.allowOrIsChild(pos)) {
                    Max70Text sub = new Max70Text();
                    this.attchdDocNms.add(sub);
                    return sub;
                } else return null;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The 4 passed here is PrcId's index in the createChild counting.
        parser.checkLastMandatory(4);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // The write order must match the createChild indexes so that output follows the same
        // element sequence the parser accepts.
        writer.writeNamespacedElement(null, "RjctdReqTp", this.rjctdReqTp);
        writer.writeElements(null, "RjctnRsn", this.rjctnRsns);
        writer.writeNamespacedElement(null, "RjctdReqId", this.rjctdReqId);
        writer.writeNamespacedElement(null, "MsgId", this.msgId);
        writer.writeNamespacedElement(null, "PrcId", this.prcId);
        writer.writeElements(null, "AttchdDocNm", this.attchdDocNms);
    }
}
