/*
 * Holds one tax charge as three child elements, Id, Rate and Amt, and maps them to and from XML
 * through the BaseElement hooks. Parsing fills the fields through createChild and code fills them
 * through the setters. printValue writes whatever the fields hold, always in the order Id, Rate,
 * Amt.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxCharges2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text id;

    private PercentageRate rate;

    private ActiveOrHistoricCurrencyAndAmount amt;


    /**
     * Returns the Id.
     */
    public Max35Text getId() {
    	return id;
    }

    public void setId(Max35Text Id) {
    	this.id = Id;
    }

    /**
     * Returns the Rate.
     */
    public PercentageRate getRate() {
    	return rate;
    }

    public void setRate(PercentageRate Rate) {
    	this.rate = Rate;
    }

    /**
     * Returns the Amt.
     */
    public ActiveOrHistoricCurrencyAndAmount getAmt() {
    	return amt;
    }

    public void setAmt(ActiveOrHistoricCurrencyAndAmount Amt) {
    	this.amt = Amt;
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String nameSpace,
    	     String localName, String qName) throws SAXException {
        // Children count only when the parser's namespace check passes; any other name or
        // namespace falls through to the null return.
        if (parser.isParentUri(nameSpace)) {
            if ("Id".equals(localName) && parser.allowChild(0)) {
                // Assigning and returning in one step makes the object the parser fills the same
                // one getId later returns; a second allowed Id replaces the first.
                return this.id = new Max35Text();
            } else if ("Rate".equals(localName) && parser.allowChild(-1, 1)) {
                return this.rate = new PercentageRate();
            } else if ("Amt".equals(localName) && parser.allowChild(-1, 2)) {
                return this.amt = new ActiveOrHistoricCurrencyAndAmount();
            }
        }
        return null;
    }


    @Override
    protected void printValue(XmlWriter out) {
        // The write order matches the position numbers passed to allowChild in createChild.
        out.writeNamespacedElement(null, "Id", id);
        out.writeNamespacedElement(null, "Rate", rate);
        out.writeNamespacedElement(null, "Amt", amt);
    }

}
