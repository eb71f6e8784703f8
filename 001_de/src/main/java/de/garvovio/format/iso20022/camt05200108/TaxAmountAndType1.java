/*
 * Pairs a Tp choice with an Amt. The amount is taken by the one-argument constructor and has no
 * setter, while Tp has one. Parsing fills them from children at positions 0 and 1, and printing
 * writes Tp then Amt.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAmountAndType1 extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private TaxAmountType1Choice tp;

    public TaxAmountType1Choice getTp()
    {
        return this.tp;
    }

    public void setTp(TaxAmountType1Choice tp)
    {
        this.tp = tp;
    }

    private ActiveOrHistoricCurrencyAndAmount amt;

    public ActiveOrHistoricCurrencyAndAmount getAmt()
    {
        return this.amt;
    }

    public TaxAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt)
    {
        this.amt = amt;
    }

    public TaxAmountAndType1()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            if("Tp".equals(localName))
            {
                if(parser.allowChild(0))
                    return tp = new TaxAmountType1Choice();
            }
            else if("Amt".equals(localName))
            {
                // Passes -1 with index 1, the same form the other types here use for members after
                // the first.
                if(parser.allowChild(-1, 1))
                    return amt = new ActiveOrHistoricCurrencyAndAmount();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // Passes 1, the position of Amt, which is the one member the constructor takes.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Amt", amt);
    }
}
