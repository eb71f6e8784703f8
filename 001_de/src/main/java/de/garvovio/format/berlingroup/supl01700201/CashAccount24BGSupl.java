/*
 * Holds a cash account made of a required Id and optional Tp, Ccy and Nm children, read from and
 * written to XML in the supl.017.002.01 namespace. During parsing, createChild is called for each
 * child tag. It creates the matching empty object, stores it in its field and returns it for the
 * parser to fill. endElement then checks the mandatory child, and printValue writes the four
 * children back in the fixed order Id, Tp, Ccy, Nm.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CashAccount24BGSupl extends BaseElement {
private static final long serialVersionUID = 1L;

private AccountIdentification4ChoiceBGSupl id;

private CashAccountType2Choice tp;

private ActiveOrHistoricCurrencyCode ccy;

private Max70Text nm;

public AccountIdentification4ChoiceBGSupl getId() {
    return id;
}

public CashAccountType2Choice getTp() {
    return tp;
}

public void setTp(CashAccountType2Choice tp) {
    this.tp = tp;
}

public ActiveOrHistoricCurrencyCode getCcy() {
    return ccy;
}

public void setCcy(ActiveOrHistoricCurrencyCode ccy) {
    this.ccy = ccy;
}

public Max70Text getNm() {
    return nm;
}

public void setNm(Max70Text nm) {
    this.nm = nm;
}

/**
 * Id has no setter, so this constructor and parsing are the only ways to set it.
 */
public CashAccount24BGSupl(AccountIdentification4ChoiceBGSupl id){
    this.id = id;
}

public CashAccount24BGSupl(){
}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
    // Tags from any other namespace, and unknown names, fall through to the null return.
    if ("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(uri)) {
        if ("Id".equals(name) && parser.allowChild(0)) {
            return id = new AccountIdentification4ChoiceBGSupl();
        }
        if ("Tp".equals(name) && parser.allowChild(1)) {
            return tp = new CashAccountType2Choice();
        }
        if ("Ccy".equals(name) && parser.allowChild(0, 2)) {
            return ccy = new ActiveOrHistoricCurrencyCode();
        }
        if ("Nm".equals(name) && parser.allowChild(0, 3)) {
            return nm = new Max70Text();
        }
    }
    return null;
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
    // Index 0 is the one Id is admitted under in createChild, and Id is the only child the
    // constructor asks for.
    parser.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter xml){
    xml.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "Id", id);
    xml.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "Tp", tp);
    xml.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "Ccy", ccy);
    xml.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "Nm", nm);
}
}
