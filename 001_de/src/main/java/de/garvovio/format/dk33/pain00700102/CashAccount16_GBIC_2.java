/*
 * Wraps an account as a single Id child, but the Id is the IBAN-only choice. An Othr
 * identification inside Id is therefore not matched when parsing.
 */
package de.garvovio.format.dk33.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccount16_GBIC_2 extends BaseElement {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until the constructor sets it or an Id child is parsed.
     */
    private AccountIdentification4Choice_GBIC id;

    public AccountIdentification4Choice_GBIC getId() {
        return id;
    }

    public CashAccount16_GBIC_2(AccountIdentification4Choice_GBIC id) {
        this.id = id;
    }

    /**
     * For Parser internal use
     */
    public CashAccount16_GBIC_2() {
    }

    @Override
    protected BaseElement createChild(ElementParser par, String namespaceURI, String localName, String qName) throws SAXException {
        // A refused allowChild leaves the labeled block, giving the same null as an unknown name.
        k:
        if (par.isParentUri(namespaceURI)) {
            if ("Id".equals(localName)) {
                if (!par.allowChild(0)) {
                    break k;
                }
                id = new AccountIdentification4Choice_GBIC();
                return id;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser par) throws SAXException {
        // Passes position 0, the Id child, to the parser's end check.
        par.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "Id", id);
    }

}
