/*
 * Holds an optional identifier, rate and amount for tax charges, read through createChild and
 * written back by printValue in the order Id, Rate, Amt. Each recognised name creates a fresh
 * object, stores it in its field and returns it for the parser to fill; other names or namespaces
 * yield null. With no endElement override, none of the three is required.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxCharges2 extends BaseElement {
    private static final long serialVersionUID = 1l;


    private Max35Text id;

    public Max35Text getId() {
        return id;
    }

    public void setId(Max35Text id) {
        this.id = id;
    }

    private PercentageRate rate;
    private ActiveOrHistoricCurrencyAndAmount amt;

    public PercentageRate getRate() {
        return rate;
    }

    public void setRate(PercentageRate rate) {
        this.rate = rate;
    }

    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }

    public void setAmt(ActiveOrHistoricCurrencyAndAmount amt) {
        this.amt = amt;
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            // A repeated name replaces the stored field, so only the last one parsed is kept.
            if ("Id".equals(localName) && parser.allowChild(0)) {
                id = new Max35Text();
                return id;
            }
            if ("Rate".equals(localName) && parser.allowChild(-1,1)) {
                rate = new PercentageRate();
                return rate;
            }
            if ("Amt".equals(localName) && parser.allowChild(-1,2)) {
                amt = new ActiveOrHistoricCurrencyAndAmount();
                return amt;
            }
        }
        return null;
    }


    @Override
    protected void printValue(XmlWriter out) {

        out.writeNamespacedElement(null, "Id", id);
        out.writeNamespacedElement(null, "Rate", rate);
        out.writeNamespacedElement(null, "Amt", amt);

    }

}
