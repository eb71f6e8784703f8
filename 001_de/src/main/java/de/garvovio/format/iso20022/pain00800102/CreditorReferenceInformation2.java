/*
 * Holds a creditor reference type (Tp) and a reference text (Ref), each of which can be set
 * directly. While parsing, createChild makes either child in the parent's namespace and stores it
 * in its field before returning it. printValue writes Tp and then Ref.
 */
package de.garvovio.format.iso20022.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Reference information provided by the creditor.
 */
public class CreditorReferenceInformation2 extends de.garvovio.ebics.BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Type of creditor reference information (for example, purchase order).
     */
    private CreditorReferenceType2 tp;
    public CreditorReferenceType2 getTp() {
        return tp;
    }
    public void setTp(CreditorReferenceType2 tp) {
        this.tp = tp;
    }

    /**
     * Unique reference, as assigned by the creditor, to unambiguously refer to the payment transaction.
     */
    private Max35Text ref;
    public Max35Text getRef() {
        return ref;
    }
    public void setRef(Max35Text ref) {
        this.ref = ref;
    }


    @Override
    protected BaseElement createChild(ElementParser parser,
            String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            // Tp is gated by allowChild(0) and Ref by allowChild(-1, 1). Any other name, or a name
            // in another namespace, yields null.
            if ("Tp".equals(localName) && parser.allowChild(0)) {
                return tp = new CreditorReferenceType2();
            }
            if ("Ref".equals(localName) && parser.allowChild(-1, 1)) {
                return ref = new Max35Text();
            }
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // Tp is written before Ref, the same order as the indexes used in createChild.
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Ref", ref);
    }

}
