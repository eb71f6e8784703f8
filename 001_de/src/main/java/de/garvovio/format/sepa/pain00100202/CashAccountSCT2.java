/*
 * Cash account that has only an identification. It is the same as CashAccountSCT1 without the Ccy
 * child. While parsing, createChild stores a new AccountIdentificationSCT for an Id tag,
 * endElement checks position 0, and printValue writes Id back.
 * CreditTransferTransactionInformationSCT uses it for the creditor account.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccountSCT2 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private AccountIdentificationSCT id;

    public CashAccountSCT2() {
    }

    public AccountIdentificationSCT getId() {
        return id;
    }

    public CashAccountSCT2(AccountIdentificationSCT id) {
        this.id = id;
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("Id".equals(localName) && parser.allowChild(0)) {
                return (id = new AccountIdentificationSCT());
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter printer) {
        printer.writeNamespacedElement(null, "Id", id);
    }

}
