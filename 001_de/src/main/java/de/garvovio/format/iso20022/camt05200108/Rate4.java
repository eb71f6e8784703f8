/*
 * Holds a rate as a Tp entry of type RateType4Choice plus a VldtyRg currency-and-amount range. Tp
 * comes from the constructor or from parsing and has no setter, while VldtyRg can be set later.
 * Parsing places Tp at child index 0 and VldtyRg at index 1. printValue writes the two elements in
 * that same order.
 */
package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class Rate4 extends BaseElement {
    private static final long serialVersionUID = 1L;
    
    private RateType4Choice tp;
    public RateType4Choice getTp() { return tp; }
    
    private ActiveOrHistoricCurrencyAndAmountRange2 vldtyRg;
    public ActiveOrHistoricCurrencyAndAmountRange2 getVldtyRg() { return vldtyRg; }
	public void setVldtyRg(ActiveOrHistoricCurrencyAndAmountRange2 value) { vldtyRg = value; }
    
    public Rate4(RateType4Choice tp) {
        this.tp = tp;
    }
    public Rate4() { }
    @Override
    protected BaseElement createChild(ElementParser p, String namespaceURI, final String localName, String qName)
            throws SAXException {
        if (!p.isParentUri(namespaceURI)) return null;
        // The indices 0 and 1 passed to allowChild set the sequence order: Tp first, then VldtyRg.
        if ("Tp".equals(localName) && p.allowChild(0))
            return (tp = new RateType4Choice());
        if ("VldtyRg".equals(localName) && p.allowChild(1))
            return (vldtyRg = new ActiveOrHistoricCurrencyAndAmountRange2());
        return null;
    }
    @Override
    protected void endElement(ElementParser p) throws SAXException {
        // Passes index 0, the Tp slot, to the parser's end-of-element check.
        p.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter w) {
        w.writeNamespacedElement(null, "Tp", tp);
        w.writeNamespacedElement(null, "VldtyRg", vldtyRg);
    }
}
