/*
 * Carries tax figures: a Rate, a TaxblBaseAmt, a TtlAmt and any number of Dtls records. Each is
 * parsed from its child element and printed back in that order. Every member starts null or empty.
 * There is no argument constructor and no end-of-element check, so parsing can end after any
 * number of these children.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TaxAmount2 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private PercentageRate rate;

    public PercentageRate getRate()
    {
        return this.rate;
    }

    public void setRate(PercentageRate rate)
    {
        this.rate = rate;
    }

    private ActiveOrHistoricCurrencyAndAmount taxblBaseAmt;

    public ActiveOrHistoricCurrencyAndAmount getTaxblBaseAmt()
    {
        return this.taxblBaseAmt;
    }

    public void setTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount taxblBaseAmt)
    {
        this.taxblBaseAmt = taxblBaseAmt;
    }

    private ActiveOrHistoricCurrencyAndAmount ttlAmt;

    public ActiveOrHistoricCurrencyAndAmount getTtlAmt()
    {
        return this.ttlAmt;
    }

    public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount ttlAmt)
    {
        this.ttlAmt = ttlAmt;
    }

    /**
     * Starts empty and is returned as is by getDtlss, so callers and the parser add to this same
     * list.
     */
    private List<TaxRecordDetails2> dtlss = new ArrayList<TaxRecordDetails2>(0);

    public List<TaxRecordDetails2> getDtlss()
    {
        return this.dtlss;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            if("Rate".equals(localName))
            {
                // Rate passes index 0 alone. The later members pass -1 with indices 1 to 3, in the
                // same order in which printValue writes them.
                if(parser.allowChild(0))
                    return rate = new PercentageRate();
            }
            else if("TaxblBaseAmt".equals(localName))
            {
                if(parser.allowChild(-1, 1))
                    return taxblBaseAmt = new ActiveOrHistoricCurrencyAndAmount();
            }
            else if("TtlAmt".equals(localName))
            {
                if(parser.allowChild(-1, 2))
                    return ttlAmt = new ActiveOrHistoricCurrencyAndAmount();
            }
            else if("Dtls".equals(localName))
            {
                // Each Dtls start appends a fresh TaxRecordDetails2 and returns it for the parser
                // to fill, so two Dtls elements give two entries in document order.
                if(parser.allowOrIsChild(-1, 3))
                {
                    TaxRecordDetails2 tmp = new TaxRecordDetails2();
                    dtlss.add(tmp);
                    return tmp;
                }
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // The element order in the output follows these calls.
        writer.writeNamespacedElement(null, "Rate", rate);
        writer.writeNamespacedElement(null, "TaxblBaseAmt", taxblBaseAmt);
        writer.writeNamespacedElement(null, "TtlAmt", ttlAmt);
        writer.writeElements(null, "Dtls", dtlss);
    }
}
