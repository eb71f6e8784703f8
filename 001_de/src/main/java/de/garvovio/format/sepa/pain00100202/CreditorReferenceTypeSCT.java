/*
 * Describes a creditor reference type as a code plus an optional issuer. Cd has only a getter, so
 * it is set only by parsing at position 0. Issr can be set by hand or parsed at position 1.
 * endElement checks up to position 0, so Issr may be absent without affecting that check.
 * printValue emits Cd and then Issr, matching their parse positions.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeSCT extends BaseElement {

    private static final long serialVersionUID = 1L;

    private DocumentType3CodeSCT cd;

    private Max35Text issr;

    /**
     * Mandatory.
     */
    public DocumentType3CodeSCT getCd() {
        return cd;
    }

    public Max35Text getIssr() {
        return issr;
    }

    public void setIssr(Max35Text issr) {
        this.issr = issr;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Cd".equals(localName) && parser.allowChild(0)) {
                return (cd = new DocumentType3CodeSCT());
            }
            if ("Issr".equals(localName) && parser.allowChild(1)) {
                return (issr = new Max35Text());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 0 is the position of Cd; Issr at 1 is not part of the check.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter printer) {
        printer.writeNamespacedElement(null, "Cd", cd);
        printer.writeNamespacedElement(null, "Issr", issr);
    }

}
