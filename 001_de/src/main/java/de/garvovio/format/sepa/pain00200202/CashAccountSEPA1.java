/*
 * Holds an Id child and an optional-by-setter Ccy child and maps them to and from XML. The
 * constructor takes only Id, and only Ccy has a setter. createChild builds whichever child is
 * named and stores it in its field, endElement checks index 0, and printValue writes Id then Ccy.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccountSEPA1 extends NamespacedElement {

private static final long serialVersionUID = 1L;

@Override
public String name() { return "CashAccountSEPA1"; }

@Override
protected void addNamespaceDecls(XmlWriter writer) {}

private AccountIdentificationSEPA id;

public AccountIdentificationSEPA getId() { return id; }

private CurrencyCode ccy;

public CurrencyCode getCcy() { return ccy; }

public void setCcy(CurrencyCode ccy) {
    this.ccy = ccy;
}

/**
 * Builds the element for writing; Ccy is left null unless setCcy is called.
 */
public CashAccountSEPA1(AccountIdentificationSEPA id) {
    this.id = id;
}

public CashAccountSEPA1() {}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // Id is checked with allowChild(0) and Ccy with allowChild(1), the same order printValue
    // writes them in.
    if (parser.isParentUri(uri)) {
        if ("Id".equals(localName)) {
            if (parser.allowChild(0)) {
                return id = new AccountIdentificationSEPA();
            }
        } else
        if ("Ccy".equals(localName)) {
            if (parser.allowChild(1)) {
                return ccy = new CurrencyCode();
            }
        }
    }
    return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    // Only index 0 (Id) is passed, not the Ccy index 1.
    parser.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Id", id);
    writer.writeNamespacedElement(null, "Ccy", ccy);
}

}
