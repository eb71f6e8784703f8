/*
 * Represents an account as an Id, given to the constructor, and a currency code Ccy, set
 * separately through setCcy. When parsing, createChild builds whichever of the two appear and
 * endElement finishes with a check at index 0. printValue always writes Id before Ccy.
 */
package de.garvovio.format.dk33.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccountSEPA1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private AccountIdentificationSEPA id;

    public AccountIdentificationSEPA getId() {
        return id;
    }

    private ActiveOrHistoricCurrencyCode ccy;

    public ActiveOrHistoricCurrencyCode getCcy() {
        return ccy;
    }
    public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
        this.ccy = ccy;
    }

    // standard constructor

    public CashAccountSEPA1(AccountIdentificationSEPA id) {
        this.id = id;
    }

    // deserialisation support

    public CashAccountSEPA1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Id is accepted at allowChild position 0 and Ccy at position 1, which matches the order
        // in which printValue writes them. Each match stores a new empty object in its field and
        // returns it. A tag from another namespace, or one with a different name, yields null.
        if (parser.isParentUri(uri)) {
            if ("Id".equals(localName) && parser.allowChild(0))
                return id = new AccountIdentificationSEPA();
            if ("Ccy".equals(localName) && parser.allowChild(1))
                return ccy = new ActiveOrHistoricCurrencyCode();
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
        writer.writeNamespacedElement(null, "Ccy", ccy);
    }

}
