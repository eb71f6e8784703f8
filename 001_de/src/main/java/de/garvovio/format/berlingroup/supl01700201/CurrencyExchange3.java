/*
 * Pairs a source currency code with an exchange rate, both required, parsed from and written to
 * the supl.017.002.01 namespace in the order SrcCcy, then XchgRate.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Provides details on the currency exchange rate and the currency in which the currency exchange is expressed.
 */
public class CurrencyExchange3 extends BaseElement {
private static final long serialVersionUID = 1L;

private CurrencyCode srcCcy;

private BaseOneRate xchgRate;

public CurrencyCode getSrcCcy() {
    return srcCcy;
}

public BaseOneRate getXchgRate() {
    return xchgRate;
}

/**
 * Neither field has a setter, so both values come only from this constructor or from parsing.
 */
public CurrencyExchange3(CurrencyCode srcCcy, BaseOneRate xchgRate){
    this.srcCcy = srcCcy;
    this.xchgRate = xchgRate;
}

public CurrencyExchange3(){
}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    if ("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(uri)) {
        if ("SrcCcy".equals(name) && parser.allowChild(0)) {
            return srcCcy = new CurrencyCode();
        }
        if ("XchgRate".equals(name) && parser.allowChild(1)) {
            return xchgRate = new BaseOneRate();
        }
    }
    return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    // Index 1 is the one XchgRate is admitted under, the later of the two required children,
    // whereas the other element classes here pass 0.
    parser.checkLastMandatory(1);
}

@Override
protected void printValue(XmlWriter xml){
    xml.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "SrcCcy", srcCcy);
    xml.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "XchgRate", xchgRate);
}
}
