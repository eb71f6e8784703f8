/*
 * Holds the original group header of a cancellation message as an element tree node. While
 * parsing, createChild matches each child element name to a field, creates an empty value object,
 * stores it and returns it as the element for that child. CxlRsnInf children are appended to a
 * list rather than replacing a field. endElement calls checkLastMandatory when the element closes,
 * and printValue writes every field back in the order of the trailing position numbers, which are
 * also the numbers the allow checks receive.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Information concerning the original group header.
 */
public class OriginalGroupHeader4 extends BaseElement
{
    private static final long serialVersionUID = 1L;
    private Max35Text grpCxlId; // 0

    public Max35Text getGrpCxlId()
    {
        return grpCxlId;
    }

    public void setGrpCxlId(Max35Text value)
    {
        grpCxlId = value;
    }

    /**
     * Kept in caseValue and exposed through get_case and set_case, but read and written under the
     * element name Case.
     */
    private Case3 // 1
    caseValue;

    public Case3 get_case()
    {
        return caseValue;
    }

    public void set_case(Case3 value)
    {
        caseValue = value;
    }

    /**
     * orgnlMsgId has no setter, so only the two-argument constructor or an OrgnlMsgId child during
     * parsing can fill it.
     */
    private Max35Text orgnlMsgId; // 2

    public Max35Text getOrgnlMsgId()
    {
        return orgnlMsgId;
    }

    /**
     * ISO message name identifier for the original entry, or list of entries, to be cancelled.
     */
    private Max35Text orgnlMsgNmId; // 3

    /**
     * orgnlMsgNmId has no setter either. Its position 3 is the value endElement passes to
     * checkLastMandatory, and it is the first argument of the NbOfTxs, CtrlSum, GrpCxl and
     * CxlRsnInf checks.
     */
    public Max35Text getOrgnlMsgNmId()
    {
        return orgnlMsgNmId;
    }

    private ISODateTime orgnlCreDtTm; // 4

    public ISODateTime getOrgnlCreDtTm()
    {
        return orgnlCreDtTm;
    }

    public void setOrgnlCreDtTm(ISODateTime value)
    {
        orgnlCreDtTm = value;
    }

    private Max15NumericText nbOfTxs; // 5

    public Max15NumericText getNbOfTxs()
    {
        return nbOfTxs;
    }

    public void setNbOfTxs(Max15NumericText value)
    {
        nbOfTxs = value;
    }

    private DecimalNumber ctrlSum; // 6

    public DecimalNumber getCtrlSum()
    {
        return ctrlSum;
    }

    public void setCtrlSum(DecimalNumber value)
    {
        ctrlSum = value;
    }

    /**
     * Indicator for the group cancellation request.
     */
    private GroupCancellationIndicator grpCxl; // 7

    public GroupCancellationIndicator getGrpCxl()
    {
        return grpCxl;
    }

    public void setGrpCxl(GroupCancellationIndicator value)
    {
        grpCxl = value;
    }

    /**
     * Reason for the cancellation request.
     */
    private List<PaymentCancellationReason2> cxlRsnInfs // *
    = new ArrayList<PaymentCancellationReason2>(0);

    /**
     * Returns the live list, not a copy, so entries callers add here are the ones printValue
     * writes. It starts empty and has no setter, so this never returns null.
     */
    public List<PaymentCancellationReason2> getCxlRsnInfs()
    {
        return cxlRsnInfs;
    }

    /**
     * Sets the two fields that have no setters. The no-argument constructor leaves every single
     * field null and the list empty.
     */
    public OriginalGroupHeader4(Max35Text p_orgnlMsgId, Max35Text p_orgnlMsgNmId)
    {
        orgnlMsgId = p_orgnlMsgId;
        orgnlMsgNmId = p_orgnlMsgNmId;
    }

    public OriginalGroupHeader4()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name)
            throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // Each matching branch stores a fresh object and returns it, so a second accepted
            // occurrence of a name replaces the first object. The last argument is the field's
            // position, for example 5 for NbOfTxs.
            if ("GrpCxlId".equals(localName) && parser.allowChild(0))
                return (grpCxlId = new Max35Text());
            if ("Case".equals(localName) && parser.allowChild(-1, 1))
                return (caseValue = new Case3());
            if ("OrgnlMsgId".equals(localName) && parser.allowChild(-1, 2))
                return (orgnlMsgId = new Max35Text());
            if ("OrgnlMsgNmId".equals(localName) && parser.allowChild(3))
                return (orgnlMsgNmId = new Max35Text());
            if ("OrgnlCreDtTm".equals(localName) && parser.allowChild(4))
                return (orgnlCreDtTm = new ISODateTime());
            if ("NbOfTxs".equals(localName) && parser.allowChild(3, 5))
                return (nbOfTxs = new Max15NumericText());
            if ("CtrlSum".equals(localName) && parser.allowChild(3, 6))
                return (ctrlSum = new DecimalNumber());
            if ("GrpCxl".equals(localName) && parser.allowChild(3, 7))
                return (grpCxl = new GroupCancellationIndicator());
            // CxlRsnInf uses position 8, the next after GrpCxl's 7, and goes through
            // allowOrIsChild. Each accepted occurrence appends a new entry, so three CxlRsnInf
            // children give a list of three in document order.
            if ("CxlRsnInf".equals(localName) && parser.allowOrIsChild(3, 8))
            {
                PaymentCancellationReason2 element = new PaymentCancellationReason2();
                cxlRsnInfs.add(element);
                return element;
            }
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(3);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // The calls follow positions 0 to 8, the same order as createChild, so moving one changes
        // where the writer receives that element.
        writer.writeNamespacedElement(null, "GrpCxlId", grpCxlId);
        writer.writeNamespacedElement(null, "Case", caseValue);
        writer.writeNamespacedElement(null, "OrgnlMsgId", orgnlMsgId);
        writer.writeNamespacedElement(null, "OrgnlMsgNmId", orgnlMsgNmId);
        writer.writeNamespacedElement(null, "OrgnlCreDtTm", orgnlCreDtTm);
        writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
        writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
        writer.writeNamespacedElement(null, "GrpCxl", grpCxl);
        writer.writeElements(null, "CxlRsnInf", cxlRsnInfs);
    }
}
