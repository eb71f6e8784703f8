/*
 * Holds a reference type and a reference text and converts them between XML and objects.
 * createChild stores a CreditorReferenceType2 for a Tp tag or a Max35Text for a Ref tag, and
 * printValue writes Tp and then Ref.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Unlike the other classes here, this class does not override endElement, so no checkLastMandatory
 * call is made at this level.
 */
public class CreditorReferenceInformation2 extends BaseElement {

    private static final long serialVersionUID = 1L;
    private CreditorReferenceType2 tp;
    private Max35Text ref;

    /**
     * @return the tp
     */
    public CreditorReferenceType2 getTp() {
        return tp;
    }

    /**
     * @param tp the tp to set
     */
    public void setTp(CreditorReferenceType2 tp) {
        this.tp = tp;
    }

    /**
     * @return the ref
     */
    public Max35Text getRef() {
        return ref;
    }

    /**
     * @param ref the ref to set
     */
    public void setRef(Max35Text ref) {
        this.ref = ref;
    }

    /* (non-Javadoc)
     * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if(parser.isParentUri(uri)) {
            if("Tp".equals(localName) && parser.allowChild(0)) {
                return tp = new CreditorReferenceType2();
            }
            // Ref passes the pair (-1, 1), whereas Tp passes only 0.
            if("Ref".equals(localName) && parser.allowChild(-1, 1)) {
                return ref = new Max35Text();
            }
        }
        return null;
    }

    /* (non-Javadoc)
     * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
     */
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Tp", tp);
        writer.writeNamespacedElement(null, "Ref", ref);
    }

}
