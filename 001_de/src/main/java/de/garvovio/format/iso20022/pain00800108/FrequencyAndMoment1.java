/*
 * Pairs a Frequency6Code Tp with an Exact2NumericText PtInTm and reads or writes both as child
 * elements in that order. When parsed, createChild fills the fields as the children arrive,
 * endElement asks the parser to check the last mandatory position, and printValue emits the two
 * children in the same order.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FrequencyAndMoment1 extends BaseElement {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    private Frequency6Code tp;
    private Exact2NumericText ptInTm;

    public Frequency6Code getTp() {
        return tp;
    }

    public Exact2NumericText getPtInTm() {
        return ptInTm;
    }


    /**
     * There are no setters, so outside parsing this constructor is the only way to give an
     * instance its values.
     */
    public FrequencyAndMoment1(Frequency6Code tp, Exact2NumericText ptInTm) {
        this.tp = tp;
        this.ptInTm = ptInTm;
    }
    
    public FrequencyAndMoment1() {
    }

    /**
     * Tp takes position 0 and PtInTm position 1 in the allowChild calls, the order printValue also
     * follows; a name matching neither returns null.
     */
    protected BaseElement createChild(ElementParser parser, String ns, String localName, String uri) throws SAXException {
        if(parser.isParentUri(ns)) {
            if ("Tp".equals(localName) && parser.allowChild(0)) {
                return tp = new Frequency6Code();
            } else             if ("PtInTm".equals(localName) && parser.allowChild(1)) {
                return ptInTm = new Exact2NumericText();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 1 is the position passed to allowChild for PtInTm, the second of the two children.
        parser.checkLastMandatory(1);
    }

    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "PtInTm", ptInTm);
    }
    

}
