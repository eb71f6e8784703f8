/*
 * Describes a tax amount. It holds an optional Rate, optional TaxblBaseAmt and TtlAmt amounts, and
 * any number of Dtls records. createChild assigns slot indices 0 to 3 in the same order printValue
 * writes the parts. There is no endElement check, so an empty element is accepted.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxAmount1
extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private PercentageRate rate;

    public PercentageRate getRate()
    {
        return rate;
    }

    public void setRate(PercentageRate rate)
    {
        this.rate = rate;
    }

    /**
     * Shares the ActiveOrHistoricCurrencyAndAmount type with ttlAmt. Only the element name decides
     * which field receives a parsed amount.
     */
    private ActiveOrHistoricCurrencyAndAmount taxblBaseAmt;

    public ActiveOrHistoricCurrencyAndAmount getTaxblBaseAmt()
    {
        return taxblBaseAmt;
    }

    public void setTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount taxblBaseAmt)
    {
        this.taxblBaseAmt = taxblBaseAmt;
    }

    private ActiveOrHistoricCurrencyAndAmount ttlAmt;

    public ActiveOrHistoricCurrencyAndAmount getTtlAmt()
    {
        return ttlAmt;
    }

    public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount ttlAmt)
    {
        this.ttlAmt = ttlAmt;
    }

    /**
     * Never reassigned and has no setter. Both callers and parsing add Dtls records to this same
     * list.
     */
    private List<TaxRecordDetails1> dtlss = new ArrayList<>(0);

    public List<TaxRecordDetails1> getDtlss()
    {
        return dtlss;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // Rate takes slot 0, and the remaining parts follow in slots 1, 2 and 3.
            if ("Rate".equals(localName) && parser.allowChild(0))
                return rate = new PercentageRate();
            // TaxblBaseAmt and TtlAmt each get a new amount object stored in their own field.
            if ("TaxblBaseAmt".equals(localName) && parser.allowChild(-1, 1))
                return taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
            if ("TtlAmt".equals(localName) && parser.allowChild(-1, 2))
                return ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
            // Each Dtls occurrence appends a new TaxRecordDetails1, so two Dtls elements give a
            // list of size 2 in document order.
            if ("Dtls".equals(localName) && parser.allowOrIsChild(-1, 3))
            {
                TaxRecordDetails1 element = new TaxRecordDetails1();
                dtlss.add(element);
                return element;
            }
        }
        return null;
    }
    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "Rate", rate);
        writer.writeNamespacedElement(null, "TaxblBaseAmt", taxblBaseAmt);
        writer.writeNamespacedElement(null, "TtlAmt", ttlAmt);
        // Writes one Dtls element per list entry after the two amounts, keeping schema order.
        writer.writeElements(null, "Dtls", dtlss);
    }
}
