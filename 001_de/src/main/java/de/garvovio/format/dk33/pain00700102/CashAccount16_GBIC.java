/*
 * Wraps an account as a single Id child holding the two-way account choice, IBAN or Othr, read via
 * createChild and written via printValue.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccount16_GBIC extends BaseElement {
    private static final long serialVersionUID = 1L;
    /**
     * Null on a parser-made instance until an Id child arrives.
     */
    private AccountIdentification4Choice id;

    public AccountIdentification4Choice getId() {
        return id;
    }

    public CashAccount16_GBIC(AccountIdentification4Choice id) {
        this.id = id;
    }

    /**
     * For Parser internal use
     */
    public CashAccount16_GBIC() {
    }

    @Override
    protected BaseElement createChild(ElementParser par, String namespaceURI, String localName, String qName) throws SAXException {
        // A refusal by allowChild breaks out to the same null return used for unknown names.
        k:
        if (par.isParentUri(namespaceURI)) {
            if ("Id".equals(localName)) {
                if (!par.allowChild(0)) {
                    break k;
                }
                id = new AccountIdentification4Choice();
                return id;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser par) throws SAXException {
        // Index 0, the position of Id, goes to the parser's end check.
        par.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Id", id);
    }

}
