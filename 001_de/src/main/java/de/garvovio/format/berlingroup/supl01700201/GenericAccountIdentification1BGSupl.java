/*
 * Wraps one required Id, a Max34TextSWIFT, as an account identifier that is parsed from and
 * written to the supl.017.002.01 namespace.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericAccountIdentification1BGSupl extends BaseElement {
private static final long serialVersionUID = 1L;

private Max34TextSWIFT id;

public Max34TextSWIFT getId() {
    return id;
}

/**
 * With no setter, Id is set only here or while parsing.
 */
public GenericAccountIdentification1BGSupl(Max34TextSWIFT id){
    this.id = id;
}

public GenericAccountIdentification1BGSupl(){
}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    if ("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(uri)) {
        if ("Id".equals(name) && parser.allowChild(0)) {
            return id = new Max34TextSWIFT();
        }
    }
    return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    // Index 0 is the one the required Id is admitted under in createChild.
    parser.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter xml){
    xml.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "Id", id);
}
}
