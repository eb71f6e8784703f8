/*
 * Pairs an optional tax amount type with a mandatory amount. Parsing creates Tp or Amt as they
 * arrive and returns the object to be filled. endElement checks Amt, and printValue writes Tp
 * before Amt.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class TaxAmountAndType1 extends BaseElement {
    private static final long serialVersionUID = 1l;


    private TaxAmountType1Choice tp;

    public TaxAmountType1Choice getTp() {
        return tp;
    }

    public void setTp(TaxAmountType1Choice tp) {
        this.tp = tp;
    }

    /**
     * amt has no setter, so it is supplied by the constructor or created while parsing.
     */
    private ActiveOrHistoricCurrencyAndAmount amt;



    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }

    /** Creates the element with its mandatory child. */
    public TaxAmountAndType1(ActiveOrHistoricCurrencyAndAmount amt) {
        this.amt=amt;
    }


    public TaxAmountAndType1() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceURI)) {
            // If the parser lets a name through twice, the field is overwritten and only the last
            // object is kept.
            if ("Tp".equals(localName) && parser.allowChild(0)) {
                tp = new TaxAmountType1Choice();
                return tp;
            }
            if ("Amt".equals(localName) && parser.allowChild(-1,1)) {
                amt = new ActiveOrHistoricCurrencyAndAmount();
                return amt;
            }
        }
        return null;
    }



    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 1 matches the position Amt is given in createChild.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter out) {

        out.writeNamespacedElement(null, "Tp", tp);
        out.writeNamespacedElement(null, "Amt", amt);

    }

}
