/*
 * Holds a creditor reference made of a type, Tp, and a reference text, Ref. Each has a getter and
 * a setter, and there is no constructor that takes values. Parsing fills them through createChild.
 * The class overrides no endElement, so no closing check of its own runs, and printValue writes Tp
 * first, then Ref.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceInformationSEPA extends BaseElement {

    private static final long serialVersionUID = 1L;

    private CreditorReferenceTypeSEPA tp;

    public CreditorReferenceTypeSEPA getTp() {
        return tp;
    }
    public void setTp(CreditorReferenceTypeSEPA tp) {
        this.tp = tp;
    }

    private Max35Text ref;

    public Max35Text getRef() {
        return ref;
    }
    public void setRef(Max35Text ref) {
        this.ref = ref;
    }

    // deserialisation support

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Tp asks allowChild with the single argument 0, and Ref asks with -1 and 1. A match
        // stores a new empty object in its field and returns it; anything else gives null.
        if (parser.isParentUri(uri)) {
            if ("Tp".equals(localName) && parser.allowChild(0))
                return tp = new CreditorReferenceTypeSEPA();
            if ("Ref".equals(localName) && parser.allowChild(-1, 1))
                return ref = new Max35Text();
        }
        return null;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Ref", ref);
    }

}
