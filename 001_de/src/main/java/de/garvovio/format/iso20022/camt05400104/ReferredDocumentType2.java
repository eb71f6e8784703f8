/*
 * Pairs a ReferredDocumentType1Choice under CdOrPrtry, which the argument constructor requires,
 * with a settable Max35Text under Issr; parsing fills them by tag name at indices 0 and 1, and
 * printing writes them back in that order.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentType2 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private ReferredDocumentType1Choice cdOrPrtry;

    public ReferredDocumentType1Choice getCdOrPrtry() {
        return cdOrPrtry;
    }

    private Max35Text issr;

    public Max35Text getIssr() {
        return issr;
    }

    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    /**
     * Takes only cdOrPrtry, which has no setter; issr stays null until setIssr or parsing fills
     * it.
     */
    public ReferredDocumentType2(ReferredDocumentType1Choice cdOrPrtry) {
        this.cdOrPrtry = cdOrPrtry;
    }

    public ReferredDocumentType2() {
        super();
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("CdOrPrtry".equals(localName)) {
                if (parser.allowChild(0)) {
                    cdOrPrtry = new ReferredDocumentType1Choice();
                    return cdOrPrtry;
                }
            }
            if ("Issr".equals(localName)) {
                // Issr at index 1 comes directly after CdOrPrtry, the required child at index 0.
                if (parser.allowChild(1)) {
                    issr = new Max35Text();
                    return issr;
                }
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Passes 0, the index of CdOrPrtry, the only child the constructor requires.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // The order CdOrPrtry then Issr matches the indices 0 and 1 used by createChild.
        writer.writeNamespacedElement(null, "CdOrPrtry", cdOrPrtry);
        writer.writeNamespacedElement(null, "Issr", issr);
    }
}
