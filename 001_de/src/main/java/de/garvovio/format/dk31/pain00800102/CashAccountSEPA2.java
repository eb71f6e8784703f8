/*
 * Holds a SEPA account that has only an Id child. It builds that child from parsed XML and writes
 * it back as an Id element.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CashAccountSEPA2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private AccountIdentificationSEPA id;

    public AccountIdentificationSEPA getId() {
        return id;
    }

    public CashAccountSEPA2(AccountIdentificationSEPA id) {
        this.id = id;
    }

    public CashAccountSEPA2() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Id".equals(localName)) {
                // An Id element in the parent namespace at position 0 creates the identification;
                // other input returns null.
                if (parser.allowChild(0)) return (id = new AccountIdentificationSEPA());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // With Id as the only child, position 0 goes to checkLastMandatory on close.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Id", id);
    }

}
