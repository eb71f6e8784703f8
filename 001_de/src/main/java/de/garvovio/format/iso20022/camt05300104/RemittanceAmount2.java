/*
 * Holds one remittance amount record: an optional due payable amount, credit note amount and
 * remitted amount, plus repeatable lists of discount, tax and adjustment entries. During parsing,
 * createChild maps each child element name in the parent's namespace to a new object, storing it
 * in a field or appending it to a list, and returns it so the parser can fill it. printValue later
 * writes the same six names in the same order, so parsing and writing share one element sequence.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class RemittanceAmount2 extends BaseElement
{
    private static final long serialVersionUID = 1l;

    /**
     * Single-valued children like this one are set either through the setter or by createChild
     * when the matching element is parsed.
     */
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
     * Each list starts empty and has no setter; the getter hands out this same list, so callers
     * add repeated entries through it and parsing appends to it.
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

    private List<TaxAmountAndType1> taxAmts = new ArrayList<TaxAmountAndType1>(0);

    public List<TaxAmountAndType1> getTaxAmts()
    {
        return taxAmts;
    }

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
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException
    {
        // Only names in the namespace the parser treats as this element's own are matched; any
        // other element, or an unknown name, falls through to null.
        if (parser.isParentUri(namespaceURI))
        {
            // The second argument passed to the parser rises from 0 to 5 down this chain, in the
            // same order printValue uses. The -1 first argument appears wherever no earlier child
            // of this type is required.
            if ("DuePyblAmt".equals(localName) && parser.allowChild(0))
            {
                return duePyblAmt = new ActiveOrHistoricCurrencyAndAmount();
            }
            // Repeatable children use allowOrIsChild, and each accepted element adds a fresh
            // object to the list. For example, two DscntApldAmt elements give dscntApldAmts two
            // entries in document order.
            if ("DscntApldAmt".equals(localName) && parser.allowOrIsChild(-1, 1))
            {
                DiscountAmountAndType1 e = new DiscountAmountAndType1();
                dscntApldAmts.add(e);
                return e;
            }
            if ("CdtNoteAmt".equals(localName) && parser.allowChild(-1, 2))
            {
                return cdtNoteAmt = new ActiveOrHistoricCurrencyAndAmount();
            }
            if ("TaxAmt".equals(localName) && parser.allowOrIsChild(-1, 3))
            {
                TaxAmountAndType1 e = new TaxAmountAndType1();
                taxAmts.add(e);
                return e;
            }
            if ("AdjstmntAmtAndRsn".equals(localName) && parser.allowOrIsChild(-1, 4))
            {
                DocumentAdjustment1 e = new DocumentAdjustment1();
                adjstmntAmtAndRsns.add(e);
                return e;
            }
            if ("RmtdAmt".equals(localName) && parser.allowChild(-1, 5))
            {
                return rmtdAmt = new ActiveOrHistoricCurrencyAndAmount();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter data)
    {
        // Single fields go through writeNamespacedElement and lists through writeElements. Keeping
        // this order matters because it must match the indices 0 to 5 checked in createChild.
        data.writeNamespacedElement(null, "DuePyblAmt", duePyblAmt);
        data.writeElements(null, "DscntApldAmt", dscntApldAmts);
        data.writeNamespacedElement(null, "CdtNoteAmt", cdtNoteAmt);
        data.writeElements(null, "TaxAmt", taxAmts);
        data.writeElements(null, "AdjstmntAmtAndRsn", adjstmntAmtAndRsns);
        data.writeNamespacedElement(null, "RmtdAmt", rmtdAmt);
    }
}
