/*
 * Wraps one InstdAmt amount child and maps it to and from XML. createChild stores a fresh
 * CurrencyAndAmountSEPA in the field and returns it for the parser to fill. endElement runs
 * checkLastMandatory on index 0, and printValue writes the same field back.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class AmountTypeSEPA extends NamespacedElement {

private static final long serialVersionUID = 1L;

@Override
public String name() { return "AmountTypeSEPA"; }

@Override
protected void addNamespaceDecls(XmlWriter writer) {}

private CurrencyAndAmountSEPA instdAmt;

public CurrencyAndAmountSEPA getInstdAmt() { return instdAmt; }

/**
 * Builds the element for writing; parsing goes through the no-argument constructor.
 */
public AmountTypeSEPA(CurrencyAndAmountSEPA instdAmt) {
    this.instdAmt = instdAmt;
}

public AmountTypeSEPA() {}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // Only InstdAmt, with a URI that passes isParentUri and accepted by allowChild(0), is built;
    // anything else yields null.
    if (parser.isParentUri(uri)) {
        if ("InstdAmt".equals(localName)) {
            if (parser.allowChild(0)) {
                return instdAmt = new CurrencyAndAmountSEPA();
            }
        }
    }
    return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    // Index 0 is the InstdAmt position used in createChild.
    parser.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "InstdAmt", instdAmt);
}

}
