/*
 * Holds one IBANIdentifier child and maps it to and from XML. While parsing, createChild builds an
 * empty IBANIdentifier, stores it in the field and returns it for the parser to fill, so the field
 * and the parsed child are the same object; printValue writes that field back.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AccountIdentificationSEPA extends NamespacedElement {

private static final long serialVersionUID = 1L;

@Override
public String name() { return "AccountIdentificationSEPA"; }

@Override
protected void addNamespaceDecls(XmlWriter writer) {}

private IBANIdentifier iBAN;

public IBANIdentifier getIBAN() { return iBAN; }

/**
 * Builds the element for writing; the no-argument constructor is what createChild's parent uses
 * when parsing.
 */
public AccountIdentificationSEPA(IBANIdentifier iBAN) {
    this.iBAN = iBAN;
}

public AccountIdentificationSEPA() {}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // Only a child named IBAN whose URI passes isParentUri, and that allowChild(0) accepts, is
    // built; anything else returns null.
    if (parser.isParentUri(uri)) {
        if ("IBAN".equals(localName)) {
            if (parser.allowChild(0)) {
                return iBAN = new IBANIdentifier();
            }
        }
    }
    return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    // Index 0 here is the same index allowChild uses for IBAN.
    parser.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "IBAN", iBAN);
}

}
