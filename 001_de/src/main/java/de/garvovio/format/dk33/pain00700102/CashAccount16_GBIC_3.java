/*
 * Wraps an account as an IBAN-only Id plus a currency code Ccy. Id comes through the constructor,
 * while Ccy has only a setter. Both are read back by createChild and written in the order Id, then
 * Ccy.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccount16_GBIC_3 extends BaseElement {
    private static final long serialVersionUID = 1L;
    private AccountIdentification4Choice_GBIC id;
    /**
     * Not part of the constructor, so it stays null unless set or parsed.
     */
    private ActiveOrHistoricCurrencyCode ccy;

    public AccountIdentification4Choice_GBIC getId() {
        return id;
    }

    public ActiveOrHistoricCurrencyCode getCcy() {
        return ccy;
    }

    public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
        this.ccy = ccy;
    }

    public CashAccount16_GBIC_3(AccountIdentification4Choice_GBIC id) {
        this.id = id;
    }

    /**
     * For Parser internal use
     */
    public CashAccount16_GBIC_3() {
    }

    @Override
    protected BaseElement createChild(ElementParser par, String namespaceURI, String localName, String qName) throws SAXException {
        k:
        if (par.isParentUri(namespaceURI)) {
            if ("Id".equals(localName)) {
                if (!par.allowChild(0)) {
                    break k;
                }
                id = new AccountIdentification4Choice_GBIC();
                return id;
            }
            if ("Ccy".equals(localName)) {
                // Position 1 follows Id at position 0, matching the write order in printValue.
                if (!par.allowChild(1)) {
                    break k;
                }
                // Parsed as the general code type, so the three-uppercase-letter pattern applies
                // but the EUR-only rule of the _GBIC code does not.
                ccy = new ActiveOrHistoricCurrencyCode();
                return ccy;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser par) throws SAXException {
        // Only position 0, Id, is passed to the end check; Ccy at position 1 is not.
        par.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Id", id);
        writer.writeNamespacedElement(null, "Ccy", ccy);
    }

}
