/*
 * Holds a tax or charge entry with an identifier, a percentage rate and an amount. createChild
 * fills it from XML, and printValue writes it back. Each child it recognises in the parent
 * namespace is created, kept in its field and returned so the parser can fill it. The positions
 * passed to the parser (0, 1, 2) follow the order Id, Rate, Amt that printValue writes.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxCharges2 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private Max35Text id;
    private PercentageRate rate;
    private ActiveOrHistoricCurrencyAndAmount amt;

    public Max35Text getId() {
        return id;
    }

    public void setId(Max35Text value) {
        id = value;
    }



    public PercentageRate getRate() {
        return rate;
    }

    public void setRate(PercentageRate value) {
        rate = value;
    }



    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }

    public void setAmt(ActiveOrHistoricCurrencyAndAmount value) {
        amt = value;
    }



    @Override
    protected BaseElement createChild(ElementParser p, String uri, String n, String q) throws SAXException {
        // A child from another namespace, or one with an unknown name, returns null and changes no
        // field.
        if (p.isParentUri(uri)) {
            if ("Id".equals(n) && p.allowChild(0))
                return id = new Max35Text();
            else if ("Rate".equals(n) && p.allowChild(-1, 1))
                return rate = new PercentageRate();
            else if ("Amt".equals(n) && p.allowChild(-1, 2))
                return amt = new ActiveOrHistoricCurrencyAndAmount();
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter p) {
        // Keep the order Id, Rate, Amt so it matches the positions checked in createChild.
        p.writeNamespacedElement(null, "Id", id);
        p.writeNamespacedElement(null, "Rate", rate);
        p.writeNamespacedElement(null, "Amt", amt);
    }
}
