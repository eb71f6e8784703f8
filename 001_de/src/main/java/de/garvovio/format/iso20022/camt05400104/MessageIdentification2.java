/*
 * Element with two Max35Text children, MsgNmId and MsgId. Each can be set in code or is created by
 * the parser when its tag arrives in the parent's namespace, and both are written back in that
 * order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Identifies a specific message.
 */
public class MessageIdentification2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text msgNmId;
    public Max35Text getMsgNmId() {
        return msgNmId;
    }
    public void setMsgNmId(Max35Text msgNmId) {
        this.msgNmId = msgNmId;
    }
    private Max35Text msgId;
    public Max35Text getMsgId() {
        return msgId;
    }
    public void setMsgId(Max35Text msgId) {
        this.msgId = msgId;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String name, String schemaType) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("MsgNmId".equals(name)) {
                // The positions given to allowChild, 0 for MsgNmId and 1 for MsgId, match the
                // order printValue writes them.
                if (parser.allowChild(0)) return msgNmId = new Max35Text();
            }
            else if ("MsgId".equals(name)) {
                if (parser.allowChild(-1, 1)) return msgId = new Max35Text();
            }
        }
        // Unknown names and children from another namespace return null.
        return null;
    }
    @Override
    protected void printValue(XmlWriter out) {
        out.writeNamespacedElement(null, "MsgNmId", msgNmId);
        out.writeNamespacedElement(null, "MsgId", msgId);
    }
}
