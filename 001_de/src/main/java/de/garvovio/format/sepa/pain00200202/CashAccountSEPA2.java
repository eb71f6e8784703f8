/*
 * Like CashAccountSEPA1 but with only the Id child. createChild stores a fresh
 * AccountIdentificationSEPA in the field and returns it for the parser to fill. endElement checks
 * index 0, and printValue writes Id.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CashAccountSEPA2 extends NamespacedElement {

private static final long serialVersionUID = 1L;

@Override
public String name() { return "CashAccountSEPA2"; }

@Override
protected void addNamespaceDecls(XmlWriter writer) {}

private AccountIdentificationSEPA id;

public AccountIdentificationSEPA getId() { return id; }

/**
 * Builds the element for writing; parsing uses the no-argument constructor.
 */
public CashAccountSEPA2(AccountIdentificationSEPA id) {
    this.id = id;
}

public CashAccountSEPA2() {}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // Any name other than Id, a URI that fails isParentUri, or a refusal by allowChild(0) returns
    // null.
    if (parser.isParentUri(uri)) {
        if ("Id".equals(localName)) {
            if (parser.allowChild(0)) {
                return id = new AccountIdentificationSEPA();
            }
        }
    }
    return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Id", id);
}

}
