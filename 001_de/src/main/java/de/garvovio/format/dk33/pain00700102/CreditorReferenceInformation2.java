/*
 * Models an element with two children, Tp and Ref, built by createChild while parsing and written
 * back in that order by printValue. No constructor takes arguments and endElement is not
 * overridden, so both children are set only by parsing or through the setters.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceInformation2 extends BaseElement {

    private static final long serialVersionUID = 1L;
    
    private CreditorReferenceType2 tp;

    public CreditorReferenceType2 getTp() {
        return tp;
    }

    public void setTp(CreditorReferenceType2 tp) {
        this.tp = tp;
    }
    
    private Max35Text ref;

    public Max35Text getRef() {
        return ref;
    }

    public void setRef(Max35Text ref) {
        this.ref = ref;
    }
    
    @Override
    protected BaseElement createChild(ElementParser parser, final String uri, final String name, final String qName) throws SAXException {
        if (parser.isParentUri( uri )) {
            // Children are accepted only in the parent's namespace; Tp passes position 0 to
            // allowChild, while Ref passes the two indices -1 and 1.
            if ( "Tp".equals( name ) && parser.allowChild(0)) {
                return tp = new CreditorReferenceType2();
            } else
            if ( "Ref".equals( name ) && parser.allowChild(-1, 1)) {
                return ref = new Max35Text();
            }
        }
        // Null is returned for any name, namespace or position this element does not accept.
        return null;
    }

    
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Ref", ref);
    }
    
}
