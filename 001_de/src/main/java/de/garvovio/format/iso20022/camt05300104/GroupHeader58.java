package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Group information for the statement.
 */

public class GroupHeader58 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Point to point reference, as assigned by the instructing party, and sent
     * to the next party in the chain to unambiguously identify the message.
     */
    public Max35Text getMsgId()
    {
        return this.msgId;
    }

    private Max35Text msgId;

    /**
     * Date and time at which the message was created.
     */
    public ISODateTime getCreDtTm()
    {
        return this.creDtTm;
    }

    private ISODateTime creDtTm;

    public PartyIdentification43 getMsgRcpt()
    {
        return this.msgRcpt;
    }

    /**
     * @param msgRcpt the msgRcpt to set
     */
    public void setMsgRcpt(PartyIdentification43 msgRcpt)
    {
        this.msgRcpt = msgRcpt;
    }

    private PartyIdentification43 msgRcpt;

    public Pagination getMsgPgntn()
    {
        return this.msgPgntn;
    }

    /**
     * @param msgPgntn the msgPgntn to set
     */
    public void setMsgPgntn(Pagination msgPgntn)
    {
        this.msgPgntn = msgPgntn;
    }

    private Pagination msgPgntn;

    public OriginalBusinessQuery1 getOrgnlBizQry()
    {
        return this.orgnlBizQry;
    }

    /**
     * @param orgnlBizQry the orgnlBizQry to set
     */
    public void setOrgnlBizQry(OriginalBusinessQuery1 orgnlBizQry)
    {
        this.orgnlBizQry = orgnlBizQry;
    }

    private OriginalBusinessQuery1 orgnlBizQry;

    public Max500Text getAddtlInf()
    {
        return this.addtlInf;
    }

    /**
     * @param addtlInf the addtlInf to set
     */
    public void setAddtlInf(Max500Text addtlInf)
    {
        this.addtlInf = addtlInf;
    }

    private Max500Text addtlInf;

    /**
     * @param msgId Point to point reference, as assigned by the instructing
     *        party, and sent to the next party in the chain to unambiguously
     *        identify the message.
     * @param creDtTm Date and time at which the message was created.
     */
    public GroupHeader58(Max35Text msgId, ISODateTime creDtTm)
    {
        this.msgId = msgId;
        this.creDtTm = creDtTm;
    }

    /**
     * Leaves every field null; the parser fills them through createChild.
     */
    public GroupHeader58()
    {
    }

    /**
     * Positions are 0 MsgId, 1 CreDtTm, 2 MsgRcpt, 3 MsgPgntn, 4 OrgnlBizQry, 5 AddtlInf. Each
     * optional child after MsgRcpt also names position 1, the mandatory CreDtTm. So, for example,
     * AddtlInf is accepted straight after CreDtTm when positions 2 to 4 are all absent.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            if ("MsgId".equals(localName) && parser.allowChild(0))
            {
                this.msgId = new Max35Text();
                return this.msgId;
            }
            if ("CreDtTm".equals(localName) && parser.allowChild(1))
            {
                this.creDtTm = new ISODateTime();
                return this.creDtTm;
            }
            // MsgRcpt directly follows the mandatory CreDtTm, so its own position alone suffices.
            if ("MsgRcpt".equals(localName) && parser.allowChild(2))
            {
                this.msgRcpt = new PartyIdentification43();
                return this.msgRcpt;
            }
            if ("MsgPgntn".equals(localName) && parser.allowChild(1, 3))
            {
                this.msgPgntn = new Pagination();
                return this.msgPgntn;
            }
            if ("OrgnlBizQry".equals(localName) && parser.allowChild(1, 4))
            {
                this.orgnlBizQry = new OriginalBusinessQuery1();
                return this.orgnlBizQry;
            }
            if ("AddtlInf".equals(localName) && parser.allowChild(1, 5))
            {
                this.addtlInf = new Max500Text();
                return this.addtlInf;
            }
        }
        // Elements from another namespace or with unknown names produce no child.
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 1 is CreDtTm, the last mandatory child, so MsgId and CreDtTm must both be present.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // This order defines the positions checked in createChild; change both together.
        writer.writeNamespacedElement(null, "MsgId", this.msgId);
        writer.writeNamespacedElement(null, "CreDtTm", this.creDtTm);
        writer.writeNamespacedElement(null, "MsgRcpt", this.msgRcpt);
        writer.writeNamespacedElement(null, "MsgPgntn", this.msgPgntn);
        writer.writeNamespacedElement(null, "OrgnlBizQry", this.orgnlBizQry);
        writer.writeNamespacedElement(null, "AddtlInf", this.addtlInf);
    }
}
