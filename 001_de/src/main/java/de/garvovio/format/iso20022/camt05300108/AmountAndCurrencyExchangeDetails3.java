/*
 * Holds an amount, Amt, and a currency exchange, CcyXchg. The constructor sets only amt, and amt
 * has no setter, so afterwards it changes only through parsing, while CcyXchg has a setter.
 * createChild builds each child during parsing, and printValue writes Amt then CcyXchg.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails3 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private ActiveOrHistoricCurrencyAndAmount amt;
    public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt;}

    private CurrencyExchange5 ccyXchg;
    public CurrencyExchange5 getCcyXchg() { return ccyXchg;}
    public void setCcyXchg(de.garvovio.format.iso20022.camt05300108.CurrencyExchange5 ccyXchg) {
        this.ccyXchg = ccyXchg;
    }

    public AmountAndCurrencyExchangeDetails3(ActiveOrHistoricCurrencyAndAmount amt) {

        this.amt = amt;

    }

    public AmountAndCurrencyExchangeDetails3() {

    }

    @Override
    protected BaseElement createChild(
            final ElementParser parser, final String uri,
            final String localName, final String qName) throws SAXException {

        if(!parser.isParentUri(uri)) {
            return null;
        }

        // Assigning and returning in one expression makes the stored field and the object the
        // parser fills the same instance.
        if("Amt".equals(localName) && parser.allowChild(0)) {

            return amt = new ActiveOrHistoricCurrencyAndAmount();
        }

        if("CcyXchg".equals(localName) && parser.allowChild(1)) {

            return ccyXchg = new CurrencyExchange5();
        }

        return null;
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        // Position 0 is Amt, the only child the one-argument constructor takes.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(final XmlWriter writer) {
        writer.writeNamespacedElement(null, "Amt", amt);
        writer.writeNamespacedElement(null, "CcyXchg", ccyXchg);
    }
}
