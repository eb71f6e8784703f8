/*
 * Models one original payment information block: identifiers, an optional nested group information
 * element, totals, and two repeating lists of cancellation reasons and transactions. createChild
 * turns each child name into a new object stored in its field, and appends list items instead. The
 * nested OriginalGroupInformation3 then handles its own children. endElement calls
 * checkLastMandatory with 2, and printValue writes everything back in position order, with the
 * lists last.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class OriginalPaymentInstruction15 extends BaseElement
{
    private static final long serialVersionUID = 1L;
    private Max35Text pmtCxlId; // 0

    public Max35Text getPmtCxlId()
    {
        return pmtCxlId;
    }

    public void setPmtCxlId(Max35Text value)
    {
        pmtCxlId = value;
    }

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
     * No setter, so this is filled only by the one-argument constructor or by an OrgnlPmtInfId
     * child. Its position 2 is what endElement passes and the first argument of the later allow
     * checks.
     */
    private Max35Text orgnlPmtInfId; // 2

    public Max35Text getOrgnlPmtInfId()
    {
        return orgnlPmtInfId;
    }

    private OriginalGroupInformation3 orgnlGrpInf; // 3

    public OriginalGroupInformation3 getOrgnlGrpInf()
    {
        return orgnlGrpInf;
    }

    public void setOrgnlGrpInf(OriginalGroupInformation3 value)
    {
        orgnlGrpInf = value;
    }

    private Max15NumericText nbOfTxs; // 4

    public Max15NumericText getNbOfTxs()
    {
        return nbOfTxs;
    }

    public void setNbOfTxs(Max15NumericText value)
    {
        nbOfTxs = value;
    }

    private DecimalNumber ctrlSum; // 5

    public DecimalNumber getCtrlSum()
    {
        return ctrlSum;
    }

    public void setCtrlSum(DecimalNumber value)
    {
        ctrlSum = value;
    }

    private GroupCancellationIndicator pmtInfCxl; // 6

    public GroupCancellationIndicator getPmtInfCxl()
    {
        return pmtInfCxl;
    }

    public void setPmtInfCxl(GroupCancellationIndicator value)
    {
        pmtInfCxl = value;
    }

    private List<PaymentCancellationReason2> cxlRsnInfs // *
    = new ArrayList<PaymentCancellationReason2>(0);

    /**
     * Returns the live list, which starts empty and has no setter, so it is never null. Entries
     * added here are what printValue writes.
     */
    public List<PaymentCancellationReason2> getCxlRsnInfs()
    {
        return cxlRsnInfs;
    }

    private List<PaymentTransaction61> txInfs // *
    = new ArrayList<PaymentTransaction61>(0);

    /**
     * Follows the same live-list rule as getCxlRsnInfs. Parsing appends one PaymentTransaction61
     * for each accepted TxInf, so the list keeps document order.
     */
    public List<PaymentTransaction61> getTxInfs()
    {
        return txInfs;
    }

    public OriginalPaymentInstruction15(Max35Text p_orgnlPmtInfId)
    {
        orgnlPmtInfId = p_orgnlPmtInfId;
    }

    public OriginalPaymentInstruction15()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name)
            throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // A matching branch creates, stores and returns a new object, replacing any earlier
            // one in that field. Other namespaces, unknown names or a refused check return null.
            if ("PmtCxlId".equals(localName) && parser.allowChild(0))
                return (pmtCxlId = new Max35Text());
            if ("Case".equals(localName) && parser.allowChild(-1, 1))
                return (caseValue = new Case3());
            if ("OrgnlPmtInfId".equals(localName) && parser.allowChild(-1, 2))
                return (orgnlPmtInfId = new Max35Text());
            // Unlike its neighbours, this check takes a single argument, 3, the field's position.
            // The new OriginalGroupInformation3 starts with both of its id fields null.
            if ("OrgnlGrpInf".equals(localName) && parser.allowChild(3))
                return (orgnlGrpInf = new OriginalGroupInformation3());
            // From here on the first argument is 2, the OrgnlPmtInfId position, while the Case and
            // OrgnlPmtInfId checks pass -1.
            if ("NbOfTxs".equals(localName) && parser.allowChild(2, 4))
                return (nbOfTxs = new Max15NumericText());
            if ("CtrlSum".equals(localName) && parser.allowChild(2, 5))
                return (ctrlSum = new DecimalNumber());
            if ("PmtInfCxl".equals(localName) && parser.allowChild(2, 6))
                return (pmtInfCxl = new GroupCancellationIndicator());
            if ("CxlRsnInf".equals(localName) && parser.allowOrIsChild(2, 7))
            {
                PaymentCancellationReason2 element = new PaymentCancellationReason2();
                cxlRsnInfs.add(element);
                return element;
            }
            // TxInf has position 8, after CxlRsnInf's 7. Both lists use allowOrIsChild, and each
            // accepted element is added at the end.
            if ("TxInf".equals(localName) && parser.allowOrIsChild(2, 8))
            {
                PaymentTransaction61 element = new PaymentTransaction61();
                txInfs.add(element);
                return element;
            }
        }

        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(2);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // The order follows positions 0 to 8, so both lists come after all single fields, with
        // CxlRsnInf before TxInf.
        writer.writeNamespacedElement(null, "PmtCxlId", pmtCxlId);
        writer.writeNamespacedElement(null, "Case", caseValue);
        writer.writeNamespacedElement(null, "OrgnlPmtInfId", orgnlPmtInfId);
        writer.writeNamespacedElement(null, "OrgnlGrpInf", orgnlGrpInf);
        writer.writeNamespacedElement(null, "NbOfTxs", nbOfTxs);
        writer.writeNamespacedElement(null, "CtrlSum", ctrlSum);
        writer.writeNamespacedElement(null, "PmtInfCxl", pmtInfCxl);
        writer.writeElements(null, "CxlRsnInf", cxlRsnInfs);
        writer.writeElements(null, "TxInf", txInfs);
    }
}
