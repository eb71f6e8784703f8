/*
 * Holds the pre-validation data of an upload as two repeatable child lists, signer digests and
 * account authorisations, and maps them to and from XML. Parsing appends a new child object to the
 * matching list for each element it meets. Writing prints all digests first and then all accounts,
 * so the output order is fixed whatever order callers add in. The authenticate attribute is
 * written as true and must read back as true.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * The pre-validation data of an upload (PreValidation): the data digests of the signers and the
 * accounts the order debits or credits. It is covered by the authentication signature.
 */
public class AuthorisationData extends BaseElement {
    private static final long serialVersionUID = 1L;

    private final List<SignatureInfo> dataDigests = new ArrayList<SignatureInfo>();
    private final List<AccountAuthorisation> accountAuthorisations = new ArrayList<AccountAuthorisation>();

    public AuthorisationData() {
    }

    /**
     * Returns the live list, so callers fill it directly before printing.
     */
    public List<SignatureInfo> getDataDigests() {
        return dataDigests;
    }

    public List<AccountAuthorisation> getAccountAuthorisations() {
        return accountAuthorisations;
    }

    @Override
    protected void addAttributes(XmlWriter writer) {
        writer.writeAttribute("authenticate", "true");
    }

    @Override
    protected void printValue(XmlWriter writer) {
        for (SignatureInfo digest : dataDigests) {
            digest.printOut("DataDigest", writer);
        }
        for (AccountAuthorisation account : accountAuthorisations) {
            account.printOut("AccountAuthorisation", writer);
        }
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
        if (parser.isParentUri(uri)) {
            // Each DataDigest element gets its own SignatureInfo, so repeated digests are all kept
            // in document order.
            if ("DataDigest".equals(localName) && parser.allowOrIsChild(0)) {
                SignatureInfo digest = new SignatureInfo();
                dataDigests.add(digest);
                return digest;
            }
            if ("AccountAuthorisation".equals(localName) && parser.allowOrIsChild(1)) {
                AccountAuthorisation account = new AccountAuthorisation();
                accountAuthorisations.add(account);
                return account;
            }
        }
        return null;
    }

    @Override
    protected void setAttributes(ElementAttributes attributes) throws SAXException {
        attributes.checkMandatoryValue("authenticate", "true");
    }
}
