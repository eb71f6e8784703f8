/*
 * Holds an identifier with an optional scheme name and an optional issuer. The fields are filled
 * either through the one-argument constructor and the setters, or by the parser. During parsing,
 * the parser calls createChild for each child element and endElement when the element closes.
 * printValue writes the same three children back out in the order createChild checks them.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericFinancialIdentification1 extends BaseElement {
private static final long serialVersionUID = 1L;
public GenericFinancialIdentification1() { }
/**
 * Has no setter, so it is set only by the constructor or when the parser meets an Id child.
 */
private Max35Text id;
public Max35Text getId() { return id; }
private FinancialIdentificationSchemeName1Choice schmeNm;
public FinancialIdentificationSchemeName1Choice getSchmeNm() { return schmeNm; }
public void setSchmeNm(FinancialIdentificationSchemeName1Choice value) { this.schmeNm = value; }
private Max35Text issr;
public Max35Text getIssr() { return issr; }
public void setIssr(Max35Text value) { this.issr = value; }
public GenericFinancialIdentification1(Max35Text id) { this.id=id; }
protected BaseElement createChild(ElementParser p, String u, String l, String n) throws SAXException {
if(!p.isParentUri(u)) return null;
if("Id".equals(l) && p.allowChild(0)) return id=new Max35Text();
if("SchmeNm".equals(l) && p.allowChild(1)) return schmeNm=new FinancialIdentificationSchemeName1Choice();
if("Issr".equals(l) && p.allowChild(0,2)) return issr=new Max35Text();
return null;
}
protected void endElement(ElementParser p) throws SAXException {
p.checkLastMandatory(0);
}
protected void printValue(XmlWriter out) {
out.writeNamespacedElement(null,"Id",id);
out.writeNamespacedElement(null,"SchmeNm",schmeNm);
out.writeNamespacedElement(null,"Issr",issr);
}
}
