/*
 * Represents a message group header: a message id and creation time, followed by an optional
 * recipient, pagination, original query reference and free text. Parsing builds it child by child.
 * createChild matches each local name in the parent namespace, stores a new value object in its
 * field and returns it for the parser to fill, and endElement checks the required children.
 * printValue writes the six children back in the same order as the indices passed to allowChild.
 * Only the four optional children have setters; the message id and creation time come from the
 * two-argument constructor or from parsing.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GroupHeader81 extends BaseElement {
    private static final long serialVersionUID = 1;
    
    private Max35Text msgId;
    public Max35Text getMsgId(){return msgId;}
    
    private ISODateTime creDtTm;
    public ISODateTime getCreDtTm(){return creDtTm;}
    
    private PartyIdentification135 msgRcpt;
    public PartyIdentification135 getMsgRcpt(){return msgRcpt;}
    public void setMsgRcpt(PartyIdentification135 value){this.msgRcpt = value;}
    
    private Pagination1 msgPgntn;
    public Pagination1 getMsgPgntn(){return msgPgntn;}
    public void setMsgPgntn(Pagination1 value){this.msgPgntn = value;}
    
    private OriginalBusinessQuery1 orgnlBizQry;
    public OriginalBusinessQuery1 getOrgnlBizQry(){return orgnlBizQry;}
    public void setOrgnlBizQry(OriginalBusinessQuery1 value){this.orgnlBizQry = value;}
    
    private Max500Text addtlInf;
    public Max500Text getAddtlInf(){return addtlInf;}
    public void setAddtlInf(Max500Text value){this.addtlInf = value;}
    
    
    public GroupHeader81(Max35Text msgId,ISODateTime creDtTm) {
        this.msgId = msgId;
        this.creDtTm = creDtTm;
    }
    
    public GroupHeader81() {
    }

    @Override protected BaseElement createChild(ElementParser elementParser, String namespaceURI, String localName, String qName) throws SAXException
    {
        if (elementParser.isParentUri(namespaceURI)) {
            // Indices 0 and 1 are the two required children. MsgRcpt at index 2 passes only its
            // own index, while the children from index 3 on pass 1, the index of CreDtTm, as their
            // first argument.
            if ("MsgId".equals(localName) && elementParser.allowChild(0)) {
                this.msgId = new Max35Text();
                return this.msgId;
            }
            if ("CreDtTm".equals(localName) && elementParser.allowChild(1)) {
                this.creDtTm = new ISODateTime();
                return this.creDtTm;
            }
            if ("MsgRcpt".equals(localName) && elementParser.allowChild(2)) {
                this.msgRcpt = new PartyIdentification135();
                return this.msgRcpt;
            }
            if ("MsgPgntn".equals(localName) && elementParser.allowChild(1,3)) {
                this.msgPgntn = new Pagination1();
                return this.msgPgntn;
            }
            // A name that matches none of these six, or comes from another namespace, makes
            // createChild return null.
            if ("OrgnlBizQry".equals(localName) && elementParser.allowChild(1,4)) {
                this.orgnlBizQry = new OriginalBusinessQuery1();
                return this.orgnlBizQry;
            }
            if ("AddtlInf".equals(localName) && elementParser.allowChild(1,5)) {
                this.addtlInf = new Max500Text();
                return this.addtlInf;
            }
        }
        return null;
    }
    @Override protected void endElement(ElementParser elementParser) throws SAXException
    {
        // 1 is the index of CreDtTm, the later of the two children the constructor requires.
        elementParser.checkLastMandatory(1);
    }
    @Override
    protected void printValue(XmlWriter out)
    {
        // This order must stay aligned with the indices in createChild, so that a printed header
        // can be parsed back the same way.
        out.writeNamespacedElement(null, "MsgId", msgId);
        out.writeNamespacedElement(null, "CreDtTm", creDtTm);
        out.writeNamespacedElement(null, "MsgRcpt", msgRcpt);
        out.writeNamespacedElement(null, "MsgPgntn", msgPgntn);
        out.writeNamespacedElement(null, "OrgnlBizQry", orgnlBizQry);
        out.writeNamespacedElement(null, "AddtlInf", addtlInf);
    }
}
