/*
 * Pairs an account identification with a currency code. createChild fills Id at index 0 and Ccy at
 * index 1. printValue writes them in that order.
 */
package de.garvovio.format.iso20022.acmt01300102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Class model for 'AccountForAction1'
 */
public class AccountForAction1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * 1..1
     */
    private AccountIdentification4Choice id;

    public AccountIdentification4Choice getId() {
        return id;
    }

    /**
     * 1..1
     */
    private ActiveCurrencyCode ccy;

    public ActiveCurrencyCode getCcy() {
        return ccy;
    }

    /**
     * Constructor
     */
    public AccountForAction1(AccountIdentification4Choice id, ActiveCurrencyCode ccy) {
        this.id = id;
        this.ccy = ccy;
    }

    /**
     * Zero constructor
     */
    public AccountForAction1() {
    }

    /**
     * pos goes from 0 for "Id" to 1 for "Ccy". A name outside the parent namespace, an unknown
     * name, or a refusal from allowChild returns null, so the child is not stored.
     */
    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            int pos = 0;
            if ("Id".equals(localName)) {
                if (parser.allowChild(pos)) {
                    this.id = new AccountIdentification4Choice();
                    return this.id;
                } else return null;
            }
            pos++;
            if ("Ccy".equals(localName)) {
                if (parser.allowChild(pos)) {
                    this.ccy = new ActiveCurrencyCode();
                    return this.ccy;
                } else return null;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // The 1 passed here is Ccy's index, the last of the two fields.
        parser.checkLastMandatory(1);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Id", this.id);
        writer.writeNamespacedElement(null, "Ccy", this.ccy);
    }
}
