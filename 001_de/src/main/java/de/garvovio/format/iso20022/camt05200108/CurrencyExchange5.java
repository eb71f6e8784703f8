/*
 * Carries the currency-exchange details of a transaction: source, target and unit currencies, a
 * rate, a contract id and a quotation time. Source currency and rate are set only through the
 * constructor or by parsing; the other four fields also have setters. When parsing, createChild
 * creates and stores the object for each recognised child name, and endElement then runs the
 * parser's mandatory check with 3. printValue writes the six fields back in a fixed order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CurrencyExchange5  extends BaseElement
{
    private static final long serialVersionUID = 1L;

    /**
     * Specifies the currency of the amount travelling through the agent.
     */
    private ActiveOrHistoricCurrencyCode srcCcy;
    /**
     * Specifies the currency of the amount resulting from the FX transaction.
     */
    private ActiveOrHistoricCurrencyCode trgtCcy;
    /**
     * Specifies the currency in which the exchange rate quotation is expressed.
     */
    private ActiveOrHistoricCurrencyCode unitCcy;
    /**
     * Specifies the exchange rate resulting from the foreign exchange.
     */
    private BaseOneRate xchgRate;
    /**
     * Specifies the reference underlying the agreement between the creditor and the agent for a set of foereign exchange transactions and quotations
     */
    private Max35Text ctrctId;
    /**
     * Date and time on which a foreign exchange quotation has been given.
     */
    private ISODateTime qtnDt;

    /**
     * srcCcy has no setter, so outside parsing it can only be supplied through the two-argument
     * constructor, together with xchgRate.
     */
    public ActiveOrHistoricCurrencyCode getSrcCcy()
    {
        return srcCcy;
    }
   
    public ActiveOrHistoricCurrencyCode getTrgtCcy()
    {
        return trgtCcy;
    }

    public void setTrgtCcy(ActiveOrHistoricCurrencyCode trgtCcy) 
    {
        this.trgtCcy = trgtCcy;
    }

    public ActiveOrHistoricCurrencyCode getUnitCcy()
    {
        return unitCcy;
    }

    public void setUnitCcy(ActiveOrHistoricCurrencyCode unitCcy) 
    {
        this.unitCcy = unitCcy;
    }

    public BaseOneRate getXchgRate()
    {
        return xchgRate;
    }
   
    public Max35Text getCtrctId()
    {
        return ctrctId;
    }

    public void setCtrctId(Max35Text ctrctId) 
    {
        this.ctrctId = ctrctId;
    }

    public ISODateTime getQtnDt()
    {
        return qtnDt;
    }

    public void setQtnDt(ISODateTime qtnDt) 
    {
        this.qtnDt = qtnDt;
    }

    /**
     * Takes the two values that have no setters. The no-argument constructor leaves every field
     * null for the parser to fill.
     */
    public CurrencyExchange5(ActiveOrHistoricCurrencyCode srcCcy, BaseOneRate xchgRate)
    {
        this.srcCcy = srcCcy;
        this.xchgRate = xchgRate;
    }
    
    public CurrencyExchange5()
    {
    }
    
    /**
     * Each recognised name creates a new object that overwrites its field, so a repeated element
     * replaces the earlier one. The allowChild arguments differ per name, some one number and some
     * two, and the child is accepted only when allowChild returns true for them.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String parentUri, String parentLocalName, String localName) throws SAXException
    {
        if (parser.isParentUri(parentUri))
        {
            if ("SrcCcy".equals(parentLocalName) && parser.allowChild(0))
            {
                srcCcy = new ActiveOrHistoricCurrencyCode();
                return srcCcy;
            }
            else if ("TrgtCcy".equals(parentLocalName) && parser.allowChild(1))
            {
                trgtCcy = new ActiveOrHistoricCurrencyCode();
                return trgtCcy;
            }   
            else if ("UnitCcy".equals(parentLocalName) && parser.allowChild(0, 2))
            {
                unitCcy = new ActiveOrHistoricCurrencyCode();
                return unitCcy;
            }   
            else if ("XchgRate".equals(parentLocalName) && parser.allowChild(0, 3))
            {
                xchgRate = new BaseOneRate();
                return xchgRate;
            }   
            else if ("CtrctId".equals(parentLocalName) && parser.allowChild(4))
            {
                ctrctId = new Max35Text();
                return ctrctId;
            }   
            else if ("QtnDt".equals(parentLocalName) && parser.allowChild(3, 5))
            {
                qtnDt = new ISODateTime();
                return qtnDt;
            }   
        }
        return null;    
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        parser.checkLastMandatory(3);
    }
        
    /**
     * Output order is always SrcCcy, TrgtCcy, UnitCcy, XchgRate, CtrctId, QtnDt, whatever order
     * the fields were set or parsed in. Each element is written with a null namespace argument.
     */
    @Override 
    protected void printValue(XmlWriter writer)
    {
        writer.writeNamespacedElement(null, "SrcCcy", srcCcy);
        writer.writeNamespacedElement(null, "TrgtCcy", trgtCcy);
        writer.writeNamespacedElement(null, "UnitCcy", unitCcy);
        writer.writeNamespacedElement(null, "XchgRate", xchgRate);
        writer.writeNamespacedElement(null, "CtrctId", ctrctId);
        writer.writeNamespacedElement(null, "QtnDt", qtnDt);
    }
}
