/*
 * Holds the amount breakdown of a remittance document as a tree node that is filled while XML is
 * parsed and written back out in a fixed order. During parsing, createChild matches each child tag
 * in the parent's namespace, creates the matching object, stores it in a field or appends it to a
 * list, and returns it to the parser. printValue emits the six children in the order DuePyblAmt,
 * DscntApldAmt, CdtNoteAmt, TaxAmt, AdjstmntAmtAndRsn, RmtdAmt, which is also the order of the
 * position numbers passed to the parser. Three children repeat and are kept in lists, and the
 * other three each hold a single object.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceAmount2 extends BaseElement
{
    private static final long serialVersionUID = 1L;
    private ActiveOrHistoricCurrencyAndAmount duePyblAmt;

    public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt()
    {
        return duePyblAmt;
    }

    public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount duePyblAmt)
    {
        this.duePyblAmt = duePyblAmt;
    }

    /**
     * Repeating DscntApldAmt children in parse order; there is no setter, and the getter returns
     * this same list object, so callers add entries to it directly.
     */
    private List<DiscountAmountAndType1> dscntApldAmts = new ArrayList<DiscountAmountAndType1>(0);
    private ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;

    public List<DiscountAmountAndType1> getDscntApldAmts()
    {
        return dscntApldAmts;
    }

    public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt()
    {
        return cdtNoteAmt;
    }

    public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount cdtNoteAmt)
    {
        this.cdtNoteAmt = cdtNoteAmt;
    }

    /**
     * Repeating TaxAmt children, reached and extended only through the getter's returned list.
     */
    private List<TaxAmountAndType1> taxAmts = new ArrayList<TaxAmountAndType1>(0);

    public List<TaxAmountAndType1> getTaxAmts()
    {
        return taxAmts;
    }

    /**
     * Repeating AdjstmntAmtAndRsn children, handled the same way as the other two lists.
     */
    private List<DocumentAdjustment1> adjstmntAmtAndRsns = new ArrayList<DocumentAdjustment1>(0);
    private ActiveOrHistoricCurrencyAndAmount rmtdAmt;

    public List<DocumentAdjustment1> getAdjstmntAmtAndRsns()
    {
        return adjstmntAmtAndRsns;
    }

    public ActiveOrHistoricCurrencyAndAmount getRmtdAmt()
    {
        return rmtdAmt;
    }

    public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount rmtdAmt)
    {
        this.rmtdAmt = rmtdAmt;
    }

    @Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
        throws SAXException
    {
        // Tags from any other namespace fall through to the null return, as do unknown names and
        // names the parser refuses.
        if (parser.isParentUri(uri))
        {
            // The last argument of each allow call counts from 0 to 5 in output order;
            // single-valued tags use allowChild and repeating ones use allowOrIsChild. An accepted
            // second DuePyblAmt replaces the earlier object in the field.
            if ("DuePyblAmt".equals(localName) && parser.allowChild(0))
                return duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
            else if ("DscntApldAmt".equals(localName) && parser.allowOrIsChild(-1, 1))
            {
                // The element is added to the list before it is returned, so whatever is parsed
                // into it is reachable through getDscntApldAmts.
                DiscountAmountAndType1 element = new DiscountAmountAndType1();
                dscntApldAmts.add(element);
                return element;
            }
            else if ("CdtNoteAmt".equals(localName) && parser.allowChild(-1, 2))
                return cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
            else if ("TaxAmt".equals(localName) && parser.allowOrIsChild(-1, 3))
            {
                TaxAmountAndType1 element = new TaxAmountAndType1();
                taxAmts.add(element);
                return element;
            }
            else if ("AdjstmntAmtAndRsn".equals(localName) && parser.allowOrIsChild(-1, 4))
            {
                DocumentAdjustment1 element = new DocumentAdjustment1();
                adjstmntAmtAndRsns.add(element);
                return element;
            }
            else if ("RmtdAmt".equals(localName) && parser.allowChild(-1, 5))
                return rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
        }
        return null;
    }

    @Override
	protected void printValue(XmlWriter writer)
    {
        // Every child is written with a null namespace argument; lists go out entry by entry
        // through writeElements, single fields through writeNamespacedElement.
        writer.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
        writer.writeElements(null, "DscntApldAmt", dscntApldAmts);
        writer.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
        writer.writeElements(null, "TaxAmt", taxAmts);
        writer.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
        writer.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
    }
}
