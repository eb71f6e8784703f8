/*
 * Wraps the Id of a mandate account, whose content is the IBAN-or-Othr choice held by
 * AccountIdentificationSEPAMandate. createChild builds it while parsing, endElement checks with
 * index 0, and printValue writes it under the Id tag.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccountSEPAMandate extends BaseElement {

    private static final long serialVersionUID = 1L;

    private AccountIdentificationSEPAMandate id;

    public AccountIdentificationSEPAMandate getId() {
        return id;
    }

    // standard constructor

    public CashAccountSEPAMandate(AccountIdentificationSEPAMandate id) {
        this.id = id;
    }

    // deserialisation support

    public CashAccountSEPAMandate() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // An Id tag in the parent's namespace, allowed at position 0, gets a new empty choice
        // wrapper stored in the field. Any other tag yields null.
        if (parser.isParentUri(uri) && "Id".equals(localName) && parser.allowChild(0)) {
            return id = new AccountIdentificationSEPAMandate();
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Id", id);
    }

}
