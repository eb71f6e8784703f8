/*
 * Pairs a creditor reference with the type that qualifies it. There is no constructor taking
 * values and no setter, so within this code both fields are filled only by parsing. createChild
 * creates CdtrRefTp at position 0 and CdtrRef at position 1, each only under the parent's
 * namespace. endElement checks up to position 1. printValue writes the type before the reference.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceInformationSCT extends BaseElement {

    private static final long serialVersionUID = 1L;

    private CreditorReferenceTypeSCT cdtrRefTp;

    private Max35Text cdtrRef;

    /**
     * Mandatory.
     */
    public CreditorReferenceTypeSCT getCdtrRefTp() {
        return cdtrRefTp;
    }

    /**
     * Mandatory.
     */
    public Max35Text getCdtrRef() {
        return cdtrRef;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("CdtrRefTp".equals(localName) && parser.allowChild(0)) {
                return (cdtrRefTp = new CreditorReferenceTypeSCT());
            }
            if ("CdtrRef".equals(localName) && parser.allowChild(1)) {
                return (cdtrRef = new Max35Text());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 1 is the position of CdtrRef, so the check reaches past CdtrRefTp to the reference
        // itself.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter printer) {
        printer.writeNamespacedElement(null, "CdtrRefTp", cdtrRefTp);
        printer.writeNamespacedElement(null, "CdtrRef", cdtrRef);
    }

}
