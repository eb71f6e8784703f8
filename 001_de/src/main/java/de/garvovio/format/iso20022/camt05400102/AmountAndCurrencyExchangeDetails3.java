package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the parameters for an amount of money and its currency exchange if any.
 */
public class AmountAndCurrencyExchangeDetails3 extends BaseElement
{
    private static final long serialVersionUID = 1L;
	// Amount of money in a given currency as requested by the instructing party.
    private ActiveOrHistoricCurrencyAndAmount amt; // ActiveOrHistoricCurrencyAndAmount
    public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }

    // Rate used to calculate the currency exchange.
    private CurrencyExchange5 ccyXchg; // optional
    public CurrencyExchange5 getCcyXchg() { return ccyXchg; }
    public void setCcyXchg(CurrencyExchange5 ccyXchg) { this.ccyXchg = ccyXchg; }

    /**
     * @param amt <code>Amt</code>: Amount of money in a given currency as requested by the instructing party.
     */
    public AmountAndCurrencyExchangeDetails3(ActiveOrHistoricCurrencyAndAmount amt)
    {
        this.amt = amt;
	}

    /**
     * Leaves amt null; it has no setter, so only createChild or the other constructor sets it.
     */
    public AmountAndCurrencyExchangeDetails3()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
	throws SAXException
    {
        // Children in another namespace, or with an unknown name, fall through to null.
        if(parser.isParentUri(uri))
        {
            if("Amt".equals(localName) && parser.allowChild(0))
            {
                    // The new child is stored and returned, so the instance the parser fills is
                    // the one getAmt returns.
                    return amt = new ActiveOrHistoricCurrencyAndAmount();
            }
            else if("CcyXchg".equals(localName) && parser.allowChild(1))
            {
                return ccyXchg = new CurrencyExchange5();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 0 is the position of Amt, the last required child; CcyXchg at position 1 is optional.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Written in the same order as the positions checked in createChild.
        writer.writeNamespacedElement(null, "Amt", amt);
        writer.writeNamespacedElement(null, "CcyXchg", ccyXchg);
    }
}
