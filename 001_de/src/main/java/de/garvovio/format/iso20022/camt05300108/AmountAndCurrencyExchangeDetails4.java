/*
 * Holds a type text Tp, an amount Amt and a currency exchange CcyXchg, and serves as one PrtryAmt
 * entry of AmountAndCurrencyExchange3. Tp and Amt are set by the two-argument constructor or by
 * parsing and have no setters, while CcyXchg can also be set afterwards. createChild builds
 * children for positions 0 to 2, and printValue writes them in that same order.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmountAndCurrencyExchangeDetails4 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text tp;
    public Max35Text getTp() { return tp;}

    private ActiveOrHistoricCurrencyAndAmount amt;
    public ActiveOrHistoricCurrencyAndAmount getAmt() { return amt;}

    private CurrencyExchange5 ccyXchg;
    public CurrencyExchange5 getCcyXchg() { return ccyXchg;}
    public void setCcyXchg(de.garvovio.format.iso20022.camt05300108.CurrencyExchange5 ccyXchg) {
        this.ccyXchg = ccyXchg;
    }

    public AmountAndCurrencyExchangeDetails4(Max35Text tp, ActiveOrHistoricCurrencyAndAmount amt) {

        this.tp = tp;

        this.amt = amt;

    }

    public AmountAndCurrencyExchangeDetails4() {

    }

    @Override
    protected BaseElement createChild(
            final ElementParser parser, final String uri,
            final String localName, final String qName) throws SAXException {

        // Names in another namespace are not matched and yield null.
        if(!parser.isParentUri(uri)) {
            return null;
        }

        if("Tp".equals(localName) && parser.allowChild(0)) {

            return tp = new Max35Text();
        }

        if("Amt".equals(localName) && parser.allowChild(1)) {

            return amt = new ActiveOrHistoricCurrencyAndAmount();
        }

        if("CcyXchg".equals(localName) && parser.allowChild(2)) {

            return ccyXchg = new CurrencyExchange5();
        }

        return null;
    }

    @Override
    protected void endElement(final ElementParser parser) throws SAXException {
        // Position 1 is Amt, the last child the two-argument constructor requires; CcyXchg, at
        // position 2, lies beyond it.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(final XmlWriter writer) {
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Amt", amt);
        writer.writeNamespacedElement(null, "CcyXchg", ccyXchg);
    }
}
