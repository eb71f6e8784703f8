/*
 * Holds a SEPA account identification made of one IBAN child. The child is built while an XML
 * document is parsed and is written back out as an IBAN element.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentificationSEPA extends BaseElement {

    private static final long serialVersionUID = 1L;

    private IBAN2007Identifier iBAN;

    public IBAN2007Identifier getIBAN() {
        return iBAN;
    }

    public AccountIdentificationSEPA(IBAN2007Identifier iBAN) {
        this.iBAN = iBAN;
    }

    public AccountIdentificationSEPA() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("IBAN".equals(localName)) {
                // Only an IBAN element in the parent's namespace creates the child, at position 0.
                // Any other name or namespace, or a position refused by allowChild, yields null.
                if (parser.allowChild(0)) return (iBAN = new IBAN2007Identifier());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Closing the element passes position 0, the only child, to checkLastMandatory.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "IBAN", iBAN);
    }

}
