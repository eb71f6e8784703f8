/*
 * Element pairing a type text Tp with a date choice Dt, filled either through the two-argument
 * constructor or by parsing. Parsing creates an empty child for Tp at position 0 or Dt at position
 * 1 and returns it for the parser to fill. printValue writes them in that same order.
 */
package de.garvovio.format.iso20022.camt05200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ProprietaryDate2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private Max35Text tp;
    private DateAndDateTimeChoice dt;

    public Max35Text getTp() {
        return tp;
    }
    public DateAndDateTimeChoice getDt() {
        return dt;
    }

    public ProprietaryDate2(Max35Text tp, DateAndDateTimeChoice dt) {
        this.tp = tp;
        this.dt = dt;
    }

    public ProprietaryDate2() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String parentNamespace, String localName, String attributes) throws SAXException {
        if(parser.isParentUri(parentNamespace)) {
            if("Tp".equals(localName) && parser.allowChild(0)) {
                tp = new Max35Text();
                return tp;
            }
            if("Dt".equals(localName) && parser.allowChild(1)) {
                dt = new DateAndDateTimeChoice();
                return dt;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 1, the position of Dt, as the last mandatory child, covering both Tp and Dt.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter out) {
        out.writeNamespacedElement(null, "Tp", tp);
        out.writeNamespacedElement(null, "Dt", dt);
    }

}
