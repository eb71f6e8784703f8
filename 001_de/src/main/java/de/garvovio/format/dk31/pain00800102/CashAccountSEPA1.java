/*
 * Describes a SEPA account with an account identification set by the constructor and a currency
 * code set by setCcy. Both can also be filled while parsing, and both are written back as Id then
 * Ccy.
 */
package de.garvovio.format.dk31.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CashAccountSEPA1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private AccountIdentificationSEPA id;

    private ActiveOrHistoricCurrencyCode ccy;

    public AccountIdentificationSEPA getId() {
        return id;
    }

    public ActiveOrHistoricCurrencyCode getCcy() {
        return ccy;
    }

    public void setCcy(ActiveOrHistoricCurrencyCode ccy){
        this.ccy = ccy;
    }

    public CashAccountSEPA1(AccountIdentificationSEPA id) {
        this.id = id;
    }

    public CashAccountSEPA1() {
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Id".equals(localName)) {
                if (parser.allowChild(0)) return (id = new AccountIdentificationSEPA());
            }
            if ("Ccy".equals(localName)) {
                // Ccy takes position 1, after Id at 0, matching the order in which printValue
                // writes them.
                if (parser.allowChild(1)) return (ccy = new ActiveOrHistoricCurrencyCode());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // checkLastMandatory receives 0, the Id position, not the Ccy position 1.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Id", id);
        writer.writeNamespacedElement(null, "Ccy", ccy);
    }

}
