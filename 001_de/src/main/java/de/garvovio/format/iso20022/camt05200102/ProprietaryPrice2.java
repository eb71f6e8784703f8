/*
 * Element pairing a type text Tp with a currency amount Pric. It is filled through the
 * two-argument constructor or by parsing, which creates Tp at position 0 and Pric at position 1 as
 * empty children for the parser to fill. printValue writes Tp and then Pric.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryPrice2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text tp;
    private ActiveOrHistoricCurrencyAndAmount pric;

    public Max35Text getTp() {
        return tp;
    }
    public ActiveOrHistoricCurrencyAndAmount getPric() {
        return pric;
    }

    public ProprietaryPrice2(Max35Text tp, ActiveOrHistoricCurrencyAndAmount pric) {
        this.tp = tp;
        this.pric = pric;
    }

    public ProprietaryPrice2() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentNamespace, String localName, String attributes) throws SAXException {
        if(parser.isParentUri(parentNamespace)) {
            if("Tp".equals(localName) && parser.allowChild(0)) {
                tp = new Max35Text();
                return tp;
            }
            if("Pric".equals(localName) && parser.allowChild(1)) {
                pric = new ActiveOrHistoricCurrencyAndAmount();
                return pric;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Pric sits at position 1, the later of the two children, and is passed as the last
        // mandatory position.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter out) {
        out.writeNamespacedElement(null, "Tp", tp);
        out.writeNamespacedElement(null, "Pric", pric);
    }

}
