/*
 * Holds a mandate account whose Id child is the IBAN-or-Othr choice type. It creates that child
 * during parsing and writes it back as an Id element.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CashAccountSEPAMandate extends BaseElement {

    private static final long serialVersionUID = 1L;

    private AccountIdentificationSEPAMandate id;

    public AccountIdentificationSEPAMandate getId() {
        return id;
    }

    public CashAccountSEPAMandate(AccountIdentificationSEPAMandate id) {
        this.id = id;
    }

    public CashAccountSEPAMandate() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Id".equals(localName)) {
                // The Id element creates an empty choice object at position 0, which then decides
                // between IBAN and Othr from its own children.
                if (parser.allowChild(0)) return (id = new AccountIdentificationSEPAMandate());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        // The Id element's content comes from AccountIdentificationSEPAMandate, which writes the
        // chosen IBAN or Othr directly inside it.
        writer.writeNamespacedElement(null, "Id", id);
    }

}
