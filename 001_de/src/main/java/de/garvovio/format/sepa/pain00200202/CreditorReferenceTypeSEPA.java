/*
 * Holds a Cd child, given by the constructor, and an Issr child with a setter, and maps both to
 * and from XML. createChild builds each named child into its field and returns it for the parser
 * to fill. endElement checks index 0, the Cd position, and printValue writes Cd then Issr.
 */
package de.garvovio.format.sepa.pain00200202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CreditorReferenceTypeSEPA extends NamespacedElement {

private static final long serialVersionUID = 1L;

@Override
public String name() { return "CreditorReferenceTypeSEPA"; }

@Override
protected void addNamespaceDecls(XmlWriter writer) {}

private DocumentType3CodeSEPA cd;

public DocumentType3CodeSEPA getCd() { return cd; }

private Max35Text issr;

public Max35Text getIssr() { return issr; }

public void setIssr(Max35Text issr) {
    this.issr = issr;
}

/**
 * Builds the element for writing; Issr stays null until setIssr is called.
 */
public CreditorReferenceTypeSEPA(DocumentType3CodeSEPA cd) {
    this.cd = cd;
}

public CreditorReferenceTypeSEPA() {}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    // Cd is checked with allowChild(0) and Issr with allowChild(1), the same order as in
    // printValue.
    if (parser.isParentUri(uri)) {
        if ("Cd".equals(localName)) {
            if (parser.allowChild(0)) {
                return cd = new DocumentType3CodeSEPA();
            }
        } else
        if ("Issr".equals(localName)) {
            if (parser.allowChild(1)) {
                return issr = new Max35Text();
            }
        }
    }
    return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    // Only index 0 (Cd) is passed here.
    parser.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Cd", cd);
    writer.writeNamespacedElement(null, "Issr", issr);
}

}
