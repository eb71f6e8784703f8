/*
 * Pairs an amount with a currency code. The parser fills the two children by name and position,
 * and endElement checks them when the element closes. printValue then writes Amt followed by
 * CcyOfTrf, the same order the positions 0 and 1 give during parsing.
 */
package de.garvovio.format.iso20022.pain00100102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class EquivalentAmount extends BaseElement {

    private static final long serialVersionUID = 1L;

    private CurrencyAndAmount amt;
    private CurrencyCode ccyOfTrf;

    public CurrencyAndAmount getAmt() {
        return amt;
    }

    public CurrencyCode getCcyOfTrf() {
        return ccyOfTrf;
    }

    /**
     * Both children are set here, and no setters exist, so later changes go through a newly built
     * instance or through parsing.
     */
    public EquivalentAmount(CurrencyAndAmount amt, CurrencyCode ccyOfTrf) {

        this.amt = amt;
        this.ccyOfTrf = ccyOfTrf;
    }

    public EquivalentAmount() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String rawName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            // Each matching name replaces the field with a fresh object and returns it, so the
            // parser fills that object from the nested content.
            if ("Amt".equals(localName) && parser.allowChild(0)) {
                amt = new CurrencyAndAmount();
                return amt;
            }
            if ("CcyOfTrf".equals(localName) && parser.allowChild(1)) {
                ccyOfTrf = new CurrencyCode();
                return ccyOfTrf;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Position 1 belongs to CcyOfTrf, the later of the two children that the constructor
        // requires.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter xmlPrinter) {
        // Writing order follows the parse positions (Amt at 0, CcyOfTrf at 1).
        xmlPrinter.writeNamespacedElement(null, "Amt", amt);
        xmlPrinter.writeNamespacedElement(null, "CcyOfTrf", ccyOfTrf);
    }

}
