/*
 * Holds a name Nm, which the constructor marks required, and an optional postal address PstlAdr
 * that has a setter. createChild fills the fields from XML, endElement runs the closing check, and
 * printValue writes Nm then PstlAdr.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class PartyIdentificationSEPA5 extends BaseElement {

    private static final long serialVersionUID = 1L;
    /**
     * No setter exists for nm; it comes from the one-argument constructor or from parsing.
     */
    private Max70Text nm;
    private PostalAddressSEPA pstlAdr;

    public Max70Text getNm() {
        return nm;
    }


    public PostalAddressSEPA getPstlAdr() {
        return pstlAdr;
    }


    /**
     * @param _pstlAdr optional.
     */
    public void setPstlAdr(PostalAddressSEPA _pstlAdr) {
        pstlAdr = _pstlAdr;
    }


    /**
     * @param _nm required.
     */
    public PartyIdentificationSEPA5(Max70Text _nm) {
        nm = _nm;
    }

    public PartyIdentificationSEPA5() {
    }


    @Override
    protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(namespaceUri)) {
            // Nm is offered to allowChild at index 0 and PstlAdr at index 1, and a name matching
            // neither yields null.
            if ("Nm".equals(localName)) {
                if (parser.allowChild(0)) {
                    nm = new Max70Text();
                    return nm;
                }
            }
            if ("PstlAdr".equals(localName)) {
                if (parser.allowChild(1)) {
                    pstlAdr = new PostalAddressSEPA();
                    return pstlAdr;
                }
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The closing check passes index 0, the index used for Nm.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter xmlWriter) {
        // The sequence of calls fixes the output order, Nm first and PstlAdr second.
        xmlWriter.writeNamespacedElement(null, "Nm", nm);
        xmlWriter.writeNamespacedElement(null, "PstlAdr", pstlAdr);
    }


}
