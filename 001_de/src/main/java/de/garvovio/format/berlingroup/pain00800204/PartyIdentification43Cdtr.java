/*
 * Creditor party with a required name (Nm) and an optional postal address (PstlAdr). Fields are
 * filled through the constructor and setter when building in code, or by createChild during
 * parsing. printValue writes them in the order Nm, then PstlAdr.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentification43Cdtr extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Tag used to uniquely identify the Element:
     * Nm
     * Required
     */
    private Max70TextNotAllWhitespace nm;

    public Max70TextNotAllWhitespace getNm()
    {
        return nm;
    }

    /**
     * Tag used to uniquely identify the Element:
     * PstlAdr
     * OPTIONAL
     */
    private PostalAddress6BG pstlAdr;

    public PostalAddress6BG getPstlAdr()
    {
        return pstlAdr;
    }

    public void setPstlAdr(final PostalAddress6BG value)
    {
        this.pstlAdr = value;
    }

    public PartyIdentification43Cdtr(final Max70TextNotAllWhitespace nm) {
        this.nm = nm;
    }

    public PartyIdentification43Cdtr() {
        // nothing to initialize
    }

    @Override
    protected BaseElement createChild(final ElementParser ctx, final String namespaceURI, final String localName,
            final String qName) throws SAXException {
        if (ctx.isParentUri(namespaceURI)) {
            // The indices passed to allowChild follow element order, Nm at 0 and PstlAdr at 1, the
            // same order in which printValue writes them.
            if ("Nm".equals(localName) && ctx.allowChild(0)) {
                return nm = new Max70TextNotAllWhitespace();
            } else
            if ("PstlAdr".equals(localName) && ctx.allowChild(1)) {
                return pstlAdr = new PostalAddress6BG();
            }
        }
        return null;
    }

    @Override
    protected void endElement(final ElementParser ctx)
            throws SAXException {
        // Passes 0 because Nm is the last required child; PstlAdr at index 1 is optional.
        ctx.checkLastMandatory(0);
    }

    @Override
    protected void printValue(final XmlWriter pw) {
        pw.printElement(null, "Nm", nm);
        // This order must match the allowChild indices in createChild so that written output
        // follows the same sequence the parser accepts.
        pw.printElement(null, "PstlAdr", pstlAdr);
    }

}
