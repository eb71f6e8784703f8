/*
 * Holds the account identification, whose only child is an IBAN. While parsing, createChild keeps
 * a fresh IBANIdentifier in iBAN when an IBAN element in the parent's namespace begins. When the
 * element closes, endElement passes 0, the IBAN position, to checkLastMandatory. printValue writes
 * iBAN back under the same tag. The no-arg constructor is the one parent elements such as
 * CashAccountSCT1 call while parsing, and the one-argument form is for building by hand.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentificationSCT extends BaseElement {

    private static final long serialVersionUID = 1L;

    private IBANIdentifier iBAN;

    public AccountIdentificationSCT() {
    }

    /**
     * Must be IBAN.
     */
    public IBANIdentifier getIBAN() {
        return iBAN;
    }

    public AccountIdentificationSCT(IBANIdentifier iBAN) {
        this.iBAN = iBAN;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            // The position 0 given to allowChild is the same index endElement later checks.
            if ("IBAN".equals(localName) && parser.allowChild(0)) {
                return (iBAN = new IBANIdentifier());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter printer) {
        printer.writeNamespacedElement(null, "IBAN", iBAN);
    }

}
