package de.garvovio.ebics;

import org.xml.sax.SAXException;

/**
 * An account of a pre-validation (AccountAuthorisation): account number and bank code.
 */
public class AccountAuthorisation extends BaseElement {
    private static final long serialVersionUID = 1L;

    private InternationalName accountNumber;
    private NameWithPrefix bankCode;

    public AccountAuthorisation() {
    }

    public AccountAuthorisation(InternationalName accountNumber, NameWithPrefix bankCode) {
        this.accountNumber = accountNumber;
        this.bankCode = bankCode;
    }

    public InternationalName getAccountNumber() {
        return accountNumber;
    }

    public NameWithPrefix getBankCode() {
        return bankCode;
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeChild("AccountNumber", accountNumber);
        writer.writeChild("BankCode", bankCode);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            if ("AccountNumber".equals(localName) && parser.allowChild(0)) {
                return accountNumber = new InternationalName();
            }
            if ("BankCode".equals(localName) && parser.allowChild(-1, 1)) {
                return bankCode = new NameWithPrefix();
            }
        }
        return null;
    }
}
