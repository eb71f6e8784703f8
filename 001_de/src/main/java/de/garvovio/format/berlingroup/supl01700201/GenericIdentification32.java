/*
 * Identifies a party by a required Id text plus an optional Tp and Issr code. When each child tag
 * arrives in the supl.017.002.01 namespace, createChild creates the child, stores it in its field
 * and hands it back to be filled. endElement checks the required Id, and printValue writes Id, Tp
 * and Issr in that order.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class GenericIdentification32 extends BaseElement {
private static final long serialVersionUID = 1L;

private Max35TextSWIFT id;

private PartyType3Code tp;

private PartyType4Code issr;

public Max35TextSWIFT getId() {
    return id;
}

public PartyType3Code getTp() {
    return tp;
}

public void setTp(PartyType3Code tp) {
    this.tp = tp;
}

public PartyType4Code getIssr() {
    return issr;
}

public void setIssr(PartyType4Code issr) {
    this.issr = issr;
}

/**
 * Id has no setter, unlike Tp and Issr, so it comes only from here or from parsing.
 */
public GenericIdentification32(Max35TextSWIFT id){
    this.id = id;
}

public GenericIdentification32(){
}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    if ("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(uri)) {
        if ("Id".equals(name) && parser.allowChild(0)) {
            return id = new Max35TextSWIFT();
        }
        if ("Tp".equals(name) && parser.allowChild(1)) {
            return tp = new PartyType3Code();
        }
        // Issr is passed the two indexes 0 and 2, while Tp gets only 1.
        if ("Issr".equals(name) && parser.allowChild(0, 2)) {
            return issr = new PartyType4Code();
        }
    }
    return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    parser.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter xml){
    xml.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "Id", id);
    xml.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "Tp", tp);
    xml.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "Issr", issr);
}
}
