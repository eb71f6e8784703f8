/*
 * Describes a cash account by an identification and a currency code. Id is required by the
 * one-argument constructor and parsed at position 0. Ccy is optional, is filled through setCcy or
 * parsed at position 1, and comes after Id. endElement passes only 0 to checkLastMandatory, so
 * closing the element after Id alone still passes that check. printValue writes Id before Ccy, the
 * same order as their positions.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccountSCT1 extends BaseElement {

    private static final long serialVersionUID = 1L;

    /**
     * Built by the constructor or by parsing; there is no setter.
     */
    private AccountIdentificationSCT id;

    private CurrencyCode ccy;

    public CashAccountSCT1() {
    }

    public AccountIdentificationSCT getId() {
        return id;
    }

    public CashAccountSCT1(AccountIdentificationSCT id) {
        this.id = id;
    }

    public CurrencyCode getCcy() {
        return ccy;
    }

    public void setCcy(CurrencyCode ccy) {
        this.ccy = ccy;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Id".equals(localName) && parser.allowChild(0)) {
                return (id = new AccountIdentificationSCT());
            }
            // Position 1 places Ccy after Id; it is the child beyond the index checked in
            // endElement.
            if ("Ccy".equals(localName) && parser.allowChild(1)) {
                return (ccy = new CurrencyCode());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // 0 is the position of Id; Ccy at position 1 is not part of this check.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter printer) {
        printer.writeNamespacedElement(null, "Id", id);
        printer.writeNamespacedElement(null, "Ccy", ccy);
    }

}
