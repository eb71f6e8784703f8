/*
 * Holds an account identification made of one IBAN child. When parsing, createChild builds the
 * IBAN2007Identifier and endElement runs the closing check; when writing, printValue emits the
 * child under the IBAN tag.
 */
package de.garvovio.format.dk33.pain00200103;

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

    // standard constructor

    public AccountIdentificationSEPA(IBAN2007Identifier iBAN) {
        this.iBAN = iBAN;
    }

    // deserialisation support

    public AccountIdentificationSEPA() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // A child is built only when its namespace is the parent's, its local name is IBAN and
        // allowChild accepts position 0. The new object is stored in the field and returned. Any
        // other tag yields null.
        if (parser.isParentUri(uri) && "IBAN".equals(localName) && parser.allowChild(0)) {
            return iBAN = new IBAN2007Identifier();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "IBAN", iBAN);
    }

}
