/*
 * Pairs a Frequency6Code Tp with a DecimalNumber CntPerPrd and reads or writes both as child
 * elements in that order. createChild fills the fields from parsed children, endElement asks the
 * parser to check the last mandatory position, and printValue writes the children back in the same
 * sequence.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FrequencyPeriod1 extends BaseElement {

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1L;

    private Frequency6Code tp;
    private DecimalNumber cntPerPrd;

    public Frequency6Code getTp() {
        return tp;
    }

    public DecimalNumber getCntPerPrd() {
        return cntPerPrd;
    }


    /**
     * Without setters, this constructor is the only way to fill an instance that was not produced
     * by parsing.
     */
    public FrequencyPeriod1(Frequency6Code tp, DecimalNumber cntPerPrd) {
        this.tp = tp;
        this.cntPerPrd = cntPerPrd;
    }
    
    public FrequencyPeriod1() {
    }

    /**
     * Tp is claimed at position 0 and CntPerPrd at position 1, the order printValue uses as well;
     * other names or namespaces return null.
     */
    protected BaseElement createChild(ElementParser parser, String ns, String localName, String uri) throws SAXException {
        if(parser.isParentUri(ns)) {
            if ("Tp".equals(localName) && parser.allowChild(0)) {
                return tp = new Frequency6Code();
            } else             if ("CntPerPrd".equals(localName) && parser.allowChild(1)) {
                return cntPerPrd = new DecimalNumber();
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 1 is the position given to CntPerPrd in createChild, the later of the two
        // children.
        parser.checkLastMandatory(1);
    }

    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "CntPerPrd", cntPerPrd);
    }
    

}
