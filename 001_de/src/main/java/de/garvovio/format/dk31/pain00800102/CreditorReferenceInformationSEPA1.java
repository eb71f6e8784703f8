/*
 * Holds a Tp reference type and a Ref text, both given to the constructor or created during
 * parsing, and writes them back as Tp then Ref.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceInformationSEPA1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private CreditorReferenceTypeSEPA tp;

    private Max35Text ref;

    public CreditorReferenceTypeSEPA getTp() {
        return tp;
    }

    public Max35Text getRef() {
        return ref;
    }

    public CreditorReferenceInformationSEPA1(CreditorReferenceTypeSEPA tp, Max35Text ref) {
        this.tp = tp;
        this.ref = ref;
    }

    public CreditorReferenceInformationSEPA1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Tp".equals(localName)) {
                if (parser.allowChild(0)) return (tp = new CreditorReferenceTypeSEPA());
            }
            if ("Ref".equals(localName)) {
                // Ref follows Tp at position 1; each element name maps to its own field, and any
                // other name returns null.
                if (parser.allowChild(1)) return (ref = new Max35Text());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Here the last mandatory position passed is 1, the Ref position, unlike the single-child
        // types in this package that pass 0.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Ref", ref);
    }

}
