/*
 * Holds the single required PmtSD1 child, a PaymentSD1V01BGSupl, parsing it from the
 * supl.017.002.01 namespace and writing it back. Document extends this class with the root tag
 * name and namespace.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentBGSupl extends BaseElement {
private static final long serialVersionUID = 1L;

private PaymentSD1V01BGSupl pmtSD1;

public PaymentSD1V01BGSupl getPmtSD1() {
    return pmtSD1;
}

public DocumentBGSupl(PaymentSD1V01BGSupl pmtSD1) {
    this.pmtSD1 = pmtSD1;
}

public DocumentBGSupl() {
}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    if ("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(uri)) {
        // Any other tag, or one outside this namespace, yields null.
        if ("PmtSD1".equals(name) && parser.allowChild(0)) {
            return pmtSD1 = new PaymentSD1V01BGSupl();
        }
    }
    return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    // Checks for PmtSD1, which createChild admits under index 0.
    parser.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter xml){
    xml.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "PmtSD1", pmtSD1);
}

}
