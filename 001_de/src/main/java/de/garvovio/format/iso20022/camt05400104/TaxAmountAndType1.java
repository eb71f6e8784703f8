/*
 * Pairs an optional tax amount type Tp with a mandatory amount Amt. The object is filled by
 * parsing or by the amount constructor plus setTp. endElement requires Amt, and printValue writes
 * Tp then Amt.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAmountAndType1
extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private TaxAmountType1Choice tp;

    public TaxAmountType1Choice getTp()
    {
        return tp;
    }

    public void setTp(TaxAmountType1Choice tp)
    {
        this.tp = tp;
    }

    /**
     * Mandatory, with no setter. It is set only by the constructor or during parsing.
     */
    private ActiveOrHistoricCurrencyAndAmount amt;

    public ActiveOrHistoricCurrencyAndAmount getAmt()
    {
        return amt;
    }

    public TaxAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt)
    {
        this.amt = amt;
    }

    public TaxAmountAndType1()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
    throws SAXException
    {
        if (parser.isParentUri(uri))
        {
            // Tp creates an empty TaxAmountType1Choice, whose content is then filled through that
            // choice's own createChild.
            if ("Tp".equals(localName) && parser.allowChild(0))
                return tp = new TaxAmountType1Choice();
            if ("Amt".equals(localName) && parser.allowChild(-1, 1))
                return amt = new ActiveOrHistoricCurrencyAndAmount();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser)
    throws SAXException
    {
        // Checks slot 1, the Amt, since Tp in slot 0 is optional.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Writes Tp first to match slot order.
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Amt", amt);
    }

}
