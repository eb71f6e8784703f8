/*
 * Group reference with two required Max35Text identifiers and an optional ISODateTime. createChild
 * fills the fields by tag name at positions 0, 1 and 2, endElement reports position 1 as the last
 * mandatory one, and printValue writes the three in that same order.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Information concerning original grouping information.
 */
public class OriginalGroupInformation3 extends BaseElement
{
    private static final long serialVersionUID = 1L;
    private Max35Text orgnlMsgId; // 0

    public Max35Text getOrgnlMsgId()
    {
        return orgnlMsgId;
    }

    /**
     * ISO message name identifier for the original entry, or list of entries, to be cancelled.
     */
    private Max35Text orgnlMsgNmId; // 1

    public Max35Text getOrgnlMsgNmId()
    {
        return orgnlMsgNmId;
    }

    private ISODateTime orgnlCreDtTm; // 2

    public ISODateTime getOrgnlCreDtTm()
    {
        return orgnlCreDtTm;
    }

    /**
     * Only the optional timestamp has a setter; the two identifiers come from the constructor or
     * from parsing.
     */
    public void setOrgnlCreDtTm(ISODateTime value)
    {
        orgnlCreDtTm = value;
    }

    public OriginalGroupInformation3(Max35Text p_orgnlMsgId, Max35Text p_orgnlMsgNmId)
    {
        orgnlMsgId = p_orgnlMsgId;
        orgnlMsgNmId = p_orgnlMsgNmId;
    }

    /**
     * Leaves all three fields null for createChild to fill while parsing.
     */
    public OriginalGroupInformation3()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name)
            throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // Each tag creates a fresh object, stores it in the field and returns it; an unmatched
            // name or namespace yields null.
            if ("OrgnlMsgId".equals(localName) && parser.allowChild(0))
                return (orgnlMsgId = new Max35Text());
            if ("OrgnlMsgNmId".equals(localName) && parser.allowChild(1))
                return (orgnlMsgNmId = new Max35Text());
            if ("OrgnlCreDtTm".equals(localName) && parser.allowChild(2))
                return (orgnlCreDtTm = new ISODateTime());
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Index 1 is OrgnlMsgNmId, so OrgnlCreDtTm at index 2 lies after the last mandatory
        // position.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "OrgnlMsgId", orgnlMsgId);
        writer.writeNamespacedElement(null, "OrgnlMsgNmId", orgnlMsgNmId);
        writer.writeNamespacedElement(null, "OrgnlCreDtTm", orgnlCreDtTm);
    }
}
