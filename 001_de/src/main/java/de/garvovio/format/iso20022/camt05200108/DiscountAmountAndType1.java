/*
 * Pairs a discount amount with a discount type choice. The amount has no setter, so it comes from
 * the one-argument constructor or from parsing; the type also has a setter. createChild builds a
 * DiscountAmountType1Choice for Tp or an ActiveOrHistoricCurrencyAndAmount for Amt, endElement
 * runs the parser's mandatory check with 1, and printValue writes Tp then Amt.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class DiscountAmountAndType1  extends BaseElement
{
    private static final long serialVersionUID = 1L;

    private DiscountAmountType1Choice tp;
    /**
     * Amount of money associated with the type of discount.
     */
    private ActiveOrHistoricCurrencyAndAmount amt;

    public DiscountAmountType1Choice getTp()
    {
        return tp;
    }
   
    public void setTp(DiscountAmountType1Choice tp) 
    {
        this.tp = tp;
    }

    public ActiveOrHistoricCurrencyAndAmount getAmt()
    {
        return amt;
    }
   
    public DiscountAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt)
    {
        this.amt = amt;
    }
    
    public DiscountAmountAndType1()
    {
    }
    
    /**
     * Tp asks allowChild with 0, while Amt asks with -1 and 1, the same arguments Ref uses in
     * CreditorReferenceInformation2. Each accepted child replaces the stored field, and other
     * names give null.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String localName) throws SAXException
    {
        if (parser.isParentUri(parentUri))
        {
            if ("Tp".equals(parentLocalName) && parser.allowChild(0))
            {
                tp = new DiscountAmountType1Choice();
                return tp;
            }
            else if ("Amt".equals(parentLocalName) && parser.allowChild(-1, 1))
            {
                amt = new ActiveOrHistoricCurrencyAndAmount();
                return amt;
            }   
        }
        return null;    
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(1);
    }
    
    @Override 
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Amt", amt);
    }
}
