/*
 * Maps an account element to and from XML. On writing it puts the optional Currency attribute
 * first, then the children AccountNumber, BankCode and Amount. On parsing it creates each child as
 * its name arrives and turns the currency code back into a Currency. The two-argument constructor
 * sets number and bank code, and amount and currency are set separately.
 */
package de.garvovio.ebics;

import de.garvovio.util.Currency;

import org.xml.sax.SAXException;

/**
 * An account of a pre-validation (AccountAuthorisation): account number, bank code and the
 * amount of the orders on it, with the account currency as attribute "Currency".
 */
public class AccountAuthorisation extends BaseElement {
    private static final long serialVersionUID = 1L;

    private InternationalName accountNumber;
    private NameWithPrefix bankCode;
    private MoneyAmount amount;
    private Currency currency;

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

    public MoneyAmount getAmount() {
        return amount;
    }

    public void setAmount(MoneyAmount amount) {
        this.amount = amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    @Override
    protected void addAttributes(XmlWriter writer) {
        // With no currency the attribute is left out entirely.
        if (currency != null) {
            writer.writeAttribute("Currency", currency.getCurrencyCode());
        }
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException {
        String code = attributes.getValue("Currency");
        if (code != null) {
            try {
                // An unknown code is rethrown as a SAXException, so the parse fails instead of
                // leaving the currency unset.
                currency = Currency.getInstance(code);
            } catch (IllegalArgumentException e) {
                throw new SAXException(e);
            }
        }
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeChild("AccountNumber", accountNumber);
        writer.writeChild("BankCode", bankCode);
        writer.writeChild("Amount", amount);
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        // Children from another namespace are not claimed here and fall through to null.
        if (parser.isParentUri(uri)) {
            // Each child is accepted only if allowChild agrees, with position arguments 0, then 1
            // and 2, in the order printValue writes them.
            if ("AccountNumber".equals(localName) && parser.allowChild(0)) {
                // The assignment both stores the new child and returns it, so the parser fills
                // this same object.
                return accountNumber = new InternationalName();
            }
            if ("BankCode".equals(localName) && parser.allowChild(-1, 1)) {
                return bankCode = new NameWithPrefix();
            }
            if ("Amount".equals(localName) && parser.allowChild(-1, 2)) {
                return amount = new MoneyAmount();
            }
        }
        return null;
    }
}
