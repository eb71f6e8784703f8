package de.garvovio.format.iso20022.camt05400102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Specifies the parameters for an amount of money and its currency exchange if any.
 */
public class AmountAndCurrencyExchangeDetails4 extends BaseElement
{
    private static final long serialVersionUID = 1L;
	// Type of the amount.
    private Max35Text tp; // Max35Text
    public Max35Text getTp() { return tp; }

    // Amount of money in a given currency as requested by the instructing party.
    private ActiveOrHistoricCurrencyAndAmount amt; // ActiveOrHistoricCurrencyAndAmount
    public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt; }

    // Rate used to calculate the currency exchange.
    private CurrencyExchange5 ccyXchg; // optional
    public CurrencyExchange5 getCcyXchg() { return ccyXchg; }
    public void setCcyXchg(CurrencyExchange5 ccyXchg) { this.ccyXchg = ccyXchg; }

    /**
     * @param tp <code>Tp</code>: Type of the amount.
     * @param amt <code>Amt</code>: Amount of money in a given currency as requested by the instructing party.
     */
    public AmountAndCurrencyExchangeDetails4(Max35Text tp, ActiveOrHistoricCurrencyAndAmount amt)
    {
        this.tp = tp;
        this.amt = amt;
	}

    /**
     * Empty instance for parsing; tp and amt have no setters, so only createChild or the
     * two-argument constructor sets them.
     */
    public AmountAndCurrencyExchangeDetails4()
    {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
	throws SAXException
    {
        if(parser.isParentUri(uri))
        {
            // Positions are Tp 0, Amt 1, CcyXchg 2.
            if("Tp".equals(localName) && parser.allowChild(0))
            {
                    return tp = new Max35Text();
            }
            else if("Amt".equals(localName) && parser.allowChild(1))
            {
                    // Returns the stored instance, so parsed content lands in amt.
                    return amt = new ActiveOrHistoricCurrencyAndAmount();
            }
            else if("CcyXchg".equals(localName) && parser.allowChild(2))
            {
                return ccyXchg = new CurrencyExchange5();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException
    {
        // 1 is the position of Amt, so Tp and Amt are both required and CcyXchg is not.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer)
    {
        // Order matches the positions in createChild; reordering these lines would write the
        // children out of sequence.
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Amt", amt);
        writer.writeNamespacedElement(null, "CcyXchg", ccyXchg);
    }
}
